package com.velderen.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Base of the velderen camera screens.
 */
@SuppressWarnings("deprecation")
public abstract class ActivityBase extends Activity {

    /**
     * True when a camera can be opened now (present, permitted and not in use).
     */
    protected boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    protected void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * A short hint shown over the middle of the picture.
     */
    protected void showCustomToastimg(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Turns a camera picture upright.
     */
    public abstract Bitmap scrollImageView(Bitmap bitmap);
}
