package com.tordatra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.XiaoXiBean;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class XiaoXiActivityBAK extends SuperActivity {

	private AppDao appDao;
	/**
	 * Each query replaces this reference, so init must rebuild the adapter after every reload for
	 * the rows to change.
	 */
	private List<XiaoXiBean> xxList = new ArrayList<XiaoXiBean>();
	private BraceletXmlTools tools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxzx_bak);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the list the current adapter still holds before the new query result replaces
		// the field.
		xxList.clear();
		appDao = new AppDao(this);
		xxList = appDao.chaXunXiaoXiTuiSong();
		init();

		// Only the first entry is considered for auto-open, and only when the query returned at
		// least one message.
		if (xxList != null && xxList.size() > 0) {
			xianShi();
		}
	}

	// 更新显示消息
	private void xianShi() {
		XiaoXiBean xx = xxList.get(0);
		String zt = xx.getZhuangTai();
		final String lx = xx.getLx();
		final String neiRong = xx.getNr();
		final String id = xx.getId();
		// A null or empty status counts as read, so nothing opens and nothing is updated.
		if (!TextUtils.isEmpty(zt) && !"0".equals(zt)) {// 消息未读，则显示，并且更新。否则不显示
			// The message is marked read and the list reloaded before navigating, so the list
			// shows the new state on return.
			appDao.gengXingXiaoXi(id);
			xiuGai();
			if (!TextUtils.isEmpty(lx)) {
				if (lx.equals("todo")) {
					startActivity(new Intent(this, Daiban_listActivity.class));
				} else if (lx.equals("camera_modify")) {
					startActivity(new Intent(this, BenDiFragment.class));
				} else if (lx.equals("msg") || lx.equals("camera_statistics")) {
					new AlertDialog.Builder(this)
							.setTitle("消息提示")
							.setMessage(neiRong)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}
			}
		}
	}

	// 数据修改后调用函数
	private void xiuGai() {
		xxList.clear();
		xxList = appDao.chaXunXiaoXiTuiSong();
		init();
	}

	/**
	 * Looks up the views again on every call and installs a new adapter over the current xxList.
	 */
	private void init() {
		ImageView fanHui = (ImageView) findViewById(R.id.xxzx_img_fanhui);
		fanHui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ListView mListView = (ListView) findViewById(R.id.xxzx_list);

		mListView
				.setAdapter(new CommonAdapter<XiaoXiBean>(
						getApplicationContext(), xxList,
						R.layout.xxzx_item) {

					@Override
					public void convert(ViewHolder helper, XiaoXiBean item) {
						final String lx = item.getLx();
						final String id = item.getId();
						String zt = item.getZhuangTai();
						final String neiRong = item.getNr();
						String shiJian = item.getShiJian();
						String shiJians = "";
						// A blank time shows as empty text; otherwise the stored string must parse
						// as a long before it is formatted.
						if (!TextUtils.isEmpty(shiJian)) {
							shiJians = QfyApplication.TimeStamp2Date(
									Long.parseLong(shiJian), "MM-dd HH:mm:ss");
						}

						// Title and content are shown exactly as stored, with no splitting of the
						// text.
						helper.setText(R.id.xxzx_item_tv_biaoti,
								item.getBt());
						helper.setText(R.id.xxzx_item_tv_neirong, neiRong);
						helper.setText(R.id.xxzx_item_tv_shijian, shiJians);

						// Any status other than exactly "0" shows the unread marker.
						if (zt.equals("0")) {// 消息已读，则不显示
							helper.getView(R.id.xxzx_item_iv_zhuangtai)
									.setVisibility(View.GONE);
						} else {
							helper.getView(R.id.xxzx_item_iv_zhuangtai)
									.setVisibility(View.VISIBLE);
						}

						// Only these four exact type names get an icon; other types leave the icon
						// unset here.
						if (lx.equals("todo")) {
							helper.setImageResource(R.id.xxzx_iv_tubiao,
									R.drawable.img_xxzx_daiban);
						} else if (lx.equals("camera_modify")) {
							helper.setImageResource(R.id.xxzx_iv_tubiao,
									R.drawable.img_xxzx_xiugai);
						} else if (lx.equals("camera_statistics")) {
							helper.setImageResource(R.id.xxzx_iv_tubiao,
									R.drawable.img_xxzx_tongji);
						} else if (lx.equals("msg")) {
							helper.setImageResource(R.id.xxzx_iv_tubiao,
									R.drawable.img_xxzx_suishoupai);
						}

						// The listener is set on every bind, so it captures this row's own id,
						// type and text.
						helper.getConvertView().setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {

										// 点击一条
										appDao.gengXingXiaoXi(id);
										// The reload refreshes the markers; the branches below use
										// the captured values, not the rebuilt list.
										xiuGai();
										// Types other than the three handled here are only marked
										// read.
										if (!TextUtils.isEmpty(lx)) {
											if (lx.equals("todo")) {
												startActivity(new Intent(
														XiaoXiActivityBAK.this,
														Daiban_listActivity.class));
											} else if (lx
													.equals("camera_modify")) {
												startActivity(new Intent(
														XiaoXiActivityBAK.this,
														BenDiFragment.class));
											} else if (lx.equals("msg")
													|| lx
															.equals("camera_statistics")) {
												new AlertDialog.Builder(
														XiaoXiActivityBAK.this)
														.setTitle("消息提示")
														.setMessage(neiRong)
														.setNegativeButton(
																"确定",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
											}
										}
									}
								});

					}
				});

	}

}
