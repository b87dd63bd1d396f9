/*
 * Shows a grid of images from Imgurl items, each cell loaded by ImgConfig from its stored url.
 * Tapping a cell collects every item in the adapter into ImageItem entries and opens
 * ImagePreviewVoidActivity with that list and the tapped position.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.activity.ImagePreviewVoidActivity;
import com.tordatra.bean.Imgurl;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class MyGridAdapter extends ArrayAdapter<Imgurl> {
	private String tag = this.getClass().getSimpleName();
	private Context context;

	MyGridAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
		MyGridViewHolder myGridViewHolder;
		if (convertView == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			myGridViewHolder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.user_img_item, parent, false);
			myGridViewHolder.imageView = convertView.findViewById(R.id.iv_user_img);
			convertView.setTag(myGridViewHolder);
		} else {
			myGridViewHolder = (MyGridViewHolder) convertView.getTag();
		}
		final Imgurl imgurl = getItem(position);
		// A null item leaves the cell as inflated or recycled, without a new image or click
		// listener.
		if (imgurl != null && myGridViewHolder != null) {
			String uri = imgurl.getImgurl();
			MyLog.i(tag, uri);
			ImgConfig.showImg(uri, myGridViewHolder.imageView);
			myGridViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list is rebuilt at click time, so it reflects the adapter's items when
					// tapped, not when the cell was bound.
					int p = getCount();
					ArrayList<ImageItem> imageItems = new ArrayList<>();
					for (int i = 0; i < p; i++) {
						Imgurl imgurl = getItem(i);
						if (imgurl != null) {
							String uri = imgurl.getImgurl();
							ImageItem imageItem = new ImageItem();
							// Preview paths get the server image prefix prepended, while the cell
							// itself is loaded with the stored url as is; with prefix P and stored
							// url x.jpg the preview path is Px.jpg.
							imageItem.path = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, uri);
							imageItems.add(imageItem);
						}
					}
					Intent intentPreview = new Intent(context, ImagePreviewVoidActivity.class);
					intentPreview.putExtra("extra_image_items", imageItems);
					intentPreview.putExtra("selected_image_position", position);
					context.startActivity(intentPreview);
				}
			});
		}
		return convertView;
	}

	private static class MyGridViewHolder {
		ImageView imageView;

	}
}
