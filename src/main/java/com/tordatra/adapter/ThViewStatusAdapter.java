/*
 * Lists approval status entries using the same th_approval_itme layout as the approval list, but
 * fills only the name, the time view and a fixed status label. A row tap opens ThApprovalActivity
 * with approvaltype and infoId from the item plus a th_status marker extra, rather than a
 * serialized model.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.specialIndustry.ThApprovalActivity;
import com.tordatra.bean.ThViewStatusModel;

public class ThViewStatusAdapter extends ArrayAdapter<ThViewStatusModel> {

    private Context context;

    /**
     * resource reaches ArrayAdapter only; rows always inflate th_approval_itme.
     */
    public ThViewStatusAdapter(Context context, int resource) {
        super(context, resource);

        this.context = context;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.th_approval_itme, null);

            viewHolder = new ViewHolder();
            viewHolder.nameTextView = convertView.findViewById(R.id.thApprovaNameTextView);
            viewHolder.timeTextView = convertView.findViewById(R.id.thApprovaTimeTextView);
            // statusTextView is bound to thApprovalTimeNameText, not the status view the approval
            // list fills, and it is given a fixed label.
            viewHolder.statusTextView = convertView.findViewById(R.id.thApprovalTimeNameText);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ThViewStatusModel item = getItem(position);

        viewHolder.nameTextView.setText(item.getCompanyName());
        // The time view shows the item's node map string.
        viewHolder.timeTextView.setText(item.getNodeMap());
        viewHolder.statusTextView.setText("状态");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThApprovalActivity.class);
                intent.putExtra("approvaltype",item.getApprovalType());
                intent.putExtra("infoId",item.getInfoId());
                // The marker extra uses its own key as its value.
                intent.putExtra("th_status","th_status");
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Holds only the three views this adapter fills; the layout's other views keep whatever they
     * held when inflated.
     */
    class ViewHolder {
        TextView nameTextView;//申请主体
        TextView timeTextView;
        TextView statusTextView;

    }
}
