package com.velderen.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview surface. Camera id 1 is the front camera, any other the back one. Subclasses
 * answer surfaceChanged with the size helpers here.
 */
@SuppressWarnings("deprecation")
public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    private static final float RATIO_TOLERANCE = 0.01f;

    public enum LayoutMode {
        FitToParent
    }

    protected Activity mActivity;
    protected Camera mCamera;
    protected List<Camera.Size> mPreviewSizeList;
    protected List<Camera.Size> mPictureSizeList;
    protected Camera.Size mPreviewSize;
    protected Camera.Size mPictureSize;
    protected boolean mSurfaceConfiguring = false;

    public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
        super(activity);
        mActivity = activity;
        int facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                index = i;
                break;
            }
        }
        mCamera = Camera.open(index);
        Camera.Parameters params = mCamera.getParameters();
        mPreviewSizeList = params.getSupportedPreviewSizes();
        mPictureSizeList = params.getSupportedPictureSizes();
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
            stop();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean isPortrait() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static float ratio(Camera.Size size) {
        return (float) size.width / size.height;
    }

    /**
     * The preview size whose shape is closest to the surface; among equal shapes the widest that
     * is not wider than the surface. Camera sizes are landscape, so in portrait width and height
     * swap.
     */
    protected Camera.Size determinePreviewSize(boolean portrait, int reqWidth, int reqHeight) {
        int width = portrait ? reqHeight : reqWidth;
        int height = portrait ? reqWidth : reqHeight;
        float wanted = (float) width / height;
        Camera.Size best = mPreviewSizeList.get(0);
        for (Camera.Size size : mPreviewSizeList) {
            float diff = Math.abs(ratio(size) - wanted);
            float bestDiff = Math.abs(ratio(best) - wanted);
            if (diff < bestDiff - RATIO_TOLERANCE
                    || (diff <= bestDiff + RATIO_TOLERANCE && size.width <= width && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The largest picture size of the preview's shape, else the first one offered.
     */
    protected Camera.Size determinePictureSize(Camera.Size previewSize) {
        Camera.Size best = null;
        for (Camera.Size size : mPictureSizeList) {
            if (Math.abs(ratio(size) - ratio(previewSize)) <= RATIO_TOLERANCE && (best == null || size.width > best.width)) {
                best = size;
            }
        }
        return best != null ? best : mPictureSizeList.get(0);
    }

    /**
     * Resizes the surface to the largest size of the preview's shape that fits the available
     * space; true when its size changes (surfaceChanged then comes again).
     */
    protected boolean adjustSurfaceLayoutSize(Camera.Size previewSize, boolean portrait, int availableWidth, int availableHeight) {
        float previewWidth = portrait ? previewSize.height : previewSize.width;
        float previewHeight = portrait ? previewSize.width : previewSize.height;
        float scale = Math.min(availableWidth / previewWidth, availableHeight / previewHeight);
        int width = (int) (previewWidth * scale);
        int height = (int) (previewHeight * scale);
        if (width == availableWidth && height == availableHeight) {
            return false;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        return true;
    }

    protected void configureCameraParameters(Camera.Parameters cameraParams, boolean portrait) {
        mCamera.setDisplayOrientation(portrait ? 90 : 0);
        cameraParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        cameraParams.setPictureSize(mPictureSize.width, mPictureSize.height);
        mCamera.setParameters(cameraParams);
    }
}
