/*
 * Lists approval applications, showing company, creator, creation time, remaining time and current
 * step name. Tapping either the row or its button opens ThApprovalActivity with the item passed as
 * a Serializable under "model". The button label comes from the static
 * ThApprovalListActivity.type: 0 shows the approve label and any other value the view label, so
 * type must be set before the list binds.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.specialIndustry.ThApprovalActivity;
import com.tordatra.activity.specialIndustry.ThApprovalListActivity;
import com.tordatra.bean.ThApprovalListModel;

public class ThApprovalListAdapter extends ArrayAdapter<ThApprovalListModel> {

    private Context context;

    /**
     * resource is passed to ArrayAdapter, but every row inflates th_approval_itme regardless.
     */
    public ThApprovalListAdapter(Context context, int resource) {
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
            viewHolder.sponsorTextView = convertView.findViewById(R.id.thApprovaSponsorTextView);
            viewHolder.timeTextView = convertView.findViewById(R.id.thApprovaTimeTextView);
            viewHolder.statusTextView = convertView.findViewById(R.id.thApprovaStatusTextView);
            viewHolder.thApprovalTimeTextView = convertView.findViewById(R.id.thApprovalTimeTextView);
            viewHolder.approvaButton = convertView.findViewById(R.id.thApprovaButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // item is final so that both click listeners capture this row's model; because listeners
        // are replaced on every bind, recycled rows open the right item.
        final ThApprovalListModel item = getItem(position);

        viewHolder.nameTextView.setText(item.getCOMPANY_NAME());
        viewHolder.sponsorTextView.setText(item.getCREATER());
        viewHolder.timeTextView.setText(item.getCREATETIME());
        viewHolder.thApprovalTimeTextView.setText(item.getLEFTTIME());
        viewHolder.statusTextView.setText(item.getCURRENTNODENAME());

        if (ThApprovalListActivity.type == 0)
            viewHolder.approvaButton.setText("审批");
        else
            viewHolder.approvaButton.setText("查看");

        viewHolder.approvaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThApprovalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Starts the same screen with the same extras as the button, so tapping anywhere on the
        // row behaves like pressing the button.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThApprovalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Holds the six child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameTextView;//申请主体
        TextView sponsorTextView;//申请人
        TextView timeTextView;//申请时间
        TextView statusTextView;//当前环节
        TextView thApprovalTimeTextView;//剩余时间
        Button approvaButton;//审批
    }
}
