/*
 * Grid adapter over a list of string-keyed maps that the caller owns. Count, item and id are read
 * straight from that list, with the position used as the id. clear and remove change the caller's
 * list in place.
 */
package com.tordatra.valmevan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<HashMap<String, Object>> mMenuList;

	public MenuAdapter(Context context, List<HashMap<String, Object>> menuList) {

		mMenuList = menuList;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("unused")
	private class MenuViewHolder {
		TextView tv_ItemText;
		ImageView iv_ItemImage;
	}

	/**
	 * Does not call notifyDataSetChanged; callers must call it after clearing.
	 */
	public void clear() {
		if (mMenuList != null) {
			mMenuList.clear();
		}
	}

	public void remove(int position) {
		if (mMenuList != null) {
			// Refreshes the view itself; an index outside the list throws
			// IndexOutOfBoundsException.
			mMenuList.remove(position);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return mMenuList.size();
	}

	@Override
	public Object getItem(int position) {

		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id equals the position, so the ids of later rows shift after a remove.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuViewHolder holder = null;

		if (convertView != null) {
			// A recycled view carries its holder in its tag.
			holder = (MenuViewHolder) convertView.getTag();
		}

		// get the item object to show in the grid
		HashMap<String, Object> hashMap = mMenuList.get(position);

		return convertView;
	}
}
