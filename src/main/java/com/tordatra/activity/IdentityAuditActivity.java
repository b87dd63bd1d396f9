/*
 * Collects a person's identity details, mostly filled in from the result of IDCardShiBieActivity,
 * checks them, and posts them with the scanned image to the server. The "code" intent extra
 * decides which rows init shows and which upload path onClick takes: "0" goes through submit(),
 * and the other codes go through the shangChuan task and http(). The SouUuo task searches sites by
 * keyword and sets siteid from a picker dialog. The str_ fields are shared by the scan result, the
 * form and both upload paths. The activity deletes the current scan image when it is replaced,
 * after a successful upload and on destroy.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DictModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.ResponseCommon;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class IdentityAuditActivity extends SuperActivity implements
		View.OnClickListener {

	private RelativeLayout rl_ssqywd;
	private RadioButton rb_nan, rb_nv;
	/**
	 * Passed to startActivityForResult when opening IDCardShiBieActivity and matched in
	 * onActivityResult to read the scanned fields.
	 */
	private static final int scanRequestCode = 0x10;
	/**
	 * siteid starts empty so the "11" check in onClick blocks submission until a site is picked
	 * from the SouUuo dialog; the other str_ fields are refreshed from the edit texts on each
	 * submit click.
	 */
	private String siteid = "", code, str_img,str_sfz, str_name, str_xb,
			str_mz, str_cs, str_dz;
	private Button btn_put, btn_cache;
	private ImageView img_back, img_list, img_sm, iv_ss;
	private TextView tv_title, tv_ssqywd, tv_wddz;
	private EditText et_xm, et_csrq, identityPolicCodeEditText, et_sfzh, et_mz, et_dz, et_qywdmc;
	private RadioGroup rg_xb;
	private RadioButton zhuce_rb_nan, zhuce_rb_nv;
	private List<DictModel> list_Dict;
	private Activity activity = this;
	private String tag = this.getClass().getSimpleName();
	private LinearLayout identityPolicCodeLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_audit);
		code = getIntent().getStringExtra("code");
		init();
	}


	private void init() {
		// Default value so the gender check in onClick passes even if the user never touches the
		// radio group; the listener below overwrites it.
		str_xb = "男";
		identityPolicCodeLinearLayout = (LinearLayout) findViewById(R.id.identityPolicCodeLinearLayout);
		img_back = (ImageView) findViewById(R.id.title_iv_back);
		img_back.setOnClickListener(this);
		img_list = (ImageView) findViewById(R.id.title_iv_list);
		img_list.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.title_tv_title);
		tv_title.setText("实名登记");
		img_sm = (ImageView) findViewById(R.id.identity_img_sm);
		img_sm.setOnClickListener(this);
		et_csrq = (EditText) findViewById(R.id.identity_ed_csrq);
		et_dz = (EditText) findViewById(R.id.identity_et_dz);
		et_mz = (EditText) findViewById(R.id.identity_et_mz);
		et_sfzh = (EditText) findViewById(R.id.identity_et_sfzh);
		et_xm = (EditText) findViewById(R.id.identity_et_xm);
		btn_put = (Button) findViewById(R.id.submit_put);
		btn_cache = (Button) findViewById(R.id.submit_cache);
		zhuce_rb_nan = (RadioButton) findViewById(R.id.identity_rb_nan);
		zhuce_rb_nv = (RadioButton) findViewById(R.id.identity_rb_nv);
		btn_cache.setVisibility(View.GONE);
		btn_put.setOnClickListener(this);
		tv_wddz = (TextView) findViewById(R.id.identity_tv_wddz);
		tv_ssqywd = (TextView) findViewById(R.id.identity_tv_ssqywd);
		rl_ssqywd = (RelativeLayout) findViewById(R.id.identity_rl_ssqywd);
		et_qywdmc = (EditText) findViewById(R.id.identity_et_qywdmc);
		iv_ss = (ImageView) findViewById(R.id.identity_iv_ss);
		iv_ss.setOnClickListener(this);
		rg_xb = (RadioGroup) findViewById(R.id.identity_rg_xingbie);
		identityPolicCodeEditText = (EditText) findViewById(R.id.identityPolicCodeEditText);

		rg_xb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores one of two fixed literals, which both upload paths send as the sex field.
				str_xb = (checkedId == R.id.identity_rb_nan) ? "男" : "女";
			}
		});

		// "12" and "0" both hide the site search row, but only "0" can reveal the police-code row;
		// any other code, including null, keeps the visibility set by the layout.
		if ("12".equals(code)) {
			tv_ssqywd.setVisibility(View.GONE);
			rl_ssqywd.setVisibility(View.GONE);
		} else if ("0".equals(code)) {
			tv_ssqywd.setVisibility(View.GONE);
			rl_ssqywd.setVisibility(View.GONE);

			BraceletXmlTools bxt = new BraceletXmlTools(activity);// 实例化工具类
			String usertype = bxt.getUsertype();//获取用户的type

			// The same four user types are checked again in onClick, so the two lists must change
			// together or the field's visibility and its required check will disagree.
			if(!TextUtils.isEmpty(usertype) && (usertype.equals("10") || usertype.equals("13") || usertype.equals("15")
					|| usertype.equals("17"))){
				identityPolicCodeLinearLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.submit_put:
			// The edit texts are reread at click time so that manual corrections made after a scan
			// replace the values the scan stored.
			str_cs = et_csrq.getText().toString();
			str_dz = et_dz.getText().toString();
			str_mz = et_mz.getText().toString();
			str_name = et_xm.getText().toString();
			str_sfz = et_sfzh.getText().toString();
			// str_img is set only in onActivityResult, so nothing can be sent until a scan or
			// request 11 has returned an image.
			if (TextUtils.isEmpty(str_img)) {
				Toast.makeText(this, "请扫描身份证", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(str_name)) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(str_xb)) {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(str_cs)) {
				Toast.makeText(this, "请输入出生日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(str_mz)) {
				Toast.makeText(this, "请输入民族", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the length is checked: for example, 17 characters are rejected and any 18
			// characters are accepted.
			if (TextUtils.isEmpty(str_sfz)||str_sfz.length()!=18) {
				Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(str_dz)) {
				Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
				return;
			}

			// Routing example: code "11" with no site chosen stops here; "11" with a chosen site,
			// "12" or a null code falls through to shangChuan; "0" uses submit() after the
			// police-code check.
			if ("11".equals(code) && TextUtils.isEmpty(siteid)) {
				Toast.makeText(this, "请输入所属企业网点并搜索选择", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if ("0".equals(code)) {
				//判断用户类型
				BraceletXmlTools bxt = new BraceletXmlTools(activity);// 实例化工具类
				String usertype = bxt.getUsertype();//获取用户的type

				boolean isPoliceUser = false;//是不是警察用户

				if(!TextUtils.isEmpty(usertype) && (usertype.equals("10") || usertype.equals("13") || usertype.equals("15") || usertype.equals("17"))){
					isPoliceUser = true;
				}

				if(isPoliceUser){//是警察
					// The police code is required only for the four listed user types, but
					// submit() always reads this field. For other users it is normally empty
					// because the row stays hidden.
					String policeCode = identityPolicCodeEditText.getText().toString();//警号

					if(TextUtils.isEmpty(policeCode)){
						Tool.initToast(activity,"请输入警号");
						return;
					}
					submit();
				}else{//不是警察
					submit();
				}
			} else {
				new shangChuan().execute();
			}

			break;
		case R.id.identity_img_sm:
			Intent shibie = new Intent();
			shibie.setClass(this, IDCardShiBieActivity.class);
			shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(shibie, scanRequestCode);
			Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.identity_iv_ss:
			// An empty keyword is rejected before any search task starts.
			if (TextUtils.isEmpty(et_qywdmc.getText()
					.toString())) {
				Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				return;
			}
			new SouUuo().execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		// A cancelled scan or unmounted external storage leaves the form and the current image as
		// they were.
		if (resultCode != Activity.RESULT_OK) { // 此处的RESULT_OK是系统自定义得一个常量
			return;
		} else if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			Log.i("内存卡错误", "请检查您的内存卡");
			return;
		}
		switch (requestCode) {
		case scanRequestCode:
			Bundle bundle = data.getExtras();
			str_sfz = bundle.getString("IDcard");
			str_name = bundle.getString("name");
			str_xb = bundle.getString("xb");
			str_mz = bundle.getString("mz");
			str_cs = bundle.getString("cs");
			str_dz = bundle.getString("dz");
			// The old image is deleted before its path is overwritten; once the reference is
			// replaced, nothing can find that file to delete it.
			ImageProcessingUtil.deleteTempFile(str_img);
			str_img = bundle.getString("file1");
            // The image is re-saved and previewed only when the scan returned a path.
            if (!TextUtils.isEmpty(str_img)){
                ImageProcessingUtil.saveImage(str_img, 70);
                img_sm.setImageBitmap(BitmapFactory.decodeFile(str_img));
            }
			// Eight-digit dates get dashes inserted, for example "19900102" becomes "1990-01-02";
			// values of any other length are shown as returned.
			if(!TextUtils.isEmpty(str_cs) && str_cs.length()==8){
				String str1=str_cs.substring(0, 4);
				String str2=str_cs.substring(4, 6);
				String str3=str_cs.substring(6, 8);
				str_cs=str1+"-"+str2+"-"+str3;
			}
			et_csrq.setText(str_cs);
			et_dz.setText(str_dz);
			et_mz.setText(str_mz);
			et_sfzh.setText(str_sfz);
			et_xm.setText(str_name);
			// Any value other than the first literal, including null, checks the second button.
			if ("男".equals(str_xb))
				zhuce_rb_nan.setChecked(true);
			else
				zhuce_rb_nv.setChecked(true);
			break;
		// Request 11 uses the fixed path FileDirectory.pzls as the image, with the same
		// delete-then-replace order as the scan case.
		case 11:
			ImageProcessingUtil.deleteTempFile(str_img);
			ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
			str_img = FileDirectory.pzls;
			img_sm.setImageBitmap(BitmapFactory
					.decodeFile(FileDirectory.pzls));
			break;
		}
	}

	/**
	 * Runs http() in the background for the non-"0" codes. It yields null if http() throws
	 * something it does not catch itself, such as a JSON parse failure on the response.
	 */
	class shangChuan extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog dialog;

		public shangChuan() {
			super();
		}

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse jwt = null;
			try {
				jwt = http();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jwt;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(IdentityAuditActivity.this);
			dialog.setMessage("查询中...请稍后...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			dialog.dismiss();
			String msg = "";
			if (result != null) {
				msg = result.getMsg();
				int code = result.getCode();
				// The chosen site's name, address and id are saved before the fields below are
				// cleared; saving them after would store empty values.
				if (code == JWTProtocol.OK) {
					BraceletXmlTools bxt = new BraceletXmlTools(
							IdentityAuditActivity.this);
					bxt.setXml("wd_name", et_qywdmc.getText()
							.toString());
					bxt.setXml("wd_address", tv_wddz.getText().toString());
					bxt.setXml("wd_id", siteid);
					
					str_sfz = "";
					str_name = "";
					str_xb = "";
					str_mz = "";
					str_cs = "";
					str_dz = "";
					siteid = "";
					et_csrq.setText("");
					et_dz.setText("");
					et_mz.setText("");
					et_sfzh.setText("");
					et_xm.setText("");
					tv_wddz.setText("");
					img_sm.setImageResource(R.drawable.icon_saoshenfen);
					// The file is deleted while str_img still holds its path, which is why the
					// reset to "" comes after.
					ImageProcessingUtil.deleteTempFile(str_img);
					str_img = "";
					BraceletXmlTools bxt1 = new BraceletXmlTools(
							IdentityAuditActivity.this);
					// Sets the "courier" flag to "1" and closes the screen, so the toast below is
					// reached only on failure.
					bxt1.setXml("courier", "1");
					finish();
					return;
				}
			}
			// A null result shows an empty message, and a non-OK response shows the server's
			// message.
			Toast.makeText(IdentityAuditActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Looks up sites through VIBoxDao using the stored user id and the typed keyword, then offers
	 * the matches in a dialog.
	 */
	class SouUuo extends AsyncTask<String, String, JWTResponse> {
		private ProgressDialog dialog;

		public SouUuo() {
			super();
		}

		@Override
		protected JWTResponse doInBackground(String... params) {
			JWTResponse jwt = null;
			jwt = new VIBoxDao().getList(new BraceletXmlTools(
					IdentityAuditActivity.this).getUser_id(), et_qywdmc
					.getText().toString());
			return jwt;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(IdentityAuditActivity.this);
			dialog.setMessage("搜索中...请稍后...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			dialog.dismiss();
			String msg = "获取失败";
			if (result != null) {
				int code = result.getCode();
				msg = result.getMsg();
				// A response whose message equals this literal is handled the same way as an OK
				// code.
				if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
					msg = result.getMsg();
					list_Dict = (List<DictModel>) result.getResult();
					// An empty or null list returns silently, with no dialog and no toast.
					if (list_Dict != null && list_Dict.size() > 0) {
						String[] items = new String[list_Dict.size()];
						for (int i = 0; i < list_Dict.size(); i++) {
							DictModel dm = list_Dict.get(i);
							// Each entry shows the name, a newline, "--" and the address; item
							// indexes match list_Dict, so "which" selects the same entry.
							items[i] = dm.getNAME() + "\n--" + dm.getADDRESS();
						}
						new AlertDialog.Builder(IdentityAuditActivity.this)
								.setTitle("请点击选择")
								.setItems(items,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												et_qywdmc.setText(list_Dict.get(
														which).getNAME());
												tv_wddz.setText(list_Dict.get(
														which).getADDRESS());
												// Picking an entry is the only place siteid gets a
												// non-empty value, which satisfies the "11" check in
												// onClick.
												siteid = list_Dict
														.get(which).getID();
											}
										}).show();
					}
					return;
				}
			}
			Toast.makeText(IdentityAuditActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds a ten-part multipart form from the str_ fields, siteid and the stored user id, posts
	 * it to CreateCourierInfo.do and copies the response code and message into a JWTResponse. Code
	 * 4 gets a fixed message instead of the server's.
	 */
	public JWTResponse http() {
		JWTResponse jwt = new JWTResponse();
		HttpClient httpClient;
		PostMethod postMethod;
		String url = QfyApplication.server_ip + "Courier/CreateCourierInfo.do";
		try {
			httpClient = JWTHttpClient.getClient();
			postMethod = new PostMethod(url);// 通过连接得到PostMethod对象
			Part[] part = new Part[10];
			part[0] = JWTHttpClient.newStringPart("user_id",
					new BraceletXmlTools(this).getUser_id());// 用户id
			part[1] = JWTHttpClient.newStringPart("name", str_name);// 姓名
			part[2] = JWTHttpClient.newStringPart("sex", str_xb);// 性别
			part[3] = JWTHttpClient.newStringPart("nation", str_mz);// 民族/国籍
			part[4] = JWTHttpClient.newStringPart("birthdate", str_cs);// 出生日期
			part[5] = JWTHttpClient.newStringPart("address", str_dz);// 居住地址：户籍所在地
			part[6] = JWTHttpClient.newStringPart("idcardno", str_sfz);// 身份证号
			part[7] = JWTHttpClient.newStringPart("siteid", siteid);// 所属企业网点
			part[8] = JWTHttpClient.newStringPart("creater", new BraceletXmlTools(
					this).getUser_id());// 操作员
			// Sends the scanned image file from str_img as the "img" part.
			part[9] = JWTHttpClient.newFilePart("img", str_img);
			postMethod.setRequestEntity(new MultipartRequestEntity(part,
					postMethod.getParams()));
			httpClient.executeMethod(postMethod);
			String result = postMethod.getResponseBodyAsString();
			// The body passes through huanHangChuLi before it is parsed as JSON.
			result = JWTHttpClient.huanHangChuLi(result);
			int code = JSON.parseObject(result).getIntValue("code");
			if (code == 4) {
				String msg = "系统异常请联系管理员！";
				jwt.setMsg(msg);
			} else {
				String msg = JSON.parseObject(result).getString("msg");
				jwt.setMsg(msg);
			}
			jwt.setCode(code);
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jwt;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current image is deleted here; earlier ones were removed when they were
		// replaced.
		ImageProcessingUtil.deleteTempFile(str_img);
	}

    /**
     * 提交
     */
    private void submit() {
        // load builds eleven parts, posts them to FCNews/getFCNewsLApp.do, logs the body and
        // returns it, or null after an exception. result then parses that body as ResponseCommon.
        new AsyncTaskThread(activity,true) {
            @Override
            protected Object load() {
                String result = null;

                //拿到工具类
                BraceletXmlTools bxt = new BraceletXmlTools(activity);

                Part[] parts = {ThinkHttpClientUtils.newStringPart("user_id", bxt.getUser_id()),
                        ThinkHttpClientUtils.newStringPart("userType", bxt.getUsertype()),
                        ThinkHttpClientUtils.newStringPart("userName", str_name),
                        ThinkHttpClientUtils.newStringPart("userSex", str_xb),
                        ThinkHttpClientUtils.newStringPart("userNation", str_mz),
                        ThinkHttpClientUtils.newStringPart("userBirthday", str_cs),
                        ThinkHttpClientUtils.newStringPart("userHousehold", str_dz),
                        ThinkHttpClientUtils.newStringPart("userCardid", str_sfz),
                        ThinkHttpClientUtils.newStringPart("policeCode", identityPolicCodeEditText.getText().toString()),
                        ThinkHttpClientUtils.newFilePart("img", str_img),
                        ThinkHttpClientUtils.newStringPart("creater", bxt.getUser_id())};
                String url = QfyApplication.server_ip + "FCNews/getFCNewsLApp.do";

                try {
                    result = ThinkHttpClientUtils.potHttpClient(url, parts);
                    MyLog.i(IdentityAuditActivity.this.tag, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void result(Object object) {
                String msg = "提交失败";
                if (object != null) {
                    String response = (String) object;
                    ResponseCommon json = JSON.parseObject(response, ResponseCommon.class);
                    // The message is read only when json is not null, so a body that parses to
                    // null keeps the default message.
                    if (json != null) msg = json.getMsg();
                    if (json != null && json.isSuccess()) { // 如果提交成功
                        // On success, sets the "authenticate" flag to "1" and closes the screen;
                        // on failure, a toast shows the server's message or the default one.
                        new BraceletXmlTools(activity).setXml("authenticate", "1");
                        IdentityAuditActivity.this.finish();
                        return;
                    }
                }
                Tool.initToast(activity, msg);
            }
        };
    }
}
