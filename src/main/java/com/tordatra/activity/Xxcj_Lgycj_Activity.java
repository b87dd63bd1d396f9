/*
 * Collects one hotel-industry record: text fields, five camera photos, a located address and a
 * four-level unit choice of branch, police station, police area and responsibility area, which it
 * submits through the base class's doRequest. The unit hierarchy is a JSON string (jksqy) taken
 * from AppConstant, from saved XML, or fetched on a worker thread and handed back through a
 * Handler. Its spinners cascade, so each selection rebuilds the list below it. Location arrives
 * through the BaiduLocHelper callback, with a last-known-GPS plus task2 fallback. Submit snapshots
 * the form into the lg field, which onQueryRequest and getExtra then read.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.Lvguan;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Xxcj_Lgycj_Activity extends QueryFrameActivity implements
		View.OnClickListener, BaiduLocHelper.OnLocationListener {
	private EditText hotelnumber;
	private EditText hotelname;
	private EditText address;
	private EditText zhianren;
	private EditText zhianrenphone;
	private EditText congyenumber;
	private EditText housenumber;
	private Button update;
	private Spinner fenju;
	private Spinner paichusuo;
	private Spinner jingqu;
	private Spinner shequ;
	private Spinner glxt;
	private ImageView photo1, photo2, photo3, photo4, photo5;

	private Button sumbit;
	private Button cache;
	private ImageView back;
	private TextView title;
	private BaiduLocHelper dwxx;
	private BraceletXmlTools tools;
	/**
	 * Selected unit IDs for the four levels, set by the saved-selection restore and by the spinner
	 * listeners, and copied into the record by lg().
	 */
	private String FenJuID;
	private String JingquID;
	private String ZerenID;
	private String paiChuSuoID;
	/**
	 * Record built on submit; onQueryRequest, getExtra, onQueryResponse and lgycj all read it, so
	 * it must be assigned before doRequest runs.
	 */
	private Lvguan lg;
	/**
	 * Current coordinates and address, written by onLocation, task2 and the address-adjustment
	 * result (request 88), and cleared by qingkong; submit refuses when lat or Address is empty.
	 */
	private String lon, lat, Address;
	private Location location;
	/**
	 * Sent as the record's uuid; qingkong regenerates it, so each submission after a reset carries
	 * a new value.
	 */
	private String uuid;
	/**
	 * Photo paths, null until a capture succeeds and set to "" by qingkong; TextUtils.isEmpty
	 * treats both as missing, so submit blocks either way.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;
	private String tuUrl4 = null;
	private String tuUrl5 = null;

	/**
	 * Created in onCreate when absent.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath()
			+ "/jwt/lycj/";
	private Button lycj_but_hand;
	private ImageView list;

	/**
	 * Passed to doRequest on submit and matched in onQueryResponse to recognise the reply.
	 */
	public static final int reqCode = 123456;

	/**
	 * Camera request codes; onActivityResult maps each one to its own tuUrl field and ImageView.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	private static final int TU4 = 14;
	private static final int TU5 = 15;


	/**
	 * Message code sent by danWeiRun; it equals the case 0 handled in jianKongShiHandler.
	 */
	private final int HANDLER_DAN_WEI = 0;
	/**
	 * Unit-hierarchy JSON whose objects "fj", "pcs", "jq" and "zrq" are keyed by parent id; it is
	 * static, so it is shared by every instance of this activity.
	 */
	public static String jksqy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rvguanye);
		// Fresh id for the first record; qingkong replaces it after each successful upload.
		uuid = "" + UUID.randomUUID();
		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(this);
		// The in-memory AppConstant copy wins; otherwise the value saved in XML under "jksqy" is
		// used, and it may be empty.
		if (TextUtils.isEmpty(AppConstant.jksqy)) {
			jksqy = tools.getXml("jksqy");
		} else {
			jksqy = AppConstant.jksqy;
		}
		// Must run after setContentView because it looks up views; it also starts spinner filling
		// and location.
		findViewById();
		File file = new File(muLu);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Binds views and listeners. At the end it fills the unit spinners from jksqy when present,
	 * else fetches it in the background, and then starts a location request.
	 */
	public void findViewById() {
		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setVisibility(View.INVISIBLE);
		list.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("旅馆业采集");
		hotelnumber = (EditText) findViewById(R.id.hotel_number);
		hotelname = (EditText) findViewById(R.id.hotel_name);
		address = (EditText) findViewById(R.id.lycj__wz);
		zhianren = (EditText) findViewById(R.id.zhian_people);
		zhianrenphone = (EditText) findViewById(R.id.zhian_phone);
		congyenumber = (EditText) findViewById(R.id.congye_number);
		housenumber = (EditText) findViewById(R.id.house_number);
		fenju = (Spinner) findViewById(R.id.fenju_danwei);
		paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);
		jingqu = (Spinner) findViewById(R.id.jingqu_danwei);
		shequ = (Spinner) findViewById(R.id.zerenqu_danwei);
		glxt = (Spinner) findViewById(R.id.glxt);
		String[] gl = getResources().getStringArray(R.array.lycj);
		// Fills glxt from R.array.lycj; lg() sends its selected position plus one as tsms.
		new SpinnerItem(this, gl, glxt);
		photo1 = (ImageView) findViewById(R.id.lycj_img_1);
		photo1.setOnClickListener(this);
		photo2 = (ImageView) findViewById(R.id.lycj_img_2);
		photo2.setOnClickListener(this);
		photo3 = (ImageView) findViewById(R.id.lycj_img_3);
		photo3.setOnClickListener(this);
		photo4 = (ImageView) findViewById(R.id.lycj_img_4);
		photo4.setOnClickListener(this);
		photo5 = (ImageView) findViewById(R.id.lycj_img_5);
		photo5.setOnClickListener(this);
		sumbit = (Button) findViewById(R.id.submit_put);
		sumbit.setOnClickListener(this);
		cache = (Button) findViewById(R.id.submit_cache);
		cache.setVisibility(View.GONE);
		cache.setOnClickListener(this);
		update = (Button) findViewById(R.id.lycj_but_sx);
		update.setOnClickListener(this);
		lycj_but_hand = (Button) findViewById(R.id.lycj_but_hand);
		lycj_but_hand.setOnClickListener(this);

		// With cached JSON the spinners are filled at once; otherwise danWeiRun fetches it off the
		// UI thread and jianKongShiHandler fills them afterwards.
		if (!TextUtils.isEmpty(jksqy)) {
			shiPeiFenJu();
		} else {
			new Thread(danWeiRun).start();
		}
		// The listener is registered before locate() so the result reaches onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();
	}
	/**
	 * Starts the camera with EXTRA_OUTPUT set to a file, and the request code decides which photo
	 * slot the result fills.
	 */
	private void dlog(int requestCode) {
		//用于保存照片的文件夹
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_LGYCJ);

		// onActivityResult reads the path back from this shared static field, so only the capture
		// started most recently is recorded correctly.
		FileDirectory.pzls = f.getAbsolutePath();


		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, requestCode);

	}


	@Override
	protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// A cancelled camera or address screen leaves the previous photo or address unchanged.
		if (resultCode == RESULT_OK) {
			// Without mounted external storage the result is dropped and only logged.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode) {
			// 88 is the request code passed to AddressAdjustmentActivity in onClick; its extras
			// replace the address text and both coordinates.
			case 88:
				Address = data.getStringExtra("map_addr");
				lon = data.getStringExtra("map_lon");
				lat = data.getStringExtra("map_lat");
				address.setText(Address);
				break;
			// Each photo case processes the captured file in place, records its path in the
			// matching tuUrl, and shows the decoded bitmap as a preview.
			case TU1:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,70);
                tuUrl1 = FileDirectory.pzls;
				photo1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));

				break;
			case TU2:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,70);
                tuUrl2 =FileDirectory.pzls;
				photo2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));

				break;
			case TU3:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,70);
                tuUrl3 =FileDirectory.pzls;
				photo3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));

				break;
			case TU4:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,70);
                tuUrl4 =FileDirectory.pzls;
				photo4.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));

				break;
			case TU5:
				ImageProcessingUtil.saveImage(FileDirectory.pzls,70);
                tuUrl5 =FileDirectory.pzls;
				photo5.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;

			default:
				break;
			}

		}
	}





	/**
	 * 分局填充
	 */
	private List<FenJu> fenJuList = new ArrayList<>();
	/**
	 * 所属派出所
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<>();
	/**
	 * 所属警区
	 */
	private List<JingQu> JingQuList = new ArrayList<>();
	/**
	 * 所属责任区
	 */
	private List<ZeRenQu> ZeRenQuList = new ArrayList<>();

	/**
	 * 根据本地存储的数据通过xml文件匹配默认各种位置信息
	 */
	private void shiPeiFenJu() {
		// Reads the branch list for this application's sjid from jksqy.fj; a null result is
		// replaced below by a list holding only the placeholder.
		fenJuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("fj")
				.getString(QfyApplication.getInstance().getSJid()), FenJu.class);
		// A placeholder with empty id goes at index 0, so parsed item i appears at spinner
		// position i+1, and choosing it sets FenJuID to "".
		FenJu paiChuSuo = new FenJu();
		paiChuSuo.setId("");
		paiChuSuo.setName("请选择单位");
		if (fenJuList == null) {
			fenJuList = new ArrayList<>();
			fenJuList.add(paiChuSuo);
		} else {
			fenJuList.add(0, paiChuSuo);
		}
		// Restores the saved fjid. When it matches, k becomes its position and the lower levels
		// are rebuilt for it; for example, a match with parsed item 2 gives k = 3. With no match,
		// FenJuID keeps the saved string and position 0 is shown.
		FenJuID = new BraceletXmlTools(this).getXml("fjid");
		int k = 0;
		if (!TextUtils.isEmpty(FenJuID)) {
			for (int i = 0; i < fenJuList.size(); i++) {
				if (FenJuID.equals(fenJuList.get(i).getId())) {
					k = i;
					shiPeiPaiChuSuo(FenJuID);
				}
			}

		}
		ArrayAdapter<FenJu> adapter = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, fenJuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapter);
		// The listener is attached after the initial selection, so the restore above relies on its
		// own cascade call.
		fenju.setSelection(k, true);
		fenju.setPrompt("请选择所属分局：");
		fenju.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Choosing a branch re-parses the police-station list for it, which in turn
				// rebuilds the area spinners.
				FenJuID = fenJuList.get(position).getId();
				shiPeiPaiChuSuo(FenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * 所属派出所匹配
	 */
	private void shiPeiPaiChuSuo(String id) {
		// Police stations come from jksqy.pcs under the branch id; a null parse leaves only the
		// placeholder.
		paiChuSuoList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject(
				"pcs").getString(id), PaiChuSuoModel.class);
		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq.setID("");
		zeq.setNAME("请选择单位");
		if (paiChuSuoList == null) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(zeq);
		} else {
			paiChuSuoList.add(0, zeq);
		}
		
		// Saved pcsid; a match selects it and cascades to the police-area level.
		paiChuSuoID = new BraceletXmlTools(this).getXml("pcsid");
		int k=0;
		if (!TextUtils.isEmpty(paiChuSuoID)) {
			for (int i = 0; i < paiChuSuoList.size(); i++) {
				if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
					k=i;
					shiPeiJingQu(paiChuSuoID);
				}
			}

		}
		// Unlike the branch level, the ID is reset from the entry at k, so a saved id missing from
		// this list becomes "" from the placeholder.
		paiChuSuoID = paiChuSuoList.get(k).getID();
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paichusuo.setAdapter(adapter);
		paichusuo.setSelection(k, true);
		paichusuo.setPrompt("请选择所属派出所：");
		paichusuo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// A new station rebuilds the police-area spinner and the responsibility-area
				// spinner under it.
				paiChuSuoID = paiChuSuoList.get(position).getID();
				shiPeiJingQu(paiChuSuoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * 所属警区匹配
	 */
	private void shiPeiJingQu(String id) {
		// Police areas come from jksqy.jq under the station id, with the same placeholder-at-0
		// layout.
		JingQuList = JSON.parseArray(JSON.parseObject(jksqy)
				.getJSONObject("jq").getString(id), JingQu.class);
		JingQu zeq = new JingQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择警区");
		if (JingQuList == null) {
			JingQuList = new ArrayList<>();
			JingQuList.add(zeq);
		} else {
			JingQuList.add(0, zeq);

		}
		// Restores the saved jqid; a match selects it and fills the responsibility areas for it.
		JingquID = new BraceletXmlTools(this).getXml("jqid");
		int k = 0;
		if (!TextUtils.isEmpty(JingquID)) {
			for (int i = 0; i < JingQuList.size(); i++) {
				if (JingquID.equals(JingQuList.get(i).getId())) {
					k = i;
					shiPeiZeRenQu(JingquID);
				}
			}

		}
		ArrayAdapter<JingQu> adapter = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, JingQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jingqu.setAdapter(adapter);
		jingqu.setSelection(k, true);
		jingqu.setPrompt("请选择所属警区：");
		jingqu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// A new police area rebuilds only the responsibility-area spinner.
				JingquID = JingQuList.get(position).getId();
				shiPeiZeRenQu(JingquID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * 所属责任区匹配
	 */
	private void shiPeiZeRenQu(String id) {
		// Responsibility areas come from jksqy.zrq under the police-area id; this is the lowest
		// level, so nothing cascades from it.
		ZeRenQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject(
				"zrq").getString(id), ZeRenQu.class);
		ZeRenQu zeq = new ZeRenQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择责任区");
		if (ZeRenQuList == null) {
			ZeRenQuList = new ArrayList<>();
			ZeRenQuList.add(zeq);
		} else {
			ZeRenQuList.add(0, zeq);

		}
		// Restores the saved zrqid position. With no match, ZerenID keeps the saved string while
		// the placeholder is shown.
		ZerenID = new BraceletXmlTools(this).getXml("zrqid");
		int k = 0;
		if (!TextUtils.isEmpty(ZerenID)) {
			for (int i = 0; i < ZeRenQuList.size(); i++) {
				if (ZerenID.equals(ZeRenQuList.get(i).getId())) {
					k = i;
				}
			}

		}
		ArrayAdapter<ZeRenQu> adapter = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, ZeRenQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shequ.setAdapter(adapter);
		shequ.setSelection(k, true);
		shequ.setPrompt("请选择所属责任区：");
		shequ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Only records the id, because no level lies below this one.
				ZerenID = ZeRenQuList.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * Receives danWeiRun's message and fills the spinners on the thread that owns the views.
	 */
	Handler jianKongShiHandler = new Handler() {
		// 重写handleMessage()方法，此方法在UI线程运行
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// An empty jksqy here means the fetch returned nothing and no cached copy was
				// kept, so the user is asked to reopen the screen.
				if (!TextUtils.isEmpty(jksqy)) {
					shiPeiFenJu();
				} else {
					Toast.makeText(Xxcj_Lgycj_Activity.this, "获取失败，请重新打开获取",
							Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 清空信息的
	 */
	private void qingkong() {

		// Photo paths become "" rather than null; both count as empty, so the next submit needs
		// five new photos.
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		tuUrl4 = "";
		tuUrl5 = "";
		photo1.setImageResource(R.drawable.icon_paizhao01);
		photo2.setImageResource(R.drawable.icon_paizhao01);
		photo3.setImageResource(R.drawable.icon_paizhao01);
		photo4.setImageResource(R.drawable.icon_paizhao01);
		photo5.setImageResource(R.drawable.icon_paizhao01);
		// New uuid so the next record is not sent with the previous one's id.
		uuid = "" + UUID.randomUUID();
		Address = null;
		lat = null;
		lon = null;
		// Placeholder text until onLocation or task2 writes a real address; the coordinates were
		// nulled above, so submit is blocked until then.
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		// Unit spinner selections and the management-type choice are kept between records.
		hotelnumber.setText("");
		hotelname.setText("");
		zhianren.setText("");
		zhianrenphone.setText("");
		housenumber.setText("");
		congyenumber.setText("");
	}

	/**
	 * 获取信息提交信息
	 */
	private Lvguan lg() {
		// Snapshot of the current form, taken at the moment submit is pressed.
		Lvguan lg = new Lvguan();
		BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Lgycj_Activity.this);
		lg.setUser_id(xmlTools.getUser_id());
		lg.setCreater(xmlTools.getUser_id());
		lg.setUuid(uuid);
		lg.setLon(lon);
		lg.setLat(lat);
		lg.setAddress(Address);
		lg.setHotelcode(hotelnumber.getText().toString());
		lg.setHotelname(hotelname.getText().toString());
		lg.setSecurityLeader(zhianren.getText().toString());
		lg.setLeaderTelnumber(zhianrenphone.getText().toString());
		lg.setPractitionersnum(congyenumber.getText().toString());
		lg.setHousecode(housenumber.getText().toString());
		// Position 0 of glxt is sent as "1", position 1 as "2", and so on.
		lg.setTsms("" + (glxt.getSelectedItemPosition() + 1));

		String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");

		// Collection time is when submit was pressed, not when the photos were taken.
		lg.setCollecttime(data);
		// IDs may be "" when a placeholder is selected.
		lg.setFjid(FenJuID);
		lg.setPcsid(paiChuSuoID);
		lg.setJqid(JingquID);
		lg.setZrqid(ZerenID);
		// 图片
		lg.setImg1(tuUrl1);
		// Paths, not image data; the files themselves are passed on through getExtra.
		lg.setImg2(tuUrl2);
		lg.setImg3(tuUrl3);
		lg.setImg4(tuUrl4);
		lg.setImg5(tuUrl5);

		return lg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lycj_but_sx:
			// Manual refresh: shows the waiting text and requests a new fix through onLocation.
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();

			break;
		case R.id.lycj_but_hand:
			// Opens the map screen seeded with the current lat, lon and address; its result comes
			// back as request 88.
			AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon,
					Address);

			break;
		case R.id.lycj_img_1:
			dlog(TU1);
			break;
		case R.id.lycj_img_2:
			dlog(TU2);
			break;
		case R.id.lycj_img_3:
			dlog(TU3);
			break;
		case R.id.lycj_img_4:
			dlog(TU4);
			break;
		case R.id.lycj_img_5:
			dlog(TU5);

			break;
		case R.id.submit_put:
			// Built before validation, so the image and location checks below read this snapshot.
			lg = lg();

			// Order of checks: required text fields, then photos 1 to 5 in turn, then lat and
			// address. The first failure shows one message, and the request is sent only when all
			// pass; lon is not checked.
			if (attemptLogin()) {
				if (TextUtils.isEmpty(lg.getImg1())) {
					Toast.makeText(this, "图片不能为空", 1).show();
				} else if (TextUtils.isEmpty(lg.getImg2())) {
					Toast.makeText(this, "图片不能为空", 1).show();
				} else if (TextUtils.isEmpty(lg.getImg3())) {
					Toast.makeText(this, "图片不能为空", 1).show();
				} else if (TextUtils.isEmpty(lg.getImg4())) {
					Toast.makeText(this, "图片不能为空", 1).show();
				} else if (TextUtils.isEmpty(lg.getImg5())) {
					Toast.makeText(this, "图片不能为空", 1).show();
				} else if (TextUtils.isEmpty(lg.getLat())
						|| TextUtils.isEmpty(lg.getAddress())) {
					Toast.makeText(this, "请刷新获取地址", 1).show();
				} else {
                    // The base class then calls onQueryRequest for the fields and uses getExtra
                    // for the five image paths.
                    doRequest(reqCode,getExtra());
				}
			}
			break;

		case R.id.title_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only hotel number, name, staff count and house code are required; security-leader name and
	 * phone may be empty.
	 */
	public boolean attemptLogin() {
		// Reset errors.
		hotelnumber.setError(null);
		hotelname.setError(null);

		congyenumber.setError(null);
		housenumber.setError(null);

		// Store values at the time of the login attempt.
		String hn = hotelnumber.getText().toString();
		String hl = hotelname.getText().toString();
		String cn = congyenumber.getText().toString();
		String hm = housenumber.getText().toString();

		// Every empty field gets an error, and focus goes to the last one checked; for example, an
		// empty name and house code leave focus on the house code.
		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(hn)) {
			hotelnumber.setError("旅馆编号不能为空");
			focusView = hotelnumber;
			cancel = true;
		}
		if (TextUtils.isEmpty(hl)) {
			hotelname.setError("旅馆名称不能为空");
			focusView = hotelname;
			cancel = true;
		}
		if (TextUtils.isEmpty(cn)) {
			congyenumber.setError("从业人员数量不能为空");
			focusView = congyenumber;
			cancel = true;
		}
		if (TextUtils.isEmpty(hm)) {
			housenumber.setError("房屋编码不能为空");
			focusView = housenumber;
			cancel = true;
		}

		if (cancel) {
			// There was an error; focus the last form field with an error.
			focusView.requestFocus();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		Address = addr;
		this.lat = lat;
		if (lat == null && lon == null) {

			getLocation();

		} else {
			address.setText(Address);
		}

	}

	public void getLocation() // 获取定位
	{
		// Uses the last known GPS fix, which can be null; task2 then returns null and shows
		// nothing.
		LocationManager locationManager;
		String serviceName = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) this.getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);

		// The address lookup runs off the UI thread.
		new task2().execute();
	}

	/**
	 * 获取地址
	 * 
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Task-local coordinates derived from the GPS fix; they are copied into the activity only
		 * on an OK reply.
		 */
		String lat;
		String lon;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Lgycj_Activity.this);
			// Without a fix the result stays null and onPostExecute does nothing.
			if (location != null) {

				lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);

				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {

					// Sent only when both derived coordinates are non-empty.
					result = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon,lat);
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// On OK the reply's result becomes the address, and the task's coordinates
					// replace the activity's.
					String str = result.getResult() + "";
					Xxcj_Lgycj_Activity.this.lon = lon;
					Address = str;
					Xxcj_Lgycj_Activity.this.lat = lat;
					if (lat == null && lon == null) {
						Toast.makeText(Xxcj_Lgycj_Activity.this, "请打开定位和网络畅通", 1)
								.show();
					} else {
						address.setText(str);
					}
				} else {
					// A non-OK code asks the user to enable location and network; a null result
					// shows no message.
					Toast.makeText(Xxcj_Lgycj_Activity.this, "请打开定位和网络畅通", 1)
							.show();
				}
			}

		}

	}

	/**
	 * 采集提交
	 */
	class lgycj extends AsyncTask<String, String, JWTResponse> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
		 * upload.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				// Uploads the shared lg record; any exception is printed and leaves result null,
				// which shows the generic error toast.
				result = JWTHttpClient.lgycjHttp(lg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Xxcj_Lgycj_Activity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();

				if (code == JWTProtocol.OK) {
					// On OK the five temp photos are deleted and the form is reset for the next
					// record.
					ImageProcessingUtil.deleteTempFile(lg.getImg1());
					ImageProcessingUtil.deleteTempFile(lg.getImg2());
					ImageProcessingUtil.deleteTempFile(lg.getImg3());
					ImageProcessingUtil.deleteTempFile(lg.getImg4());
					ImageProcessingUtil.deleteTempFile(lg.getImg5());
					qingkong();
				}else {
					// Any other code shows the server message in a dialog and keeps the form so
					// the user can retry.
					AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_Lgycj_Activity.this);
					alert.setTitle("消息提示！")
							.setMessage(msg)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					alert.create().show();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcj_Lgycj_Activity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

	/**
	 * 获取单位信息
	 */
	Runnable danWeiRun = new Runnable() {
		@Override
		public void run() {
			// Runs on a worker thread; a non-empty reply is cached in AppConstant and saved XML,
			// so later openings skip the fetch.
			jksqy = JWTHttpClient.getPaiChuSuo1();
			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
				tools.setXml("jksqy", jksqy);
			}
			// Sent even when the fetch failed; the handler decides whether to fill the spinners or
			// show a toast.
			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};


    /**
     * QqueryFrameActivity 处理接口函数（返回参数）
     * 加密
     * */
    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // Reads the lg snapshot set by the submit click. The phone number is DES3-encrypted and
        // isEncryption "1" is sent with it; the photos travel separately in the extra.
        QueryParam param= super.onQueryRequest(requestCode, extra);

        param.url= QunFangUrl.getLgyUrl();

        param.add("user_id",lg.getUser_id());
        param.add("hotelcode",lg.getHotelcode());
        param.add("hotelname",lg.getHotelname());
        param.add("securityLeader",lg.getSecurityLeader());
        param.add("leaderTelnumber", DES3.encryptMode(lg.getLeaderTelnumber()));
        param.add("practitionersnum",lg.getPractitionersnum());
        param.add("tsms",lg.getTsms());
        param.add("fjid",lg.getFjid());
        param.add("pcsid",lg.getPcsid());
        param.add("jqid",lg.getJqid());
        param.add("zrqid",lg.getZrqid());
        param.add("isEncryption","1");
        param.add("housecode",lg.getHousecode());
        param.add("address",lg.getAddress());
        param.add("lon",lg.getLon());
        param.add("lat",lg.getLat());
        param.add("collecttime",lg.getCollecttime());
        param.add("creater",lg.getCreater());
        param.add("uuid",lg.getUuid());
        // The same sjid that selects the branch list in shiPeiFenJu.
        param.add("sjid", QfyApplication.getInstance().getSJid());
        return param;
    }

    /**
     * QqueryFrameActivity 处理接口函数（获得后台返回参数处理）
     * */
    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        switch (requestCode){
            case reqCode:
                // A null response shows a generic error and leaves the form untouched.
                if (resp==null){//无数据返回的时候
                    Toast.makeText(this,"出错了",0).show();
                    return;
                }

                // Success deletes the five temp photos, then qingkong resets the form and starts a
                // new location request.
                if (resp.isOK()) {
                    ImageProcessingUtil.deleteTempFile(lg.getImg1());
                    ImageProcessingUtil.deleteTempFile(lg.getImg2());
                    ImageProcessingUtil.deleteTempFile(lg.getImg3());
                    ImageProcessingUtil.deleteTempFile(lg.getImg4());
                    ImageProcessingUtil.deleteTempFile(lg.getImg5());
                    qingkong();
                    Toast.makeText(this, "上传成功", 0).show();
                }else {
                    // Failure shows the server's message and keeps all input.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("消息提示！")
                            .setMessage(resp.getMsg())
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    alert.create().show();
                }
                break;
        }
    }

    /**
     * Image paths keyed img1 to img5 for the base class's request, kept apart from the text
     * parameters built in onQueryRequest.
     */
    private QueryParamExtra getExtra(){
        QueryParamExtra extra = new QueryParamExtra();
        extra.add("img1",lg.getImg1());
        extra.add("img2",lg.getImg2());
        extra.add("img3",lg.getImg3());
        extra.add("img4",lg.getImg4());
        extra.add("img5",lg.getImg5());
        return extra;
    }



}
