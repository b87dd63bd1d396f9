/*
 * Lists sign-in records with their address and time; the row whose index equals p is drawn gray
 * and every other row white.
 */
package com.tordatra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.home.SignMapActivity;
import com.tordatra.bean.SignInfo;

public class SignMapAdapter extends ArrayAdapter<SignInfo> {

    SignMapActivity signMapActivity;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until the
     * activity sets p and refreshes the list.
     */
    public int p = -1;

    public SignMapAdapter(SignMapActivity activity) {
        super(activity,0);
        signMapActivity = activity;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no row carries an
        // old background. Passing parent with false applies the row's layout params without
        // attaching it.
        View view = LayoutInflater.from(signMapActivity).inflate(R.layout.sign_map_list_itme , parent , false);
        TextView addressTextView = (TextView)view.findViewById(R.id.signMapAddressTextView);
        TextView timeTextView = (TextView)view.findViewById(R.id.signMapTimeTextView);
        SignInfo signInfo = getItem(position);
        addressTextView.setText(signInfo.address);
        timeTextView.setText(signInfo.time);

        if (position == p) {
            view.setBackgroundColor(signMapActivity.getResources().getColor(R.color.gray1_color));
        }else {
            view.setBackgroundColor(signMapActivity.getResources().getColor(R.color.white_color));
        }
        return view;
    }


}
