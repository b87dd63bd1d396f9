/*
 * Binds the "me" screen inside a supplied view: it looks up each widget, sets each entry row to
 * start a fixed activity, and fills the header from BraceletXmlTools and QfyApplication values.
 * The QR image view and the mask view share this object's onClick, which opens a centered QR popup
 * with the mask behind it, or closes the popup again. The pop and mViewMask fields are the shared
 * state: showPop builds a new PopupWindow on each open, and dismissPop closes it and hides the
 * mask. The host can refresh the header with setHead, ask popIsShowing, or close the popup with
 * dismissPop.
 */
package com.tordatra.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.createqrimg.AnimationUtils;
import cn.mirilio.createqrimg.QrcodeHelper;
import cn.mirilio.createqrimg.SquareWrapHImageView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.FunctionActivity;
import com.tordatra.activity.Grjf_staActivity;
import com.tordatra.activity.Grzl_showActivity;
import com.tordatra.activity.Shezhi_Activity;
import com.tordatra.activity.TuiGuangActivity;
import com.tordatra.activity.WebActivity;
import com.tordatra.activity.XiaoXiActivity;
import com.tordatra.activity.push.DiyPushActivity;
import com.tordatra.helper.ImageLoadHelper;
import com.tordatra.util.BraceletXmlTools;

public class MeViewEngine implements OnClickListener {

	/**
	 * Serves as the Context for inflation, toasts and intents, and starts every entry activity.
	 */
	private Activity context;
	private View view;

	private RelativeLayout meUserRelativeLayout;//用户详情
	private ImageView userHeadPortraitImageView;//用户头像
	private ImageView userQrCodeImageView;//用户二维码
	private TextView userNameTextView;//用户名
	private TextView userNumberTextView;//用户注册手机号

	private TextView me_tv_my_city_services;//便民
	private TextView personalIntegralTextView;//个人积分
	private TextView messageCenterTextView;//消息中心
	private TextView XfAppsTextView;//新峰应用
	private  TextView myPromotionTextView;//我的推广
	View check_update_point;
	private ImageLoadHelper imageLoadHelper = ImageLoadHelper.getIns();

	/**
	 * Null until the QR icon is first tapped; after that it keeps the last popup, even once
	 * dismissed.
	 */
	private PopupWindow pop;
	/**
	 * Anchor view for showAtLocation in showPop.
	 */
	private View mRoot;

	/**
	 * Shown behind the popup; a click on it reaches onClick and closes the popup.
	 */
	private View mViewMask;

	/**
	 * initViews runs at once, so the passed view must already hold every id looked up there; a
	 * missing one returns null and the following setOnClickListener call throws.
	 */
	public MeViewEngine(View view, Activity context) {
		this.view = view;
		this.context = context;
		initViews();
	}

	private void initViews() {
		mRoot = view.findViewById(R.id.root);
		mViewMask = view.findViewById(R.id.viewMask);
		mViewMask.setOnClickListener(this);

		meUserRelativeLayout = (RelativeLayout) view.findViewById(R.id.meUserRelativeLayout);
		meUserRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,Grzl_showActivity.class));
			}
		});

		me_tv_my_city_services = (TextView) view.findViewById(R.id.me_tv_my_city_services);
		me_tv_my_city_services.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes a relative path in the "uri" extra; no host is added here.
				context.startActivity(new Intent(context,WebActivity.class).putExtra("uri", "Android/ConvenientView.do"));
			}
		});

		personalIntegralTextView = (TextView) view.findViewById(R.id.me_tv_personal_integral);
		personalIntegralTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,Grjf_staActivity.class));
			}
		});

		messageCenterTextView = (TextView) view.findViewById(R.id.me_tv_message_center);
		messageCenterTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,XiaoXiActivity.class));
			}
		});

		XfAppsTextView = (TextView) view.findViewById(R.id.me_tv_my_applications);
		XfAppsTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,FunctionActivity.class));
			}
		});

		myPromotionTextView = (TextView) view.findViewById(R.id.me_tv_my_promotion);
		myPromotionTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,TuiGuangActivity.class));
			}
		});

		view.findViewById(R.id.me_tv_set_up).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,Shezhi_Activity.class));
			}
		});

		userHeadPortraitImageView = (ImageView) view.findViewById(R.id.me_iv_user_head_portrait);

		userQrCodeImageView = (ImageView) view.findViewById(R.id.me_iv_user_qr_code);
		userQrCodeImageView.setOnClickListener(this);

		userNameTextView = (TextView) view.findViewById(R.id.me_tv_user_name);

		userNumberTextView = (TextView) view.findViewById(R.id.me_tv_user_number);

		check_update_point = view.findViewById(R.id.check_update_point);

		// The header is filled once at construction; call setHead again to show changed values.
		setHead();


		// The view with id test opens DiyPushActivity with the fixed argument "1".
		view.findViewById(R.id.test).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DiyPushActivity.start(context,"1");

			}
		});
	}

	/**
	 * Joins server_ipimg and the stored path by plain concatenation, e.g. "A" and "b.png" give
	 * "Ab.png"; unlike showPop, it loads even when the stored path is empty, so the base alone is
	 * requested.
	 */
	public void setHead(){
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(context);
		String url = QfyApplication.server_ipimg;
		imageLoadHelper.displayImageByUserIcon(String.format("%s%s", url, braceletXmlTools.getHeadImage_url()),
				userHeadPortraitImageView);

		userNameTextView.setText(braceletXmlTools.getShow_name());
		userNumberTextView.setText(braceletXmlTools.getPhone_number());

	}


	public void hideViewMask(){
		AnimationUtils.hideAlpha(mViewMask);
	}

	@Override
	public void onClick(View v) {
		// Only these two ids are handled; any other view that uses this listener is ignored.
		if (v.getId()==R.id.me_iv_user_qr_code){
			showPop();
		}else if ( v.getId()==R.id.viewMask){
			dismissPop();
		}

	}

	public boolean popIsShowing(){
		// The null check makes this false before the first popup is created.
		return pop!=null && pop.isShowing();
	}
	private void showPop() {

		// A tap while the popup shows closes it instead of opening a second one.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		} else {
			// Each open inflates fresh content, so name, account and QR reflect the current stored
			// values.
			pop = null;
			pop = new PopupWindow(context);

			View content = View.inflate(context, R.layout.pop_qr, null);

			SquareWrapHImageView ivQrcode = (SquareWrapHImageView) content.findViewById(R.id.iv_qrcode);
			TextView tv_nick = (TextView) content.findViewById(R.id.tv_nick);
			TextView tv_account = (TextView) content.findViewById(R.id.tv_account);
			ImageView iv_sex = (ImageView) content.findViewById(R.id.iv_sex);
			ImageView row_contact_ci_head = (ImageView) content.findViewById(R.id.row_contact_ci_head);

			BraceletXmlTools tools = new BraceletXmlTools(context);
			// Null when "account" was never stored; String.format then prints "null" after the
			// label.
			final String userId = QfyApplication.sharedPreferences.getString("account", null);

			tv_nick.setText(tools.getShow_name());
			tv_account.setText(String.format("帐号：%s", userId));
			// Only the exact string "女" changes the sex icon; any other value, null included,
			// keeps the layout's default.
			if ("女".equals(tools.getSex())){
				iv_sex.setBackgroundResource(R.drawable.girl);
			}

			String avatar = tools.getHeadImage_url();
			if (!TextUtils.isEmpty(avatar))
				imageLoadHelper.displayImageByUserIcon(String.format("%s%s", QfyApplication.server_ipimg, avatar), row_contact_ci_head);

			QrcodeHelper qr = new QrcodeHelper();
			// The QR encodes the account string; on a null bitmap a toast appears, but the popup
			// still opens with an empty image.
			Bitmap bmp = qr.getQrcodeBmp(userId);
			if (bmp != null) {
				ivQrcode.setImageBitmap(bmp);
			} else {
				Toast.makeText(context, "生成二维码失败",Toast.LENGTH_SHORT).show();
			}

			pop.setContentView(content);
			pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Outside touches do not close the popup; closing goes through the mask click and
			// dismissPop.
			pop.setOutsideTouchable(false);
			// 设置透明背景
			pop.setBackgroundDrawable(new BitmapDrawable());
			// Centered over mRoot with zero offsets, then the mask is shown through
			// AnimationUtils.
			pop.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
			AnimationUtils.showAlpha(mViewMask);

		}
	}

	public void setCheckUpdatePointVis(){
		// The null guard skips the call when the layout lacks this view; nothing in this class
		// hides it again.
		if (check_update_point!=null)check_update_point.setVisibility(View.VISIBLE);
	}

	public void dismissPop(){
		// Does nothing before the first popup; otherwise it dismisses the popup, even one already
		// closed, and hides the mask.
		if (pop!=null){
			pop.dismiss();
			hideViewMask();
		}
	}

}
