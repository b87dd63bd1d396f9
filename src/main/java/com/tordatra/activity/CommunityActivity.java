/*
 * Collects a residential-community record on one form and uploads it. On start it loads the
 * community list for the spinner in the background and asks for a location fix; the location
 * callback fills the coordinates and the address field. Two image slots launch the camera, and the
 * result handler stores each photo path under its request code. Submitting builds a CommunityModel
 * from the widgets and those fields, checks it with CommunityDao.sjjy, and uploads it in the
 * background. A successful upload resets the form and deletes both photo files.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.CommunityDataListModel;
import com.tordatra.bean.CommunityModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.CommunityDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*******
 * 小区采集
 *
 */
public class CommunityActivity extends SuperActivity implements
		BaiduLocHelper.OnLocationListener {

	private Activity activity = this;
	private String tag = getClass().getSimpleName();
	/**
	 * Request codes for the two photo slots. onActivityResult switches on them to pick which path
	 * field and ImageView to update, so they must stay distinct compile-time constants.
	 */
	private final int photographConstant1 = 0;
    private final int photographConstant2 = 1;

	/************** UI **************/
	private Spinner communityNameSpinner;
	private TextView communityOlbAddressTextView;
	private EditText communityAddressEditText;
	private Button communityRefreshButtn;
	private EditText communityPropertyNameEditText;
	private EditText communityPropertyResponsibleEditText;
	private EditText communityResponsibilityPhoneEditText;
	private EditText communityTordatraNumberEditText;
	private ImageView communityPhotographImageView1;
	private ImageView communityPhotographImageView2;

	/************** 其他参数 **************/
	private List<CommunityDataListModel> communityList;
	/**
	 * Identifier sent with each record. It is created in onCreate and replaced by clean only after
	 * a successful upload, so a retry of a failed submission reuses the same value.
	 */
	private String uuid;
	/**
	 * Set only by onLocation and emptied by clean. They stay null until the first location
	 * callback arrives, and newCommunityModel sends them as they are.
	 */
	private String lat;
	private String lon;
	/**
	 * Paths of the two photos, copied from FileDirectory.pzls when the camera returns.
	 * newCommunityModel sends them as the residential and property images.
	 */
	private String imgPath1;
	private String imgPath2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_activity);
		uuid = UUID.randomUUID().toString();
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// title
		((TextView) findViewById(R.id.title_tv_title)).setText("小区采集");
		ImageView back = (ImageView) findViewById(R.id.title_iv_back);
		ImageView list = (ImageView) findViewById(R.id.title_iv_list);
		list.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button cache = (Button) findViewById(R.id.submit_cache);
		cache.setVisibility(View.GONE);
		Button put = (Button) findViewById(R.id.submit_put);
		put.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs on the UI thread before any upload. On failure only its message
				// is shown and the form is left unchanged.
				CommunityModel community = newCommunityModel();
				SJJYBean sjjy = new CommunityDao().sjjy(community);
				if (sjjy.getIsTrue()) {
					new UploadCommunity().execute(community);
				} else {
					Toast.makeText(activity, sjjy.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		communityNameSpinner = (Spinner) findViewById(R.id.communityNameSpinner);

		communityOlbAddressTextView = (TextView) findViewById(R.id.communityOlbAddressTextView);

		communityAddressEditText = (EditText) findViewById(R.id.communityAddressEditText);

		communityRefreshButtn = (Button) findViewById(R.id.communityRefreshButtn);
		communityRefreshButtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The placeholder text stays until onLocation overwrites it with the address or a
				// no-location message.
				communityAddressEditText.setText("获取地址中请稍后...");
				// Registers this activity as the listener again and then asks for a new fix; the
				// result arrives in onLocation.
				BaiduLocHelper.getInstance().setLocationListener(
						CommunityActivity.this);
				BaiduLocHelper.getInstance().locate();

			}
		});

		communityPropertyNameEditText = (EditText) findViewById(R.id.communityPropertyNameEditText);

		communityPropertyResponsibleEditText = (EditText) findViewById(R.id.communityPropertyResponsibleEditText);

		communityResponsibilityPhoneEditText = (EditText) findViewById(R.id.communityResponsibilityPhoneEditText);

		communityTordatraNumberEditText = (EditText) findViewById(R.id.communityTordatraNumberEditText);

		communityPhotographImageView1 = (ImageView) findViewById(R.id.communityPhotographImageView1);
		communityPhotographImageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photograph(photographConstant1);
			}
		});

		communityPhotographImageView2 = (ImageView) findViewById(R.id.communityPhotographImageView2);
		communityPhotographImageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photograph(photographConstant2);
			}
		});
		/* 获取小区 */
		new GetResidentalDict().execute();
		/* 对地址的获取 */
		BaiduLocHelper.getInstance().setLocationListener(this);
		// Initial fix on start-up, the same call the refresh button makes, so the address field
		// fills without user action.
		BaiduLocHelper.getInstance().locate();

	}

	/**
	 * 拍照
	 * @param requestCode
	 */
	private void photograph(int requestCode) {
		// 设置启动相机的意图
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置文件的保存路径
        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.HOUSE);
        // The target path goes into the static FileDirectory.pzls, and onActivityResult reads it
        // back from there. A second camera launch before the first returns overwrites it.
        FileDirectory.pzls = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        // The slot constant doubles as the request code, which onActivityResult receives back.
        startActivityForResult(takePictureIntent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// A cancelled or failed capture changes nothing, so the slot keeps its previous photo.
		if (resultCode == RESULT_OK) {
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			// For each slot: delete that slot's earlier photo file, run saveImage on the new file
			// with 70, remember the path, and show the image decoded from disk. Example: retaking
			// slot 0 deletes the old imgPath1 file before imgPath1 points at the new one.
			switch (requestCode) {
			case photographConstant1:
				ImageProcessingUtil.deleteTempFile(imgPath1);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				imgPath1 = FileDirectory.pzls;
				communityPhotographImageView1.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			case photographConstant2:
				ImageProcessingUtil.deleteTempFile(imgPath2);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				imgPath2 = FileDirectory.pzls;
				communityPhotographImageView2.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Builds the upload record from the current widget text and the fields set by the spinner,
	 * location and camera callbacks. If the community list failed to load, the spinner has no
	 * adapter and the name becomes empty. The old address comes from the text view that a spinner
	 * selection fills, and the real address comes from the editable field.
	 */
	private CommunityModel newCommunityModel() {
		CommunityModel communityModel = new CommunityModel();
		BraceletXmlTools xml = new BraceletXmlTools(this);
		communityModel.setUser_id(xml.getUser_id());
		Object selectedCommunity = communityNameSpinner.getSelectedItem();
		communityModel.setResidentialName(selectedCommunity == null ? ""
				: selectedCommunity.toString());
		communityModel.setResidentialAddress(communityOlbAddressTextView
				.getText().toString());
		communityModel.setPropertyName(communityPropertyNameEditText.getText()
				.toString());
		communityModel
				.setPropertyResponsiblePerson(communityPropertyResponsibleEditText
						.getText().toString());
		communityModel
				.setResponsiblePersonPhone(communityResponsibilityPhoneEditText
						.getText().toString());
		communityModel.setSecuritynum(communityTordatraNumberEditText.getText()
				.toString());
		// Always sent as the fixed value "1".
		communityModel.setIsResidentialAbnormal("1");
		communityModel.setUuid(uuid);
		communityModel.setUnitId(xml.getXml("deptid"));
		communityModel.setUnitName(xml.getXml("deptname"));
		communityModel.setResidentialRealAddress(communityAddressEditText
				.getText().toString());
		communityModel.setCreater(xml.getUser_id());
		communityModel.setLon(lon);
		communityModel.setLat(lat);
		communityModel.setResidentialimg(imgPath1);
		communityModel.setPropertyimg(imgPath2);
		return communityModel;
	}

	/**
	 * Resets the form after a successful upload. The community spinner and the old-address text
	 * are not touched, so they carry over to the next record. The photo paths are cleared here,
	 * while the caller deletes the files through its own copy of the model.
	 */
	private void clean() {
		uuid = UUID.randomUUID().toString();
		communityPropertyNameEditText.setText("");
		communityPropertyResponsibleEditText.setText("");
		communityResponsibilityPhoneEditText.setText("");
		communityTordatraNumberEditText.setText("");
		imgPath1 = "";
		imgPath2 = "";
		communityPhotographImageView1.setImageResource(R.drawable.icon_tu);
		communityPhotographImageView2.setImageResource(R.drawable.icon_tu);
		lat = "";
		lon = "";
		communityAddressEditText.setText("");
	}

	/**
	 * 设置小区名下拉列表
	 */
	private void setCommunityNameSpinner() {
		// A null or empty list gets one placeholder entry with an empty address. The spinner
		// therefore always has an item, and its first selection clears the old-address text.
		if (communityList == null || communityList.size() < 1) {
			if (communityList == null) {
				communityList = new ArrayList<CommunityDataListModel>();
			}
			CommunityDataListModel community = new CommunityDataListModel();
			community.setADDRESS("");
			community.setNAME("没获取到小区");
			communityList.add(community);
		}
		ArrayAdapter<CommunityDataListModel> adapter = new ArrayAdapter<CommunityDataListModel>(
				this, R.layout.simple_spinner_item, communityList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		communityNameSpinner.setAdapter(adapter);
		// Selecting an entry copies its ADDRESS into the old-address text view, which
		// newCommunityModel later sends. position indexes communityList directly because the
		// adapter wraps that same list.
		communityNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				CommunityDataListModel community = communityList.get(position);
				communityOlbAddressTextView.setText(community.getADDRESS());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Loads the community list for the spinner using the user id and pcsid from BraceletXmlTools.
	 * Only a successful response with non-empty data fills the spinner and returns without a
	 * toast. Every other outcome shows a message and leaves the spinner empty.
	 */
	class GetResidentalDict extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			BraceletXmlTools xml = new BraceletXmlTools(activity);
			String userID = xml.getUser_id();
			String pcsID = xml.getXml("pcsid");
			return new CommunityDao().getCommunityData(userID, pcsID);
		}

		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			String msg = "获取失败";
			// How the message is chosen: OK with empty data gives the no-data text, YICHANG gives
			// the system-error text, and any other code gives the server's own msg. A null
			// response keeps the generic failure text.
			if (response != null && response.getCode() == JWTProtocol.OK) {
				String data = (String) response.getResult();
				if (!TextUtils.isEmpty(data)) {
					communityList = JSON.parseArray(data,
							CommunityDataListModel.class);
					setCommunityNameSpinner();
					return;
				} else {
					msg = "未获取到小区数据";
				}
			} else if (response != null
					&& response.getCode() == JWTProtocol.YICHANG) {
				msg = "系统异常请联系管理员！";
			} else if (response != null) {
				msg = response.getMsg();
			}
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("获取中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}


     /**
      * Uploads one CommunityModel in the background. The model is kept in a field so onPostExecute
      * can delete its photo files after clean has already blanked the activity's path fields.
      */
     class UploadCommunity extends AsyncTask<CommunityModel, String, JWTResponse> {
		private ProgressDialog progressDialog;
		private CommunityModel community;
		@Override
		protected JWTResponse doInBackground(CommunityModel... params) {
			community = params[0];
			return new CommunityDao().putCommunity(community);
		}

		@Override
		protected void onPostExecute(JWTResponse response) {
			progressDialog.dismiss();
			String msg = "上传失败";
			if (response != null && response.getCode() == JWTProtocol.OK) {
				// A success shows no message; it resets the form and deletes both photos. A
				// failure keeps the form and the files, so resubmitting sends the same uuid.
				clean();
				ImageProcessingUtil.deleteTempFile(community.getPropertyimg());
				ImageProcessingUtil.deleteTempFile(community.getResidentialimg());
				community = null;
			} else {
				if(response != null && response.getCode() == JWTProtocol.YICHANG) {
					msg = "系统异常请联系管理员！";
				} else if(response  != null) {
					msg = response.getMsg();
				}
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}


	/**
	 * Location callback. It stores the coordinates even when the address is empty, and shows a
	 * fixed message in the address field instead of leaving it blank.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lat = lat;
		this.lon = lon;
		String s = addr;
		if(TextUtils.isEmpty(addr)) {
			s = "无法获取位置信息";
		} 
		communityAddressEditText.setText(s);
	}

}
