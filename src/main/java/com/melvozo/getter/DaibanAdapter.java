/*
 * Binds a list of Daiban records to list rows, inflating daiban_item only when no recycled row is
 * given and caching its six child views in a ViewHolder stored as the row's tag. Each bind writes
 * the creator image, title and type name, then picks one of two layouts for the time and read
 * fields. A finished item shows its finish time on the light background. An open item shows its
 * send time and a read marker, and its read state also chooses the background shade.
 */
package com.melvozo.getter;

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
	private LayoutInflater layoutInflater;
	private List<Daiban> daibans;
	private Context context;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param daibans
	 */
	public DaibanAdapter(Context context, List<Daiban> daibans) {
		this.daibans = daibans;
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so after the caller changes it the count follows on the
		// next notifyDataSetChanged.
		return daibans.size();
	}

	@Override
	public Object getItem(int position) {
		return daibans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means no recycled row is available; the view lookups run only then,
		// and later binds take the holder back from the tag.
		if(convertView==null){
			convertView= layoutInflater.inflate(R.layout.daiban_item, null);
			holder = new ViewHolder();
			holder.db_creater_image=(ImageView) convertView.findViewById(R.id.db_creater_image);
			holder.db_title=(TextView) convertView.findViewById(R.id.db_title);
			holder.db_type=(TextView) convertView.findViewById(R.id.db_type);
			holder.db_time_text=(TextView) convertView.findViewById(R.id.db_time_text);
			holder.db_time=(TextView) convertView.findViewById(R.id.db_time);
			holder.db_isRead=(TextView) convertView.findViewById(R.id.db_isRead);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Daiban daiban=daibans.get(position);
		
		//显示图片
		if(daiban.getCREATER_HEAD()!=null){
			ImgConfig.showImg(daiban.getCREATER_HEAD(), holder.db_creater_image);
		}
		//显示文字
		holder.db_title.setText(daiban.getTITLE());
		holder.db_type.setText(daiban.getTODO_TYPE_NAME());
		
		//显示时间,显示已查看或未查看
		//如果待办已经完结了 显示完成时间 不显示是否已查看
		if("1".equals(daiban.getIS_FINISH())){
			// Only IS_FINISH equal to "1" counts as finished; any other value, null included,
			// takes the open branch.
			holder.db_time_text.setText("完成时间:");
			
			holder.db_time.setText(daiban.getFINISH_TIME());
			
			// Cleared because a recycled row may still hold the read text written for an open
			// item.
			holder.db_isRead.setText("");
			
			convertView.setBackgroundColor(Color.rgb(245, 245, 245));
			
		}else{
			holder.db_time_text.setText("发送时间:");
			
			holder.db_time.setText(daiban.getCREATETIME());
			
			// The text is 已查看 only for "1"; every other value, null included, shows 未查看.
			holder.db_isRead.setText("1".equals(daiban.getIS_READED())? "已查看":"未查看");
			
			// Only "0" gets the darker 232 shade; "1", null or anything else gets 245, so a null
			// status reads 未查看 on the light background.
			if("0".equals(daiban.getIS_READED())){
				convertView.setBackgroundColor(Color.rgb(232, 232, 232));
			}else{
				convertView.setBackgroundColor(Color.rgb(245, 245, 245));
			}
		}
		return convertView;
	}

	public final class ViewHolder{
		public ImageView db_creater_image;
		public TextView db_title;
		public TextView db_type;
		public TextView db_time_text;
		public TextView db_time;
		public TextView db_isRead;
	}
}
