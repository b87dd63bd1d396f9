/*
 * Collects one building record for a community: the user enters a 19-character building code split
 * over five fields, the screen looks up that building's registered address, takes a photo, records
 * a location and uploads the record. Each field's watcher calls getbuildingCode when the field
 * reaches its fixed width, and a complete code starts GetDetail and is cached under "house".
 * Location results arrive through onLocation into lat, lon and the address field. Submitting
 * builds a HouseModel from the current state, checks it with HouseDao.sjjy, and sends it through
 * UploadHouse. A successful upload calls clean, which resets the per-building state.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.HouseModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.HouseDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;

import java.io.File;
import java.util.UUID;

public class HouseActivity extends SuperActivity implements BaiduLocHelper.OnLocationListener {

	/**
	 * Camera request code. As a final int with a constant initializer it is a compile-time
	 * constant, which lets onActivityResult use it as a switch case label.
	 */
	private final int photographConstant = 0;

	/**
	 * Outer-activity reference used as the Context inside anonymous listeners and AsyncTask
	 * subclasses, where this would be the inner object.
	 */
	private Activity activity = this;

	private EditText houseAreaEditText;
	private EditText houseStreetEditText;
	private EditText houseCommunityEditText;
	private EditText houseGridEditText;
	private EditText houseHouseEditText;
	private ImageView housePhotographImageView;
	private EditText houseAddessEditText;
	private Button putButton;
	private TextView houseOldAddressTextView;
	private Button houseRefreshButton;

	/**
	 * Identifies the record being collected. It is replaced only after a successful upload, so
	 * repeated failed submits reuse the same uuid.
	 */
	private String uuid;
	private String communityID;// 小区id
	private String communityName;// 小区名字

	// 参数
	private String lat;
	/**
	 * Coordinates from the latest onLocation call. They are null before the first fix and "" after
	 * clean, and newHouse sends whichever value is current.
	 */
	private String lon;
	/**
	 * Rebuilt from the five fields on every getbuildingCode call, even when incomplete, so
	 * newHouse may carry a partial code. It is null until a watcher first fires.
	 */
	private String buildingCode;
	/**
	 * Path of the last accepted photo. The previous file is deleted when a new photo arrives, and
	 * clean resets the path to "".
	 */
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_activity);
		uuid = UUID.randomUUID().toString();
		// The "id" extra becomes the record's residentialId, and the "name" extra forms the screen
		// title.
		communityID = getIntent().getStringExtra("id");
		communityName = getIntent().getStringExtra("name");
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_tv_title);
		title.setText(communityName + "楼栋采集");
		ImageView back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView list = (ImageView) findViewById(R.id.title_iv_list);
		list.setVisibility(View.GONE);
		Button cache = (Button) findViewById(R.id.submit_cache);
		cache.setVisibility(View.GONE);

		houseAreaEditText = (EditText) findViewById(R.id.houseAreaEditText);
		houseStreetEditText = (EditText) findViewById(R.id.houseStreetEditText);
		houseCommunityEditText = (EditText) findViewById(R.id.houseCommunityEditText);
		houseGridEditText = (EditText) findViewById(R.id.houseGridEditText);
		houseHouseEditText = (EditText) findViewById(R.id.houseHouseEditText);
		houseAddessEditText = (EditText) findViewById(R.id.houseAddessEditText);
		houseOldAddressTextView = (TextView) findViewById(R.id.houseOldAddressTextView);
		houseRefreshButton = (Button) findViewById(R.id.houseRefreshButton);
		houseRefreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Placeholder text that stays until onLocation overwrites it.
				houseAddessEditText.setText("获取地址中请稍后...");
				// The listener is set again before each locate so the helper instance obtained
				// from getInstance reports back to this screen.
				BaiduLocHelper.getInstance().setLocationListener(HouseActivity.this);
				BaiduLocHelper.getInstance().locate();
			}
		});
		housePhotographImageView = (ImageView) findViewById(R.id.housePhotographImageView);
		housePhotographImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 拍照
				photograph(photographConstant);
			}
		});
		putButton = (Button) findViewById(R.id.submit_put);
		putButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseModel house = newHouse();
				// Only a record that passes this check is uploaded; otherwise the check's message
				// is shown as a toast.
				SJJYBean sjjy = new HouseDao().sjjy(house);// 数据校验
				if (sjjy.getIsTrue()) {
					new UploadHouse().execute(house);
				} else
					Toast.makeText(activity, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
		addTextChangedListener();// 添加监听
		// 从xml中取出缓存的编码
		String houseCode = new BraceletXmlTools(activity).getXml("house");
		// The cached code is used only if it has exactly 19 characters, and only its first 12 are
		// restored. For example, "1234561231231212345" gives area "123456", street "123" and
		// community "123", leaving grid and building to the user.
		if (!TextUtils.isEmpty(houseCode) && houseCode.length() == 19) {
			houseAreaEditText.setText(houseCode.subSequence(0, 6));// 区域
			houseStreetEditText.setText(houseCode.subSequence(6, 9));// 街道编码
			houseCommunityEditText.setText(houseCode.subSequence(9, 12));// 小区编码
		}

		// First location request, made when the screen opens.
		BaiduLocHelper.getInstance().setLocationListener(this);
		BaiduLocHelper.getInstance().locate();

	}

	// 区域,街道,小区,网格,楼栋
	private void addTextChangedListener() {
		// The five watchers use widths 6, 3, 3, 2 and 5, which sum to 19. Each watcher rechecks
		// the full code only when its own field hits that exact width.
		houseAreaEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && s.length() == 6) {
					getbuildingCode();
				}
			}
		});
		houseStreetEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && s.length() == 3) {
					getbuildingCode();
				}
			}
		});
		houseCommunityEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && s.length() == 3) {
					getbuildingCode();
				}
			}
		});
		houseGridEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && s.length() == 2) {
					getbuildingCode();
				}
			}
		});
		houseHouseEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && s.length() == 5) {
					getbuildingCode();
				}
			}
		});
	}

	private void getbuildingCode() {
		String area = houseAreaEditText.getText().toString();// 区域
		String street = houseStreetEditText.getText().toString();// 街道编码
		String community = houseCommunityEditText.getText().toString();// 小区编码
		String grid = houseGridEditText.getText().toString();// 网格
		String house = houseHouseEditText.getText().toString();// 楼栋
		buildingCode = area + street + community + grid + house;
		// Lookup and caching happen only for a full code. For example, 6+3+3+2+4 characters give
		// 18, so nothing is queried or cached.
		if (!TextUtils.isEmpty(buildingCode) && buildingCode.length() == 19) {
			// GetDetail reads the buildingCode field when its background step runs rather than
			// taking a value here.
			new GetDetail().execute();
			new BraceletXmlTools(activity).setXml("house", buildingCode);
		}
	}

	private void photograph(int requestCode) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo path is kept in the static FileDirectory.pzls because onActivityResult reads
		// the file location from there, not from the returned Intent.
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.HOUSE);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));
		startActivityForResult(takePictureIntent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// Only RESULT_OK is handled. If external storage is not mounted, the photo is only logged
		// and not used.
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode) {
			case photographConstant:
				// The previous photo is deleted before the new one is processed, so one record
				// keeps at most one temp image.
				ImageProcessingUtil.deleteTempFile(imgPath);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				imgPath = FileDirectory.pzls;
				housePhotographImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a progress dialog that an outside touch does not close, uploads the record in the
	 * background, and dismisses the dialog in onPostExecute.
	 */
	class UploadHouse extends AsyncTask<HouseModel, String, JWTResponse> {
		private ProgressDialog progressDialog;
		private HouseModel house;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected JWTResponse doInBackground(HouseModel... params) {
			// Kept so onPostExecute can delete the uploaded record's photo file.
			house = params[0];
			return new HouseDao().putHouse(house);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			String msg = "上传失败";
			// On success, clean runs and the photo file is removed. On failure, a null result
			// shows "上传失败", YICHANG shows the system-error text, and any other code shows the
			// server's message.
			if (result != null && result.getCode() == JWTProtocol.OK) {
				clean();
				ImageProcessingUtil.deleteTempFile(house.getProspectimg());// 删除照片文件
				house = null;
			} else {
				if (result != null && result.getCode() == JWTProtocol.YICHANG)
					msg = "系统异常请联系管理员！";
				else if (result != null)
					msg = result.getMsg();
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 新建一个记录
	private HouseModel newHouse() {
		HouseModel house = new HouseModel();
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(this);
		house.setUser_id(braceletXmlTools.getUser_id());// 设置user_id
		house.setCreater(braceletXmlTools.getUser_id());// 设置creater
		house.setBuildingCode(buildingCode);// 设置编码
		house.setResidentialId(communityID);// 设置所属小区id
		// Taken from the looked-up address view, so it is empty if the lookup failed or never ran.
		house.setBuildingAddress(houseOldAddressTextView.getText().toString());// 设置楼栋地址
		house.setIsBuildingAbnormal("1");
		house.setUuid(uuid);
		house.setUnitId(braceletXmlTools.getXml("deptid"));
		house.setUnitName(braceletXmlTools.getXml("deptname"));
		house.setCollectAddress(houseAddessEditText.getText().toString());
		house.setLon(lon);
		house.setLat(lat);
		// The collection time is the moment of submission, formatted as text.
		String TimeStamp2Date = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		house.setCollecttime(TimeStamp2Date);
		house.setProspectimg(imgPath);
		return house;
	}

	/**
	 * Resets only per-building state: area, street, community and grid stay, so the next building
	 * in the same grid needs only its building part. The looked-up address view is not cleared
	 * here.
	 */
	private void clean() {
		uuid = UUID.randomUUID().toString();
		houseHouseEditText.setText("");
		housePhotographImageView.setImageResource(R.drawable.icon_tu);
		imgPath = "";
		lat = "";
		lon = "";
		houseAddessEditText.setText("");
	}

	@Override
	public void onLocation(String latitude, String longtitude, String address, String city) {
		lat = latitude;
		lon = longtitude;
		if (TextUtils.isEmpty(address))
			address = "无法获取位置信息";
		houseAddessEditText.setText(address);
	}

	class GetDetail extends AsyncTask<String, String, JWTResponse> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
			// The query sends the user id, the cached "pcsid" value and the current building code.
			return new HouseDao().getHouseCode(braceletXmlTools.getUser_id(), braceletXmlTools.getXml("pcsid"), buildingCode);
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			String msg = "获取楼栋地址失败";
			if (result != null && result.getCode() == JWTProtocol.OK) {
				// The result is a JSON string whose "address" field is shown. An empty result
				// falls through to the "未查询到楼栋地址" message.
				msg = (String) result.getResult();
				if (!TextUtils.isEmpty(msg)) {
					JSONObject build = JSON.parseObject(msg);
					String address = build.getString("address");
					houseOldAddressTextView.setText(address);
					return;
				} else
					msg = "未查询到楼栋地址";
			} else {
				if (result != null && result.getCode() == JWTProtocol.YICHANG)
					msg = "系统异常请联系管理员！";
				else if (result != null)
					msg = result.getMsg();
			}
			// On any failure the building address text is cleared and the message is shown only
			// as a toast.
			houseOldAddressTextView.setText("");
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
