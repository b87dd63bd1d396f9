/*
 * Full-screen image preview built on the image picker library's ImagePreviewBaseActivity. It keeps
 * the current position and the "n of total" title up to date as the user swipes, and a single tap
 * toggles the top bar, the status bar tint and the fullscreen flag together.
 */
package com.tordatra.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tordatra.R;
import com.lzy.imagepicker.ui.ImagePreviewBaseActivity;

public class ImagePreviewVoidActivity extends ImagePreviewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImagePreviewVoidActivity.this.mCurrentPosition = position;
                // The position is zero-based, so the third of five pages shows 3 and 5.
                mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
            }
        });
    }

    @Override
    public void onImageSingleTap() {
        if(topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            topBar.setVisibility(View.GONE);

            tintManager.setStatusBarTintResource(R.color.transparent);
            // Both system UI flags used here exist only from API level 16.
            if (Build.VERSION.SDK_INT >= 16) {
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            topBar.setVisibility(View.VISIBLE);

            tintManager.setStatusBarTintResource(R.color.status_bar);
            if (Build.VERSION.SDK_INT >= 16) {
                // setSystemUiVisibility replaces the earlier flags, so this clears FULLSCREEN and
                // brings the status bar back while the layout stays full-screen.
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
