/*
 * Binds a list of Daiban records to rows showing the creator head image, title and type name.
 * Finished records show their finish time and no read status. Unfinished records show their send
 * time and whether they were viewed, and the background is tinted darker only when explicitly
 * unread. The list given to the constructor is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.tordatra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.bean.Daiban;
import com.tordatra.util.ImgConfig;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class DaibanAdapter extends BaseAdapter {

    private List<Daiban> daibans;
    private LayoutInflater layoutInflater;
    private Context context;

    public DaibanAdapter(Context context, List<Daiban> dms) {
		this.daibans = dms;
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return daibans.size();
	}

	@Override
	public Object getItem(int position) {
		return daibans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list is reordered or
		// changed.
		return (long) position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    convertView = layoutInflater.inflate(R.layout.daiban_item, null);
			holder = new ViewHolder();

			holder.db_creater_image = (ImageView) convertView.findViewById(R.id.db_creater_image);
			
			holder.db_title = (TextView) convertView.findViewById(R.id.db_title);
			holder.db_type = (TextView) convertView.findViewById(R.id.db_type);
			
			holder.db_time_text = (TextView) convertView.findViewById(R.id.db_time_text);
			holder.db_time = (TextView) convertView.findViewById(R.id.db_time);	
			holder.db_isRead = (TextView) convertView.findViewById(R.id.db_isRead);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Daiban dm = daibans.get(position);
		// Only a non-null creater head value is handed to ImgConfig for loading.
		if (dm.getCREATER_HEAD() != null) {
			ImgConfig.showImg(dm.getCREATER_HEAD(), holder.db_creater_image);
		}
		holder.db_title.setText(dm.getTITLE());
		holder.db_type.setText(dm.getTODO_TYPE_NAME());
		
		// Only the exact string "1" counts as finished; null or any other value goes to the
		// unfinished branch. Finished rows get the label "finish time", an empty read status and a
		// light grey (245) background.
		if ("1".equals(dm.getIS_FINISH())) {
			holder.db_time_text.setText("完成时间:");
			holder.db_time.setText(dm.getFINISH_TIME());
			holder.db_isRead.setText("");
			convertView.setBackgroundColor(Color.rgb(245, 245, 245));
		} else {
			holder.db_time_text.setText("发送时间:");
			holder.db_time.setText(dm.getCREATETIME());
			// Only "1" shows the viewed text; null or anything else shows not viewed.
			holder.db_isRead.setText(("1".equals(dm.getIS_READED()))?"已查看":"未查看");
			// Only an exact "0" gets the darker 232 grey. For example, a null IS_READED shows "not
			// viewed" but keeps the light 245 background.
			if ("0".equals(dm.getIS_READED())) {
				convertView.setBackgroundColor(Color.rgb(232, 232, 232));
			} else {
				convertView.setBackgroundColor(Color.rgb(245, 245, 245));
			}
		}

		return convertView;
	}
	
	
	public final class ViewHolder {
		
		public ImageView db_creater_image;
		
		public TextView db_title;
		public TextView db_type;
		
		public TextView db_time_text;
		public TextView db_time;
		
		public TextView db_isRead;
		
	}

}
