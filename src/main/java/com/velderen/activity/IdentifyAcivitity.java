package com.velderen.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.util.SystemMethod;

/**
 * Shows the face photo taken by CameraActivity1 (extra "path"), turned upright for the camera it
 * came from (extra "id": 0 front, 1 back); "重新拍照" goes back to the camera.
 */
public class IdentifyAcivitity extends ActivityBase {

    private String cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        cameraId = getIntent().getStringExtra("id");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(scrollImageView(SystemMethod.getdecodeBitmap(path)));
        root.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView info = new TextView(this);
        info.setText("照片已保存：" + path);
        root.addView(info);
        Button retake = new Button(this);
        retake.setText("重新拍照");
        retake.setOnClickListener(v -> finish());
        root.addView(retake);
        setContentView(root);
    }

    @Override
    public Bitmap scrollImageView(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preRotate("0".equals(cameraId) ? 270 : 90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
