/*
 * Lists patrol records, showing each one's title, start time, duration in hours and minutes, and a
 * status label. Tapping a row opens GeometryDemo with that record's patrol id. Every getView call
 * inflates a new row and a new holder, and the recycled view argument is ignored.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.direction.GeometryDemo;
import com.tordatra.bean.XunLuoList;

import java.util.List;

public class LocusAdapter extends BaseAdapter {

    private Context context;
    private List<XunLuoList> xunluolists;
    private LayoutInflater layoutInflater;

    public LocusAdapter(Context context, List<XunLuoList> xunluolists) {
        this.xunluolists = xunluolists;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return xunluolists.size();
    }

    @Override
    public Object getItem(int position) {
        return xunluolists.get(position);
    }

    @Override
    public long getItemId(int position) { //必须实现的位置方法
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View view1 = layoutInflater.inflate(R.layout.activity_wyxl_item, null);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.Title = (TextView) view1.findViewById(R.id.xl_item__message);
        viewHolder.starttime = (TextView) view1.findViewById(R.id.xl_item_month);
        viewHolder.timelength = (TextView) view1.findViewById(R.id.xl_item_hour);
        viewHolder.tim = (TextView) view1.findViewById(R.id.xl_item_going);
        final XunLuoList xunluo = xunluolists.get(position);
        String time = xunluo.getTIME_LENGTH();
        // TIME_LENGTH is split by 60 into hours and minutes, so 135 becomes 2 and 15. An empty
        // value shows 0 and 0, and non-numeric text makes parseInt throw NumberFormatException.
        int hourTime = 0;
        int minuteTime = 0;
        if (!TextUtils.isEmpty(time)) {
            int allTime = Integer.parseInt(time);
            hourTime = allTime / 60;
            minuteTime = allTime % 60;
        }
        String zt = "0";
        if (!TextUtils.isEmpty(zt)) {
            viewHolder.Title.setText(xunluo.getTITLE());
            String t = xunluo.getSTART_TIME();
            viewHolder.starttime.setText(t);
            viewHolder.timelength.setText(hourTime + "小时" + minuteTime + "分钟");
            if ("2".equals(zt)||"0".equals(zt)){
                viewHolder.tim.setText("已完成");
            }else{
                viewHolder.tim.setText("正在进行中");
            }
            // The tap sends the patrol id and a code of "0" as extras, and starts GeometryDemo
            // from the adapter's context.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String patrolId = xunluo.getPATROL_ID();
                    Intent intent = new Intent();
                    intent.putExtra("patrolId",patrolId);
                    intent.putExtra("code","0");
                    intent.setClass(context, GeometryDemo.class);
                    context.startActivity(intent);
                }
            });
        } else {
            xunluolists = null;
        }
        return view1;
    }

    /**
     * Holds the four text views of a row. A new holder is created on every getView call.
     */
    public final class ViewHolder {

        public TextView Title;
        public TextView starttime;
        public TextView timelength;
        public TextView tim;
    }
}
