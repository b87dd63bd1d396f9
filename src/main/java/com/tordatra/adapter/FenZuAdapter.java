/*
 * Binds FenZuModel entries to rows with a head image and display name, and dims entries whose
 * online flag is "0". Each call inflates a brand-new row and holder; convertView is not reused and
 * the holder is not stored on the view.
 */
package com.tordatra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.FenZuModel;
import com.tordatra.util.ImgConfig;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class FenZuAdapter extends BaseAdapter {

    private List<FenZuModel> daibans;
    private LayoutInflater layoutInflater;
    private Context context;

    public FenZuAdapter(Context context, List<FenZuModel> dms) {
        this.daibans = dms;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.daibans.size();
    }

    @Override
    public Object getItem(int position) {
        return daibans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View views = this.layoutInflater.inflate(R.layout.item_tuwen, null);

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.touXing = (ImageView) views.findViewById(R.id.itemimage);

        viewHolder.huiDu = (ImageView) views.findViewById(R.id.itemimages);

        viewHolder.xingMing = (TextView) views.findViewById(R.id.itemtext);

        FenZuModel fenzums = daibans.get(position);

        // A head image is loaded only when the image URL is non-null.
        if (fenzums.getIMAGEURL() != null) {
            ImgConfig.showImg(fenzums.getIMAGEURL(), viewHolder.touXing);
        }

        // getONLINER must be non-null because equals is called on it. Exactly "0" counts as
        // offline: the name takes color_lixian and the image alpha drops to 80 of 255, about 31%.
        if (fenzums.getONLINER().equals("0")){
            viewHolder.xingMing.setText(fenzums.getSHOWNAME());
            viewHolder.xingMing.setTextColor(context.getResources().getColor(R.color.color_lixian));
            viewHolder.touXing.setAlpha(80);
        }else {
            viewHolder.xingMing.setText(fenzums.getSHOWNAME());
            viewHolder.touXing.setAlpha(255);
        }

        return views;
    }

    public final class ViewHolder {

        public ImageView touXing;//头像

        public ImageView huiDu;//灰度

        public TextView xingMing;//姓名

    }

}
