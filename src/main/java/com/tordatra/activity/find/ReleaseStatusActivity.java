/*
 * Lets the user write a text post, attach up to nine images and send it with their profile and
 * location as one multipart request. The image grid and the picker share selImageList, which the
 * picker results append to or replace. A location callback fills addr, lat, lon and gpsTime, which
 * stay null until it fires. Upload compresses each image to a numbered temporary JPEG in load,
 * posts everything, and then in result deletes those files. On success, result returns a locally
 * built FriendCircleModle to the caller under EXTRA.
 */
package com.tordatra.activity.find;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ImagePickerAdapter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.HttpClientResponse;
import com.tordatra.bean.QunFangYunUser;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.QunFangYunUserDao;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.util.UILImageLoader;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 发布动态
 */
public class ReleaseStatusActivity extends AppBaseActivity implements
		ImagePickerAdapter.OnRecyclerViewItemClickListener, BaiduLocHelper.OnLocationListener {

	private static final String TAG = "ReleaseStatusActivity";

	private Context context;

	private ImagePickerAdapter adapter;

	private ArrayList<ImageItem> selImageList; // 当前选择的所有图片

	public int maxImgCount = 9; // 允许选择图片最大数

	public static final int IMAGE_ITEM_ADD = -1;

	public static final int REQUEST_CODE_SELECT = 100; 
	
	public static final int REQUEST_CODE_PREVIEW = 101; 
	
	/**
	 * Prefix for the temporary upload files. Image i is saved as this prefix followed by i and
	 * ".jpg", so the first image becomes cacheRs0.jpg under FileDirectory.PICTURE_PATH.
	 */
	private final String cachePath = String.format("%scacheRs", FileDirectory.PICTURE_PATH);
	
	private EditText releaseStatusContentEditText;

	TextView top_add;
	
	private ImagePicker imagePicker;

	private String addr;
	private String lon;
	private String lat;
	private String gpsTime;
	/**
	 * Filled inside load with the poster's name, id, text, avatar and the current time. After a
	 * successful post, result returns it to the caller under EXTRA.
	 */
	private FriendCircleModle fcm = null;
	public static final String EXTRA = "EXTRA";
	ProgressDialog progressDialog = null;

	@Override
	protected void initVariavles() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.release_statusactivity);
		context = this;
		imagePicker = ImagePicker.getInstance();
		initImagePicker();

		findViewById(R.id.top_iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		setAppTitle("发布动态");

		releaseStatusContentEditText = (EditText) findViewById(R.id.releaseStatusContentEditText);

		top_add = (TextView) findViewById(R.id.topSendTextView);
		top_add.setText("发布");
		top_add.setVisibility(View.VISIBLE);
		top_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text is required. Images alone do not allow a post.
				if (TextUtils.isEmpty(releaseStatusContentEditText.getText()
						.toString())) {
					Tool.initToast(context, "说点什么呗...");
				} else {
					Upload();
				}

			}
		});

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		selImageList = new ArrayList<ImageItem>();
		adapter = new ImagePickerAdapter(this, selImageList,maxImgCount);
		adapter.setOnItemClickListener(this);

		// Selected images and the add tile are laid out four to a row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		// A location request starts as soon as the screen is built. If it has not answered before
		// sending, the address, coordinates and gpsTime go out as null.
		BaiduLocHelper helper = BaiduLocHelper.getInstance();
		helper.setLocationListener(this);
		helper.locate();
		// With the list just created empty, this sets the picker limit back to the full nine.
		ImagePicker.getInstance().setSelectLimit(
				maxImgCount - selImageList.size());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes through back(), so unsaved text or images ask for confirmation before
		// the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		} else {
			return super.onKeyLongPress(keyCode, event);
		}
	}

	public void back() {

		// The screen closes without asking only when both the text and the image list are empty.
		if (TextUtils.isEmpty(releaseStatusContentEditText.getText().toString())
				&& selImageList.size() < 1) {
			this.finish();
		} else {
			DialogUtil.showAlertDialog(activity, "确定退出编辑吗",
					new DialogUtil.OnDialogClickListener() {

						@Override
						public void onConfirm() {
							ReleaseStatusActivity.this.finish();
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	private void initImagePicker() {
		imagePicker.setImageLoader(new UILImageLoader());
		imagePicker.setShowCamera(true); // 显示拍照按钮
		imagePicker.setCrop(false); // 不允许裁剪
		imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
		imagePicker.setSelectLimit(maxImgCount); // 选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
		imagePicker.setFocusWidth(800); // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(800); // 裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(1000); // 保存文件的宽度。单位像素
		imagePicker.setOutPutY(1000); // 保存文件的高度。单位像素
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (position) {
		// Each time the add tile is tapped, the picker limit is reset to the free slots. Example:
		// with 4 images chosen, at most 5 more can be picked.
		case IMAGE_ITEM_ADD:
			ImagePicker.getInstance().setSelectLimit(
					maxImgCount - selImageList.size());
			Intent intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SELECT);
			break;
		default:
			// 打开预览
			Intent intentPreview = new Intent(this,
					ImagePreviewDelActivity.class);
			// Any other position opens a preview of the full image list, starting at the tapped
			// image.
			intentPreview.putExtra("extra_image_items",
					(ArrayList<ImageItem>) adapter.getImages());
			intentPreview.putExtra("selected_image_position",
					position);
			startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1004) {
			// A result from the picker is appended to the images already chosen.
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				selImageList.addAll(images);
				adapter.setImages(selImageList);
			}
		} else if (resultCode == 1005) {
			if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_image_items");
				// A result from the preview replaces the whole list, so images removed there
				// disappear from the grid too.
				selImageList.clear();
				selImageList.addAll(images);
				adapter.setImages(selImageList);
			}
		}
		for (ImageItem item : selImageList) {
			MyLog.e(TAG, item.path);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void Upload() {

		// The send button stays disabled until result runs, so a second tap cannot start a second
		// upload.
		top_add.setEnabled(false);
		if(progressDialog!=null)
			progressDialog = new ProgressDialog(this);

		new AsyncTaskThread(context, true) {
			
			// Paths of the temporary JPEGs written in load. result deletes each one whatever the
			// server answered.
			List<String> imagePath = new ArrayList<String>();
			@Override
			protected void result(Object object) {
				
				int p = imagePath.size();
				for(int i=0;i<p;i++){
					ImageProcessingUtil.deleteTempFile(imagePath.get(i));
				}
				
				String res = (String) object;
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						top_add.setEnabled(true);
						
					}
				});
				
				// An empty response, which is what load returns when the request throws, only
				// re-enables the button. It shows no toast. A response that parses to null is
				// ignored the same way.
				if(!TextUtils.isEmpty(res)){
					HttpClientResponse hcr = new Gson().fromJson(res,HttpClientResponse.class);
					if(hcr!=null){
						if(hcr.isSuccess()){
							Intent data = new Intent();
							data.putExtra(EXTRA, fcm);
							ReleaseStatusActivity.this.setResult(RESULT_OK, data);
							ReleaseStatusActivity.this.finish();
						}else{
							Tool.initToast(context, "发布失败");
						}
					}
				}
			}

			@Override
			protected Object load() {
				String responseRs = null;
				// All nine image parts exist even when fewer images are chosen. Slots without an
				// image keep a part built with a null path.
				FilePart f1 = ThinkHttpClientUtils.newFilePart("img1", null);
				FilePart f2 = ThinkHttpClientUtils.newFilePart("img2", null);
				FilePart f3 = ThinkHttpClientUtils.newFilePart("img3", null);
				FilePart f4 = ThinkHttpClientUtils.newFilePart("img4", null);
				FilePart f5 = ThinkHttpClientUtils.newFilePart("img5", null);
				FilePart f6 = ThinkHttpClientUtils.newFilePart("img6", null);
				FilePart f7 = ThinkHttpClientUtils.newFilePart("img7", null);
				FilePart f8 = ThinkHttpClientUtils.newFilePart("img8", null);
				FilePart f9 = ThinkHttpClientUtils.newFilePart("img9", null);

				// Example: with 3 images, img1 to img3 are rebuilt from cacheRs0.jpg to
				// cacheRs2.jpg, each saved at quality 70. img4 to img9 keep their null-path parts.
				// An index of 9 or more would fall to default and be left out.
				for (int i = 0; i < selImageList.size(); i++) {
					String filePath = selImageList.get(i).path;
					String path = String.format("%s%s.jpg",cachePath, i);
					imagePath.add(path);
					ImageProcessingUtil.saveAsImage(filePath, path, 70);
					MyLog.i(TAG, filePath);

					switch (i) {
					case 0:
						f1 = ThinkHttpClientUtils.newFilePart("img1", path);
						break;
					case 1:
						f2 = ThinkHttpClientUtils.newFilePart("img2", path);
						break;
					case 2:
						f3 = ThinkHttpClientUtils.newFilePart("img3", path);
						break;
					case 3:
						f4 = ThinkHttpClientUtils.newFilePart("img4", path);
						break;
					case 4:
						f5 = ThinkHttpClientUtils.newFilePart("img5", path);
						break;
					case 5:
						f6 = ThinkHttpClientUtils.newFilePart("img6", path);
						break;
					case 6:
						f7 = ThinkHttpClientUtils.newFilePart("img7", path);
						break;
					case 7:
						f8 = ThinkHttpClientUtils.newFilePart("img8", path);
						break;
					case 8:
						f9 = ThinkHttpClientUtils.newFilePart("img9", path);
						break;

					default:
						break;
					}
				}//end for

				QunFangYunUser qu = QunFangYunUserDao.getQunFangYunUser();
			
				String imgUrl = new BraceletXmlTools(ReleaseStatusActivity.this).getHeadImage_url();
				MyLog.i(TAG, String.format("imgUrl : %s ", imgUrl));
				// The server receives the poster's id twice, as user_id and as creater. Location
				// fields hold whatever the latest location callback stored. A video part with an
				// empty path is always appended after the nine image parts.
				Part[] parts = new Part[] {
						ThinkHttpClientUtils.newStringPart("user_id", qu.getUserid()), 
						ThinkHttpClientUtils.newStringPart("fcName", qu.getShowname()),// 发布人名字
						ThinkHttpClientUtils.newStringPart("fcLoginname", qu.getUsername()),// 账号
						ThinkHttpClientUtils.newStringPart("fcMessages", releaseStatusContentEditText.getText().toString()), // 发布内容
						ThinkHttpClientUtils.newStringPart("fcImage", imgUrl), // 头像
						ThinkHttpClientUtils.newStringPart("fcPublishAddress", addr), // 地址
						ThinkHttpClientUtils.newStringPart("gpsType", "0"), // GPS
						ThinkHttpClientUtils.newStringPart("forwarkLink", "000000000000000000000"), // 转发链接
						ThinkHttpClientUtils.newStringPart("status", "1"), // 状态
						ThinkHttpClientUtils.newStringPart("pointPraise", "0"), // 信息赞的数量
						ThinkHttpClientUtils.newStringPart("gpsTime", gpsTime), 
						ThinkHttpClientUtils.newStringPart("lon", lon),
						ThinkHttpClientUtils.newStringPart("lat", lat),
						ThinkHttpClientUtils.newStringPart("unitId", qu.getDeptid()), 
						ThinkHttpClientUtils.newStringPart("unitName", qu.getDeptname()), 
						ThinkHttpClientUtils.newStringPart("creater", qu.getUserid()),
						f1, f2, f3, f4, f5, f6, f7, f8, f9, ThinkHttpClientUtils.newFilePart("video", "") };
				// 请求路径
				String reQyestUri = QfyApplication.server_ip+ "FCNews/CreateEntity.do";
				
				// Built from the same text and profile as the request, but with the profile head
				// image rather than the stored avatar URL sent as fcImage.
				fcm = new FriendCircleModle();
				fcm.setFcName(qu.getShowname());
				fcm.setCreater(qu.getUserid());
				fcm.setFcMessages(releaseStatusContentEditText.getText().toString());
				fcm.setFcImage(qu.getHeadImage());
				fcm.setCreatetime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				// Any exception from the request is printed and swallowed, leaving responseRs null
				// for result.
				try {
					responseRs = ThinkHttpClientUtils.potHttpClient(reQyestUri,
							parts);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return responseRs;
			}
		};
		

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onLocation(String lat, String lon, String addr,
			String city) {
		// Each callback overwrites the previous location. gpsTime is the phone's clock at the
		// moment of the callback, formatted to the second.
		this.addr = addr;
		this.lon = lon;
		this.lat = lat;
		gpsTime = QfyApplication.TimeStamp2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
	}

}
