/*
 * Collects one massage-service venue record: text fields, a category spinner, four required
 * photos, a position and a four-level unit hierarchy picked through chained spinners. The
 * hierarchy is a JSON string, jksqy, taken from AppConstant or from preferences, or else fetched
 * on a worker thread and handed back through a Handler. Each level's selection rebuilds the
 * spinner below it from the matching JSON map. Submitting builds a Service with fw(), validates it
 * and calls doRequest; onQueryRequest and getExtra then read that fw, and onQueryResponse clears
 * the form on success. The location fields and photo paths are shared state written by several
 * callbacks.
 */
package com.tordatra.activity;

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
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.Service;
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

/**
 * 按摩服务场所信息采集主界面
 */
public class Xxcj_AnMoFuWuActivity extends QueryFrameActivity implements View.OnClickListener,
		BaiduLocHelper.OnLocationListener {

	private ImageView back;
	private ImageView list;
	private TextView title;
	private Spinner glxt;
	private EditText hotelnumber, hotelname, address, zhianren, zhianrenphone, housenumber,
			congyenumber;// 旅馆编号、旅馆名称、地址、治安负责人、负责人电话、房屋编码、从业人员数量

	/**
	 * Photo paths are set in onActivityResult after a capture. They are null until then and ""
	 * after qingkong, and the submit checks reject both.
	 */
	private String tuUrl1 = null; //门面图片
	private String tuUrl2 = null; //前台图片
	private String tuUrl3 = null; //营业执照图片
	private String tuUrl4 = null; //特行许可证图片

	/**
	 * Created in onCreate if it does not exist yet.
	 */
	private String muLu = Environment.getExternalStorageDirectory().getPath() + "/jwt/amfwcj/";

	/**
	 * TU1 to TU4 are the camera request codes; onActivityResult maps each one back to its photo
	 * slot and path field. Request code 88 is used separately for the address adjustment screen.
	 */
	private static final int TU1 = 11;
	private static final int TU2 = 12;
	private static final int TU3 = 13;
	private static final int TU4 = 14;
	/**
	 * Message code sent by danWeiRun and matched in jianKongShiHandler.
	 */
	private final int HANDLER_DAN_WEI = 0x0000;
	private ImageView photo1, photo2, photo3, photo4;// 图片控件
	private Button sumbit, update, fwcj_but_hand, cache;
	private Location location;
	private String Address;
	private BaiduLocHelper dwxx;
	private Service fw;
	/**
	 * Written by onLocation, by task2 and by the code-88 result. Submit requires lat and Address
	 * to be non-empty.
	 */
	private String lon, lat;
	private BraceletXmlTools tools;

	//分局、单位
	private Spinner fenju, paichusuo, jingqu, shequ;
	/**
	 * One uuid per record. qingkong regenerates it after a successful upload, so the next record
	 * is sent with a new one.
	 */
	private String uuid = null;

	/**
	 * Each of these IDs holds the current selection of its spinner. It is first restored from the
	 * preference keys fjid, pcsid, jqid and zrqid, then overwritten by user picks.
	 */
	private String FenJuID;//分局ID

	private String paiChuSuoID;//派出所ID

	private String JingquID;//警区ID

	private String ZerenID;//责任区ID

	/**
	 * Static, so it is shared by every instance. It holds the JSON objects "fj", "pcs", "jq" and
	 * "zrq"; each maps a parent id to a JSON array string of child units.
	 */
	public static String jksqy;

	/**
	 * 派出所
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	/**
	 * 分局
	 */
	private List<FenJu> fenJuList = new ArrayList<FenJu>();
	/**
	 * 警区
	 */
	private List<JingQu> JingQuList = new ArrayList<JingQu>();
	/**
	 * 责任区
	 */
	private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();


	/**
	 * Passed to doRequest and matched again in onQueryResponse.
	 */
	public static final int reqCode = 123456;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_amfw);
		uuid = UUID.randomUUID() + "";
		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(this);

		// The in-memory AppConstant copy is checked first and the preferences copy second. If both
		// are empty, findViewById starts danWeiRun to fetch the data.
		if(TextUtils.isEmpty(AppConstant.jksqy)){
			jksqy = tools.getXml("jksqy");
		}else{
			jksqy = AppConstant.jksqy;
		}
		// Must run after jksqy is resolved, because it uses jksqy to choose between building the
		// spinners now and fetching first.
		findViewById();

		File f = new File(muLu);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * An overload with no parameters, so calls that pass an id inside it still reach Activity's
	 * own lookup. It binds views and listeners, starts filling the unit spinners, and asks the
	 * location helper for a position, which arrives in onLocation.
	 */
	public void findViewById() {
		back = (ImageView) this.findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);

		list = (ImageView) this.findViewById(R.id.title_iv_list);
		list.setVisibility(View.INVISIBLE);
		list.setOnClickListener(this);

		title = (TextView) this.findViewById(R.id.title_tv_title);
		title.setText("按摩服务场所采集");

		hotelnumber = (EditText) findViewById(R.id.service_number);//场所编号
		hotelname = (EditText) findViewById(R.id.service_name);//场所名称
		address = (EditText) findViewById(R.id.fwcj__wz);//位置
		zhianren = (EditText) findViewById(R.id.zhian_people);//治安负责人
		zhianrenphone = (EditText) findViewById(R.id.zhian_phone);//负责人电话
		congyenumber = (EditText) findViewById(R.id.congye_number);//从业人员数量
		housenumber = (EditText) findViewById(R.id.house_number);//房屋编码

		fenju = (Spinner) findViewById(R.id.fenju_danwei);//分局
		paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);//派出所
		jingqu = (Spinner) findViewById(R.id.jingqu_danwei);//警区
		shequ = (Spinner) findViewById(R.id.zerenqu_danwei);//责任区

		glxt = (Spinner) findViewById(R.id.glxt);
		String[] gl = getResources().getStringArray(R.array.lycj);
		// Fills glxt from R.array.lycj. The selected position is later sent as tsms, position plus
		// one.
		new SpinnerItem(this, gl, glxt);
		photo1 = (ImageView) findViewById(R.id.amfw_img_1);
		photo1.setOnClickListener(this);
		photo2 = (ImageView) findViewById(R.id.amfw_img_2);
		photo2.setOnClickListener(this);
		photo3 = (ImageView) findViewById(R.id.amfw_img_3);
		photo3.setOnClickListener(this);
		photo4 = (ImageView) findViewById(R.id.amfw_img_4);
		photo4.setOnClickListener(this);
		sumbit = (Button) findViewById(R.id.submit_put);
		sumbit.setOnClickListener(this);
		cache = (Button) findViewById(R.id.submit_cache);
		cache.setVisibility(View.GONE);
		cache.setOnClickListener(this);
		update = (Button) findViewById(R.id.fwcj_but_sx);
		update.setOnClickListener(this);
		fwcj_but_hand = (Button) findViewById(R.id.fwcj_but_hand);
		fwcj_but_hand.setOnClickListener(this);

		if(!TextUtils.isEmpty(jksqy)){
			shiPeiFenJu();
		}else{
			new Thread(danWeiRun).start();
		}

		// The result comes back through onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();

	}

	/**
	 * 获取分局信息
	 */
	private void shiPeiFenJu(){
		// Reads the "fj" object, takes the array string stored under this session's SJid, and
		// parses it into FenJu items. A null result is replaced by a list holding only the
		// placeholder.
		fenJuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("fj").getString(QfyApplication.getInstance().getSJid()), FenJu.class);

		// The placeholder sits at index 0 with id "", so choosing position 0 means no branch is
		// selected.
		FenJu paiChuSuo = new FenJu();
		paiChuSuo.setId("");
		paiChuSuo.setName("请选择单位");

		if(fenJuList == null){
			fenJuList = new ArrayList<>();
			fenJuList.add(paiChuSuo);
		}else{
			fenJuList.add(0, paiChuSuo);
		}
		// Restores the saved branch id and finds its index. For example, if the saved id matches
		// the item at index 3, then k becomes 3 and the station spinner is built for that branch
		// before this adapter is set.
		FenJuID = new BraceletXmlTools(this).getXml("fjid");

		int k = 0;
		if(!TextUtils.isEmpty(FenJuID)){
			for(int i = 0; i < fenJuList.size() ;i++){
				if(FenJuID.equals(fenJuList.get(i).getId())){
					k = i;
					// Called inside the loop, so the lower levels are prebuilt from saved values.
					// If the id matches more than once, this runs once per match and the last
					// index wins.
					shiPeiPaiChuSuo(FenJuID);
				}
			}
		}

		ArrayAdapter<FenJu> adapterType = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, fenJuList);
		adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapterType);
		fenju.setSelection(k, true);
		fenju.setPrompt("请选择所属分局：");

		// Each new pick rebuilds the station spinner, which in turn rebuilds the levels below it.
		fenju.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				FenJuID = fenJuList.get(position).getId() + "";
				shiPeiPaiChuSuo(FenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 获取派出所信息
	 */
	private void shiPeiPaiChuSuo(String id){
		// Looks up the stations listed under the given branch id in the "pcs" object. It follows
		// the same placeholder and restore pattern as shiPeiFenJu.
		paiChuSuoList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("pcs").getString(id), PaiChuSuoModel.class);

		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq.setID("");
		zeq.setNAME("请选择单位");

		if(paiChuSuoList == null){
			paiChuSuoList = new ArrayList<>();
			paiChuSuoList.add(zeq);
		}else{
			paiChuSuoList.add(0, zeq);
		}
		paiChuSuoID = new BraceletXmlTools(this).getXml("pcsid");

		int k = 0;
		if(!TextUtils.isEmpty(paiChuSuoID)){
			for(int i = 0; i < paiChuSuoList.size() ;i++){
				if(paiChuSuoID.equals(paiChuSuoList.get(i).getID())){
					k = i;
					shiPeiJingQu(paiChuSuoID);
				}
			}
		}
		// At this level only, the ID is reset to the item at index k. When no saved id matches, k
		// stays 0 and paiChuSuoID becomes the placeholder's "".
		paiChuSuoID = paiChuSuoList.get(k).getID();

		ArrayAdapter<PaiChuSuoModel> adapterType = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, paiChuSuoList);
		adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paichusuo.setAdapter(adapterType);
		paichusuo.setSelection(k, true);
		paichusuo.setPrompt("请选择所属派出所：");

		paichusuo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				paiChuSuoID = paiChuSuoList.get(position).getID() + "";
				shiPeiJingQu(paiChuSuoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 配置警区
	 * @param id 派出所id
	 */
	private void shiPeiJingQu(String id){
		// Looks up the districts listed under the given station id in the "jq" object, with a
		// placeholder whose id and fullid are "".
		JingQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("jq").getString(id), JingQu.class);

		JingQu zeq = new JingQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择警区");

		if(JingQuList == null){
			JingQuList = new ArrayList<>();
			JingQuList.add(zeq);
		}else{
			JingQuList.add(0, zeq);
		}
		JingquID = new BraceletXmlTools(this).getXml("jqid");

		int k = 0;
		if(!TextUtils.isEmpty(JingquID)){
			for(int i = 0; i < JingQuList.size() ;i++){
				if(JingquID.equals(JingQuList.get(i).getId())){
					k = i;
					// Prebuilds the zone spinner for a restored district, the same way the upper
					// levels do.
					shiPeiZeRenQu(JingquID);
				}
			}
		}

		ArrayAdapter<JingQu> adapterType = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, JingQuList);
		adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jingqu.setAdapter(adapterType);
		jingqu.setSelection(k, true);
		jingqu.setPrompt("请选择所属警区：");

		jingqu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				JingquID = JingQuList.get(position).getId() + "";
				shiPeiZeRenQu(JingquID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * 配置责任区
	 * @param id 警区id
	 */
	private void shiPeiZeRenQu(String id){
		// Looks up the zones listed under the given district id in the "zrq" object. This is the
		// leaf level, so a match only sets the index and starts no further cascade.
		ZeRenQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("zrq").getString(id), ZeRenQu.class);

		ZeRenQu zeq = new ZeRenQu();
		zeq.setFullid("");
		zeq.setId("");
		zeq.setName("请选择责任区");

		if(ZeRenQuList == null){
			ZeRenQuList = new ArrayList<>();
			ZeRenQuList.add(zeq);
		}else{
			ZeRenQuList.add(0, zeq);
		}
		ZerenID = new BraceletXmlTools(this).getXml("zrqid");

		int k = 0;
		if(!TextUtils.isEmpty(ZerenID)){
			for(int i = 0; i < ZeRenQuList.size() ;i++){
				if(ZerenID.equals(ZeRenQuList.get(i).getId())){
					k = i;
				}
			}
		}

		ArrayAdapter<ZeRenQu> adapterType = new ArrayAdapter<>(this,
				R.layout.simple_spinner_item, ZeRenQuList);
		adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shequ.setAdapter(adapterType);
		shequ.setSelection(k, true);
		shequ.setPrompt("请选择所属责任区：");

		shequ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The leaf selection only updates ZerenID, which fw() later copies into the
				// record.
				ZerenID = ZeRenQuList.get(position).getId() + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}


	/**
	 * 处理单位信息获取结果
	 */
	private Handler jianKongShiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case HANDLER_DAN_WEI:

					// jksqy was assigned by danWeiRun before it posted this message. An empty
					// value means the fetch failed.
					if(!TextUtils.isEmpty(jksqy)){
						shiPeiFenJu();
					}else {
						Toast.makeText(Xxcj_AnMoFuWuActivity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
					}

					break;
			}
		}
	};

	/**
	 * Runs on a plain Thread. The fetched text is cached in AppConstant and preferences only when
	 * it is non-empty, but the message is always posted so the UI can report a failure.
	 */
	private Runnable danWeiRun = new Runnable() {
		@Override
		public void run() {
			jksqy = JWTHttpClient.getPaiChuSuo1();

			if(!TextUtils.isEmpty(jksqy)){
				AppConstant.jksqy = jksqy;
				tools.setXml("jksqy", jksqy);
			}

			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back://返回
			finish();
			break;
		case R.id.amfw_img_1:
			dlog(TU1);
			break;

		case R.id.amfw_img_2:
			dlog(TU2);
			break;

		case R.id.amfw_img_3:
			dlog(TU3);
			break;
		case R.id.amfw_img_4:
			dlog(TU4);
			break;
		case R.id.submit_put://提交上传
			// fw is rebuilt from the form on every submit. The checks run in order: text fields
			// through attemptLogin, then photos 1 to 4, then location. The first failure shows a
			// toast and stops.
			fw = fw();
			if (attemptLogin()) {
				if(TextUtils.isEmpty(fw.getImg1())){
					Toast.makeText(this, "门面图片不能为空",Toast.LENGTH_LONG).show();
					return;
				}

				if(TextUtils.isEmpty(fw.getImg2())){
					Toast.makeText(this, "前台图片不能为空",Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(fw.getImg3())){
					Toast.makeText(this, "营业执照图片不能为空",Toast.LENGTH_LONG).show();
					return;
				}

				if(TextUtils.isEmpty(fw.getImg4())){
					Toast.makeText(this, "特行许可证图片不能为空",Toast.LENGTH_LONG).show();
					return;
				}

				if(TextUtils.isEmpty(fw.getLat()) || TextUtils.isEmpty(fw.getAddress())){
					Toast.makeText(this, "请刷新获取地址",Toast.LENGTH_LONG).show();
					return ;
				}
				// onQueryRequest and getExtra both read the fw just assigned above, so they depend
				// on this order.
				doRequest(reqCode,getExtra());
			}
			break;
		case R.id.fwcj_but_sx://刷新上传
			// Restarts location. The placeholder text stays until onLocation or task2 replaces it.
			address.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.fwcj_but_hand:
			// Request code 88; the result returns map_addr, map_lat and map_lon to
			// onActivityResult.
			AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, Address);
			break;
		}
	}

	/**
	 * 校验表单必填项
	 */
	public boolean attemptLogin() {
		// Reset errors.
		hotelnumber.setError(null);
		hotelname.setError(null);
		congyenumber.setError(null);
		housenumber.setError(null);

		String number = hotelnumber.getText().toString();
		String name = hotelname.getText().toString();
		String congye = congyenumber.getText().toString();
		String housem = housenumber.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(number)) {
			hotelnumber.setError("旅馆编号不能为空");
			focusView = hotelnumber;
			cancel = true;
		}

		if (TextUtils.isEmpty(name)) {
			hotelname.setError("旅馆名称不能为空");
			focusView = hotelname;
			cancel = true;
		}

		if (TextUtils.isEmpty(congye)) {
			congyenumber.setError("从业人员数量不能为空");
			focusView = congyenumber;
			cancel = true;
		}

		if (TextUtils.isEmpty(housem)) {
			housenumber.setError("房屋编码不能为空");
			focusView = housenumber;
			cancel = true;
		}
		// Every empty field gets an error mark, but focus goes to the last failing field in check
		// order. For example, if the name and the house code are both empty, focus lands on
		// housenumber.
		if (cancel) {
			focusView.requestFocus();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 按摩服务采集实体类
	 */
	private Service fw() {
		// Copies the current form, location, unit IDs and photo paths into a new Service. The user
		// id fills both user_id and creater.
		Service fw = new Service();
		BraceletXmlTools xmlTools = new BraceletXmlTools(this);
		fw.setUser_id(xmlTools.getUser_id());
		fw.setCreater(xmlTools.getUser_id());
		fw.setUuid(uuid);
		fw.setLon(lon);
		fw.setLat(lat);
		fw.setAddress(Address);
		fw.setMassagecode(hotelnumber.getText().toString());//场所编码
		fw.setName(hotelname.getText().toString());//场所名称
		fw.setSecurityLeader(zhianren.getText().toString());//治安负责人
		fw.setLeaderTelnumber(zhianrenphone.getText().toString());//负责人电话
		fw.setPractitionersnum(congyenumber.getText().toString());//从业人员数量
		fw.setHousecode(housenumber.getText().toString());//房屋编码
		// Turns the spinner position into a one-based code. For example, the first item gives "1".
		fw.setTsms(glxt.getSelectedItemPosition() + 1 + "");

		// The collection time is the moment of submission, not the moment of capture.
		String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		fw.setCollecttime(data);//采集时间
		fw.setFjid(FenJuID);//分局id
		fw.setPcsid(paiChuSuoID);//派出所id
		fw.setJqid(JingquID);//警区id
		fw.setZrqid(ZerenID);//责任区id
		fw.setImg1(tuUrl1);//门面位置图片
		fw.setImg2(tuUrl2);//前台位置图片
		fw.setImg3(tuUrl3);//营业执照图片
		fw.setImg4(tuUrl4);//特行许可证图片
		return fw;
	}

	/**
	 * Resets the photos, text fields and location after a successful upload, and starts a new
	 * location request. The unit spinners keep their selections.
	 */
	private void qingkong() {// 清空方法

		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		tuUrl4 = "";
		photo1.setImageResource(R.drawable.icon_paizhao01);
		photo2.setImageResource(R.drawable.icon_paizhao01);
		photo3.setImageResource(R.drawable.icon_paizhao01);
		photo4.setImageResource(R.drawable.icon_paizhao01);
		uuid = UUID.randomUUID() + "";
		Address = null;
		lat = null;
		lon = null;
		address.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
		hotelnumber.setText("");
		hotelname.setText("");
		zhianren.setText("");
		zhianrenphone.setText("");
		housenumber.setText("");
		congyenumber.setText("");
	}

	/**
	 * The camera writes to the file from getAlbumDir. Its path is kept in the static
	 * FileDirectory.pzls, which onActivityResult reads, so only the most recently launched
	 * capture's path is known.
	 */
	private void dlog(int k) {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_AMFWCJ);
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(
				MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, k);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When storage is not mounted, a successful result is only logged and no photo or address
		// is recorded.
		String sdStatus = Environment.getExternalStorageState();

		if (resultCode == RESULT_OK) {
			Bitmap imageBitmap = null;

			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.i("内存卡错误", "请检查您的内存卡");
			} else {
				switch (requestCode) {
				case TU1:
					// Processes the captured file in place at pzls, records its path in the slot's
					// field, then decodes it for the preview.
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl1 = FileDirectory.pzls;
					imageBitmap = BitmapFactory.decodeFile(FileDirectory.pzls);
					photo1.setImageBitmap(imageBitmap);
					break;

				case TU2:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl2 = FileDirectory.pzls;
					imageBitmap = BitmapFactory.decodeFile(FileDirectory.pzls);
					photo2.setImageBitmap(imageBitmap);
					break;

				case TU3:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl3 = FileDirectory.pzls;
					imageBitmap = BitmapFactory.decodeFile(FileDirectory.pzls);
					photo3.setImageBitmap(imageBitmap);
					break;

				case TU4:
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					tuUrl4 = FileDirectory.pzls;
					imageBitmap = BitmapFactory.decodeFile(FileDirectory.pzls);
					photo4.setImageBitmap(imageBitmap);
					break;
				// Result from AddressAdjustmentActivity. It replaces the address and coordinates
				// with the ones chosen on the map.
				case 88:
					Address = data.getStringExtra("map_addr");
					lat = data.getStringExtra("map_lat");
					lon = data.getStringExtra("map_lon");
					address.setText(Address);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr,
			String city) {
		// The fields are assigned even when the values are null. The fallback below then fills
		// them from the GPS path.
		this.lon = lon;
		this.Address = addr;
		this.lat = lat;

		// Only when both coordinates are null does it fall back to the last GPS fix through
		// getLocation; otherwise the address is shown at once.
		if (lat == null && lon == null){
			getLocation();
		}else{
			address.setText(Address);
		}
	}

	public void getLocation() {
		LocationManager locationManager;
		String serviceName = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) this.getSystemService(serviceName);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 获取GPS信息
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
		

		String provider = LocationManager.GPS_PROVIDER;// 获取GPS信息
		// May return null when there is no earlier GPS fix. task2 then returns a null result.
		location = locationManager.getLastKnownLocation(provider); // 通过GPS获取位置
		new task2().execute();
	}


	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra){
		// Builds on the base parameters and reads fw, which the submit click must have set. The
		// phone number is encrypted with DES3, and isEncryption is sent as "1" next to it.
		QueryParam param = super.onQueryRequest(requestCode,extra);
		param.url = QunFangUrl.getAnMoFuWuUrl();
		param.add("user_id", fw.getUser_id());
		param.add("massagecode",fw.getMassagecode());
		param.add("name", fw.getName());
		param.add("securityLeader", fw.getSecurityLeader());
		param.add("leaderTelnumber", DES3.encryptMode(fw.getLeaderTelnumber()));
		param.add("practitionersnum", fw.getPractitionersnum());
		param.add("tsms", fw.getTsms());
		param.add("fjid", fw.getFjid());
		param.add("pcsid", fw.getPcsid());
		param.add("jqid", fw.getJqid());
		param.add("zrqid", fw.getZrqid());
		param.add("isEncryption",1+"");
		param.add("housecode", fw.getHousecode());
		param.add("address", fw.getAddress());
		param.add("lon", fw.getLon());
		param.add("lat", fw.getLat());
		param.add("collecttime", fw.getCollecttime());
		param.add("uuid", fw.getUuid());
		param.add("creater", fw.getCreater());
		param.add("sjid", QfyApplication.getInstance().getSJid());

		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra){
		switch (requestCode){
			case reqCode:
				// A null response only shows a generic toast. The form and the photo files are
				// kept, so the user can submit again.
				if (resp == null) {
					Toast.makeText(Xxcj_AnMoFuWuActivity.this, "出错了", Toast.LENGTH_SHORT).show();
					return;
				}
				// On success the four photo files are deleted before qingkong clears their paths,
				// because the paths are lost after clearing.
				if(resp.isOK()){
					ImageProcessingUtil.deleteTempFile(fw.getImg1());
					ImageProcessingUtil.deleteTempFile(fw.getImg2());
					ImageProcessingUtil.deleteTempFile(fw.getImg3());
					ImageProcessingUtil.deleteTempFile(fw.getImg4());
					qingkong();
					Toast.makeText(Xxcj_AnMoFuWuActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				}else{
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
							Xxcj_AnMoFuWuActivity.this);
					alert.setTitle("消息提示！")
							.setMessage(resp.getMsg())
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					alert.create().show();
				}
				break;
		}
	}

	/**
	 * Sends the four photo paths as extras under img1 to img4, separately from the text parameters
	 * built in onQueryRequest.
	 */
	private QueryParamExtra getExtra(){
		QueryParamExtra extra = new QueryParamExtra();
		extra.add("img1",fw.getImg1());
		extra.add("img2",fw.getImg2());
		extra.add("img3",fw.getImg3());
		extra.add("img4",fw.getImg4());
		return extra;
	}

	/**
	 * Uploads fw through JWTHttpClient.amfwcjHttp on a background thread with a progress dialog.
	 * An exception leaves the result null, which shows the error string.
	 */
	class amfwcj extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;
		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.amfwcjHttp(fw);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The dialog created in onPreExecute is dismissed before any result handling.
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Xxcj_AnMoFuWuActivity.this, getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();

				if (code == JWTProtocol.OK) {
					ImageProcessingUtil.deleteTempFile(fw.getImg1());
					ImageProcessingUtil.deleteTempFile(fw.getImg2());
					ImageProcessingUtil.deleteTempFile(fw.getImg3());
					ImageProcessingUtil.deleteTempFile(fw.getImg4());
					qingkong();
				} else {
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
							Xxcj_AnMoFuWuActivity.this);
					alert.setTitle("消息提示！")
							.setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alert.create().show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Xxcj_AnMoFuWuActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Turns the last GPS fix into an address. Its own lat and lon fields shadow the activity's and
	 * are copied over only on a successful reply.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {
		String lat;
		String lon;
		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse result = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(
					Xxcj_AnMoFuWuActivity.this);
			if (location != null) {
				// Each coordinate is passed through BaiduLocHelper.jiqu with 1 before the address
				// lookup. If either one comes back empty, no request is made.
				lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);
				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
					result = JWTHttpClient.toAddr(
							xmlTools.getUser_id(), lon, lat);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// A null result, from no fix or empty coordinates, ends silently and leaves the
			// address field unchanged.
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					String str = result.getResult() + "";
					Xxcj_AnMoFuWuActivity.this.lon = lon;
					Address = str;
					Xxcj_AnMoFuWuActivity.this.lat = lat;
					if (lat == null && lon == null){
						Toast.makeText(Xxcj_AnMoFuWuActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
					}else{
						address.setText(Address);
					}
				} else {
					Toast.makeText(Xxcj_AnMoFuWuActivity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
