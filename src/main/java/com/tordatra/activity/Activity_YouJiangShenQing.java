/*
 * Runs the screen for filing a public-security contribution reward claim. It collects a reason, an
 * arrest count, a reward basis picked from a dialog, up to five suspects' name, sex, age and
 * origin, a branch and a station from linked spinners, the current location, and up to three
 * camera photos. onCreate builds the rules text, makes the photo directory, gets the unit JSON
 * (memory, then the local XML store, else a network thread), binds the views and starts locating.
 * Submit validates the form, snapshots it into gxj, confirms through a dialog and calls doRequest
 * with the photo paths as extras. onQueryRequest turns gxj into request parameters, and
 * onQueryResponse deletes the photos and resets the form on success.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.Dialog_SubmitStyle.Builder;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.GongXianJiang;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 治安贡献奖申报
 */
public class Activity_YouJiangShenQing extends QueryFrameActivity implements OnClickListener,OnLocationListener {

	/**
	 * Tag for the log lines that record the branch and station IDs picked in the spinners.
	 */
	private static final String TAG = "Test";

	// 拍照变量
	private static final int TU1 = 11; // 图1
	/**
	 * With TU1, these are the request codes passed to startActivityForResult, and onActivityResult
	 * uses them to pick which of the three photo slots receives the captured file.
	 */
	private static final int TU2 = 12; // 图2
	private static final int TU3 = 13; // 图3
	/**
	 * Compressed photo path for each slot: null until a photo is taken and "" after qingkong.
	 * Submit requires only the first slot; TextUtils.isEmpty treats null and "" alike.
	 */
	private String tuUrl1 = null;
	private String tuUrl2 = null;
	private String tuUrl3 = null;

	/**
	 * The list icon is set to GONE during setup, so its click case can only run if it is made
	 * visible again.
	 */
	private ImageView img1, img2, img3, list,back;
	private TextView title,add,onepiece;
	/**
	 * Suspect rows 1 to 5 each pair a name field and an age field with a sex group and an origin
	 * spinner of the same index. gxj() joins them at submit time.
	 */
	private EditText things, catchperson, personold2, personold3,
			personold4, personold5, personname2, personname3, personname4,
			personname5,personold,personname;
	/**
	 * Taken from the static field of Dialog_xuanfanwindow, not built here.
	 */
	private Dialog_xuanfanwindow xuanfuwindow;

	private LinearLayout addarea;

	/**
	 * Filled by the onLocation callback or by the task2 fallback. They stay null until a fix
	 * arrives, and submit sends whatever values are current.
	 */
	private String lon, Address, lat;
	/**
	 * Rules text built in onCreate and handed to xuanfuwindow there.
	 */
	private String ac;

	private RadioGroup sex, sex2, sex3, sex4, sex5;
	/**
	 * Each holds "男" or "女", set by the matching radio group listener. They stay null until a
	 * button is checked, and string concatenation then writes the text null into that suspect
	 * entry.
	 */
	private String Sex, Sex2, Sex3, Sex4, Sex5;
	/**
	 * Random id for the current form, renewed by qingkong after each accepted submission so the
	 * next claim carries a different one.
	 */
	private String uuid = null;
	/**
	 * Identifies the claim submission passed to doRequest. onQueryResponse acts only on this code.
	 */
	public static final int reqCode = 123456;
	private RadioButton man, man2, man3, man4, man5, women, women2, women3,
			women4, women5;
	private Spinner jiguan,jiguan2,jiguan3,jiguan4,jiguan5,fenju,paichusuo;
	private Button select,sumbit;

	/**
	 * A new dialog is made on each tap of the select button. Each reward option click in onClick
	 * dismisses it.
	 */
	Dialog rewardDialog;
	/**
	 * Code "1" to "10" of the chosen reward basis, sent as rewardBasis. It is set only by the ten
	 * option cases in onClick.
	 */
	private String positon;
	private BraceletXmlTools tools;
	// 一键共享全局变量
	private GongXianJiang gxj;
	/**
	 * The five suspect strings are rebuilt in gxj(). muLu is the photo directory on external
	 * storage, created in onCreate.
	 */
	private String personaldata,personaldata2,personaldata3,personaldata4,personaldata5,muLu = Environment.getExternalStorageDirectory().getPath()+ "/jwt/yjsb/";
	private Context context;
	private Location location;
	/**
	 * Unit JSON holding an "fj" object (branches keyed by sjid) and a "pcs" object (stations keyed
	 * by branch id). Being static, it is shared by every instance, and it is also cached in
	 * AppConstant.jksqy and the XML store.
	 */
	public static String jksqy;

	/**
	 * Id of the selected branch: "" when the placeholder entry is selected, and null if the branch
	 * list never loaded.
	 */
	private String fenJuID;
	private List<FenJu> fenJuList = new ArrayList<FenJu>();

	private String paiChuSuoID;
	private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	/**
	 * Shared location helper instance. This activity registers itself as its listener in
	 * findViewById and again in qingkong.
	 */
	private BaiduLocHelper dwxx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_youjiangshenbao);
		xuanfuwindow = Dialog_xuanfanwindow.xuanfuwindow;

		dwxx = BaiduLocHelper.getInstance();
		tools = new BraceletXmlTools(this);

		ac = "《宝安区维护社会治安贡献奖励暂行办法》\n"
				+ "相关规定\n"
				+ "一、本奖励暂行办法的奖励对象是指在维护我区社会治安，打击、制止和预防犯罪中表现突出或有特殊贡献的治安巡防队员、治安联防队员、保安员和群众。\n"
				+ "二、奖励范围和奖励办法\n"
				+ " 1、抓获现行犯罪嫌疑人，被公安机关处以刑事拘留以上的，予以奖励。以抓获犯罪嫌疑人数量为基数，按以下情形之一，给予有关人员奖励300—5000元。\n"
				+ "（1）一次抓获一名犯罪嫌疑人的，奖励500元，属特大恶性案件的，奖励1000元；\n"
				+ "（2）一次抓获两名犯罪嫌疑人的，奖励1000元，属特大恶性案件的，奖励1500元；\n"
				+ "（3）一次抓获三名（含三名）以上犯罪嫌疑人的，奖励1500元，属特大恶性案件的，奖励3000元；\n"
				+ "（4）一次抓获五名（含五名）以上犯罪嫌疑人的，奖励2500元，属特大恶性案件的，奖励5000元。\n"
				+ "2、对提供、举报线索，协助抓获公安机关协查、通缉的犯罪嫌疑人，经审查确认无误的，予以奖励。以抓获犯罪嫌疑人数量为基数，按以下情形之一，给予有关人员奖励300—3000元。\n"
				+ "（1）一次抓获一名市局、分局协查、通缉的犯罪嫌疑人的，奖励300元；抓获两名以上的，奖励500-1000元；\n"
				+ "（2）一次抓获一名省厅通缉的犯罪嫌疑人的，奖励500元；抓获两名以上的，奖励1000-1500元；\n"
				+ "（3）一次抓获一名公安部通缉的犯罪嫌疑人的，奖励1000元；抓获两名以上的，奖励2000-3000元；\n"
				+ "3、提供、举报破案线索，破获现有刑事案件，在案件侦破过程中起决定性作用的，予以奖励。按以下情形之一，给予有关人员奖励500—3000元。\n"
				+ "（1）每宗一般、重大刑事案件，奖励500元；\n（2）每宗特大刑事案件，奖励1000元；\n"
				+ "（3）每宗团伙、涉黑刑事案件，奖励2000元，属重、特大刑事案件，奖励3000元。\n"
				+ "4、协助公安机关预防、制止重、特大案件，排除较大安全事故隐患，消除危险，避免重大灾害性事故发生，以及抗御自然灾害，为人民群众挽回重大经济损失的，予以奖励。视情节不同，每一起给予有关人员奖励300-1000元。\n"
				+ "三、本奖励暂行办法与其他部门的奖励机制不相隶属，已获得其他奖励，本办法不重复给予奖励。\n";

		int i = 1;
		xuanfuwindow.kk(this, ac, i);

		// 创建拍照存放目录
		File file = new File(muLu);
		// mkdirs also creates missing parent folders. An existing directory is left untouched.
		if (!file.exists()) {
			file.mkdirs();
		}

		// Concatenating with "" turns the UUID into its string form.
		uuid = UUID.randomUUID() + "";

		// The in-memory copy wins, then the XML store. If both are empty, findViewById falls back
		// to the network thread.
		if (TextUtils.isEmpty(AppConstant.jksqy)) { // 为空则从本地读取
			jksqy = tools.getXml("jksqy");
        }else{
        	jksqy = AppConstant.jksqy;
        }
		// Must run before the lines below, which read the spinners and fields it binds. It also
		// starts unit loading and location.
		findViewById();
		
		// These startup values are overwritten in gxj() at submit time, so only the rebuilt
		// strings reach the server.
		personaldata = (personname.getText().toString()+","+Sex+","+personold.getText().toString()+jiguan.getSelectedItem().toString());
		personaldata2 = (personname2.getText().toString()+","+Sex2+","+personold2.getText().toString()+jiguan2.getSelectedItem().toString());
		personaldata3 = (personname3.getText().toString()+","+Sex3+","+personold3.getText().toString()+jiguan3.getSelectedItem().toString());
		personaldata4 = (personname4.getText().toString()+","+Sex4+","+personold4.getText().toString()+jiguan4.getSelectedItem().toString());
		personaldata5 = (personname5.getText().toString()+","+Sex5+","+personold5.getText().toString()+jiguan5.getSelectedItem().toString());

	}

	

	/**
	 * 查询ID
	 */

	public void findViewById() {
		// This no-argument method is an overload. The calls inside pass an id, so they resolve to
		// the framework's findViewById(int).
		back = (ImageView) findViewById(R.id.title_iv_back);
		back.setOnClickListener(this);
		list = (ImageView) findViewById(R.id.title_iv_list);
		list.setOnClickListener(this);
		list.setVisibility(View.GONE);

		img1 = (ImageView) findViewById(R.id.yjsq_img_1);
		img1.setOnClickListener(this);
		img2 = (ImageView) findViewById(R.id.yjsq_img_2);
		img2.setOnClickListener(this);
		img3 = (ImageView) findViewById(R.id.yjsq_img_3);
		img3.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_tv_title);
		title.setText("治安贡献奖");
		onepiece = (TextView) findViewById(R.id.jl_content);// 奖励依据
		things = (EditText) findViewById(R.id.jiangli_content);// 获奖事由
		catchperson = (EditText) findViewById(R.id.yjsb_number);// 抓获人数

		personname = (EditText) findViewById(R.id.person_name);
		personname2 = (EditText) findViewById(R.id.person_name2);
		personname3 = (EditText) findViewById(R.id.person_name3);
		personname4 = (EditText) findViewById(R.id.person_name4);
		personname5 = (EditText) findViewById(R.id.person_name5);

		personold = (EditText) findViewById(R.id.person_old);
		personold2 = (EditText) findViewById(R.id.person_old2);
		personold3 = (EditText) findViewById(R.id.person_old3);
		personold4 = (EditText) findViewById(R.id.person_old4);
		personold5 = (EditText) findViewById(R.id.person_old5);
		
		man = (RadioButton) findViewById(R.id.person_boy);
		man2 = (RadioButton) findViewById(R.id.person_boy2);
		man3 = (RadioButton) findViewById(R.id.person_boy3);
		man4 = (RadioButton) findViewById(R.id.person_boy4);
		man5 = (RadioButton) findViewById(R.id.person_boy5);

		women = (RadioButton) findViewById(R.id.person_girl);
		women2 = (RadioButton) findViewById(R.id.person_girl2);
		women3 = (RadioButton) findViewById(R.id.person_girl3);
		women4 = (RadioButton) findViewById(R.id.person_girl4);
		women5 = (RadioButton) findViewById(R.id.person_girl5);
		
		
		
		sex = (RadioGroup) findViewById(R.id.person_sex1);
		// Each sex listener maps the group's boy button to "男" and any other checked id to "女".
		sex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Sex = checkedId == R.id.person_boy ? "男" : "女";
			}
		});

		
		sex2 = (RadioGroup) findViewById(R.id.person_sex2);
		sex2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Sex2 = checkedId == R.id.person_boy2 ? "男" : "女";
			}
		});
		
		sex3 = (RadioGroup) findViewById(R.id.person_sex3);
		sex3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Sex3 = checkedId == R.id.person_boy3 ? "男" : "女";
			}
		});
		
		sex4 = (RadioGroup) findViewById(R.id.person_sex4);
		sex4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Sex4 = checkedId == R.id.person_boy4 ? "男" : "女";
			}
		});
		
		sex5 = (RadioGroup) findViewById(R.id.person_sex5);
		sex5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Sex5 = checkedId == R.id.person_boy5 ? "男" : "女";
			}
		});
		
		jiguan = (Spinner) findViewById(R.id.person_position);
		jiguan2 = (Spinner) findViewById(R.id.person_position2);
		jiguan3 = (Spinner) findViewById(R.id.person_position3);
		jiguan4 = (Spinner) findViewById(R.id.person_position4);
		jiguan5 = (Spinner) findViewById(R.id.person_position5);
		
		fenju = (Spinner) findViewById(R.id.fenju_danwei);
		paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);
		
		// Each origin spinner is given its own copy of the same string array through a
		// SpinnerItem. The created object is not kept.
		String[] jg = getResources().getStringArray(R.array.yjsb);
		new SpinnerItem(this, jg, jiguan);
		String[] jg2 = getResources().getStringArray(R.array.yjsb);
		new SpinnerItem(this, jg2, jiguan2);
		String[] jg3 = getResources().getStringArray(R.array.yjsb);
		new SpinnerItem(this, jg3, jiguan3);
		String[] jg4 = getResources().getStringArray(R.array.yjsb);
		new SpinnerItem(this, jg4, jiguan4);
		String[] jg5 = getResources().getStringArray(R.array.yjsb);
		new SpinnerItem(this, jg5, jiguan5);
		

		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(this);
		select = (Button) findViewById(R.id.select);
		select.setOnClickListener(this);
		sumbit = (Button) findViewById(R.id.submit_yj);
		sumbit.setOnClickListener(this);
		addarea = (LinearLayout) findViewById(R.id.add_area);
		
		
		// With unit JSON at hand, the branch spinner is filled at once. Otherwise danWeiRun
		// fetches it off the UI thread and the handler fills the spinner later.
		if (!TextUtils.isEmpty(jksqy)) shiPeiFenJu();
		else new Thread(danWeiRun).start();

		// Location starts during setup, and the result arrives through onLocation.
		dwxx.setLocationListener(this);
		dwxx.locate();
		
		
	}

	/**
	 * Builds the reward basis picker. All ten options use this activity as their click listener,
	 * and the jiangli_tv cases in onClick handle them.
	 */
	private void dialog() {
		rewardDialog = new Dialog(this, R.style.myDialog);
		rewardDialog.setTitle(null);
		rewardDialog.setContentView(R.layout.item_jiangli);

		TextView tv_1 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_1);
		TextView tv_2 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_2);
		TextView tv_3 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_3);
		TextView tv_4 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_4);
		TextView tv_5 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_5);
		TextView tv_6 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_6);
		TextView tv_7 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_7);
		TextView tv_8 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_8);
		TextView tv_9 = (TextView) rewardDialog.findViewById(R.id.jiangli_tv_9);
		TextView tv_10 = (TextView) rewardDialog
				.findViewById(R.id.jiangli_tv_10);

		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_6.setOnClickListener(this);
		tv_7.setOnClickListener(this);
		tv_8.setOnClickListener(this);
		tv_9.setOnClickListener(this);
		tv_10.setOnClickListener(this);

		rewardDialog.show();
	}

	/**
	 * 拍照的方法
	 */
	private void dlog(final int k) {
		// FileDirectory.pzls用来存放拍照后的位置
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The directory from getAlbumDir is used as the camera output target. Its path is stored
		// in the static FileDirectory.pzls because the camera result intent does not carry it
		// back.
		File f = ImageProcessingUtil
				.getAlbumDir(FileDirectory.XXCJ_YJSB);// 获取存放目录

		// Only one pending path is kept, so the result handler always reads the path from the most
		// recent launch.
		FileDirectory.pzls = f.getAbsolutePath();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		// 启动拍照
		startActivityForResult(takePictureIntent, k);
	}

	/**
	 * 从相机返回后的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled capture leaves the slot's previous photo and
		// path as they were.
		super.onActivityResult(requestCode, resultCode, data);
		// 获取SD卡状态
		String sdStatus = Environment.getExternalStorageState();
		// 判断Sd弄状态
		if (resultCode == RESULT_OK) {
			// Without mounted external storage the result is logged and dropped, and the slot
			// stays unset.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("内存卡错误", "请检查您的内存卡");
				return;
			}

			switch (requestCode) {
			case TU1:
				// saveImage is called on the file with 70 before the path is recorded. The preview
				// is then decoded straight from that file.
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70); // 压缩图片
				tuUrl1 = FileDirectory.pzls;
				// 将数据显示在界面上
				img1.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			case TU2:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70); // 压缩图片
				tuUrl2 = FileDirectory.pzls;
				// 将数据显示在界面上
				img2.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));

				break;
			case TU3:
				ImageProcessingUtil.saveImage(FileDirectory.pzls, 70); // 压缩图片
				tuUrl3 = FileDirectory.pzls;
				// 将数据显示在界面上
				img3.setImageBitmap(BitmapFactory
						.decodeFile(FileDirectory.pzls));
				break;
			default:
				break;
			}
		}
	}

	// 外联网一键共享获取集合
	private GongXianJiang gxj() {
		// A new object is built on every submit, so gxj always reflects the form as it stands at
		// that moment.
		GongXianJiang gxj = new GongXianJiang();
		// This local tools object hides the field of the same name.
		BraceletXmlTools tools = new BraceletXmlTools(this);
		gxj.setUser_id(tools.getUser_id());//上传用户id
		gxj.setCreater(tools.getUser_id());//创建人
		gxj.setUuid(uuid);//唯一标识
		gxj.setLon(lon);//经度
		gxj.setLat(lat);//纬度
		gxj.setAddress(Address);//地址
		gxj.setSubject(things.getText().toString());//获奖事由
		gxj.setArrestnum(catchperson.getText().toString());//抓获人数
		gxj.setRewardBasis(positon);//奖励依据
		// Collection time is the submit moment, formatted as yyyy-MM-dd HH:mm:ss.
		String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		gxj.setCollecttime(data);//获取时间
		// 按提交时界面上填写的内容重新生成嫌疑人信息
		personaldata = (personname.getText().toString()+","+Sex+","+personold.getText().toString()+","+jiguan.getSelectedItem().toString());
		personaldata2 = (personname2.getText().toString()+","+Sex2+","+personold2.getText().toString()+","+jiguan2.getSelectedItem().toString());
		personaldata3 = (personname3.getText().toString()+","+Sex3+","+personold3.getText().toString()+","+jiguan3.getSelectedItem().toString());
		personaldata4 = (personname4.getText().toString()+","+Sex4+","+personold4.getText().toString()+","+jiguan4.getSelectedItem().toString());
		personaldata5 = (personname5.getText().toString()+","+Sex5+","+personold5.getText().toString()+","+jiguan5.getSelectedItem().toString());
		/**
		 * 嫌疑人基本情况：姓名，性别，年龄，籍贯 ;姓名，性别，年龄，籍贯;姓名，性别，年龄，籍贯;
		 */
		gxj.setSuspectCase(personaldata+";"+personaldata2+";"+personaldata3+";"+personaldata4+";"+personaldata5+";");

		// IDs come from the spinner listeners or the saved XML values. Either may be "" for the
		// placeholder entry.
		gxj.setFjid(fenJuID);
		gxj.setPcsid(paiChuSuoID);

		gxj.setImg1(tuUrl1);
		gxj.setImg2(tuUrl2);
		gxj.setImg3(tuUrl3);

		return gxj;
	}

	/**
	 * Resets the form after a successful upload. Radio choices, origin spinners, positon and the
	 * unit selections are kept.
	 */
	private void qingkong() {
		tuUrl1 = "";
		tuUrl2 = "";
		tuUrl3 = "";
		img1.setImageResource(R.drawable.icon_paizhao01);
		img2.setImageResource(R.drawable.icon_paizhao01);
		img3.setImageResource(R.drawable.icon_paizhao01);
		// A fresh uuid makes the next claim a separate record on the server.
		uuid = UUID.randomUUID() + "";
		// Locating again gives the next claim a current position.
		dwxx.setLocationListener(this);
		dwxx.locate();

		things.setText("");
		personname.setText("");
		personname2.setText("");
		personname3.setText("");
		personname4.setText("");
		personname5.setText("");
		personold.setText("");
		personold2.setText("");
		personold3.setText("");
		personold4.setText("");
		personold5.setText("");
		catchperson.setText("");
		// Clearing the basis text makes attemptLogin require a new basis choice before the next
		// submit, even though positon keeps its old value.
		onepiece.setText("");
	}
	
	/**
	 * Parses the branch array stored under this user's sjid inside jksqy's "fj" object into FenJu
	 * items with fastjson. The null branch covers a list that parses to null.
	 */
	private void shiPeiFenJu() {
		fenJuList =
			JSON.parseArray
				(
					JSON.parseObject(jksqy).getJSONObject("fj").getString(
						QfyApplication.getInstance().getSJid()
					),
					FenJu.class
				);
		
		// Placeholder entry with id "", placed at index 0 so the spinner opens on "请选择单位".
		FenJu paiChuSuo = new FenJu();
		paiChuSuo.setId("");
		paiChuSuo.setName("请选择单位");
		if (null == fenJuList) {
			fenJuList = new ArrayList<FenJu>();
			fenJuList.add(paiChuSuo);
		}
		else fenJuList.add(0, paiChuSuo);
		
		// Restores the branch saved in the XML store. A match sets the selection index and loads
		// that branch's stations. With no match, k stays 0, the placeholder.
		fenJuID = new BraceletXmlTools(this).getXml("fjid");
		int k = 0;
		if (!TextUtils.isEmpty(fenJuID))
			for (int i = 0; i < fenJuList.size(); i++)
				if (fenJuID.equals(fenJuList.get(i).getId())) {
					k = i;
					shiPeiPaiChuSuo(fenJuID);
				}

		// ArrayAdapter shows each item's toString() as its label.
		ArrayAdapter<FenJu> adapter = new ArrayAdapter<FenJu>(this,
				R.layout.simple_spinner_item, fenJuList);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenju.setAdapter(adapter);

		fenju.setPrompt("请选择所属分局：");
		// The saved index is applied before the listener is attached.
		fenju.setSelection(k);
		// 添加事件Spinner事件监听
		fenju.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Any pick, including the placeholder with id "", reloads the station spinner for
				// that branch id.
				fenJuID = fenJuList.get(position).getId();
				Log.i(TAG, "分局ID=" + fenJuID);
				shiPeiPaiChuSuo(fenJuID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

	}

	/**
	 * Same pattern as shiPeiFenJu, using the "pcs" object keyed by the given branch id.
	 */
	private void shiPeiPaiChuSuo(String id) {
		paiChuSuoList =  
			JSON.parseArray
				(
					JSON.parseObject(jksqy).getJSONObject("pcs").getString(id), 
					PaiChuSuoModel.class
				);
		
		PaiChuSuoModel zeq = new PaiChuSuoModel();
		zeq.setID("");
		zeq.setNAME("请选择单位");
		if (null == paiChuSuoList) {
			paiChuSuoList = new ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(zeq);
		} else paiChuSuoList.add(0, zeq);
		
		// Restores the station saved in the XML store if it appears in this branch's list.
		paiChuSuoID = new BraceletXmlTools(this).getXml("pcsid");
		int k = 0;
		if (!TextUtils.isEmpty(paiChuSuoID))
			for (int i = 0; i < paiChuSuoList.size(); i++)
				if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) k = i;
		// Makes paiChuSuoID match a listed entry. Example: if the saved id is missing from this
		// branch, k stays 0 and the id becomes "", the placeholder's.
		paiChuSuoID = paiChuSuoList.get(k).getID();

		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(
				this, R.layout.simple_spinner_item, paiChuSuoList);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paichusuo.setAdapter(adapter);
		// The second argument asks the spinner to animate to the restored position.
		paichusuo.setSelection(k, true);
		paichusuo.setPrompt("请选择所属派出所：");
		// 添加事件Spinner事件监听
		paichusuo.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				paiChuSuoID = paiChuSuoList.get(position).getID();
				Log.i(TAG, "派出所ID=" + paiChuSuoID);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

	}
	
	
	
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs on the UI
	 * thread, where the spinners can be changed safely.
	 */
	private final int HANDLER_DAN_WEI = 0;
	private Handler jianKongShiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case HANDLER_DAN_WEI:
				// If the fetch produced nothing, the user is told to reopen the screen, and the
				// branch spinner stays empty.
				if (!TextUtils.isEmpty(jksqy))
					shiPeiFenJu();
				else Toast.makeText(Activity_YouJiangShenQing.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Runs on a plain thread: it fetches the unit JSON, caches non-empty text in AppConstant and
	 * the XML store, and then always posts a message so the UI thread can report the outcome.
	 */
	private Runnable danWeiRun = new Runnable() {

		@Override
		public void run() {
			jksqy = JWTHttpClient.getPaiChuSuo1();

			if (!TextUtils.isEmpty(jksqy)) {
				AppConstant.jksqy = jksqy;
				tools.setXml("jksqy", jksqy);
			}

			Message msg = new Message();
			msg.what = HANDLER_DAN_WEI;
			jianKongShiHandler.sendMessage(msg);
		}
	};

	@Override
	public void onClick(View arg0) {
		// One dispatcher for the title icons, the photo slots, the add and select buttons, submit,
		// and the ten reward options in the dialog.
		switch (arg0.getId()) {
		case R.id.title_iv_list:// 列表
			Intent intent = new Intent(this,GongXianJiangListActivity.class);
			startActivity(intent);
			break;
		case R.id.add:
			// Shows the area holding the extra suspect rows. Nothing here hides it again.
			addarea.setVisibility(View.VISIBLE);
			break;
		case R.id.select:
			dialog();
			break;
		case R.id.yjsq_img_1:// 摄像头
			dlog(TU1);
			break;
		case R.id.yjsq_img_2:
			dlog(TU2);
			break;
		case R.id.yjsq_img_3:
			dlog(TU3);
			break;
		case R.id.submit_yj:
			// The snapshot is taken before validation. Validation reads the form fields, and the
			// photo check reads the snapshot.
			gxj = gxj();
			if (attemptLogin()) {
				// Photo 1 is checked only after the text checks pass. Slots 2 and 3 are optional.
				if (TextUtils.isEmpty(gxj.getImg1())) {
					Toast.makeText(this, "必须上传第一张照片", Toast.LENGTH_LONG).show();
					return;
				}
				// Confirming calls doRequest with reqCode and the photo extras from gxj, then
				// dismisses the dialog. Cancelling only dismisses.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 申报
						doRequest(reqCode, getExtra());
						dialog.dismiss();
					}
				};

				DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				// Confirmation dialog built with the project's Dialog_SubmitStyle builder.
				Builder builder = new Dialog_SubmitStyle.Builder(
						Activity_YouJiangShenQing.this);
				builder.setMessage("审核申报人所填内容是否属实及准确,如果不属实或不准确退回申报人并填写退回理由,申报人可在群防云查看退回的通知");
				builder.setTitle("提交申报");
				builder.setPositiveButton("确定", listener);
				builder.setNegativeButton("取消", listener2);
				builder.create().show();

			}
			break;
		case R.id.jiangli_tv_1:
			// Codes 1 to 4 match the four items of the first reward rule, 5 to 7 the second, and 8
			// to 10 the third. Each case also shows the rule text and closes the dialog.
			positon = "1";
			onepiece
					.setText("（1）一次抓获一名犯罪嫌疑人的，奖励500元，属特大恶性案件的，奖励1000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_2:
			positon = "2";
			onepiece
					.setText("（2）一次抓获两名犯罪嫌疑人的，奖励1000元，属特大恶性案件的，奖励1500元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_3:
			positon = "3";
			onepiece
					.setText("（3）一次抓获三名（含三名）以上犯罪嫌疑人的，奖励1500元，属特大恶性案件的，奖励3000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_4:
			positon = "4";
			onepiece
					.setText("（4）一次抓获五名（含五名）以上犯罪嫌疑人的，奖励2500元，属特大恶性案件的，奖励5000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_5:
			positon = "5";
			onepiece
					.setText("（1）一次抓获一名市局、分局协查、通缉的犯罪嫌疑人的，奖励300元；抓获两名以上原，奖励500-1000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_6:
			positon = "6";
			onepiece
					.setText("（2）一次抓获二名省省厅通缉的犯罪嫌疑人的，奖励500元；抓获两名以上的，奖励1000-1500元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_7:
			positon = "7";
			onepiece
					.setText("（3）一次抓获一名公安部通缉的犯罪嫌疑人的，奖励1000元；抓获两名以上的，奖励2000-3000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_8:
			positon = "8";
			onepiece.setText("（1）每宗一般、重大刑事案件，奖励500元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_9:
			positon = "9";
			onepiece.setText("（2）每宗特大刑事案件，奖励1000元；");
			rewardDialog.dismiss();
			break;
		case R.id.jiangli_tv_10:
			positon = "10";
			onepiece.setText("（3）每宗团伙、涉黑刑事案件，奖励2000元，属重、特大刑事案件，奖励3000元；");
			rewardDialog.dismiss();
			break;
		case R.id.title_iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Despite its name, it only validates the form. It returns true when both the trimmed reason
	 * and the basis text are non-empty. When both are missing, the basis field gets focus because
	 * it is checked last.
	 */
	public boolean attemptLogin() {
		// Reset errors.
		things.setError(null);
		onepiece.setError(null);

		// Store values at the time of the submit attempt.
		String content = things.getText().toString().trim();
		String yj = onepiece.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(content)) {
			things.setError("奖励事由及经过不能为空");
			focusView = things;
			cancel = true;
		}

		// The basis text is filled only by a dialog option, so empty means no basis has been
		// picked since the last reset.
		if (TextUtils.isEmpty(yj)) {
			onepiece.setError("请选择奖励依据");
			focusView = onepiece;
			cancel = true;
		}

		if (cancel) {
			// There was an error; focus the form field with an error.
			focusView.requestFocus();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onLocation(String lat, String lon, String addr, String city) {
		this.lon = lon;
		this.Address = addr;
		this.lat = lat;

		if (lat == null && lon == null) {
			getLocation();
		}
	}
	/**
	 * Reads the last cached GPS fix, which is null when none exists. In that case task2 returns
	 * null and the location fields stay as they were.
	 */
	public void getLocation() {
		LocationManager locationManager;
		String contextService = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) getSystemService(contextService);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
		criteria.setAltitudeRequired(false); // 不要求海拔信息
		criteria.setBearingRequired(false); // 不要求方位信息
		criteria.setCostAllowed(true); // 是否允许付费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低耗电
		String provider = LocationManager.GPS_PROVIDER;
		location = locationManager.getLastKnownLocation(provider);
		/**
		 * 解析经纬度数据
		 */
		new task2().execute(new String[] {});
	}

	/**
	 * Fallback address lookup. It turns the fix into coordinate strings, asks the server to turn
	 * them into an address, and on an OK code writes the coordinates and address into the activity
	 * fields. Its own lon and lat fields hide the activity's.
	 */
	class task2 extends AsyncTask<String, String, JWTResponse> {

		String lon = null, lat = null;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			BraceletXmlTools xmlTools = new BraceletXmlTools(
					Activity_YouJiangShenQing.this);
			if (location != null) {
				// The coordinate strings pass through BaiduLocHelper.jiqu with 1 before they are
				// sent.
				lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
				lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);

				if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat))
					result = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon,
							lat);
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// A null result, from no fix or empty coordinates, is dropped without a message.
			if (result != null) {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					String str = result.getResult() + "";
					Activity_YouJiangShenQing.this.lon = lon;
					Activity_YouJiangShenQing.this.Address = str;
					Activity_YouJiangShenQing.this.lat = lat;
					if (lat == null && lon == null) {
						Toast.makeText(Activity_YouJiangShenQing.this,
								"请打开定位和网络畅通", Toast.LENGTH_LONG).show();
					}
				} else {
					// A non-OK code from the address service tells the user to turn on location
					// and check the network.
					Toast.makeText(Activity_YouJiangShenQing.this,
							"请打开定位和网络畅通", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	
	/**
	 * Starts from the base class's parameters, sets the claim URL and copies the gxj snapshot
	 * field by field. The photo paths travel separately through getExtra.
	 */
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		QueryParam param = super.onQueryRequest(requestCode, extra);
 		 		
		param.url = QunFangUrl.getYoujJiangUrl();
		param.add("user_id", gxj.getUser_id());
        param.add("subject", gxj.getSubject());
        param.add("arrestnum", gxj.getArrestnum());
        param.add("suspectCase", gxj.getSuspectCase());
        param.add("rewardBasis", gxj.getRewardBasis());
        param.add("creater", gxj.getCreater());
        // The value sent as uuid is the uuid field generated in onCreate and renewed in
        // qingkong().
        param.add("uuid", gxj.getUuid());
        param.add("fjid", gxj.getFjid());
        param.add("pcsid",gxj.getPcsid());
        param.add("collecttime", gxj.getCollecttime());
        param.add("address", gxj.getAddress());
        param.add("lon", gxj.getLon());
        param.add("lat", gxj.getLat());
        
        // sjid comes from the application object, the same key shiPeiFenJu used to pick the branch
        // list.
        param.add("sjid", QfyApplication.getInstance().getSJid());
		
		return param;
	}
	
	/**
	 * A null response shows a generic error. On an OK response the temporary photos are deleted
	 * and the form reset; otherwise the server's message appears in an alert.
	 */
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
		
		switch (requestCode) {
		case reqCode:
			if (null == resp) {
				Toast.makeText(Activity_YouJiangShenQing.this, "出错了", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (resp.isOK()) {
				ImageProcessingUtil.deleteTempFile(gxj.getImg1());
				ImageProcessingUtil.deleteTempFile(gxj.getImg2());
				ImageProcessingUtil.deleteTempFile(gxj.getImg3());
				qingkong();
				Toast.makeText(Activity_YouJiangShenQing.this, "上传成功", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder ddb = new AlertDialog.Builder(
						Activity_YouJiangShenQing.this);
				ddb.setTitle("消息提示！")
				.setMessage(resp.getMsg())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				ddb.create().show();
			}
			break;
		}
	}
	
	/**
	 * Passes the three photo paths under the keys img1 to img3. Slots 2 and 3 may be null or ""
	 * when no photo was taken.
	 */
	private QueryParamExtra getExtra() {
		QueryParamExtra extra = new QueryParamExtra();
		
		extra.add("img1", gxj.getImg1());
		extra.add("img2", gxj.getImg2());
		extra.add("img3", gxj.getImg3());
		
		return extra;
	}
	
	/**
	 * 网络一键共享操作类
	 */
	class sbgxj extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				// Any exception is printed and leaves result null, which onPostExecute reports
				// with a toast.
				result = JWTHttpClient.sqgxjHttp(gxj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			// The progress dialog from onPreExecute is dismissed first, whatever the outcome.
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(Activity_YouJiangShenQing.this,getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				String msg = result.getMsg();
				if (code == JWTProtocol.OK) {
					// On success it does the same cleanup as onQueryResponse: it deletes the
					// temporary photos and resets the form.
					ImageProcessingUtil.deleteTempFile(gxj.getImg1());
					ImageProcessingUtil.deleteTempFile(gxj.getImg2());
					ImageProcessingUtil.deleteTempFile(gxj.getImg3());
					qingkong();// 提交成功清空数据
				} else {
					AlertDialog.Builder ddb = new AlertDialog.Builder(
							Activity_YouJiangShenQing.this);
					ddb.setTitle("消息提示！")
							.setMessage(msg)
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					ddb.create().show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(
					Activity_YouJiangShenQing.this);
			progressDialog.setMessage("上传中...请稍后...");
			// A touch outside the dialog does not close the progress dialog while the upload runs.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

}
