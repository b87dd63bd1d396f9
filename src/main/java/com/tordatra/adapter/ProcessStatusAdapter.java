/*
 * Draws the steps of an approval workflow, colouring each item by its position relative to the
 * static ThApprovalActivity.node. Earlier steps are solid orange, the current step uses a second
 * orange shade, and later steps are gray. The first item gets an arrow image on its left side and
 * the last item one on its right side. All other ends get thin connector bars, so the items read
 * as a chain. Items come from ArrayAdapter's own storage, and node must be set before binding
 * because getView reads it on every call.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.activity.specialIndustry.ThApprovalActivity;
import com.tordatra.bean.ThAllApprovalProcessModel;
import com.tordatra.util.MyLog;

public class ProcessStatusAdapter extends ArrayAdapter<ThAllApprovalProcessModel> {

    private Context context;

    /**
     * resource is handed to ArrayAdapter, but getView always inflates process_status_itme, so the
     * id given here does not change the row layout.
     */
    public ProcessStatusAdapter(Context context, int resource) {
        super(context, resource);

        this.context = context;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.process_status_itme, null);

            viewHolder = new ViewHolder();
            viewHolder.processStatusContentButton = convertView.findViewById(R.id.processStatusContentButton);
            viewHolder.processStatusStatusButton = convertView.findViewById(R.id.processStatusStatusButton);
            viewHolder.processStatusMiddleView = convertView.findViewById(R.id.processStatusMiddleView);
            viewHolder.processStatusLeftView = convertView.findViewById(R.id.processStatusLeftView);
            viewHolder.processStatusRightView = convertView.findViewById(R.id.processStatusRightView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With node = 2, for example, positions 0 and 1 get the completed style, position 2 the
        // current style, and positions 3 onward gray. Each branch sets all three backgrounds, so a
        // recycled row never keeps colours from its previous position.
        if (position < ThApprovalActivity.node) {
            viewHolder.processStatusContentButton.setBackgroundResource(R.drawable.round_orange_drawable);

            viewHolder.processStatusMiddleView.setBackgroundResource(R.color.orange_colors);

            viewHolder.processStatusStatusButton.setBackgroundResource(R.drawable.round_orange_drawable);
        } else if (position == ThApprovalActivity.node) {
            viewHolder.processStatusContentButton.setBackgroundResource(R.drawable.round_orange8_drawable);

            viewHolder.processStatusMiddleView.setBackgroundResource(R.color.OrangeColor8);

            viewHolder.processStatusStatusButton.setBackgroundResource(R.drawable.round_orange8_drawable);
        } else {
            viewHolder.processStatusContentButton.setBackgroundResource(R.drawable.round_gray_drawable);

            viewHolder.processStatusMiddleView.setBackgroundResource(R.color.gray1_color);

            // Later steps use a ring drawable for the status button where the other two branches
            // use a filled round one.
            viewHolder.processStatusStatusButton.setBackgroundResource(R.drawable.ring_gray_drawable);
        }

        // The existing LayoutParams objects are edited and set back. These widths and heights are
        // raw pixels, not dp.
        ViewGroup.LayoutParams paraL = viewHolder.processStatusLeftView.getLayoutParams();
        ViewGroup.LayoutParams paraR = viewHolder.processStatusRightView.getLayoutParams();
        // Position 0 is tested first, so a list with a single item gets the left arrow and never
        // the right one.
        if (position == 0) {
            viewHolder.processStatusLeftView.setImageResource(R.drawable.th_sp_l_jt_icon);
            viewHolder.processStatusRightView.setImageResource(R.color.gray1_color);

            paraL.height = 32;
            paraL.width = 82;

            paraR.height = 10;
            paraR.width = 82;
        } else if (position == getCount() - 1) {
            viewHolder.processStatusLeftView.setImageResource(R.color.gray1_color);
            viewHolder.processStatusRightView.setImageResource(R.drawable.th_sp_r_jt_icon);

            paraL.height = 10;
            paraL.width = 82;

            paraR.height = 32;
            paraR.width = 82;
        } else {
            viewHolder.processStatusLeftView.setImageResource(R.color.gray1_color);
            viewHolder.processStatusRightView.setImageResource(R.color.gray1_color);

            paraL.height = 10;
            paraL.width = 82;

            paraR.height = 10;
            paraR.width = 82;
        }
        viewHolder.processStatusLeftView.setLayoutParams(paraL);
        viewHolder.processStatusRightView.setLayoutParams(paraR);

        ThAllApprovalProcessModel item = getItem(position);
        // Logs the node, the position and the item on every bind, which happens each time a row
        // comes into view.
        MyLog.i("MyLog", String.format("node: %s  position: %s  item: %s", ThApprovalActivity.node, position, item.toString()));

        viewHolder.processStatusContentButton.setText(item.getNODENAME());

        return convertView;
    }

    /**
     * Keeps a row's five child views in the view tag, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        Button processStatusContentButton;//灰色 橙色底部圆形
        Button processStatusStatusButton;//灰色 橙色没有内容
        View processStatusMiddleView;//灰色 橙色 中间线

        ImageView processStatusLeftView;
        ImageView processStatusRightView;


    }
}
