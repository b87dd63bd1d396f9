package com.tordatra.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.ThreadPoolCached;

/**
 * Screens that talk to the server. doRequest asks onQueryRequest for the address and fields, sends
 * them off the main thread (a multipart POST with the extra's files, or a GET) and hands the reply
 * back on the main thread: the raw text to onQueryResponseString, which parses the
 * {"code","msg","data"} envelope for onQueryResponse.
 */
public class QueryFrameActivity extends AppBaseActivity {
	protected static final String TAG = "QueryFrameActivity";
	private static final String NET_ERROR = "网络连接失败，请检查网络";

	private ProgressDialog dialog;

	@Override
	protected void initVariavles() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData() {
	}

	protected void doRequest(int requestCode) {
		request("POST", requestCode, null);
	}

	protected void doRequest(int requestCode, QueryParamExtra extra) {
		request("POST", requestCode, extra);
	}

	/** method is "GET" or "POST"; a GET carries the fields in its query string. */
	protected void doRequest(String method, int requestCode) {
		request(method, requestCode, null);
	}

	private void request(final String method, final int requestCode, final QueryParamExtra extra) {
		final QueryParam param = onQueryRequest(requestCode, extra);
		MyLog.i(TAG, param.toString());
		final boolean showDialog = isShowDialog();
		if (showDialog) {
			showDialog();
		}
		ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
			@Override
			public void run() {
				String resp = null;
				try {
					resp = "GET".equalsIgnoreCase(method)
							? ThinkHttpClientUtils.getHttpClient(param.toGetUrl())
							: ThinkHttpClientUtils.potHttpClient(param.url, param.toParts(extra));
				} catch (Exception e) {
					MyLog.e(TAG, e);
				}
				final String reply = resp;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (showDialog) {
							dismiss();
						}
						onReply(requestCode, reply, extra);
					}
				});
			}
		});
	}

	/**
	 * With isCheckError, an empty reply counts as a failed connection: it is toasted and reaches
	 * onQueryResponse as a CON_FAIL response.
	 */
	private void onReply(int requestCode, String reply, QueryParamExtra extra) {
		if (isCheckError() && TextUtils.isEmpty(reply)) {
			if (isShowToast()) {
				showToast(NET_ERROR);
			}
			onQueryResponse(requestCode, new ServerResp(JWTProtocol.CON_FAIL, NET_ERROR, null), extra);
		} else {
			onQueryResponseString(requestCode, reply, extra);
		}
	}

	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
		return new QueryParam();
	}

	/** A reply that is not the JSON envelope reaches onQueryResponse as a FAIL response. */
	protected void onQueryResponseString(int requestCode, String resp, QueryParamExtra extra) {
		ServerResp serverResp;
		try {
			JSONObject json = JSON.parseObject(resp);
			serverResp = new ServerResp(json.getIntValue("code"), json.getString("msg"), json.getString("data"));
		} catch (Exception e) {
			MyLog.e(TAG, e);
			serverResp = new ServerResp(JWTProtocol.FAIL, "数据解析错误", null);
		}
		onQueryResponse(requestCode, serverResp, extra);
	}

	protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
	}

	protected boolean isShowDialog() {
		return true;
	}

	protected boolean isShowToast() {
		return true;
	}

	protected boolean isCheckError() {
		return true;
	}

	protected String getLoadingMsg() {
		return "加载中...";
	}

	protected void showDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}
		dialog.setMessage(getLoadingMsg());
		dialog.show();
	}

	protected void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
