/*
 * Displays the user's profile and lets them open the edit screen or the photo picker. Each
 * onResume calls chuShe, which shows a progress dialog, starts getUserInfoThread and loads the
 * stored head image. The thread fetches the detail by the stored user_id, keeps it in the shared
 * userDetail field and posts a what=0 message. The main-thread handler then dismisses the dialog,
 * fills the text views and picks the visible identity sections from the user type. onClick passes
 * the loaded userDetail to Grzl_editActivity under userKey, so editing needs a finished load.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.UserDetail;
import com.tordatra.config.JWTProtocol;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageLoadingUtil;
import com.tordatra.util.MyLog;

/**
 * 个人档案Activity
 */
public class Grzl_showActivity extends SuperActivity implements View.OnClickListener {
	private static final String TAG = "Grzl_showActivity";

	private ImageView grzl_show_back;
	private TextView grzl_show_editButtom;
	private TextView grzl_show_name;
	private TextView grzl_show_phone;
	private TextView grzl_show_renyuanshenfen;
	private TextView grzl_show_rysf;
	private TextView grzl_show_rysf1;
	private TextView grzl_show_fjmc;
	private TextView grzl_show_dwmc;
	private TextView grzl_show_jq;
	private TextView grzl_show_zrq;
	private TextView grzl_show_tjr;
	private TextView grzl_show_yhmc;
	private TextView grzl_show_yhkh;
	private TextView grzl_show_sfzh;
	private TextView grzl_show_sex;

	private TextView grzl_show_jiedao;
	private TextView grzl_show_shequ;

	private LinearLayout grzl_xq_ll_dwmc;
	private LinearLayout grzl_xq_ll_dwmcs;
	private LinearLayout grzl_xq_ll_fj;
	private LinearLayout grzl_xq_ll_fjs;
	private LinearLayout grzl_xq_ll_jq;
	private LinearLayout grzl_xq_ll_jqs;
	private LinearLayout grzl_xq_ll_zrq;
	private LinearLayout grzl_xq_ll_zrqs;
	private LinearLayout identityLinearLayout;
	private LinearLayout identityLinearLayout1;

	private LinearLayout jiedu;
	private LinearLayout jiedu1;
	private LinearLayout jiedu2;
	private LinearLayout jidiwuliu;
	private LinearLayout jidiwuliu2;

	private ProgressDialog progressDialog = null;
	private Handler handler;

	/**
	 * Written by getUserInfoThread and read by the handler and onClick; it stays null until a load
	 * with an OK code, and a later failed load leaves the last value in place.
	 */
	public UserDetail userDetail = null;
	private BraceletXmlTools xmlTools;

	private ImageView cover_user_photo;

	private ImageLoadHelper imageLoadHelper;

	/**
	 * Relative path of the head image read from local storage; chuShe puts
	 * QfyApplication.server_ipimg in front of it to build the image address.
	 */
	private String head_url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// ImageLoadHelper.getIns() supplies the loader that chuShe uses to display the head image.
		imageLoadHelper = ImageLoadHelper.getIns();

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.grzl_show);

		grzl_show_back = (ImageView) findViewById(R.id.grzl_show_back);
		grzl_show_back.setOnClickListener(this);
		grzl_show_editButtom = (TextView) findViewById(R.id.grzl_show_editButtom);
		grzl_show_editButtom.setOnClickListener(this);
		grzl_show_name = (TextView) findViewById(R.id.grzl_show_name);
		grzl_show_phone = (TextView) findViewById(R.id.grzl_show_phone);
		grzl_show_rysf = (TextView) findViewById(R.id.grzl_show_rysf);
		grzl_show_rysf1 = (TextView) findViewById(R.id.grzl_show_rysf1);
		grzl_show_fjmc = (TextView) findViewById(R.id.grzl_show_fj);
		grzl_show_dwmc = (TextView) findViewById(R.id.grzl_show_dwmc);
		grzl_show_jq = (TextView) findViewById(R.id.grzl_show_jq);
		grzl_show_zrq = (TextView) findViewById(R.id.grzl_show_zrq);
		grzl_show_tjr = (TextView) findViewById(R.id.grzl_show_tjr);
		grzl_show_yhmc = (TextView) findViewById(R.id.grzl_show_yh);
		grzl_show_yhkh = (TextView) findViewById(R.id.grzl_show_yhkh);
		grzl_show_sfzh = (TextView) findViewById(R.id.grzl_show_sfzh);
		grzl_show_sex = (TextView) findViewById(R.id.grzl_show_sex);

		cover_user_photo = (ImageView) findViewById(R.id.cover_user_photo);
		cover_user_photo.setOnClickListener(this);

		grzl_xq_ll_fj = (LinearLayout) findViewById(R.id.grzl_xq_ll_fj);
		grzl_xq_ll_dwmc = (LinearLayout) findViewById(R.id.grzl_xq_ll_dwmc);
		grzl_xq_ll_jq = (LinearLayout) findViewById(R.id.grzl_xq_ll_jq);
		grzl_xq_ll_zrq = (LinearLayout) findViewById(R.id.grzl_xq_ll_zrq);

		grzl_xq_ll_fjs = (LinearLayout) findViewById(R.id.grzl_xq_ll_fjs);
		grzl_xq_ll_dwmcs = (LinearLayout) findViewById(R.id.grzl_xq_ll_dwmcs);
		grzl_xq_ll_jqs = (LinearLayout) findViewById(R.id.grzl_xq_ll_jqs);
		grzl_xq_ll_zrqs = (LinearLayout) findViewById(R.id.grzl_xq_ll_zrqs);

		identityLinearLayout = (LinearLayout) findViewById(R.id.grzl_show_ll_identity);
		identityLinearLayout1 = (LinearLayout) findViewById(R.id.jiedurenyuan);

		// -- 针对个人身份
		jiedu = (LinearLayout) findViewById(R.id.LinearLayoutjiedu);
		// These two fields look up the same view ids as grzl_xq_ll_fjs and grzl_xq_ll_dwmc, so
		// each pair refers to one view.
		jidiwuliu = (LinearLayout) findViewById(R.id.grzl_xq_ll_fjs);
		jidiwuliu2 = (LinearLayout) findViewById(R.id.grzl_xq_ll_dwmc);

		grzl_show_jiedao = (TextView) findViewById(R.id.jiedao);
		grzl_show_shequ = (TextView) findViewById(R.id.shequ);

		jiedu1 = (LinearLayout) findViewById(R.id.LinearLayoutjiedu1);
		jiedu2 = (LinearLayout) findViewById(R.id.LinearLayoutjiedu2);

		// Built in onCreate on the main thread, so messages from getUserInfoThread are handled on
		// the UI thread.
		handler = createHandler();

	}

	/**
	 * Runs on every resume, so coming back from the edit screen or the photo picker reloads the
	 * profile and the head image. Each call creates a new dialog and shows it before the thread
	 * starts, so the handler can dismiss it.
	 */
	private void chuShe() {

		xmlTools = new BraceletXmlTools(this);
		head_url = xmlTools.getHeadImage_url();

		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("个人信息加载中");
		progressDialog.show();
		new getUserInfoThread().start();

		// Shows the stored image at once, whatever the network result; after a successful fetch
		// the handler loads it again through ImageLoadingUtil.
		imageLoadHelper.displayImageByUserIcon(String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, head_url), cover_user_photo);

	}

	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {

				if (progressDialog != null)
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				Bundle b = message.getData();

				switch (message.what) {
				case 0:
					// Bundle.getInt returns 0 when no code was stored, as when getUserDetail
					// throws. The views are filled only when the code equals JWTProtocol.OK and
					// userDetail is set.
					int code = b.getInt("code");
					if (code == JWTProtocol.OK && userDetail != null) {

						String picture = "";

						picture = xmlTools.getHeadImage_url();

						ImageLoadingUtil il = new ImageLoadingUtil();
						il.getlmage(cover_user_photo, picture);

						grzl_show_name.setText(userDetail.getSHOWNAME());
						grzl_show_phone.setText(userDetail.getTEL_NUMBER());
						grzl_show_rysf.setText(userDetail.getIdentityName());
						grzl_show_rysf1.setText(userDetail.getIdentityName());
						grzl_show_sfzh.setText(userDetail.getCARD_ID());
						grzl_show_sex.setText(userDetail.getSEX());
						grzl_show_fjmc.setText(userDetail.getFJNAME());
						grzl_show_dwmc.setText(userDetail.getPCSNAME());
						grzl_show_jq.setText(userDetail.getJQNAME());
						grzl_show_zrq.setText(userDetail.getZRQNAME());
						grzl_show_tjr.setText(userDetail.getTUIJIANREN());
						grzl_show_yhmc.setText(userDetail.getBANK_NAME());
						grzl_show_yhkh.setText(userDetail.getBANKCARD_NO());
						String userType = userDetail.getUSERTYPE();

						// Types 11, 12 and 13 show only identityLinearLayout1. Types 14 and 15
						// show the jiedu1 and jiedu2 rows, filled from PCSNAME and JQNAME, and
						// hide both identity layouts. Any other type, null included, shows both
						// identity layouts and hides the jiedu rows. For example, type "14" leaves
						// only the two jiedu rows visible.
						if (userType != null && (userType.equals("11")
								|| userType.equals("12") || userType.equals("13"))) {// 基层信息员
							jiedu1.setVisibility(View.GONE);
							jiedu2.setVisibility(View.GONE);
							identityLinearLayout1.setVisibility(View.VISIBLE);
							identityLinearLayout.setVisibility(View.GONE);
						}

						else if (userType != null && (userType.equals("14")
								|| userType.equals("15"))) {// 街道派出所必要民警

							jiedu1.setVisibility(View.VISIBLE);
							jiedu2.setVisibility(View.VISIBLE);
							identityLinearLayout.setVisibility(View.GONE);

							grzl_show_jiedao.setText(userDetail.getPCSNAME());
							grzl_show_shequ.setText(userDetail.getJQNAME());

							identityLinearLayout1.setVisibility(View.GONE);
						} else { // -- 个人无属性

							identityLinearLayout.setVisibility(View.VISIBLE);
							identityLinearLayout1.setVisibility(View.VISIBLE);
							jiedu1.setVisibility(View.GONE);
							jiedu2.setVisibility(View.GONE);
						}

					} else {
						// Shown both for a non-OK code and when userDetail is still null; the msg
						// in the bundle is not used here.
						Toast.makeText(Grzl_showActivity.this, "加载个人信息失败", Toast.LENGTH_SHORT).show();
					}

					break;
				}
				super.handleMessage(message);
			}
		};
		return handler;
	}

	class getUserInfoThread extends Thread {
		@Override
		public void run() {

			Message message = new Message();
			message.what = 0;
			Bundle b = new Bundle();

			try {

				// A null response makes response.getCode() throw; the catch below turns that into
				// a generic message and stores no code.
				JWTResponse response = JWTHttpClient.getUserDetail(xmlTools.getUser_id());

				int code = response.getCode();

				b.putInt("code", response.getCode());

				if (code == JWTProtocol.OK) {
					// Set on this background thread before the message is sent, so the handler
					// reads the new value when it processes the message.
					userDetail = (UserDetail) response.getResult();
					MyLog.i(TAG, String.format("重新请求返回 user :" + userDetail));
				} else {
					// On a non-OK code userDetail keeps its old value, so a profile loaded earlier
					// stays available to onClick.
					b.putString("msg", response.getMsg());
				}

			} catch (Exception e) {
				MyLog.e(TAG, e);
				b.putString("msg", "出错啦，请稍后重试");
			}
			message.setData(b);
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		chuShe();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The edit screen gets the loaded UserDetail as a Serializable extra under userKey;
		// without a loaded detail the user is told to go back and enter again.
		case R.id.grzl_show_editButtom:
			Bundle bundle = new Bundle();
			Intent intege = new Intent(this, Grzl_editActivity.class);
			if (userDetail != null) {
				bundle.putSerializable(Grzl_showActivity.userKey, userDetail);
				intege.putExtras(bundle);
				startActivity(intege);
			} else {
				Toast.makeText(this, "未获取到个人资料，请返回再进入获取", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.grzl_show_back:
			finish();
			break;
		case R.id.cover_user_photo:
			// Opening the photo picker pauses this activity, so returning from it runs chuShe
			// again and reloads the head image.
			startActivity(new Intent(this, SelectPicPopupWindow.class));
			break;
		}
	}

	/**
	 * Extra key under which onClick passes the UserDetail to Grzl_editActivity.
	 */
	public static String userKey = "userkey";

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog window from staying attached to an
		// activity that has finished.
		if (progressDialog != null)
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		super.onDestroy();
	}

	int REQUEST_CODE_SELECT = 1020;

}
