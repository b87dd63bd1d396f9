/*
 * Collects one store record through a form: text fields, dropdowns, yes/no radio groups, up to
 * eight camera photos, an ID-card scan and a device location. Three cascading dropdowns (fj → pcs
 * → jq) are built from the JSON text jksqy. That text is reused from AppConstant, or fetched on a
 * background thread and handed back to the main thread through a Handler. Submit and cache both
 * snapshot the form into the shared field store with newStoreMode and validate it with
 * StoreDao.sjjy. Submit then calls doRequest, whose onQueryRequest and getExtra read store, while
 * cache saves it locally. After a successful upload or save, cache() clears the form and issues a
 * new uuid for the next record.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheQu;
import com.tordatra.bean.StoreModel;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.StoreDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.HttpException;

/***
 * 
 * 
 * 门店采集
 *
 */
public class StoreActivity extends QueryFrameActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener
{

	/**
	 * The eight photo slots open the camera with request codes 11 to 18, so slot n uses 10 + n.
	 */
	ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6, iv_img7, iv_img8, iv_back, iv_list, iv_sm;
	EditText et_mdmc, et_mddz, et_ldbh, et_zrr, et_zrrdh, et_fwdh, et_jksbh, et_sxtzs, et_sxtzcs, et_mksxts, et_mksxtzcs, et_lxccts, et_mhqsl,
			et_mhqzcsl, et_dqrq, et_zrmj;
	Button btn_chaer, btn_put, btn_sx, store_btn_hand;
	Spinner sp_jyfw, sp_mdfl, sp_sssq, sp_fj, sp_pcs;
	RadioGroup rg_sfzcyy, rg_mdjksbqk, rg_sfdjglzr, rg_dxsflllj, rg_sfpmhq;
	/**
	 * Each radio group's value is submitted as "1" or "0". These defaults stand until that group's
	 * check actually changes, because the listeners only write on a change.
	 */
	String str_rg_sfzcyy = "1", str_rg_mdspjksbqk = "1", str_rg_djglzr = "0", str_rg_dxlllj = "0", str_rg_pmhqbhsy = "1";

	LinearLayout store_ll_jiankong, store_ll_xiaofang;

	/**
	 * Set by newStoreMode on each submit or cache press, and read later by onQueryRequest,
	 * getExtra, onQueryResponse and Put.
	 */
	StoreModel store;

	// 百度定位
	BaiduLocHelper dwxx;
	/**
	 * Filled by onLocation or by the map adjustment result (request 88). They stay null until one
	 * of those arrives and are copied into the model as they are.
	 */
	String lat, lon;
	/**
	 * Written only by onLocation; passed to the adjustment screen as its starting address.
	 */
	private String address;
	/**
	 * Must be a compile-time constant so it can serve as a case label in onQueryResponse.
	 */
	private static final int requestCode1 = 123456;

	/**
	 * One uuid per record. Repeated submits of the same form send the same uuid until cache()
	 * replaces it.
	 */
	String uuid;
	/**
	 * Paths of the taken photos. They start as null, and cache() resets them to "".
	 */
	String str_img_1, str_img_2, str_img_3, str_img_4, str_img_5, str_img_6, str_img_7, str_img_8;
	/**
	 * Ids picked in the three cascading spinners. The placeholder entry gives "".
	 */
	String str_fjid, str_pcsid, str_sssqid;

	/**
	 * Backs sp_pcs; index 0 is always the placeholder added by shiPeiPaiChuSuo.
	 */
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();

	/**
	 * JSON text holding the objects "fj" (keyed by SJid), "pcs" (keyed by fj id) and "jq" (keyed
	 * by pcs id).
	 */
	String jksqy;
	/**
	 * Backs sp_fj; index 0 is always the placeholder added by shiPeifj.
	 */
	private List<PaiChuSuoModel> fjList = new ArrayList<>();
	/**
	 * Backs sp_sssq; index 0 is always the placeholder added by shiPeiSheQu.
	 */
	private List<SheQu> sheQuList = new ArrayList<SheQu>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_store);
		// A fresh uuid is drawn each time the screen is created.
		uuid = UUID.randomUUID().toString();

		// Has to be set before init(), since init decides from jksqy whether to build the spinners
		// now or fetch the data first.
		jksqy = AppConstant.jksqy;
		init();
	}

	/**************************************************** 门派出所关联接口 ******************************************************************/

	// 匹配分局
	@SuppressWarnings("static-access")
	private void shiPeifj()
	{
		// The placeholder has an empty ID, so choosing position 0 yields "" as the selected id.
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择分局");

		JSONObject jsonObject = JSON.parseObject(jksqy);
		// Takes the array text stored under the current SJid inside "fj".
		String strfj = jsonObject.getJSONObject("fj").getString(QfyApplication.getInstance().getSJid());
		fjList = JSON.parseArray(strfj, PaiChuSuoModel.class);
		// A null parse result leaves the spinner holding only the placeholder.
		if (fjList == null)
		{
			fjList = new ArrayList<PaiChuSuoModel>();
			fjList.add(pcs);
		}
		else
		{
			fjList.add(0, pcs);
		}

		int k = 0;
		// Restores the saved fjid. For example, with saved "B" and list [placeholder, A, B], k
		// becomes 2 and the pcs list for "B" is loaded.
		str_fjid = new BraceletXmlTools(this).getXml("fjid");
		if (!TextUtils.isEmpty(str_fjid))
		{
			for (int i = 0; i < fjList.size(); i++)
			{
				if (str_fjid.equals(fjList.get(i).getID()))
				{
					k = i;
					shiPeiPaiChuSuo(str_fjid);
				}
			}
		}

		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, fjList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_fj.setAdapter(adapter);
		// The selection is made before the listener below is attached.
		sp_fj.setSelection(k, true);
		sp_fj.setPrompt("请选择所属分局：");

		sp_fj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Every change rebuilds the pcs spinner for the new branch. Choosing the
				// placeholder looks up pcs under "", which gives an empty list plus its
				// placeholder.
				str_fjid = fjList.get(position).getID();
				shiPeiPaiChuSuo(str_fjid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	// 匹配派出所
	@SuppressWarnings("static-access")
	private void shiPeiPaiChuSuo(String fjid)
	{
		PaiChuSuoModel pcs = new PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");

		JSONObject jsonObject = JSON.parseObject(jksqy);
		// The pcs arrays are keyed by the fj id that was passed in.
		String str_pcs = jsonObject.getJSONObject("pcs").getString(fjid);
		paiChuSuoList = JSON.parseArray(str_pcs, PaiChuSuoModel.class);
		if (paiChuSuoList == null)
		{
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		}
		else
		{
			paiChuSuoList.add(0, pcs);
		}

		int k = 0;
		// Restores the saved pcsid and, on a match, cascades down to the jq level.
		str_pcsid = new BraceletXmlTools(this).getXml("pcsid");
		if (!TextUtils.isEmpty(str_pcsid))
		{
			for (int i = 0; i < paiChuSuoList.size(); i++)
			{
				if (str_pcsid.equals(paiChuSuoList.get(i).getID()))
				{
					k = i;
					shiPeiSheQu(str_pcsid);
				}
			}
		}
		// Overwrites the restored id with the id at k. A saved pcsid missing from this branch's
		// list therefore falls back to the placeholder's "".
		str_pcsid = paiChuSuoList.get(k).getID();

		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_pcs.setAdapter(adapter);
		sp_pcs.setSelection(k, true);
		sp_pcs.setPrompt("请选择所属派出所：");

		sp_pcs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				str_pcsid = paiChuSuoList.get(position).getID();
				// Changing pcs rebuilds the jq spinner beneath it.
				shiPeiSheQu(str_pcsid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	// 匹配社区
	@SuppressWarnings("static-access")
	private void shiPeiSheQu(String id)
	{
		SheQu sq = new SheQu();
		sq.setFullid("");
		sq.setId("");
		sq.setName("请选择社区");

		JSONObject jsonObject = JSON.parseObject(jksqy);
		// The jq arrays are keyed by pcs id.
		String str_sq = jsonObject.getJSONObject("jq").getString(id);
		sheQuList = JSON.parseArray(str_sq, SheQu.class);
		if (sheQuList == null)
		{
			sheQuList = new ArrayList<SheQu>();
			sheQuList.add(sq);
		}
		else
		{
			sheQuList.add(0, sq);
		}

		int k = 0;

		// Restores the saved jqid; k points at its index when it is found, else at 0.
		str_sssqid = new BraceletXmlTools(this).getXml("jqid");
		if (!TextUtils.isEmpty(str_sssqid))
		{
			for (int i = 0; i < sheQuList.size(); i++)
			{
				if (str_sssqid.equals(sheQuList.get(i).getId()))
				{
					k = i;
				}
			}
		}

		ArrayAdapter<SheQu> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sheQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_sssq.setAdapter(adapter);
		sp_sssq.setSelection(k, true);
		sp_sssq.setPrompt("请选择所属社区：");

		sp_sssq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The leaf level, so a selection only records the id and loads nothing further.
				str_sssqid = sheQuList.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. It receives
	 * what == 0 from danWeiRun.
	 */
	private Handler jianKongShiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 0:
					// An empty fetch result leaves the spinners unbuilt and only shows a toast.
					if (!TextUtils.isEmpty(jksqy))
					{
						shiPeifj();
					}
					else
					{
						Toast.makeText(StoreActivity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	private Runnable danWeiRun = new Runnable()
	{
		@Override
		public void run()
		{
			// Runs on a worker thread because this is a network call; its UI effects are deferred
			// to the Handler.
			jksqy = JWTHttpClient.getPaiChuSuo1();

			if (!TextUtils.isEmpty(jksqy))
			{
				// Caches non-empty text app-wide, so later StoreActivity instances skip the fetch.
				AppConstant.jksqy = jksqy;
			}
			// The message is posted even when the fetch failed, so the Handler can report the
			// failure.
			Message msg = new Message();
			msg.what = 0;
			jianKongShiHandler.sendMessage(msg);
		}
	};

	/**************************************************** 门派出所关联接口 ******************************************************************/

	private void init()
	{
		// 监控设备信息布局
		store_ll_jiankong = (LinearLayout) findViewById(R.id.store_ll_jiankong);
		// This section is shown or hidden by the fire extinguisher radio group.
		store_ll_xiaofang = (LinearLayout) findViewById(R.id.store_ll_xiaofang);
		((TextView) findViewById(R.id.title_tv_title)).setText("门店采集");

		et_mdmc = (EditText) findViewById(R.id.store_et_mdmc);
		et_mddz = (EditText) findViewById(R.id.store_et_mddz);
		et_ldbh = (EditText) findViewById(R.id.store_et_ldbh);
		et_zrr = (EditText) findViewById(R.id.store_et_zrr);
		et_zrrdh = (EditText) findViewById(R.id.store_et_zrrdh);
		et_fwdh = (EditText) findViewById(R.id.store_et_fwdh);
		et_jksbh = (EditText) findViewById(R.id.store_et_jksbh);
		et_sxtzs = (EditText) findViewById(R.id.store_et_sxtzs);
		et_sxtzcs = (EditText) findViewById(R.id.store_et_sxtzcs);
		et_mksxts = (EditText) findViewById(R.id.store_et_mksxts);
		et_mksxtzcs = (EditText) findViewById(R.id.store_et_mksxtzcs);
		et_lxccts = (EditText) findViewById(R.id.store_et_lxccts);
		et_mhqsl = (EditText) findViewById(R.id.store_et_mhqsl);
		et_mhqzcsl = (EditText) findViewById(R.id.store_et_mhqzcs);
		et_dqrq = (EditText) findViewById(R.id.store_et_dqrq);
		et_zrmj = (EditText) findViewById(R.id.store_et_zrmj);

		iv_img1 = (ImageView) findViewById(R.id.store_img_1);
		iv_img2 = (ImageView) findViewById(R.id.store_img_2);
		iv_img3 = (ImageView) findViewById(R.id.store_img_3);
		iv_img4 = (ImageView) findViewById(R.id.store_img_4);
		iv_img5 = (ImageView) findViewById(R.id.store_img_5);
		iv_img6 = (ImageView) findViewById(R.id.store_img_6);
		iv_img7 = (ImageView) findViewById(R.id.store_img_7);
		iv_img8 = (ImageView) findViewById(R.id.store_img_8);
		// All eight image views share onClick, which tells them apart by view id.
		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_img4.setOnClickListener(this);
		iv_img5.setOnClickListener(this);
		iv_img6.setOnClickListener(this);
		iv_img7.setOnClickListener(this);
		iv_img8.setOnClickListener(this);
		iv_sm = (ImageView) findViewById(R.id.store_iv_sm);
		iv_sm.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.title_iv_back);
		iv_back.setOnClickListener(this);
		iv_list = (ImageView) findViewById(R.id.title_iv_list);
		iv_list.setOnClickListener(this);

		btn_sx = (Button) findViewById(R.id.store_btn_sx);
		btn_chaer = (Button) findViewById(R.id.submit_cache);
		btn_put = (Button) findViewById(R.id.submit_put);
		store_btn_hand = (Button) findViewById(R.id.store_btn_hand);
		btn_chaer.setOnClickListener(this);
		btn_put.setOnClickListener(this);
		btn_sx.setOnClickListener(this);
		store_btn_hand.setOnClickListener(this);

		sp_fj = (Spinner) findViewById(R.id.store_sp_fj);
		sp_jyfw = (Spinner) findViewById(R.id.store_sp_jyfw);
		// sp_jyfw position + 1 becomes operatingRange in newStoreMode, so order matters: "餐饮" is
		// "1" and "其他" is "14".
		String[] jjyfw =
		{ "餐饮", "休闲娱乐", "美容美发", "网吧", "游艺厅", "二手手机", "自行车销售回收", "二手寄卖", "废品回收", "地产中介", "汽车服务", "便利店", "超市", "其他" };
		new SpinnerItem(this, jjyfw, sp_jyfw);
		// 门店分类
		sp_mdfl = (Spinner) findViewById(R.id.store_sp_mdfl);
		// Position + 1 becomes storetype: "沿街门店" is "1" and "城中村门店" is "2".
		String[] mdfl =
		{ "沿街门店", "城中村门店" };
		new SpinnerItem(this, mdfl, sp_mdfl);
		// 派出所
		sp_pcs = (Spinner) findViewById(R.id.store_sp_pcs);
		// 社区
		sp_sssq = (Spinner) findViewById(R.id.store_sp_sssq);

		// 电线是否乱拉乱接
		rg_dxsflllj = (RadioGroup) findViewById(R.id.store_rg_dxsflllj);
		// 门店视频监控设备情况
		rg_mdjksbqk = (RadioGroup) findViewById(R.id.store_rg_mdspjksbqk);
		// 是否搭建阁楼
		rg_sfdjglzr = (RadioGroup) findViewById(R.id.store_rg_sfdjglzr);
		// 是否配备灭火器
		rg_sfpmhq = (RadioGroup) findViewById(R.id.store_rg_sfpbmhqbhsy);
		// 商户正常营业
		rg_sfzcyy = (RadioGroup) findViewById(R.id.store_rg_sfzcyy);

		rg_sfzcyy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Only the yes button maps to "1"; any other checked id gives "0".
				str_rg_sfzcyy = checkedId == R.id.store_rb_sfzcyy_yes ? "1" : "0";
			}
		});

		rg_dxsflllj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				str_rg_dxlllj = checkedId == R.id.store_rb_dxsflllj_yes ? "1" : "0";
			}
		});

		rg_mdjksbqk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The camera detail section is visible only while "yes" is checked.
				str_rg_mdspjksbqk = checkedId == R.id.store_rb_mdspjksdqk_yes ? "1" : "0";
				if (checkedId == R.id.store_rb_mdspjksdqk_yes)
				{
					store_ll_jiankong.setVisibility(View.VISIBLE);
				}
				else
				{
					store_ll_jiankong.setVisibility(View.GONE);
				}
			}
		});

		rg_sfdjglzr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				str_rg_djglzr = checkedId == R.id.store_rb_sfdjglzr_yes ? "1" : "0";
			}
		});

		rg_sfpmhq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The extinguisher detail section is visible only while "yes" is checked.
				str_rg_pmhqbhsy = checkedId == R.id.store_rb_sfpbmhqbhsy_yes ? "1" : "0";
				if (checkedId == R.id.store_rb_sfpbmhqbhsy_yes)
				{
					store_ll_xiaofang.setVisibility(View.VISIBLE);
				}
				else
				{
					store_ll_xiaofang.setVisibility(View.GONE);
				}
			}
		});

		dwxx = BaiduLocHelper.getInstance();
		// The placeholder text stays until onLocation replaces it with the address.
		et_mddz.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();

		// 查询门所单位
		if (!TextUtils.isEmpty(jksqy))
		{
			// Cached JSON lets the cascade build at once. Otherwise danWeiRun fetches it and the
			// Handler builds the cascade later.
			shiPeifj();
		}
		else
		{
			new Thread(danWeiRun).start();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_iv_list:
			// 跳到列表
			startActivity(new Intent(this, StoreDataActivity.class));
			break;
		case R.id.submit_put:
			// 上传
			store = newStoreMode();
			SJJYBean sjjy = StoreDao.sjjy(store);
			if (sjjy.getIsTrue())
			{
				// Photo paths go as the request extra; the text fields are added in
				// onQueryRequest.
				doRequest(requestCode1, getExtra());
			}
			else
			{
				Toast.makeText(this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.store_btn_sx:
			// 刷新获取定位信息
			et_mddz.setText("获取地址中请稍后...");
			dwxx.setLocationListener(this);
			dwxx.locate();
			break;
		case R.id.store_btn_hand:
			// Returns through onActivityResult with request code 88. lat, lon and address may
			// still be null if no location has arrived.
			AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, address);
			break;
		case R.id.store_iv_sm:
			// 扫描身份证
			Intent shibie = new Intent();
			shibie.setClass(this, IDCardShiBieActivity.class);
			shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如过已有Activity实例则把它之上的Activity都直接关闭。
			// Request code 20 is handled in onActivityResult, which fills et_zrr from the scan.
			startActivityForResult(shibie, 20);
			break;
		case R.id.store_img_1:
			dlog(11);
			break;
		case R.id.store_img_2:
			dlog(12);
			break;
		case R.id.store_img_3:
			dlog(13);
			break;
		case R.id.store_img_4:
			dlog(14);
			break;
		case R.id.store_img_5:
			dlog(15);
			break;
		case R.id.store_img_6:
			dlog(16);
			break;
		case R.id.store_img_7:
			dlog(17);
			break;
		case R.id.store_img_8:
			dlog(18);
			break;
		case R.id.title_iv_back:
			this.finish();
			break;
		case R.id.submit_cache:
			// 缓存
			store = newStoreMode();
			// Caching uses the same validation as upload. If save returns false, nothing is
			// cleared and no message is shown here.
			SJJYBean sjjys = StoreDao.sjjy(store);
			if (sjjys.getIsTrue())
			{
				StoreDao storedao = new StoreDao(this);
				if (storedao.save(store))
				{
					// Clears the form and issues a new uuid only after the local save succeeds.
					cache();
					// 刷新获取定位信息
					et_mddz.setText("获取地址中请稍后...");
					dwxx.setLocationListener(this);
					dwxx.locate();
				}
			}
			else
			{
				Toast.makeText(this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private StoreModel newStoreMode()
	{
		StoreModel storemode = new StoreModel();

		// The same stored user id fills both user_id and creater.
		String user_id = new BraceletXmlTools(this).getUser_id();
		storemode.setUser_id(user_id);

		storemode.setStorename(et_mdmc.getText().toString());
		storemode.setAddress(et_mddz.getText().toString());
		storemode.setLon(lon);
		storemode.setLat(lat);
		storemode.setBuildingcode(et_ldbh.getText().toString());
		// Spinner positions are 0-based, so adding 1 gives codes from 1; for example position 1
		// gives "2".
		storemode.setStoretype(sp_mdfl.getSelectedItemPosition() + 1 + "");
		storemode.setOperatingRange(sp_jyfw.getSelectedItemPosition() + 1 + "");
		storemode.setSecurityLeader(et_zrr.getText().toString());
		storemode.setLeaderTelnumber(et_zrrdh.getText().toString());
		storemode.setServiceTelnumber(et_fwdh.getText().toString());
		storemode.setCameraStatus(str_rg_mdspjksbqk + "");
		storemode.setCamerahousecode(et_jksbh.getText().toString());
		storemode.setCameraNum(et_sxtzs.getText().toString());
		storemode.setCameraNurmalNum(et_sxtzcs.getText().toString());
		storemode.setDoorcameraNum(et_mksxts.getText().toString());
		storemode.setDoorcameraNurmalNum(et_mksxtzcs.getText().toString());
		storemode.setSavetime(et_lxccts.getText().toString());
		storemode.setBuildattic(str_rg_djglzr + "");
		storemode.setWireDisorderlyPull(str_rg_dxlllj + "");
		storemode.setFireExtinguisher(str_rg_pmhqbhsy + "");
		storemode.setExtinguisherNum(et_mhqsl.getText().toString());
		storemode.setExtinguisherNurmalNum(et_mhqzcsl.getText().toString());
		storemode.setExpirationTime(et_dqrq.getText().toString());
		// These ids are "" when a placeholder is selected.
		storemode.setFjid(str_fjid);
		storemode.setPcsid(str_pcsid);
		storemode.setJqid(str_sssqid);
		storemode.setDutyPolice(et_zrmj.getText().toString());
		storemode.setImg1(str_img_1);
		storemode.setImg2(str_img_2);
		storemode.setImg3(str_img_3);
		storemode.setImg4(str_img_4);
		storemode.setImg5(str_img_5);
		storemode.setImg6(str_img_6);
		storemode.setImg7(str_img_7);
		storemode.setImg8(str_img_8);
		// The collection time is taken at the moment of the snapshot, so a retried upload carries
		// a new time but the same uuid.
		storemode.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		storemode.setUuid(uuid);

		storemode.setCreater(user_id);
		storemode.setNormalBusiness(str_rg_sfzcyy);
		return storemode;
	}

	private void cache()
	{
		// A new uuid keeps the next record distinct from the one just saved or uploaded.
		uuid = UUID.randomUUID().toString();

		et_dqrq.setText("");
		et_fwdh.setText("");
		et_jksbh.setText("");
		// The building code is reset to a fixed starting value instead of being emptied.
		et_ldbh.setText("440306");
		et_lxccts.setText("");
		et_mddz.setText("");
		et_mdmc.setText("");
		et_mhqsl.setText("");
		et_mhqzcsl.setText("");
		et_mksxts.setText("");
		et_mksxtzcs.setText("");
		et_sxtzcs.setText("");
		et_sxtzs.setText("");
		et_zrmj.setText("");
		et_zrr.setText("");
		et_zrrdh.setText("");

		// Photo paths become "". The files themselves are not deleted here; onQueryResponse does
		// that with StoreDao.deletImg.
		str_img_1 = "";
		str_img_2 = "";
		str_img_3 = "";
		str_img_4 = "";
		str_img_5 = "";
		str_img_6 = "";
		str_img_7 = "";
		str_img_8 = "";

		// Spinners and radio groups are not reset, so their choices carry over into the next
		// record.
		iv_img1.setImageResource(R.drawable.icon_paizhao01);
		iv_img2.setImageResource(R.drawable.icon_paizhao01);
		iv_img3.setImageResource(R.drawable.icon_paizhao01);
		iv_img4.setImageResource(R.drawable.icon_paizhao01);
		iv_img5.setImageResource(R.drawable.icon_paizhao01);
		iv_img6.setImageResource(R.drawable.icon_paizhao01);
		iv_img7.setImageResource(R.drawable.icon_paizhao01);
		iv_img8.setImageResource(R.drawable.icon_paizhao01);
		dwxx = BaiduLocHelper.getInstance();
		// 刷新获取定位信息
		et_mddz.setText("获取地址中请稍后...");
		dwxx.setLocationListener(this);
		dwxx.locate();
	}

	private void dlog(int requestCode)
	{
		Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_RYDJ);
		// The target path is kept in the static FileDirectory.pzls, because the camera result
		// carries no path. onActivityResult reads it back, so only one pending capture is tracked
		// at a time.
		FileDirectory.pzls = f.getAbsolutePath();

		// With EXTRA_OUTPUT set, the camera writes the full image to f rather than returning it in
		// the Intent.
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, requestCode);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		String sdStatus = Environment.getExternalStorageState();

		// Cancelled results are ignored, and the slot keeps its previous photo.
		if (resultCode == Activity.RESULT_OK)
		{
			// With external storage unmounted, every result is dropped after a log line, including
			// the scan (20) and the map (88).
			if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED))
			{
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}
			switch (requestCode)
			{
			case 11:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_1);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_1 = FileDirectory.pzls;
				iv_img1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 12:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_2);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_2 = FileDirectory.pzls;
				iv_img2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 13:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_3);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_3 = FileDirectory.pzls;
				iv_img3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 14:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_4);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_4 = FileDirectory.pzls;
				iv_img4.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 15:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_5);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_5 = FileDirectory.pzls;
				iv_img5.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 16:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_6);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_6 = FileDirectory.pzls;
				iv_img6.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 17:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_7);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_7 = FileDirectory.pzls;
				iv_img7.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 18:
				// 拍照返回
				ImageProcessingUtil.deleteTempFile(str_img_8);
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
				str_img_8 = FileDirectory.pzls;
				iv_img8.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
				break;
			case 20:
				// 扫一扫获取信息返回
				Bundle bundle1 = data.getExtras();
				String IDcard = bundle1.getString("name");
				String pic_file_name1 = bundle1.getString("file1");
				ImageProcessingUtil.deleteTempFile(pic_file_name1);
				et_zrr.setText(IDcard);
				break;
			case 88:
				// The adjusted point replaces lat and lon, but the address field is not updated;
				// address keeps its last onLocation value.
				String addr = data.getStringExtra("map_addr");
				lat = data.getStringExtra("map_lat");
				lon = data.getStringExtra("map_lon");
				et_mddz.setText(addr);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called by the location helper. It overwrites et_mddz, replacing any address typed or
	 * adjusted earlier.
	 */
	@Override
	public void onLocation(String lat, String lon, String addr, String city)
	{
		this.lat = lat;
		this.lon = lon;
		this.address = addr;
		et_mddz.setText(addr);
	}

	/**************************************************** 新增门店采集接口 ******************************************************************/

	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		// The base class builds the parameter object, and this method fills it from store as set
		// by the last newStoreMode call.
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getStoreUrl();

		param.add("user_id", store.getUser_id());
		param.add("storename", store.getStorename());
		param.add("address", store.getAddress());
		param.add("lon", store.getLon());

		param.add("lat", store.getLat());
		param.add("buildingcode", store.getBuildingcode());
		param.add("storetype", store.getStoretype());
		param.add("operatingRange", store.getOperatingRange());

		param.add("securityLeader", store.getSecurityLeader());
		// Both phone numbers are encrypted with DES3.encryptMode; the isEncryption "1" flag is
		// sent alongside them.
		param.add("leaderTelnumber", DES3.encryptMode(store.getLeaderTelnumber()));
		param.add("serviceTelnumber", DES3.encryptMode(store.getServiceTelnumber()));
		param.add("cameraStatus", store.getCameraStatus());

		param.add("camerahousecode", store.getCamerahousecode());
		param.add("cameraNum", store.getCameraNum());
		param.add("cameraNurmalNum", store.getCameraNurmalNum());
		param.add("doorcameraNum", store.getDoorcameraNum());

		param.add("doorcameraNurmalNum", store.getDoorcameraNurmalNum());
		param.add("savetime", store.getSavetime());
		param.add("buildattic", store.getBuildattic());
		param.add("wireDisorderlyPull", store.getWireDisorderlyPull());

		param.add("fireExtinguisher", store.getFireExtinguisher());
		param.add("extinguisherNum", store.getExtinguisherNum());
		param.add("extinguisherNurmalNum", store.getExtinguisherNurmalNum());
		param.add("expirationTime", store.getExpirationTime());

		param.add("fjid", store.getFjid());
		param.add("pcsid", store.getPcsid());
		param.add("jqid", store.getJqid());
		param.add("isEncryption", "1");

		param.add("dutyPolice", store.getDutyPolice());
		param.add("collecttime", store.getCollecttime());
		param.add("uuid", store.getUuid());
		param.add("creater", store.getCreater());

		param.add("normalBusiness", store.getNormalBusiness());
		// sjid comes from the application instance rather than from the model.
		param.add("sjid", QfyApplication.getInstance().getSJid());

		return param;
	}

	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra)
	{
		switch (requestCode)
		{
		case requestCode1:
			// A null response only shows a toast; the form and uuid stay as they are, ready for a
			// retry.
			if (resp == null)
			{
				Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
			}
			else if (resp.isOK())
			{
				// cache() does not touch store, so deletImg still sees the uploaded record's photo
				// paths.
				cache();
				StoreDao.deletImg(store);
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// On a server rejection its message is shown, and the form is kept for correction.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("消息提示！").setMessage(resp.getMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				alert.create().show();

			}

			break;

		default:
			break;
		}
	}

	private QueryParamExtra getExtra()
	{
		QueryParamExtra extra = new QueryParamExtra();
		// Each value is a path or null when that slot never got a photo, and "" after cache().
		extra.add("img1", store.getImg1());
		extra.add("img2", store.getImg2());
		extra.add("img3", store.getImg3());
		extra.add("img4", store.getImg4());
		extra.add("img5", store.getImg5());
		extra.add("img6", store.getImg6());
		extra.add("img7", store.getImg7());
		extra.add("img8", store.getImg8());

		return extra;
	}

	/**************************************************** 新增门店采集接口 ******************************************************************/

	class Put extends AsyncTask<String, String, JWTResponse>
	{

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params)
		{
			// An HTTP or IO exception is printed and yields null, so onPostExecute only dismisses
			// the dialog.
			JWTResponse result = null;
			try
			{
				StoreDao storedao = new StoreDao();
				result = storedao.http(store);
			}
			catch (HttpException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result)
		{
			progressDialog.dismiss();
			if (result != null)
			{
				int code = result.getCode();
				String msg = result.getMsg();
				// Code 4 swaps the server message for a fixed one before it is shown.
				if (code == 4)
				{
					msg = "系统异常请联系管理员！";
				}
				// On success it clears the form and deletes the uploaded photos, as the doRequest
				// success path does.
				if (code == JWTProtocol.OK.intValue())
				{
					cache();
					StoreDao.deletImg(store);
				}
				else
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(StoreActivity.this);
					alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

					alert.create().show();

				}

			}
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(StoreActivity.this);
			progressDialog.setMessage("上传中...请稍后...");
			// The dialog cannot be dismissed by touching outside it; it closes in onPostExecute.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

}
