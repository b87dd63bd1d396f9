/*
 * Camera screen for sign-in and sign-out photos. The surface callbacks open the front camera, or
 * camera 0 when there is none, set it up and start the preview; a tap, or a successful auto-focus
 * after the camera key, takes a picture. The picture callback builds a file path from the IMEI and
 * a timestamp, downsamples the JPEG according to its width over 480, writes it, and queues an
 * upload with UploadMediaManager keyed by the capture time. MyHandler then polls that upload by
 * the same utc_time every second, shows its percentage, and finishes the activity half a second
 * after the upload completes.
 */
package com.tordatra.valmevan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.base.SuperActivity;
import com.tordatra.util.NetworkUtil3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSignInOutActivity extends SuperActivity implements
		SurfaceHolder.Callback {

	private static final boolean DBG = true;
	private static final String TAG = "PhotoSignInOutActivity";

	// BNAC 上传图片存储目录
	private static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/xf5";
	/**
	 * Both folders sit under xf5/upload on external storage; mediaType chooses between them.
	 */
	private static final String PHOTO_SIGN_IN_PATH = ROOT_PATH
			+ "/upload/signin_photo/";
	private static final String PHOTO_SIGN_OUT_PATH = ROOT_PATH
			+ "/upload/signout_photo/";

	/**
	 * Created when the activity is constructed, so its messages run on the main thread and may
	 * touch views.
	 */
	private MyHandler myHandler = new MyHandler();
	private static final int UPDATE_VIEW_MSG = 1;
	private static final int UPLOAD_FINISHED = 2;

	// 3 为签到照片，其他为签退照片
	int mediaType = 3;
	/**
	 * gpsExtraA, utc_time and photoPath are filled for each shot by getOutputSignoutPhotoFile;
	 * utc_time is also the key for later upload progress queries.
	 */
	String gpsExtraA;
	long utc_time;
	String photoPath;

	private LinearLayout ll_takepic, ll_upload;
	private TextView tv_grogress;

	private Button takePicView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera mCamera;

	// top bar
	private TextView tv_title;
	private Button btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	
	@SuppressWarnings("unused")
	private void checkSoftStage() {

		// When storage is mounted it makes sure the target folder exists; otherwise a dialog
		// appears whose button finishes the activity.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			File wDirectory = null;
			if (mediaType == 3) {
				wDirectory = new File(PHOTO_SIGN_IN_PATH);
			} else {
				wDirectory = new File(PHOTO_SIGN_OUT_PATH);
			}

			if (!wDirectory.exists()) {
				wDirectory.mkdir();
			}
		} else {
			new AlertDialog.Builder(PhotoSignInOutActivity.this)
					.setMessage(
							"检测到手机没有存储卡！请插入手机存储卡再开启本应用。")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									PhotoSignInOutActivity.this.finish();
								}
							}).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Does nothing when the camera is not open, for example after opening it failed in
		// surfaceCreated.
		if (mCamera == null) {
			return;
		}
		Camera.Parameters param = mCamera.getParameters();
		// The preview is turned 90 degrees, and the saved JPEG is tagged with a rotation of 270.
		mCamera.setDisplayOrientation(90);
		param.setPictureFormat(PixelFormat.JPEG);
		param.setRotation(270);
		// 1600x1200 is used only if the camera lists it; otherwise the default picture size stays.
		for (Camera.Size size : param.getSupportedPictureSizes()) {
			if (size.width == 1600 && size.height == 1200) {
				param.setPictureSize(1600, 1200);
				break;
			}
		}
		mCamera.setParameters(param);
		mCamera.startPreview();
	}

	private final View.OnClickListener TakePicListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Shutter and raw callbacks are null here; any exception, such as from a camera
				// that is not open or not previewing, shows a toast instead.
				mCamera.takePicture(null, null, mPictureCallback);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "拍照失败,请重试!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			File pictureFile = getOutputSignoutPhotoFile();
			// A null file means the folder could not be created, and the screen stays on the
			// take-picture view.
			if (pictureFile != null) {

				ll_takepic.setVisibility(View.GONE);
				ll_upload.setVisibility(View.VISIBLE);
				tv_grogress.setText("上传中......" + 0 + "%");

				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// This first decode only reads the size into outWidth, without allocating
					// pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0,
							data.length, opts);
					opts.inJustDecodeBounds = false;
					// For example, 1600 / 480 = 3; the decoder rounds this down to a power of two,
					// so it uses 2 and decodes an 800-pixel-wide image.
					opts.inSampleSize = opts.outWidth / 480;
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length, opts);
					Log.i(TAG, "##################### inSampleSize = "
							+ opts.inSampleSize);

					FileOutputStream fos = new FileOutputStream(pictureFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG,
							100, fos);
					fos.close();

					// Queues photoPath, the file just written, with the capture time as the task
					// key.
					UploadMediaManager.getInstance().addNewUploadMediaTask(
							photoPath, mediaType, utc_time, gpsExtraA, 0, 0,
							null, 0);
					// The first progress check runs 100 ms after queuing.
					myHandler.sendEmptyMessageDelayed(UPDATE_VIEW_MSG, 100);
				} catch (Exception ex) {
					// Restores the take-picture view and restarts the preview, because taking a
					// picture stops it.
					ex.printStackTrace();
					ll_upload.setVisibility(View.GONE);
					ll_takepic.setVisibility(View.VISIBLE);
					camera.startPreview();
					Toast.makeText(getApplicationContext(), "拍照失败,请重试!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private final Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			Log.d("ShutterCallback", "...onShutter...");
		}
	};

	// 获取签退照片文件
	private File getOutputSignoutPhotoFile() {
		// Sets gpsExtraA, utc_time and photoPath as side effects that the picture callback reads
		// right after.
		gpsExtraA = CmdPacker.getGpsExtraA();

		utc_time = System.currentTimeMillis();

		// The name has the form <imei>_<yyyyMMddHHmmss>.jpg, so two shots within the same second
		// get the same path.
		String timeStamp = QfyApplication.TimeStamp2Date(utc_time, "yyyyMMddHHmmss");
		String IMEI = NetworkUtil3.getImei(QfyApplication.getInstance());

		if (mediaType == 3) {
			photoPath = PHOTO_SIGN_IN_PATH + IMEI + "_" + timeStamp + ".jpg";
		} else {
			photoPath = PHOTO_SIGN_OUT_PATH + IMEI + "_" + timeStamp + ".jpg";
		}

		File mediaStorageDir = null;
		try {
			if (mediaType == 3) {
				mediaStorageDir = new File(PHOTO_SIGN_IN_PATH);
			} else {
				mediaStorageDir = new File(PHOTO_SIGN_OUT_PATH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// mkdirs also creates missing parent folders; null is returned only if that fails.
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		return new File(photoPath);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			// Any RuntimeException from opening the camera, including when there is no camera, is
			// caught below and leaves mCamera null.
			mCamera = Camera.open(getFrontCameraId());
			mCamera.setPreviewDisplay(surfaceHolder);
		} catch (IOException exception) {
			// setPreviewDisplay throws only after Camera.open succeeded, so mCamera is non-null
			// here.
			mCamera.release();
			mCamera = null;
		} catch (RuntimeException exception) {
			if (mCamera != null) {
				mCamera.release();
			}
			mCamera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (null != mCamera) {
			// Stops the preview and releases the camera so that it can be opened again later.
			mCamera.stopPreview();
			mCamera.release();
		}
		mCamera = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The camera key starts an auto-focus, and a picture is taken only if focus succeeds; the
		// key is consumed even with no camera open.
		if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			if (mCamera != null) {
				mCamera.autoFocus(new AutoFoucus());
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private int getFrontCameraId() {

		// Stays -1 when no camera reports front facing; with several front cameras, the loop keeps
		// the last index.
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
			}
		}

		// 没有前置摄像头时使用编号 0 的摄像头
		if (-1 == cameraId) {

			if (numberOfCameras > 0) {
				cameraId = 0;
			} else {
				Toast.makeText(getApplicationContext(), "没有摄像头",
						Toast.LENGTH_LONG).show();
			}
		}

		return cameraId;
	}

	private final class AutoFoucus implements Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {

			// A failed focus takes no picture, and the user must press the key again.
			if (arg0 && mCamera != null) {
				mCamera.takePicture(mShutterCallback, null, mPictureCallback);
			}
		}
	}
	
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Shows 100% and finishes after 500 ms once the task with this utc_time is done;
			// otherwise it shows the current percentage and checks again in a second.
			case UPDATE_VIEW_MSG:
				if (UploadMediaManager.getInstance().isUploadFinished(
						utc_time)) {
					tv_grogress.setText("上传中......100%");
					myHandler.sendEmptyMessageDelayed(UPLOAD_FINISHED, 500);
				} else {
					String percentage = String.format("%d",
							UploadMediaManager.getInstance()
									.getUploadTaskPercentage(utc_time));
					tv_grogress.setText("上传中......" + percentage + "%");

					// 每隔 1s 更新一次UI 进度状态
					myHandler.sendEmptyMessageDelayed(UPDATE_VIEW_MSG,
							1000);
				}
				break;

			case UPLOAD_FINISHED:
				finish();
				break;

			// Any other message code also closes the activity.
			default:
				finish();
				break;
			}
		}
	}

}
