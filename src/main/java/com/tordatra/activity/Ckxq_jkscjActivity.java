/*
 * Shows one monitoring-room record and lets the user edit and re-upload it. The record comes from
 * the local database when key is 1, or from the server through hqsxt when key is 2. Once the
 * record is loaded, findViewById binds the widgets and assignment copies the record into them. The
 * branch, police-station and community spinners cascade from the region JSON in jksqy, which is
 * fetched on a worker thread and handed back through jianKongShiHandler when it is not already
 * cached. Photos arrive from the camera or gallery in onActivityResult, and position comes from
 * the map screen, the location helper or a GPS fallback in task2. On upload, jks() writes the form
 * back into the same record, SJJYUtil validates it and task1 sends it, finishing with result extra
 * sjlx=jks on success.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.R;
import com.tordatra.activity.direction.UISettingDemo;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.ImageModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.dialog.MyDatePickerDialog;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.SJJYUtil;
import com.tordatra.util.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//本地和网络监控室响应场所修改
// 传入1，修改本地创建的数据,2修改网络下载下来的数据
public class Ckxq_jkscjActivity extends SuperActivity implements OnClickListener, OnLocationListener {
	private String TAG = "Ckxq_jkscjActivity";
	private AutoCompleteTextView et_azsj;                         //安装时间
	private AutoCompleteTextView et_bz;                           //备注
	private AutoCompleteTextView et_ldbm;                         //楼栋编码
	private AutoCompleteTextView et_lxdh;                         //联系电话
	private AutoCompleteTextView et_sgrs;                         //看管人数
	private AutoCompleteTextView et_sxtsl;                        //摄像机数量
	private AutoCompleteTextView et_zcsysxtsl;                    //正常使用摄像机数量
	private AutoCompleteTextView et_zrr;                          //责任人
	private EditText et_jksmc;                                    //监控室名称
	private EditText et_jkswz;                                    //监控室位置
	private Button but_sx;                                        //定位刷新
	private Button but_sc;                                        //上传
	private ImageView jk_fanHui;                                  //返回
	private ImageView jk_paizhao1;                                //图片1
	private ImageView jk_paizhao2;                                //图片2
	private ImageView jk_paizhao3;                                //图片3
	private TextView tv_jwd;                                      //经纬度
	private Button but_sd;                                        //地图
	private Spinner sp_pcs;                                       //所属派出所
	private Spinner sp_sq;                                        //所属社区
	private Spinner sp_fj;                                        //所属分局
	private TextView et_wtgyy;                                    //未通过原因
	private LinearLayout ll_wtgyy;                                //未通过原因布局
	/**
	 * Last fix read from the GPS provider by getLocation; task2 reads it on its worker thread, and
	 * when it is null no request is made.
	 */
	private Location location;
	/**
	 * Selected region IDs, seeded from the loaded record and then overwritten by each spinner
	 * selection; an empty string means the placeholder row was picked.
	 */
	private String fjID;                                          //分局ID
	private String paiChuSuoID;                                   //派出所ID
	private String sheQuID;                                       //社区ID
	private final  int HANDLER_DAN_WEI=0;
	private BaiduLocHelper dwxx;                                  //定位
	private BraceletXmlTools tools;
	/**
	 * Each spinner list gets a placeholder with an empty ID at index 0, so position 0 means
	 * nothing chosen; jks() relies on that when copying IDs.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();  //派出所列表
	private List<PaiChuSuoModel> fjList = new ArrayList<PaiChuSuoModel>();         //分局列表
	private List<SheQu> sheQuList = new ArrayList<SheQu>();                        //社区
	/**
	 * Region JSON text holding the objects fj, pcs and jq; seeded from AppConstant.jksqy and
	 * written back there once fetched, so later openings skip the request.
	 */
	private String jksqy;                                                          //监控室区域数据
	/**
	 * The record being edited; set in onCreate or hqsxt and mutated in place by jks() before
	 * upload.
	 */
	private JianKongShi jks;
	/**
	 * Coordinates as strings from the map screen, the location callback or task2; jks() copies
	 * them only when lon is set, so an untouched record keeps its stored position.
	 */
	private String lon;
	private String lat;
	/**
	 * Per-slot image paths that jks() copies into the record; onCreate seeds them from a local
	 * record and onActivityResult replaces them with new photos.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	private static final int TU1 = 1;
	private static final int TU2 = 2;
	private static final int TU3 = 3;
	private String Address;
	private DisplayImageOptions options;

	private String uuid;
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/jkscj/";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xxcj_jkscj);
		tools = new BraceletXmlTools(this);
		jksqy = AppConstant.jksqy;
		dwxx = BaiduLocHelper.getInstance();
		 // 显示图片的配置  
        options= new DisplayImageOptions.Builder()    
            .showImageForEmptyUri(R.drawable.icon_empty)
        	
        	.showImageOnFail(R.drawable.nohead)
          
            .resetViewBeforeLoading(true)  //设置图片在下载前是否重置，复位  
            .cacheOnDisc(true)  
            .imageScaleType(ImageScaleType.EXACTLY)  
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型  
            .displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间  
            .build();                                 // 构建完成  		
		// Both extras are required: with no extras bundle getExtras() returns null and this line
		// throws.
		uuid = this.getIntent().getExtras().getString("uuid");
		// key 1 loads from the local database and key 2 from the server; any other value leaves
		// the layout shown with no views bound and no data.
		int key = this.getIntent().getExtras().getInt("key");
		switch (key) {
		case 1:
			AppDao appdao=new AppDao(this);
			jks = appdao.getJKS(uuid);
			// No local row for this uuid is treated as already uploaded; the dialog returns
			// RESULT_OK with sjlx=jks so the caller can refresh that list, then closes.
			if(jks==null){
				AlertDialog.Builder dlog = new AlertDialog.Builder(Ckxq_jkscjActivity.this);
				dlog.setTitle("提示消息").setMessage("本条采集数据已上传到服务器，你可以在已上传列表里面查看详情！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlog, int arg1) {
								dlog.dismiss();
								Intent intent =new Intent();
								intent.putExtra("sjlx", "jks");
								setResult(RESULT_OK,intent);
								finish();
							}
						});
				dlog.create().show();
			}else{
				paiChuSuoID = jks.getPoliceStation();
				fjID = jks.getBranch();
				sheQuID = jks.getCommunity();
				Log.i(TAG, "本地监控室数据..." + jks);
				tuUrl1 = jks.getImg1();
				tuUrl2 = jks.getImg2();
				tuUrl3 = jks.getImg3();
				// Views must be bound before assignment writes into them, and the region spinners
				// start from inside findViewById using the IDs read just above.
				findViewById();
				assignment(1);
			}
			break;
		case 2:
			// Views are bound only after the server replies, in hqsxt.onPostExecute.
			new hqsxt().execute();
			break;
		}

	}

	/**
	 * 将监控室数据填入界面
	 * @param key 1为本地数据，2为服务器数据
	 */
	private void assignment(int key) {
		switch (key) {
		case 1:
			// Local records keep file paths, which are decoded straight into bitmaps on the UI
			// thread.
			if(jks.getImg1()!=null){
				Bitmap bm = BitmapFactory.decodeFile(jks.getImg1());
				jk_paizhao1.setImageBitmap(bm);
			}
			if(jks.getImg2()!=null){
				Bitmap bm = BitmapFactory.decodeFile(jks.getImg2());
				jk_paizhao2.setImageBitmap(bm);
			}
			if(jks.getImg3()!=null){
				Bitmap bm = BitmapFactory.decodeFile(jks.getImg3());
				jk_paizhao3.setImageBitmap(bm);
			}
			break;
		case 2:
			// Server records hold image URLs put there by hqsxt, loaded asynchronously by
			// ImgConfig.
			if(jks.getImg1()!=null){
				ImgConfig.showImg(jks.getImg1(), jk_paizhao1);
			}
			if(jks.getImg2()!=null){
				ImgConfig.showImg(jks.getImg2(), jk_paizhao2);
			}
			if(jks.getImg3()!=null){
				ImgConfig.showImg(jks.getImg3(), jk_paizhao3);
			}
			// Only records whose quality flag equals the string "-1" keep the upload button and
			// the rejection-reason row; any other value, null included, hides both.
			if(!"-1".equals(jks.getIsQuelity())){
				but_sc.setVisibility(View.GONE);
				ll_wtgyy.setVisibility(View.GONE);
			}
			break;
		}
		et_wtgyy.setText(jks.getReason());
		tv_jwd.setText("("+jks.getLat()+","+jks.getLon()+")");
		et_azsj.setText(jks.getInstallDate());
		et_sgrs.setText(jks.getWatchManNum());
		et_jksmc.setText(jks.getName());
		et_ldbm.setText(jks.getBuildingCode());
		et_sxtsl.setText(jks.getCameraNum());
		et_zrr.setText(jks.getChargeMan());
		et_lxdh.setText(jks.getPhone());
		et_jkswz.setText(jks.getAddress());
		et_bz.setText(jks.getNote());
		et_zcsysxtsl.setText(jks.getCameraNormalNum());
	}
	/**
	 * Launches the camera with a fixed output file; the path is parked in the static
	 * FileDirectory.pzls so onActivityResult can read it under request code pz.
	 */
	private void paiZhao(int pz){
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_SXTCJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(f));
		startActivityForResult(takePictureIntent,pz);
	}
	
	/**
	 * Binds every widget and click listener, then starts the region spinners, at once from cached
	 * JSON or otherwise after danWeiRun's fetch.
	 */
	private void findViewById() {
		tv_jwd = (TextView) findViewById(R.id.xxcj_jkscj_tv_jwd);
		((TextView) findViewById(R.id.title_tv_title)).setText("监控室详情");// 设置标题
		jk_fanHui = (ImageView) findViewById(R.id.title_iv_back);
		jk_fanHui.setOnClickListener(this);
		findViewById(R.id.title_iv_list).setVisibility(View.GONE);
		jk_paizhao1 = (ImageView) findViewById(R.id.xxcj_jkscj_img_1);
		jk_paizhao1.setOnClickListener(this);
		jk_paizhao2 = (ImageView) findViewById(R.id.xxcj_jkscj_img_2);
		jk_paizhao2.setOnClickListener(this);
		jk_paizhao3 = (ImageView) findViewById(R.id.xxcj_jkscj_img_3);
		jk_paizhao3.setOnClickListener(this);
		et_jksmc = (EditText) findViewById(R.id.xxcj_jkscj_et_jksmc);
		et_ldbm = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_ldbm);
		et_ldbm.setOnClickListener(this);
		et_sxtsl = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_sxtsl);
		et_sxtsl.setOnClickListener(this);
		et_zrr = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_zrr);
		et_zrr.setOnClickListener(this);
		et_lxdh = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_lxdh);
		et_wtgyy = (TextView) findViewById(R.id.xxcj_jkscj_et_wtgyy);
		et_azsj = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_azsj);
		et_azsj.setOnClickListener(this);
		et_sgrs = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_sgrs);
		et_lxdh.setOnClickListener(this);
		et_jkswz = (EditText) findViewById(R.id.xxcj_jkscj_et_jkswz);
		et_bz = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_bz);
		et_bz.setOnClickListener(this);
		et_zcsysxtsl = (AutoCompleteTextView) findViewById(R.id.xxcj_jkscj_et_zcsysxtsl);
		et_zcsysxtsl.setOnClickListener(this);
		but_sx = (Button) findViewById(R.id.xxcj_jkscj_but_sx);
		but_sx.setOnClickListener(this);
		but_sc = (Button) findViewById(R.id.xxcj_jkscj_but_sc);
		but_sc.setOnClickListener(this);
		but_sd = (Button) findViewById(R.id.xxcj_jkscj_but_sd);
		but_sd.setOnClickListener(this);
		ll_wtgyy=(LinearLayout) findViewById(R.id.xxcj_jkscj_ll_wtgyy);
		// Visible by default; assignment(2) hides it for server records whose flag is not "-1".
		ll_wtgyy.setVisibility(View.VISIBLE);
		sp_pcs = (Spinner) findViewById(R.id.xxcj_jkscj_sp_sspcs);
		sp_sq = (Spinner) findViewById(R.id.xxcj_jkscj_sp_sssp);
		sp_fj = (Spinner) findViewById(R.id.xxcj_jkscj_sp_ssfj);
		
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeifj();
		} else {
			new Thread(danWeiRun).start();
		}
		// Routes location results from the shared helper to onLocation.
		dwxx.setLocationListener(this);
	}

	/**
	 * Runs off the UI thread because the region fetch is a network call; it posts HANDLER_DAN_WEI
	 * even when the fetch fails, so the handler can report it.
	 */
	private Runnable danWeiRun = new Runnable() {
		@Override
		public void run() {
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
			}
			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};

	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch the spinners; an empty jksqy at that point means the fetch failed.
	 */
	private Handler jianKongShiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_DAN_WEI:
				if (!TextUtils.isEmpty(jksqy)) {
					shiPeifj();
				}else {
					Toast.makeText(Ckxq_jkscjActivity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};

	/**
	 * Fills the branch spinner from jksqy.fj under key "10", prepends the placeholder and
	 * preselects the record's branch. Selecting a branch rebuilds the police-station spinner,
	 * which in turn rebuilds communities.
	 */
	private void shiPeifj() {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择分局");
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject jsonFJ = json.getJSONObject("fj");
		String fjListStr = jsonFJ.getString("10");
		fjList = JSON.parseArray(fjListStr, PaiChuSuoModel.class);
		// If parsing yields null, the spinner still gets the placeholder, so position 0 always
		// exists.
		if (fjList == null) {
			fjList = new ArrayList<PaiChuSuoModel>();
			fjList.add(pcs);
		} else {
			fjList.add(0, pcs);
		}
		int r = 0;
		// Example: with fjID "B2" and the list [placeholder, B1, B2], r ends at 2 and that row is
		// preselected; with no match r stays 0.
		if (TextUtils.isEmpty(fjID) == false) {
			if (fjList != null) {
				for (int i = 0; i < fjList.size(); i++) {
					String str = fjList.get(i).getID();
					if (str.equals(fjID)) {
						r = i;
						// Fills the community spinner keyed by the branch ID itself, before any
						// police station is chosen.
						shiPeiSheQu(fjID);
					}
				}
			}
		}
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, fjList);// 加载适配器
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fj.setAdapter(adapter);
		sp_fj.setPrompt("请选择所属分局：");
		sp_fj.setSelection(r, true);
		sp_fj.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking the placeholder sets fjID to an empty string; the station lookup under
				// that key finds no list and falls back to just its placeholder.
				fjID = fjList.get(position).getID();
				Log.i(TAG, "分局ID=" + fjID);
				shiPeiPaiChuSuo(fjID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	/**
	 * Rebuilds the police-station spinner from jksqy.pcs[fjID] and preselects paiChuSuoID when it
	 * is listed; a match also fills the community spinner for that station.
	 */
	private void shiPeiPaiChuSuo(String fjID) {
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject jsonPCS = json.getJSONObject("pcs");
		String pcsByFjStr = jsonPCS.getString(fjID);
		paiChuSuoList = JSON.parseArray(pcsByFjStr,
				PaiChuSuoModel.class);
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		} else {
			paiChuSuoList.add(0, pcs);
		}
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, android.R.layout.simple_spinner_item, paiChuSuoList);// 加载适配器
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int r = 0;
		if (TextUtils.isEmpty(paiChuSuoID) == false) {
			if (paiChuSuoList != null) {
				for (int i = 0; i < paiChuSuoList.size(); i++) {
					String str = paiChuSuoList.get(i).getID();
					if (str.equals(paiChuSuoID)) {
						r = i;
						shiPeiSheQu(paiChuSuoID);
					}
				}
			}
		}
		sp_pcs.setAdapter(adapter);
		sp_pcs.setPrompt("请选择所属派出所：");
		sp_pcs.setSelection(r, true);

		sp_pcs.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each station change rebuilds the community list, and the old sheQuID is
				// reselected only if it also appears under the new station.
				paiChuSuoID = paiChuSuoList.get(position).getID();
				Log.i(TAG, "派出所ID=" + paiChuSuoID);
				shiPeiSheQu(paiChuSuoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Rebuilds the community spinner from jksqy.jq[id]; the placeholder is prepended after
	 * parsing, and a set sheQuID picks its matching row, else row 0.
	 */
	private void shiPeiSheQu(String id) {
		JSONObject json = JSON.parseObject(jksqy);
		JSONObject jsonjq = json.getJSONObject("jq");
		String SheQuStr = jsonjq.getString(id);
		sheQuList = JSON.parseArray(SheQuStr,
				SheQu.class);
		SheQu pcs = new SheQu();
		pcs.setId("");
		pcs.setName("请选择社区");
		if (sheQuList == null) {
			sheQuList = new ArrayList<SheQu>();
			sheQuList.add(pcs);
		} else {
			sheQuList.add(0, pcs);
		}
		ArrayAdapter<SheQu> adapter = new ArrayAdapter<SheQu>(this,
				android.R.layout.simple_spinner_item, sheQuList);// 加载适配器
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int r = 0;
		for (int i = 0; i < sheQuList.size(); i++) {
			String sq = sheQuList.get(i).getId();
			if (TextUtils.isEmpty(sheQuID) == false) {
				if (sq.equals(sheQuID)) {
					r = i;
				}
			}
		}
		sp_sq.setAdapter(adapter);
		sp_sq.setPrompt("请选择所属社区：");
		sp_sq.setSelection(r, true);
		sp_sq.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 stores the empty placeholder ID, but jks() skips it because it checks
				// the selected position, not the ID.
				sheQuID = sheQuList.get(position).getId();
				Log.i(TAG, "社区ID=" + sheQuID);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		int v=view.getId();
		switch (v) {
		// Each image slot opens the camera-or-gallery chooser with its slot number, 1 to 3.
		case R.id.xxcj_jkscj_img_1:
			dlog(1);
			break;
		case R.id.xxcj_jkscj_img_2:
			dlog(2);
			break;
		case R.id.xxcj_jkscj_img_3:
			dlog(3);
			break;
		case R.id.xxcj_jkscj_but_sx:
			dwxx.setLocationListener(this);
			dwxx.locate();

			// Placeholder text until onLocation or task2 writes the address and coordinates.
			et_jkswz.setText("定位中");
			tv_jwd.setText("");
			dwxx.locate();
			break;
		case R.id.xxcj_jkscj_but_sd:
			// Request code 88 is matched in onActivityResult to read map_addr, map_lat and
			// map_lon.
			Intent mapIntent = new Intent(this, UISettingDemo.class);
			startActivityForResult(mapIntent, 88);
			break;
		case R.id.xxcj_jkscj_et_azsj:
			MyDatePickerDialog md = new MyDatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Only year and month are stored, with the zero-based month shifted:
							// choosing March 2015 gives monthOfYear 2 and the text "2015-3".
							et_azsj.setText(year + "-" + (monthOfYear + 1));
						}
					}, 2014, 11);
			md.show();
			break;
		case R.id.xxcj_jkscj_but_sc:
			// Writes the form back into jks first, so validation and the upload task both see the
			// edited record.
			jks = jks();
			// On failure, the validator's message is shown with a prompt to upload again, and
			// nothing is sent.
			SJJYBean sjjy = SJJYUtil.jksShangChuan(jks, false);
			boolean bool = sjjy.getIsTrue();
			String msg = sjjy.getMsg();
			if (bool) {
				new task1().execute();
			} else {
				Toast.makeText(Ckxq_jkscjActivity.this, msg + " 再上传",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.title_iv_back:
			finish();
			break;
		}
	}

	/**
	 * 校验函数，有必填项为空时返回true
	 */
	public boolean attemptUpload() {
		// Errors from an earlier attempt are cleared first, so only fields that are empty now show
		// a marker.
		et_jksmc.setError(null);
		et_jkswz.setError(null);
		et_sxtsl.setError(null);
		et_zrr.setError(null);
		et_lxdh.setError(null);
		et_zcsysxtsl.setError(null);
        String et_jksmcs = et_jksmc.getText().toString().trim();
		String et_jkswzs = et_jkswz.getText().toString().trim();
		String et_sxtsls = et_sxtsl.getText().toString().trim();
		String et_zrrs = et_zrr.getText().toString().trim();
		String et_lxdhs = et_lxdh.getText().toString().trim();
		String et_zcsysxtsls = et_zcsysxtsl.getText().toString().trim();
		
		// Every empty field gets an empty error marker and focus ends on the last empty one
		// checked; empty name and phone leave focus on the phone field.
		boolean cancel = false;
		View focusView = null;
		
		if (TextUtils.isEmpty(et_jksmcs)) {
			et_jksmc.setError("");
			focusView = et_jksmc;
			cancel = true;
		}
		if (TextUtils.isEmpty(et_jkswzs)) {
			et_jkswz.setError("");
			focusView = et_jkswz;
			cancel = true;
		}
		if (TextUtils.isEmpty(et_sxtsls)) {
			et_sxtsl.setError("");
			focusView = et_sxtsl;
			cancel = true;
		}
		if (TextUtils.isEmpty(et_zrrs)) {
			et_zrr.setError("");
			focusView = et_zrr;
			cancel = true;
		}
		if (TextUtils.isEmpty(et_lxdhs)) {
			et_lxdh.setError("");
			focusView = et_lxdh;
			cancel = true;
		}
		if (TextUtils.isEmpty(et_zcsysxtsls)) {
			et_zcsysxtsl.setError("");
			focusView = et_zcsysxtsl;
			cancel = true;
		}
  
		if (cancel) {
			focusView.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Copies the form into the existing record object rather than a new one, so fields this form
	 * does not edit keep their loaded values.
	 */
	private JianKongShi jks() {
		BraceletXmlTools xmlTools = new BraceletXmlTools(this);
		// The user ID is reread from BraceletXmlTools storage on every upload.
		jks.setUser_id(xmlTools.getUser_id());
		if (lon != null) {
			jks.setLon(lon);
			jks.setLat(lat);
		}
		jks.setName(et_jksmc.getText().toString());
		jks.setChargeMan(et_zrr.getText().toString());
		jks.setPhone(et_lxdh.getText().toString());
		jks.setAddress(et_jkswz.getText().toString());
		jks.setCameraNum(et_sxtsl.getText().toString());
		jks.setBuildingCode(et_ldbm.getText().toString());
		jks.setNote(et_bz.getText().toString());
		// Position 0 is the placeholder, so an untouched spinner keeps the record's stored ID
		// instead of writing an empty one.
		if (sp_pcs.getSelectedItemPosition()!=0) {
			jks.setPoliceStation(paiChuSuoID);
		}
		if (sp_sq.getSelectedItemPosition()!=0) {
			jks.setCommunity(sheQuID);
		}
		if (sp_fj.getSelectedItemPosition()!=0) {
			jks.setBranch(fjID);
		}
		jks.setWatchManNum(et_sgrs.getText().toString());
		jks.setInstallDate(et_azsj.getText().toString());
		jks.setNote(et_bz.getText().toString());
		jks.setCameraNormalNum(et_zcsysxtsl.getText().toString());
		// Image paths start from the local record's stored paths and are replaced by photos taken in
		// this session; for server records an upload without new photos sends null for every slot.
		jks.setImg1(tuUrl1);
		jks.setImg2(tuUrl2);
		jks.setImg3(tuUrl3);
		return jks;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String sdStatus = Environment.getExternalStorageState();
		// A cancelled camera or picker changes nothing.
		if (resultCode == RESULT_OK) {
			// With external storage not mounted, the result is only logged, so the photo or map
			// choice is dropped.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				// Codes 1 to 3 are camera shots for slots 1 to 3, read from the path dlog parked
				// in FileDirectory.pzls and passed through saveImage with 70 before being shown.
				case 1:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1 = FileDirectory.pzls;
					jk_paizhao1
					.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case 2:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2 = FileDirectory.pzls;
					jk_paizhao2
					.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case 3:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3 = FileDirectory.pzls;
					jk_paizhao3
					.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				// Codes 4 to 6 are gallery picks, dlog's slot plus 3: slot 2 picked from the
				// gallery arrives as 5 and lands in tuUrl2.
				case 4:
					String url1 =  ImageProcessingUtil.selectImage(this,data, 70);
					tuUrl1 = url1;
					jk_paizhao1
							.setImageBitmap(BitmapFactory
									.decodeFile(url1));
					break;
				case 5:
					String url2 =  ImageProcessingUtil.selectImage(this,data, 70);
					tuUrl2 = url2;
					jk_paizhao2
							.setImageBitmap(BitmapFactory
									.decodeFile(url2));
					break;
				case 6:
					String url3 =  ImageProcessingUtil.selectImage(this,data, 70);
					tuUrl3 = url3;
					jk_paizhao3
							.setImageBitmap(BitmapFactory
									.decodeFile(url3));
					break;
				case 88:
					// The map result replaces any earlier located address and coordinates.
					Address = data.getStringExtra("map_addr");
					lat = data.getStringExtra("map_lat");
					lon = data.getStringExtra("map_lon");
					tv_jwd.setText("(" + lon + "," + lat + ")");
					et_jkswz.setText(Address);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		// The fields are assigned before the check, so a fix with a null latitude clears the
		// stored latitude until task2 replaces it.
		this.lon = lon;
		this.Address = addr;
		this.lat = lat;
		// A null latitude switches to the GPS fallback, which turns the fix into an address
		// through task2.
		if (this.lat != null) {
			tv_jwd.setText("(" + lon + "," + lat + ")");
			et_jkswz.setText(Address);
		}else {
			getLocation();
		}
	}
	
	/**
	 * Uses the last fix cached by the GPS provider rather than requesting a fresh one, then
	 * resolves it to an address in task2.
	 */
	public void getLocation() {
		// 获取地理位置管理器
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;

		location = locationManager.getLastKnownLocation(provider);
		new task2().execute();
	}
	/**
	 * Its own lon and lat fields carry the coordinates from the worker thread to onPostExecute,
	 * which copies them to the activity only when the server answers OK.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		String lon;
		String lat;
		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(
					Ckxq_jkscjActivity.this);
			// With no cached GPS fix or empty coordinate strings, no request is made, and the null
			// result leads to the failure toast.
			if (location != null) {
				 lon = BaiduLocHelper.jiqu((location.getLongitude())
						+ "", 1);
				 lat = BaiduLocHelper.jiqu((location.getLatitude())
						+ "", 1);
				if (TextUtils.isEmpty(lon) == false
						&& TextUtils.isEmpty(lat) == false) {
					result = JWTHttpClient.toAddr(xmlTools
							.getUser_id(), lon, lat);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// The address is the response result converted to text.
					String str = result.getResult() + "";
				    Ckxq_jkscjActivity.this.lon=lon;
				    Ckxq_jkscjActivity.this.Address=str;
				    Ckxq_jkscjActivity.this.lat=lat;
				     
					tv_jwd.setText("(" + lon + "," + lat + ")");
					et_jkswz.setText(Address);
				} else {
					Toast.makeText(Ckxq_jkscjActivity.this, "请打开定位和网络畅通",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(Ckxq_jkscjActivity.this, "请打开定位和网络畅通",
						Toast.LENGTH_LONG).show();
			}
		}
	}	
	/**
	 * Shows the photo-source chooser for slot k; the camera uses request code k and the gallery
	 * uses k+3, which onActivityResult maps back to the same slot.
	 */
	private void dlog(final int k) {
		final Dialog d = new Dialog(this, R.style.myDialog);
		d.setContentView(R.layout.alert_dialog);
		d.setTitle(null);
		Button bendiDelete = (Button) d.findViewById(R.id.btn_take_photo);
		Button bendiAllSelect = (Button) d.findViewById(R.id.btn_pick_photo);
		Button quxiao = (Button) d.findViewById(R.id.btn_cancel);
		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		bendiDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d.dismiss();
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File f = ImageProcessingUtil
						.getAlbumDir(FileDirectory.XXCJ_JKSCJ);
				// Kept statically so onActivityResult can find the file the camera writes to.
				FileDirectory.pzls = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
				startActivityForResult(takePictureIntent,k);
			}
		});

		bendiAllSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				d.dismiss();

				// 打开手机中的相册
				Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
				intent2.setType("image/*");
				startActivityForResult(intent2,k+3); // 打开系统相册
			}
		});
		d.show();

	}
	
	/**
	 * Uploads jks as it stands; it must start after jks() has refreshed the record, as onClick
	 * does.
	 */
	class task1 extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = JWTHttpClient.jkscjgxHttp(jks);
			return result;
		}

		@Override
		protected void onPostExecute(final JWTResponse result) {
			progressDialog.dismiss();
			// Null means no response at all: a generic error toast is shown and the screen stays
			// open for a retry.
			if (result == null) {
				Tool.initToast(Ckxq_jkscjActivity.this, getResources().getString(R.string.error_string));
			} else {

				final int code = result.getCode();
				String msg = result.getMsg();
				if (code == JWTProtocol.OK) {
					if(TextUtils.isEmpty(msg)){
						msg="发送成功";
					}
				} else {
					if(TextUtils.isEmpty(msg)){
						msg="发送失败";
					}
				}
			
				AlertDialog.Builder dlog = new AlertDialog.Builder(Ckxq_jkscjActivity.this);
				dlog.setTitle("提示消息").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dlog, int arg1) {
								// Only a successful upload closes the screen with RESULT_OK and
								// sjlx=jks; otherwise the dialog just closes so the user can
								// correct the form and resend.
								if (code == JWTProtocol.OK) {
									Intent intent =new Intent();
									intent.putExtra("sjlx", "jks");
									setResult(RESULT_OK,intent);
								    finish();
								}
									dlog.dismiss();
							}
						});
				dlog.create().show();
				
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckxq_jkscjActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// Cancelable, so back dismisses the dialog while the upload keeps running, and
			// onPostExecute still follows.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
	
	/**
	 * Fetches the server record by uuid and user ID, then binds and fills the views; the form
	 * stays unbound until it returns.
	 */
	class hqsxt extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = JWTHttpClient.getDetailJKS(uuid, tools.getUser_id());
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Ckxq_jkscjActivity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					jks=(JianKongShi)result.getResult();
					// These IDs preselect the matching rows once the region spinners are built by
					// findViewById.
					paiChuSuoID = jks.getPoliceStation();
					sheQuID = jks.getCommunity();
					List<ImageModel> image=(List<ImageModel>)result.getImage();
					// At most the first three images are used, as small-image URLs; indexes past 2
					// match no case and are skipped.
					for(int i=0;i<image.size();i++){
						switch (i) {
						case 0:
							jks.setImg1(image.get(0).getSMALLIMGURL());
							break;
						case 1:
							jks.setImg2(image.get(1).getSMALLIMGURL());
							break;
						case 2:
							jks.setImg3(image.get(2).getSMALLIMGURL());
							break;
						}
					}
					findViewById();
					assignment(2);
				}else{
					// On a non-OK code the screen closes and the server message is shown as a
					// toast.
					finish();
					Tool.initToast(Ckxq_jkscjActivity.this,result.getMsg());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Ckxq_jkscjActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Touches outside the dialog do not dismiss it while the record loads.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

}
