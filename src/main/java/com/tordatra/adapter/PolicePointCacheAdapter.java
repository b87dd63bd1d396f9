/*
 * Lists cached PolicePoint entries. Each row shows the entry's image, a display name, its address
 * and its photo time, plus upload and delete controls. Neither control changes the list itself.
 * Upload broadcasts UP_ACTION. Delete first asks for confirmation in a dialog, then removes the
 * matching rows from the xxcj_jldcj table and broadcasts DELETE_ACTION. Both broadcasts carry the
 * row position as a string extra, so the receiver must update the list and call
 * notifyDataSetChanged, because getCount and getView read the shared list directly.
 */
package com.tordatra.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.bean.PolicePoint;
import com.tordatra.valmevan.DbOpenHelper;
import com.tordatra.util.BraceletXmlTools;

import java.util.List;

public class PolicePointCacheAdapter extends BaseAdapter {

    /**
     * Broadcast action sent after a cached row has been removed from the database; the row index
     * travels in the "position" extra as a string.
     */
    public static String delete_action = "DELETE_ACTION";
    /**
     * Broadcast action sent when a row's upload control is tapped; the adapter itself performs no
     * upload.
     */
    public static String up_action = "UP_ACTION";
    /**
     * The caller's list is kept by reference, so changes the owner makes to it are shown once
     * notifyDataSetChanged is called.
     */
    private List<PolicePoint> list;
    private Context context;
    private PolicePoint policePoint;
    private SQLiteDatabase database;
    private DbOpenHelper helper;
    private BraceletXmlTools tools;
    LayoutInflater inflater;

    public PolicePointCacheAdapter(List<PolicePoint> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        tools = new BraceletXmlTools(context);
        // The helper is built on the application context rather than the passed context, so it
        // does not depend on the activity that created the adapter.
        helper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
        database = helper.getWritableDatabase();
    }


    class ViewHolder {
        private ImageView dj_creater_image;
        private TextView cache_name;
        private TextView cache_address;
        private TextView cache_time;
        private TextView cache_item_delete;
        private TextView cache_item_upload;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PolicePoint getItem(int postion) {
        return list.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cache_item_layout, null);
            holder.dj_creater_image = (ImageView) view.findViewById(R.id.dj_creater_image);
            holder.cache_name = (TextView) view.findViewById(R.id.cache_name);
            holder.cache_address = (TextView) view.findViewById(R.id.cache_address);
            holder.cache_time = (TextView) view.findViewById(R.id.cache_time);
            holder.cache_item_delete = (TextView) view.findViewById(R.id.cache_item_delete);
            holder.cache_item_upload = (TextView) view.findViewById(R.id.cache_item_upload);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // decodeFile reads the image file synchronously on every bind; if the path cannot be
        // decoded it returns null, which leaves the image view empty.
        holder.dj_creater_image.setImageBitmap(BitmapFactory.decodeFile(list.get(position).getImg1()));
        // Every row shows the same name taken from BraceletXmlTools, not a value from the
        // PolicePoint.
        holder.cache_name.setText(tools.getShow_name());
        holder.cache_address.setText(list.get(position).getPointAddress());
        holder.cache_time.setText(list.get(position).getTakepictime());
        policePoint = list.get(position);
        // Listeners are set again on every bind, so a recycled row captures its current position
        // rather than the position it was first built for.
        holder.cache_item_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(up_action);
                // The position is sent as text, so for example row 3 arrives as "3" and receivers
                // must parse it.
                intent.putExtra("position", position + "");
                context.sendBroadcast(intent);

            }
        });
        holder.cache_item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("温馨提示！").setMessage("确定删除本条数据吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // list.get(position) runs when the user confirms, so it resolves against
                        // the list as it is at that moment.
                        deleteCacheData(list.get(position), position);

                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alert.create().show();
            }


        });
        return view;
    }


    /**
     * Deletes by matching the time column against the entry's photo time, so every stored row with
     * that same time string is removed. The broadcast is sent before the database is closed, and
     * the in-memory list is left unchanged for the receiver to update.
     */
    public void deleteCacheData(PolicePoint policePoint, int pos) {
        database = helper.getWritableDatabase();
        database.delete("xxcj_jldcj", "time=?", new String[]{policePoint.getTakepictime()});
        Intent intent = new Intent();
        intent.setAction(delete_action);
        intent.putExtra("position", pos + "");
        context.sendBroadcast(intent);
        database.close();
    }


}
