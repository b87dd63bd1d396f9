/*
 * Runs a camera screen that previews through a resizable preview and takes a photo. The photo is
 * saved, rotated, scaled and checked for a face before IdentifyAcivitity is opened with the saved
 * path and a camera marker. onCreate builds the UI only when isCameraCanUse passes. onResume and
 * onPause then create and destroy the preview, and switching cameras rebuilds it with a new id.
 * The preview, the button listener and the picture callback share activity fields such as
 * previewing, cameraPosition, mCameraId, scroll and img, so each one's updates steer the others.
 */
package com.velderen.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velderen.ui.MResource;
import com.velderen.util.FileUtil;
import com.velderen.util.SystemMethod;

import java.util.List;

@SuppressWarnings("deprecation")
public class CameraActivity1 extends ActivityBase {
	private FaceDetector myFaceDetect;
	private FaceDetector.Face[] myFace;
	float myEyesDistance;
	int numberOfFaceDetected;
	private ResizableCameraPreview mPreview;
	private ImageView btn_shutter;// 拍照按钮
	private ImageView changgeImage;// 切换
	private ImageView flashLED;
	private int imageWidth, imageHeight;
	/**
	 * Camera id the preview opens; qiehuan copies position into it, alternating between 1 and 2.
	 */
	private int mCameraId = 1;
	private RelativeLayout mLayout;
	private Bitmap img = null;
	private byte[] imgData = null;
	/**
	 * Rotation in degrees for scrollImageView, set to 270 or 90 by cameraPosition and reset to 0
	 * in each face-check outcome.
	 */
	private int scroll = 0;
	/**
	 * Face limit passed to FaceDetector; the result array gets this many slots.
	 */
	private int numberOfFace = 5;
	private String path;
	Camera mCamera;
	/**
	 * Gates the shutter button: a picture is requested only while this is true.
	 */
	boolean previewing;
	private boolean isShow1;
	/**
	 * Time in milliseconds of the last accepted shutter click.
	 */
	long lastClick;

	/**
	 * cameraPosition (0 or 1) picks the rotation and the id string sent onward; position is the
	 * matching camera id (1 or 2).
	 */
	private int cameraPosition;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a usable camera only a toast is shown and mLayout stays null, which makes
		// createCameraPreview and onPause do nothing.
		if (!isCameraCanUse()) {
			showCustomToast("您没有开启手机摄像头!");
		} else {
			setContentView(MResource.getIdByName(getApplication(), "layout",
					"activity_camera"));
			position = 1;
			isShow1 = true;
			previewing = true;
			cameraPosition = 0;
			LinearLayout logo1 = (LinearLayout) findViewById(MResource
					.getIdByName(getApplication(), "id", "logo1"));
			logo1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						// Tapping the logo opens a web address through a VIEW intent; any failure,
						// such as no app to handle it, is ignored.
						Uri uri = Uri
								.parse("http://www.vendor.example/link/m/629/");
						Intent intent = new Intent("android.intent.action.VIEW",
								uri);
						startActivity(intent);

					} catch (Exception e) {
					}

				}
			});
			mLayout = (RelativeLayout) findViewById(MResource.getIdByName(
					getApplication(), "id", "layout"));
			btn_shutter = (ImageView) findViewById(MResource.getIdByName(
					getApplication(), "id", "iv_camera_take_photo"));
			btn_shutter.setOnClickListener(new BtnListeners());
			changgeImage = (ImageView) findViewById(MResource.getIdByName(
					getApplication(), "id", "iv_title_change_camera"));
			changgeImage.setOnClickListener(new BtnListeners());
			flashLED = (ImageView) findViewById(MResource.getIdByName(
					getApplication(), "id", "iv_title_flash_led"));
			ImageView kexinlogo = (ImageView) findViewById(MResource
					.getIdByName(getApplication(), "id", "kexinlogo"));
			kexinlogo.setBackgroundResource(MResource.getDrawableId(
					getApplication(), "logo1"));
			kexinlogo.setVisibility(View.VISIBLE);
			TextView kexinguanwang = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id", "kexinguanwang"));
			kexinguanwang.setVisibility(View.VISIBLE);
			ImageView zhongjian_face = (ImageView) findViewById(MResource
					.getIdByName(getApplication(), "id", "zhongjian_face"));
			zhongjian_face.setVisibility(View.VISIBLE);
			zhongjian_face.setBackgroundResource(MResource.getDrawableId(
					getApplication(), "face"));

			flashLED.setOnClickListener(new BtnListeners());
			// The flash control starts hidden with the off icon and becomes visible only after a
			// camera switch.
			flashLED.setVisibility(View.GONE);
			flashLED.setBackgroundResource(MResource.getDrawableId(
					getApplication(), "ic_camera_top_bar_flash_off_normal"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new preview is built on every resume once the layout is set, and torn down in
		// onPause, so mPreview is null between them.
		createCameraPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause has nothing to tear down when onResume set no mPreview, as when onCreate
		// skipped setup because the camera was unavailable and mLayout is null.
		if (mPreview == null) {
			return;
		}
		mPreview.stop();
		mLayout.removeView(mPreview);
		mPreview = null;
	}

	/** 创建预览 */
	private void createCameraPreview() {
		if (mLayout == null) {
			return;
		}
		// Built from mCameraId, so a camera switch only changes that field and calls here again;
		// false adds no swapped sizes.
		mPreview = new ResizableCameraPreview(CameraActivity1.this, mCameraId,
				CameraPreview.LayoutMode.FitToParent, false);

		WindowManager.LayoutParams previewLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Index 0 puts the preview beneath the controls already in mLayout.
		mLayout.addView(mPreview, 0, previewLayoutParams);
	}

	public class ResizableCameraPreview extends CameraPreview {
		private final static String LOG_TAG = "ResizableCameraPreviewSample";
		private final static boolean DEBUGGING = true;

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Two passes: the first picks sizes and, if adjustSurfaceLayoutSize returns true, sets
			// mSurfaceConfiguring and returns so the layout can resize. A later call with the flag
			// set skips size selection and applies the parameters.
			mCamera.stopPreview();

			Camera.Parameters cameraParams = mCamera.getParameters();
			boolean portrait = isPortrait();
			if (!mSurfaceConfiguring) {

				Camera.Size previewSize = determinePreviewSize(portrait, width,
						height);
				Camera.Size pictureSize = determinePictureSize(previewSize);
				if (DEBUGGING) {
					Log.v(LOG_TAG, "Desired Preview Size - w: " + width
							+ ", h: " + height);
				}
				mPreviewSize = previewSize;
				mPictureSize = pictureSize;

				mSurfaceConfiguring = adjustSurfaceLayoutSize(previewSize,
						portrait, width, height);
				if (mSurfaceConfiguring) {
					return;
				}
			}

			configureCameraParameters(cameraParams, portrait);
			mSurfaceConfiguring = false;

			// A start failure is reported by toast and log instead of ending the screen.
			try {
				mCamera.startPreview();
			} catch (Exception ex) {
				Toast.makeText(mActivity,
						"Failed to start preview: " + ex.getMessage(),
						Toast.LENGTH_LONG).show();
				Log.w(LOG_TAG, "Failed to start preview: " + ex.getMessage());
			}
		}

		/** 切换摄像头的函数 */
		public void qiehuan() {
			mPreview.stop();
			mLayout.removeView(mPreview);

			// Toggle: isShow1 true gives cameraPosition 1 and camera id 2; false gives
			// cameraPosition 0 and camera id 1.
			if (isShow1) {
				cameraPosition = 1;
				position = 2;
				isShow1 = false;

			} else {
				cameraPosition = 0;
				position = 1;
				isShow1 = true;
			}
			mCameraId = position;
			createCameraPreview();
		}

		public ResizableCameraPreview(Activity activity, int cameraId,
				CameraPreview.LayoutMode layoutMode, boolean addReversedSizes) {
			super(activity, cameraId, layoutMode);
			if (addReversedSizes == true) {
				// Each supported size gets a swapped copy appended; length is read first so only
				// original entries are copied, e.g. 3 sizes become 6.
				List<Camera.Size> sizes = mPreviewSizeList;
				int length = sizes.size();
				for (int i = 0; i < length; ++i) {
					Camera.Size size = sizes.get(i);
					Camera.Size revSize = mCamera.new Size(size.height, size.width);
					sizes.add(revSize);
				}
			}

		}

		/**
		 * Takes the size by index instead of choosing one. When the surface layout must change, it
		 * leaves mSurfaceConfiguring set so the next surfaceChanged applies parameters.
		 */
		public void setPreviewSize(int index, int width, int height) {
			mCamera.stopPreview();

			Camera.Parameters cameraParams = mCamera.getParameters();
			boolean portrait = isPortrait();

			Camera.Size previewSize = mPreviewSizeList.get(index);
			Camera.Size pictureSize = determinePictureSize(previewSize);
			if (DEBUGGING) {
				Log.v(LOG_TAG, "Requested Preview Size - w: "
						+ previewSize.width + ", h: " + previewSize.height);
			}
			mPreviewSize = previewSize;
			mPictureSize = pictureSize;

			boolean layoutChanged = adjustSurfaceLayoutSize(previewSize,
					portrait, width, height);
			if (layoutChanged) {
				mSurfaceConfiguring = true;
			} else {
				configureCameraParameters(cameraParams, portrait);
				try {
					mCamera.startPreview();
				} catch (Exception ex) {
					Toast.makeText(mActivity,
							"Failed to satart preview: " + ex.getMessage(),
							Toast.LENGTH_LONG).show();
				}
				mSurfaceConfiguring = false;
			}
		}

		/** 闪关灯打开关闭的函数 */
		public void flash() {
			// Cycles on, torch, off, on; any other mode, including null when flash is unsupported,
			// goes to on. Only the off and on steps change the icon, so torch keeps the on icon.
			if (mCamera != null) {
				Camera.Parameters parameter = mCamera.getParameters();
				String mode = parameter.getFlashMode();
				if ("on".equals(mode)) {
					parameter.setFlashMode("torch");// 微光灯
				} else if ("torch".equals(mode)) {
					parameter.setFlashMode("off");
					flashLED.setBackgroundResource(MResource.getDrawableId(
							getApplication(),
							"ic_camera_top_bar_flash_off_normal"));
				} else {
					parameter.setFlashMode("on");
					flashLED.setBackgroundResource(MResource.getDrawableId(
							getApplication(),
							"ic_camera_top_bar_flash_on_normal"));
				}
				mCamera.setParameters(parameter);
			}

		}

		public List<Camera.Size> getSupportedPreivewSizes() {
			return mPreviewSizeList;
		}

		Camera.PictureCallback jpeg = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				mCamera.stopPreview();
				previewing = true;

				// 此时data数据中时图片数据， camera是指要进行picture操作的camera

				String photoName = System.currentTimeMillis() + ".jpg";
				// The file name is the capture time in milliseconds, inside
				// FileUtil.getWaterPhotoPath.
				path = FileUtil.getWaterPhotoPath() + photoName;
				int result = SystemMethod.saveBitmap(path, data);

				// Only a saveBitmap result of 1 reloads the image, which is then rotated by camera
				// side and scaled to 300 pixels wide.
				if (result == 1) {

					img = SystemMethod.getdecodeBitmap(path);
					img = scrollImageView(img);
					img = zoomImg(img, 300, 800);

				}

				if (img != null) {

					imageWidth = img.getWidth();
					imageHeight = img.getHeight();
					// A new detector is built per shot because it is tied to this bitmap's width
					// and height.
					myFace = new FaceDetector.Face[numberOfFace];
					myFaceDetect = new FaceDetector(imageWidth, imageHeight,
							numberOfFace);
					try {
						numberOfFaceDetected = myFaceDetect.findFaces(img,
								myFace);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// No face: warn, restart the preview and clear the image so the user can shoot
					// again.
					if (numberOfFaceDetected == 0) {
						showCustomToastimg("请对准脸部拍照");

						mCamera.startPreview();
						previewing = true;

						img = null;
						scroll = 0;

					} else if (numberOfFaceDetected > 0) {
						int eye_left = 0;
						int eye_top = 0;
						int eye_right = 0;
						int eye_bottom = 0;
						// Only the last face's box survives the loop: two eye distances each way
						// from the midpoint, e.g. x 150 and distance 30 give left 90, right 210.
						for (int i = 0; i < numberOfFaceDetected; ++i) {
							FaceDetector.Face face = myFace[i];
							PointF myMidPoint = new PointF();
							face.getMidPoint(myMidPoint);
							myEyesDistance = face.eyesDistance();
							eye_left = (int) (myMidPoint.x - myEyesDistance * 2F);
							eye_top = (int) (myMidPoint.y - myEyesDistance * 2F);
							eye_right = (int) (myMidPoint.x + myEyesDistance * 2F);
							eye_bottom = (int) (myMidPoint.y + myEyesDistance * 2F);
						}

						// 脸部在图片中太小时提示靠近
						if (eye_left >= 13 && eye_right <= 282) {

							showCustomToastimg("拍摄距离近点");

							mCamera.startPreview();
							previewing = true;

							img = null;
							scroll = 0;

						} else {

							previewing = true;
							img = null;
							imgData = null;
							scroll = 0;

							// cameraPosition goes out as the string "0" or "1" with the saved
							// path.
							String id = String.valueOf(cameraPosition);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("path", path);
							bundle.putString("id", id);
							intent.putExtras((bundle));
							intent.setClass(CameraActivity1.this,
									IdentifyAcivitity.class);
							startActivity(intent);
						}

					}
				}
			}
		};

		/** 拍照的函数 */
		public void doTakePicture() {
			mCamera.takePicture(null, null, jpeg);
		}

	}

	/*** 以下事件处理 *****/
	@TargetApi(9)
	private class BtnListeners implements View.OnClickListener {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == MResource.getIdByName(getApplication(), "id",
					"iv_camera_take_photo")) {
				// Clicks within 1000 ms of the last accepted one are refused and don't move
				// lastClick.
				if ((System.currentTimeMillis() - lastClick) <= 1000) {
					showCustomToastimg("两次点击的时间间隔要1秒");
					return;
				}
				lastClick = System.currentTimeMillis();

				try {
					if (previewing) {

						mPreview.doTakePicture();
					}
				} catch (Exception e) {
					
				}

			}

			if (id == MResource.getIdByName(getApplication(), "id",
					"iv_title_change_camera")) {
				flashLED.setVisibility(View.VISIBLE);
				mPreview.qiehuan();

			}

			if (id == MResource.getIdByName(getApplication(), "id",
					"iv_title_flash_led")) {
				mPreview.flash();

			}

		}

	}
	public interface TakePictureListener {
		
	}

	/**
	 * 自定义压缩方法
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// One ratio for both axes keeps the aspect ratio, e.g. 600x1600 becomes 300x800.
		matrix.postScale(scaleWidth, scaleWidth);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}
	/** 旋转相机矩阵，返回CAMERA的bitmap */
	@Override
	public Bitmap scrollImageView(Bitmap bitmap) {

		// cameraPosition 0 rotates 270 degrees and 1 rotates 90; any other value reuses the
		// current scroll.
		if (cameraPosition == 0) {
			scroll = 270;
		}
		if (cameraPosition == 1) {
			scroll = 90;
		}

		Matrix matrix = new Matrix();
		matrix.preRotate(scroll);

		// 得到旋转后的bitmap
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		return bitmap;
	}

	public enum VariableState {
		Insecure, Latest, Edited, Error
	}
}
