/*
 * Fetches the current user's uploaded reward entries and shows them in a list with an upload
 * count; tapping a row opens GongXianJiangDetail for that entry. init builds the header, back
 * button and adapter from the fields List and num. It runs twice: once in onCreate while both are
 * still empty, then again from the task after server data has replaced them.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.GongXianJiangModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;

/**
 * 我的上传的治安贡献奖列表
 *
 */
public class GongXianJiangListActivity extends SuperActivity {
	// 1.统计控件
	private TextView tongJi;
	// 2.获取对象
	private List<GongXianJiangModel> List = new ArrayList<GongXianJiangModel>();
	// 3.获取统计数据
	private String num = "";
	// 4.SharedPreferences工具类对象路径
	private BraceletXmlTools xmlTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xxzx);
		// 初始化变量：
		xmlTools = new BraceletXmlTools(this);
		init();
		// 获取对象
		new LoadGongXianJiangListTask().execute();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// 标题栏目
		TextView title = (TextView) findViewById(R.id.xxzx_item_tv_biaoti);
		title.setText("治安贡献奖");

		// 返回按钮
		ImageView fanHui = (ImageView) findViewById(R.id.xxzx_img_fanhui);
		fanHui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 返回上一页
				finish();

			}
		});
		// 统计上传的数据:
		tongJi = (TextView) findViewById(R.id.xxzx_tv_tongji);
		// num is empty on the first init call, so the count label is set only after a successful
		// load. For example, num "5" gives 共上传5条.
		if (!TextUtils.isEmpty(num)) {
			tongJi.setText("共上传" + num + "条");
		}
		// 显示列表
		ListView mListView = (ListView) findViewById(R.id.xxzx_list);

		mListView.setAdapter(new CommonAdapter<GongXianJiangModel>(getApplicationContext(), List,
				R.layout.upload_list_item) {

			@Override
			public void convert(ViewHolder helper, GongXianJiangModel item) {
				// Each bind captures this row's id, so a recycled row view always opens its
				// current item. The id goes under "uuid", the key the detail screen reads.
				final String id = item.getId();
				helper.setImageBitmap(R.id.uploadListHead, item.getImgurl());
				helper.setText(R.id.hclb_item_lx, "治安贡献奖");
				helper.setText(R.id.itemAddress, item.getAddress());
				helper.setText(R.id.itemTime, item.getCollecttime());
				helper.setText(R.id.upload, "打开");
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(GongXianJiangListActivity.this,
								GongXianJiangDetail.class);
						intent.putExtra("uuid", id);
						startActivity(intent);
					}
				});
			}
		});

	}

	/**
	 * 获取上传的列表
	 *
	 */
	class LoadGongXianJiangListTask extends AsyncTask<String, String, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... arg0) {
			JWTResponse result = null;
			try {
				result = JWTHttpClient.getGongXianJiangList(xmlTools.getUser_id());
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {

			// A null result means the request threw, and the generic error is shown. A non-OK code
			// shows the server's message and leaves the list unchanged.
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(GongXianJiangListActivity.this,
						GongXianJiangListActivity.this.getResources().getString(R.string.error_string));
			} else {
				int code = result.getCode();
				if (code == JWTProtocol.OK) {
					// 获取对象集合
					if (List != null) {
						// On success the old list is cleared, num is read from the response's
						// image field, and List is replaced before init rebuilds the adapter.
						List.clear();
					}

					num = (String) result.getImage();
					List = (List<GongXianJiangModel>) result.getResult();
					init();
				} else {

					Tool.initToast(GongXianJiangListActivity.this, result.getMsg());
				}
			}

		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(GongXianJiangListActivity.this);
			progressDialog.setMessage("获取中...请稍后...");
			// Touching outside does not close the dialog; onPostExecute dismisses it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

	}

}
