// Stand-in for the ImagePicker library's ImagePreviewBaseActivity (com.lzy.imagepicker; not served by any registry): pages through the EXTRA_IMAGE_ITEMS images under a top bar with the "n/total" title.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.SystemBarTintManager;

import java.util.ArrayList;

public abstract class ImagePreviewBaseActivity extends Activity {
    protected SystemBarTintManager tintManager;
    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;
    protected TextView mTitleCount;
    protected View content;
    protected LinearLayout topBar;
    protected ViewPager mViewPager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintManager = new SystemBarTintManager(this);
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        content = root;
        mViewPager = new ViewPager(this);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar = new LinearLayout(this);
        topBar.setBackgroundColor(Color.argb(204, 48, 48, 48));
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(v -> onBackPressed());
        mTitleCount = barText("");
        mTitleCount.setGravity(Gravity.CENTER);
        topBar.addView(back);
        topBar.addView(mTitleCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.setCurrentItem(mCurrentPosition, false);
        showTitleCount();
    }

    protected TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(17);
        tv.setPadding(30, 30, 30, 30);
        return tv;
    }

    protected void showTitleCount() {
        mTitleCount.setText((mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    public abstract void onImageSingleTap();

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePreviewBaseActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> onImageSingleTap());
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewBaseActivity.this, mImageItems.get(position).path, image, dm.widthPixels, dm.heightPixels);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
