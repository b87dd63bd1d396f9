/*
 * Shows the members of one group, identified by the "groupid" extra, for the logged-in user. A
 * background task fetches the list, counts the members whose online flag is not "0", and shows
 * online/total. It also shows the first member's group name and fills a grid adapter.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.adapter.FenZuAdapter;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.FenZuModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class FenZuXinXiActivity extends SuperActivity  {
	/*组*/
	private TextView tv_tongji,tv_zuming;
	private ImageView img_fanhui;
private List<FenZuModel> mDatas = new ArrayList<FenZuModel>();
private GridView mListView;
private  BraceletXmlTools xmlTools;
private String groupid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fenzu);
		// Null when the starting intent has no such extra.
		groupid = this.getIntent().getStringExtra("groupid");
		findViewById();
		xmlTools = new BraceletXmlTools(this);
		// The task is started before mListView is assigned. This is safe because onPostExecute
		// runs on the main thread, which only gets to it after onCreate returns.
		new GetFenZu().execute();
		mListView = (GridView)findViewById(R.id.fzxx_gd);
	
	}

	
	/**
	 * A no-argument overload of findViewById; the calls inside take an id, so they resolve to the
	 * Activity method.
	 */
	private void findViewById(){
		img_fanhui = (ImageView)findViewById(R.id.fz_img_back);
		tv_tongji = (TextView)findViewById(R.id.fz_tv_tongji);
		tv_zuming = (TextView)findViewById(R.id.fz_tv_zuming);
		
		
		img_fanhui.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
	private class GetFenZu extends AsyncTask<Object, Object, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... params) {
			JWTResponse response = JWTHttpClient.getfzList(
					xmlTools.getUser_id(),groupid);

			return response;
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();
			if (result == null) {
				Tool.initToast(FenZuXinXiActivity.this,
						FenZuXinXiActivity.this
								.getResources().getString(
										R.string.error_string));
			} else {
				int code = result.getCode();
				// Only a null result shows a toast; a non-OK code leaves the screen unchanged.
				if (code == JWTProtocol.OK) {
					mDatas.clear();
					mDatas.addAll((List<FenZuModel>)result.getResult());
					int zaiXian = 0;
					int zongShu = mDatas.size();
					// Any ONLINER value other than "0" counts as online. For example, values "1",
					// "0" and "2" give the text 2/3.
					for (int i = 0; i < mDatas.size(); i++) {
						if (!mDatas.get(i).getONLINER().equals("0"))
							zaiXian = zaiXian + 1;
					}
					tv_tongji.setText(zaiXian + "/" + zongShu);
					if(mDatas.size()>0){
						// The group name is taken from the first member; an empty list leaves the
						// previous text.
						tv_zuming.setText(mDatas.get(0).getGROUPNAME());
					}
					mListView.setAdapter(new FenZuAdapter(FenZuXinXiActivity.this,mDatas));
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(
					FenZuXinXiActivity.this);
			String loginDialog = getString(R.string.loading_String);
			progressDialog.setMessage(loginDialog);
			progressDialog.show();
		}
	}
}
