/*
 * Shows one query record, picked by its integer "id" extra, together with its photo. onCreate
 * binds the text and image views, then starts getChaXunInfoDetailTask, which calls getChaXunDetail
 * off the main thread behind a progress dialog. When a detail comes back, that task fills the
 * views on the main thread, mapping numeric type codes to string resources. It then hands the
 * record's SMALLIMGURL and the image view to getDetailImageTask, which downloads the bitmap
 * relative to QfyApplication.server_ipimg, shows it, and makes the view open a dialog with a
 * stretched copy. The static helpers turn a JSON object string into a map and that map into a
 * ChaXunInfoDetail.
 */
package com.tordatra.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.bean.ChaXunInfoDetail;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaxunDetailActivity extends QueryFrameActivity implements View.OnClickListener{

	private TextView userNameView;
	private TextView uploadTimeView;
	private TextView caijiAddressView;
	private TextView caijiTypeView;
	private TextView jingweiduView;
	private TextView buildingCodeView;
	private TextView buildingTypeView;
	private ImageView uploadDetailImage;
	private String detailId;
	
	private BraceletXmlTools xmlTools;
	
	/**
	 * Indexed by BUILDING_TYPE minus one, so only codes 1 to 3 are valid.
	 */
	int[] buildType={R.string.type1,R.string.type2,R.string.type3};
	/**
	 * Indexed by INFOTYPE minus one; the eight entries cover codes 1 to 8.
	 */
	int[] infoType={R.string.caiji_type1,R.string.caiji_type2,R.string.caiji_type3,
			R.string.caiji_type4,R.string.caiji_type5,R.string.caiji_type6,R.string.caiji_type7,
			R.string.caiji_type8};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.chaxun_detail);
		xmlTools = new BraceletXmlTools(this);
		// getExtras() must be non-null, and an absent "id" reads as 0; the value is kept as a
		// string for getChaXunDetail.
		Integer id=getIntent().getExtras().getInt("id");
		detailId=id.toString();
		// 获取控件
		userNameView = (TextView)findViewById(R.id.userName);
		uploadTimeView = (TextView)findViewById(R.id.uploadTime);
		caijiAddressView = (TextView)findViewById(R.id.caijiAddress);
		caijiTypeView = (TextView)findViewById(R.id.caijiType);
		jingweiduView = (TextView)findViewById(R.id.jingweidu);
		buildingCodeView = (TextView)findViewById(R.id.buildingCode);
		buildingTypeView = (TextView)findViewById(R.id.buildingType);
		uploadDetailImage = (ImageView)findViewById(R.id.uploadDetailImage);
		Button uploadDetailBack = (Button)findViewById(R.id.uploadDetailBack);
		uploadDetailBack.setOnClickListener(this);
		
		// load the detail in the background
		new getChaXunInfoDetailTask().execute();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.uploadDetailBack:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	// 拿到详细信息并显示，图片从服务器取
	class getChaXunInfoDetailTask extends AsyncTask<Object, Void, String> {
		LoginUserInfo loginUser = new LoginUserInfo();
		ChaXunInfoDetail chaXunInfoDetail = new ChaXunInfoDetail();
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(Object... params) {
			// Runs on a worker thread; the returned string is ignored and the record reaches
			// onPostExecute through this field.
			chaXunInfoDetail = getChaXunDetail(detailId);

			return "";
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(ChaxunDetailActivity.this);
			String loginDialog = getString(R.string.loading_String);
			progressDialog.setMessage(loginDialog);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before the null check so it also closes when no record
			// arrives.
			progressDialog.cancel();
			Trace.i("!!!!!!!");

			// A null detail leaves every view at its layout default and starts no image download.
			if (chaXunInfoDetail == null) {
				return;
			}
			userNameView.setText(chaXunInfoDetail.TELNO);
			uploadTimeView.setText(chaXunInfoDetail.TAKEDATE);
			caijiAddressView.setText(chaXunInfoDetail.ADDR);
			if(chaXunInfoDetail.INFOTYPE!=null){
				// INFOTYPE "3" selects infoType[2]; a code outside 1 to 8 or a non-numeric string
				// throws here on the main thread.
				int infoIndex=Integer.parseInt(chaXunInfoDetail.INFOTYPE);
				caijiTypeView.setText(getString(infoType[infoIndex-1]));
			}else{
				caijiTypeView.setText(chaXunInfoDetail.INFOTYPE);
			}
			
			// Null coordinates are concatenated as the text "null", e.g. "null,null".
			jingweiduView.setText(chaXunInfoDetail.MAPX+","+chaXunInfoDetail.MAPY);
			buildingCodeView.setText(chaXunInfoDetail.BUILDING_CODE);
			if(chaXunInfoDetail.BUILDING_TYPE!=null){
				// Same mapping as INFOTYPE, e.g. "2" shows R.string.type2; valid codes are 1 to 3.
				int buildIndex=Integer.parseInt(chaXunInfoDetail.BUILDING_TYPE);
				buildingTypeView.setText(getString(buildType[buildIndex-1]));
			}else{
				buildingTypeView.setText(chaXunInfoDetail.BUILDING_TYPE);
			}
			// 设置照片
			Object[] in = new Object[2];
			// getDetailImageTask reads index 0 as the URL suffix and index 1 as the target view,
			// so this order must be kept.
			in[0] = chaXunInfoDetail.SMALLIMGURL;
			in[1] = uploadDetailImage;
			Trace.i("imageUrl====="+chaXunInfoDetail.SMALLIMGURL);
			new getDetailImageTask().execute(in);
		}
	 }

	// 获得详细信息
	public ChaXunInfoDetail getChaXunDetail(String id) {

		xmlTools.getUser_id();

		return null;
	}

	// 将返回数据转换为json
	public JSONArray getJSON(String sb) throws JSONException {
		// Throws JSONException unless sb holds the text of a JSON array.
		return new JSONArray(sb);
	}

	public JSONObject getJSON2(String sb) throws JSONException {
		return new JSONObject(sb);
	}

	private boolean checkNetwork() {

		// No active network yields false; otherwise the active network's availability flag decides
		// the result.
		ConnectivityManager cwjManager = 
			(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo network = cwjManager.getActiveNetworkInfo();    
	        if (network == null) 
	        	{    
	            	return false;    
	        	} 
	        else 
	        	{    
	            return network.isAvailable();    
	        	}  
    }

	//从服务器读取图片
	public static Bitmap getHttpBitmap(String url) {

	URL myFileUrl = null;

	Bitmap bitmap = null;

	try {

	myFileUrl = new URL(url);

	} catch (MalformedURLException e) {

	e.printStackTrace();

	}

	try {

	HttpURLConnection conn = (HttpURLConnection) myFileUrl
	.openConnection();

	// A timeout of 0 lets connect wait without any limit.
	conn.setConnectTimeout(0);

	conn.setDoInput(true);

	conn.connect();

	InputStream is = conn.getInputStream();

	// decodeStream returns null for data it cannot decode, and an IOException also leaves bitmap
	// null, so callers must check the result.
	bitmap = BitmapFactory.decodeStream(is);

	is.close();

	} catch (IOException e) {

	e.printStackTrace();

	}
	return bitmap;
	}

	/**
	 * Copies each top-level key of a JSON object string into a map, with nested values stored in
	 * their string form; null input gives an empty map.
	 */
	public static HashMap<String, String> getJSONParserResult(
			String JSONString) throws JSONException {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		if (JSONString != null) {
			JSONObject result = new JSONObject(JSONString);
			@SuppressWarnings("rawtypes")
			Iterator iterator = result.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// getString converts numbers and booleans to text, e.g. {"ID":5} stores "5".
				String value = result.getString(key).toString();
				hashMap.put(key, value);
			}

		}
		return hashMap;
	}
	
	/**
	 * Keys missing from the map leave the matching field null; each value must be a String or its
	 * cast throws.
	 */
	public static ChaXunInfoDetail getChaxunObject(HashMap hashMap) {

		ChaXunInfoDetail chaxun = new ChaXunInfoDetail();

		chaxun.ADDR = (String) hashMap.get("ADDR");
		chaxun.BUILDING_TYPE = (String) hashMap.get("BUILDING_TYPE");
		chaxun.BUILDING_CODE = (String) hashMap.get("BUILDING_CODE");
		chaxun.MAPX = (String) hashMap.get("MAPX");
		chaxun.MAPY = (String) hashMap.get("MAPY");
		chaxun.TELNO = (String) hashMap.get("TELNO");
		chaxun.ID = (String) hashMap.get("ID");
		chaxun.SHOWNAME = (String) hashMap.get("SHOWNAME");
		chaxun.INFOTYPE = (String) hashMap.get("INFOTYPE");
		chaxun.TAKEDATE = (String) hashMap.get("TAKEDATE");
		chaxun.SMALLIMGURL = (String) hashMap.get("SMALLIMGURL");

		return chaxun;
	}
	
	
	/**
	 * Downloads one photo for getChaXunInfoDetailTask and adds tap-to-enlarge to the target view.
	 */
	class getDetailImageTask extends AsyncTask<Object, Void, String>{
		private Bitmap bitmap;
		private ImageView view;
		private int count;
		private ProgressDialog progressDialog;
		

		@Override
		protected String doInBackground(Object... position) {
			// Images are fetched from QfyApplication.server_ipimg, so they follow the server in use.
			String imgUrl = QfyApplication.server_ipimg + (String) position[0];
			Trace.i("imgUrl===="+imgUrl);
			// The network read happens here on the worker thread; the view is only touched later
			// in onPostExecute.
			bitmap = getHttpBitmap(imgUrl);
            view = (ImageView) position[1];
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// On a failed download the view keeps its current image and gets no click handler.
			if(bitmap!=null){
				view.setImageBitmap(bitmap);
				int width=bitmap.getWidth();
				int height=bitmap.getHeight();
				WindowManager wm = ChaxunDetailActivity.this.getWindowManager();
				Display mDisplay = wm.getDefaultDisplay();
				int screenWidth = mDisplay.getWidth();
				int screenHeight = mDisplay.getHeight();
				// Each axis is scaled on its own, so the aspect ratio is not kept: a 400x300 photo
				// on a 1080x1920 display scales by 2.7 and 6.4 to 1080x1920.
				float scaleWidth = (float) screenWidth/width; 
				float scaleHeight = (float) screenHeight/height;
				final Matrix matrix=new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// The enlarged copy is built once here and reused by every tap instead of being
				// rescaled per click.
				final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						width, height, matrix, true);
				view.setOnClickListener(new View.OnClickListener() {
				
					public void onClick(View paramView) {
						View imgEntryView = LayoutInflater.from(ChaxunDetailActivity.this).inflate(R.layout.dialog_photo_entry, null);
						// A new dialog is built on each tap, and tapping the enlarged image
						// cancels it.
						final Dialog dialog = new Dialog(ChaxunDetailActivity.this,R.style.myDialog2);
						ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
						img.setImageBitmap(resizedBitmap);
						dialog.setContentView(imgEntryView); 
						dialog.show();
						imgEntryView.setOnClickListener(new View.OnClickListener() { 
							public void onClick(View paramView) { 
								dialog.cancel();  
							} 
						});
					} 
				});
			}
			
		}

		/**
		 * Nothing is prepared before the download, so no progress dialog is shown for the photo.
		 */
		@Override
		public void onPreExecute(){
			
		
		
	}

}
}
