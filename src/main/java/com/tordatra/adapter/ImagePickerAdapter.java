package com.tordatra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tordatra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格, 未选满时末尾多一个"添加"格, 点它回调的位置为 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
	private static final int IMAGE_ITEM_ADD = -1;
	private int maxImgCount;
	private Context mContext;
	private List<ImageItem> mData;
	private LayoutInflater mInflater;
	private OnRecyclerViewItemClickListener listener;
	private boolean isAdded;

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
		this.mContext = mContext;
		this.maxImgCount = maxImgCount;
		this.mInflater = LayoutInflater.from(mContext);
		setImages(data);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	public void setImages(List<ImageItem> data) {
		mData = new ArrayList<ImageItem>(data);
		isAdded = getItemCount() > mData.size();
		notifyDataSetChanged();
	}

	/**
	 * 已选的图片, 不含"添加"格
	 */
	public List<ImageItem> getImages() {
		return new ArrayList<ImageItem>(mData);
	}

	@Override
	public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
	}

	@Override
	public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public int getItemCount() {
		return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
	}

	class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView iv_img;
		private int clickPosition;

		SelectedPicViewHolder(View itemView) {
			super(itemView);
			iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
		}

		void bind(int position) {
			itemView.setOnClickListener(this);
			if (isAdded && position == getItemCount() - 1) {
				iv_img.setImageResource(R.drawable.selector_image_add);
				clickPosition = IMAGE_ITEM_ADD;
			} else {
				ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path,
						iv_img, 0, 0);
				clickPosition = position;
			}
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, clickPosition);
			}
		}
	}
}
