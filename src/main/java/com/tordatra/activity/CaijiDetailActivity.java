/*
 * Previews a captured photo and saves it. The image is decoded from the content URI in "imageUrl"
 * and downsampled toward the screen size. Landscape images are turned upright, then the result is
 * stretched to the exact screen dimensions. It is written to "imagePath" and shown as the
 * background of caijiPhoto. Confirming broadcasts "action.photoComplete" with that path and closes
 * the screen.
 */
package com.tordatra.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.io.InputStream;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.BitmapUtil;

public class CaijiDetailActivity extends SuperActivity implements
        View.OnClickListener {

    /**
     * Screen width and height in pixels, captured in onCreate. They serve as the decode target and
     * as the final bitmap size.
     */
    int mWidth;
    int mHeight;
    private String imageUrl = "";
    private String imagePath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.caiji_info_detail);
        Display display = getWindowManager().getDefaultDisplay();
        mWidth = display.getWidth();
        mHeight = display.getHeight();

        imageUrl = getIntent().getExtras().getString("imageUrl");
        imagePath = getIntent().getExtras().getString("imagePath");

        try {
            ContentResolver cr = getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image dimensions into options without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = cr.openInputStream(Uri.parse(imageUrl));
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight);
            options.inJustDecodeBounds = false;
            // The stream is reopened because the bounds pass consumed the first one.
            Bitmap bmp = BitmapFactory.decodeStream(
                    cr.openInputStream(Uri.parse(imageUrl)), null, options);

            bmp = rotateIfNeeded(bmp);

            if (null != bmp) {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                int newWidth = mWidth;
                int newHeight = mHeight;
                // 计算缩放比例
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height,
                        matrix, true);

                BitmapUtil.saveBitmapToSDCard(bmp, imagePath);
                findViewById(R.id.caijiPhoto).setBackgroundDrawable(new BitmapDrawable(this.getResources(), bmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button photoOk = (Button) findViewById(R.id.photoOk);
        Button photoRe = (Button) findViewById(R.id.photoRe);
        photoOk.setOnClickListener(this);
        photoRe.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoOk:
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.setAction("action.photoComplete");
                sendBroadcast(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Picks the smaller of the rounded height and width ratios, or 1 when the image already fits.
     * For example, 3000x4000 against 1080x1920 gives ratios round(2.08)=2 and round(2.78)=3, so it
     * returns 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 图像矫正
     */
    protected Bitmap rotateIfNeeded(Bitmap bitmap) {
        Matrix matrix = null;
        // Only images wider than tall are turned 90 degrees clockwise. Square and portrait images
        // go through with a null matrix.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            matrix = new Matrix();
            matrix.postRotate(90);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }
}
