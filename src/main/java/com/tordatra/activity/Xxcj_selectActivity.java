/*
 * Shows a menu of collection entries and sends each tap to a matching screen. onCreate inflates
 * the layout, binds each entry view and registers the activity itself as the one click listener,
 * so onClick switches on the tapped view's id. The alarm and house entries first check the stored
 * "pcsid" value through BraceletXmlTools. When it is empty, they show a prompt that offers to open
 * the profile editor instead. The vehicle and kxys entries open a custom dialog built by
 * modifyIdentity, whose buttons also route back into onClick. The inner AsyncTask posts the stored
 * user id to a server endpoint and, from the returned code and message, opens another screen or
 * prompts the user.
 */
package com.tordatra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.specialIndustry.Xxcj_TjdActivity;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.util.BraceletXmlTools;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class Xxcj_selectActivity extends SuperActivity implements
		View.OnClickListener {
	/**
	 * Holds the dialog last built by modifyIdentity; each call replaces it, and the dialog-button
	 * cases in onClick null-check it before dismissing.
	 */
	private Dialog modifyDialog ;
	
	private TextView xxcj_finish_yjsq;// 有奖上报
	private TextView xxcj_finish_mdcj;// 门店采集
	private TextView xxcj_finish_ryhc;// 人员盘查
	private TextView xxcj_finish_czwhc;// 出租屋盘查
	private TextView xxcj_finish_rcgzcj;//日常工作采集
	private Button xxcj_select_back;
	private TextView xxcj_finish_jkscj;

	private TextView xxcj_finish_wb;// 网吧采集
	private TextView xxcj_finish_lg;// 旅馆采集
	private TextView xxcj_finish_sxtcj;// 摄像头采集
	private TextView xxcj_finish_rydj;// 外来人员采集
	private TextView xxcj_finish_jqcj;// 警情采集
	private TextView xxcj_finish_clcj;// 车辆采集
	private TextView xxcj_finish_wbcz;// 网吧出租采集
	private TextView xxcj_finish_lycz;// 旅馆出租采集
	private TextView xxcj_finish_fwcs;
	private TextView xxcj_finish_ccwcj,xxcj_finish_ccwaf,xxcj_finish_ccwjb;
	
	private TextView xxcj_finish_kscj;//开锁
	private TextView xxcj_finish_kxys;
	/**
	 * Created in onCreate and read for "pcsid" each time a gated entry is tapped, so a change to
	 * the stored value takes effect without restarting this screen.
	 */
	private BraceletXmlTools xmlTools;

	// 治安视频采集
	private TextView xxcj_finish_jws;// 街面视频

	private TextView xxcj_finish_house;
    private TextView xxcj_finish_tjdcj;//特殊人员采集

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xxcj_select);
		xmlTools = new BraceletXmlTools(Xxcj_selectActivity.this);
		xxcj_finish_kxys = (TextView) findViewById(R.id.xxcj_finish_kxys);
		xxcj_finish_kxys.setOnClickListener(this);
		// The back button is registered by id only, since onClick needs just its id and no field
		// keeps it.
		findViewById(R.id.xxcj_select_back).setOnClickListener(this);

        xxcj_finish_rcgzcj=(TextView)findViewById(R.id.xxcj_finish_rcgzcj);
        xxcj_finish_rcgzcj.setOnClickListener(this);

        xxcj_finish_ccwcj = (TextView) findViewById(R.id.xxcj_finish_ccwcj);
        xxcj_finish_ccwcj.setOnClickListener(this);
        xxcj_finish_ccwaf = (TextView) findViewById(R.id.xxcj_finish_ccwaf);
        xxcj_finish_ccwaf.setOnClickListener(this);
        xxcj_finish_ccwjb = (TextView) findViewById(R.id.xxcj_finish_ccwjb);
        xxcj_finish_ccwjb.setOnClickListener(this);
        
		xxcj_finish_ryhc = (TextView) findViewById(R.id.xxcj_finish_ryhc);
		xxcj_finish_ryhc.setOnClickListener(this);
		xxcj_finish_czwhc = (TextView) findViewById(R.id.xxcj_finish_czwhc);
		xxcj_finish_czwhc.setOnClickListener(this);
		xxcj_finish_mdcj = (TextView) findViewById(R.id.xxcj_finish_mdcj);
		xxcj_finish_mdcj.setOnClickListener(this);
		xxcj_finish_kscj = (TextView) findViewById(R.id.xxcj_finish_kscj);
		xxcj_finish_kscj.setOnClickListener(this);
		xxcj_finish_yjsq = (TextView) findViewById(R.id.xxcj_finish_yjsq);
		xxcj_finish_yjsq.setOnClickListener(this);
		// Some fields bind ids with different names, e.g. xxcj_finish_wb binds
		// R.id.xxcj_finish_wbcj and xxcj_finish_sxtcj binds R.id.xxcj_finish_ttcj; onClick matches
		// the ids, so edit the case labels, not the field names.
		xxcj_finish_wb = (TextView) findViewById(R.id.xxcj_finish_wbcj);
		xxcj_finish_wb.setOnClickListener(this);
		xxcj_finish_lg = (TextView) findViewById(R.id.xxcj_finish_lycj);
		xxcj_finish_lg.setOnClickListener(this);
		xxcj_finish_sxtcj = (TextView) findViewById(R.id.xxcj_finish_ttcj);
		xxcj_finish_sxtcj.setOnClickListener(this);
		xxcj_finish_jkscj = (TextView) findViewById(R.id.xxcj_finish_jkscj);
		xxcj_finish_jkscj.setOnClickListener(this);
		xxcj_finish_rydj = (TextView) findViewById(R.id.xxcj_finish_rydj);
		xxcj_finish_rydj.setOnClickListener(this);
		xxcj_finish_jqcj = (TextView) findViewById(R.id.xxcj_finish_jqcj);
		xxcj_finish_jqcj.setOnClickListener(this);
		xxcj_finish_clcj = (TextView) findViewById(R.id.xxcj_finish_clcj);
		xxcj_finish_clcj.setOnClickListener(this);
		xxcj_finish_wbcz = (TextView) findViewById(R.id.xxcj_finish_wbcz);
		xxcj_finish_wbcz.setOnClickListener(this);
		xxcj_finish_lycz = (TextView) findViewById(R.id.xxcj_finish_lycz);
		xxcj_finish_lycz.setOnClickListener(this);
		xxcj_finish_fwcs = (TextView)findViewById(R.id.xxcj_finish_fwcscj);
		xxcj_finish_fwcs.setOnClickListener(this);
		
		xxcj_finish_house = (TextView) findViewById(R.id.xxcj_finish_house);
		xxcj_finish_house.setOnClickListener(this);
		
		xxcj_finish_tjdcj=(TextView)findViewById(R.id.xxcj_finish_tjdcj);
		xxcj_finish_tjdcj.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click but used only by cases that call setClass on it; other
		// cases construct their own.
		Intent intent = new Intent();
		switch (v.getId()) {
        // These two ids live in the dialog layout, not this screen; they arrive here because
        // modifyIdentity registers this activity as their listener. The first dismisses, opens the
        // profile editor and finishes this screen; the second only dismisses.
        case R.id.dialog_modify_identity_btn:
            if(modifyDialog != null){
                modifyDialog.dismiss();
                startActivity(new Intent(Xxcj_selectActivity.this,Grzl_editActivity.class));
                finish();
            }
            break;
        case R.id.dialog_modify_identity_btn1:
            if(modifyDialog != null){
                modifyDialog.dismiss();
            }
            break;
		case R.id.xxcj_select_back:
			finish();
			break;
		case R.id.xxcj_finish_jqcj:// 警情采集
		{
			System.out.println(xmlTools.getXml("pcsid"));
			// TextUtils.isEmpty treats null and "" alike, so a missing pcsid and an empty one both
			// block the alarm screen and show the prompt instead.
			if (!TextUtils.isEmpty(xmlTools.getXml("pcsid"))){
				intent.setClass(Xxcj_selectActivity.this, AlarmActivity.class);
				startActivity(intent);
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您的用户单位未设置到具体派出所，请在个人资料中进行单位修改！");
				dialog.setPositiveButton("马上修改", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Xxcj_selectActivity.this,Grzl_editActivity.class);
						startActivity(intent);
					}
				});
				// A null listener still closes the dialog, because AlertDialog buttons dismiss it
				// after any listener runs.
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}

		}
			break;
		case R.id.xxcj_finish_tjdcj://特殊人员采集
		{
            // Unlike the alarm and house entries, this one opens its screen with no pcsid check.
            intent.setClass(Xxcj_selectActivity.this, Xxcj_TjdActivity.class);
			startActivity(intent);
		}
		break;
		case R.id.xxcj_finish_house:// 房屋信息
		{
			// Same pcsid gate and prompt as the alarm entry, but a set value opens
			// CommunityListActivity.
			if(!TextUtils.isEmpty(xmlTools.getXml("pcsid"))){
				Intent intent_ = new Intent(this,CommunityListActivity.class);
				startActivity(intent_);
	  		}else{
	  			AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您的用户单位未设置到具体派出所，请在个人资料中进行单位修改！");
				dialog.setPositiveButton("马上修改", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Xxcj_selectActivity.this,Grzl_editActivity.class);
  		        		startActivity(intent);
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
	  		}
		}
			break;

		case R.id.xxcj_finish_clcj:// 车辆采集
		{
		      // Opens no screen directly; it shows the same identity dialog as the
		      // xxcj_finish_kxys entry.
		      this.modifyIdentity();
		}
			break;
		case R.id.xxcj_finish_kxys: // 可信认证
		{
			this.modifyIdentity();
		}
			break;
		case R.id.xxcj_finish_jkscj: // 监控室
		{
			intent.setClass(Xxcj_selectActivity.this,
					Xxcj_jiankongshiActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_ttcj: // 摄像头
		{
			intent.setClass(Xxcj_selectActivity.this,
					Xxcj_SheXiangTouActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_mdcj: // 门店采集
		    startActivity(new Intent(Xxcj_selectActivity.this, StoreActivity.class));
			break;

		case R.id.xxcj_finish_kscj: // 开锁
		    startActivity(new Intent(Xxcj_selectActivity.this, UnlockActivity.class));
			break;
		case R.id.xxcj_finish_ryhc: // 人员盘查
		    startActivity(new Intent(Xxcj_selectActivity.this, ReturningOfficersActivity.class));
            break;
		case R.id.xxcj_finish_czwhc: // 出租屋盘查
		    startActivity(new Intent(Xxcj_selectActivity.this, Xxcj_Czwhc_Activity.class));
			break;
		case R.id.xxcj_finish_rydj: // 外来人员登记
		{
			intent.setClass(Xxcj_selectActivity.this,
					RenYuanDengJi_Activity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_wbcj: // 网吧采集
		{
			intent.setClass(Xxcj_selectActivity.this, Xxcj_Wbcj_Activity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_wbcz: // 网吧出租采集
		{
			intent.setClass(Xxcj_selectActivity.this, Xxcj_WangZuActivity.class);
			startActivity(intent);
		}

			break;
		case R.id.xxcj_finish_lycj: // 旅馆采集
		{
			intent.setClass(Xxcj_selectActivity.this,
					Xxcj_Lgycj_Activity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_lycz: // 旅馆出租采集
		{
			intent.setClass(Xxcj_selectActivity.this,
					Xxcj_LvGuanChuZuActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_fwcscj: // 按摩服务场所采集
		{
			intent.setClass(Xxcj_selectActivity.this,Xxcj_AnMoFuWuActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.xxcj_finish_yjsq:  //有奖上报
				{
					intent.setClass(Xxcj_selectActivity.this,Activity_YouJiangShenQing.class);
					startActivity(intent);
				}
				break;
		case R.id.xxcj_finish_rcgzcj: // 日常工作
        {
            startActivity(new Intent(Xxcj_selectActivity.this, RiChangGongZuoCaiJIActivity.class));
        }
        break;

        // These three entries open the same InfoCaijiActivity and differ here only in the int
        // extra "key": 2, 3 or 4.
        case R.id.xxcj_finish_ccwcj: // 信息采集
            intent.setClass(Xxcj_selectActivity.this, InfoCaijiActivity.class);
            intent.putExtra("key", 2);
            startActivity(intent);
            break;
        case R.id.xxcj_finish_ccwaf: // 信息安防
            intent.setClass(Xxcj_selectActivity.this, InfoCaijiActivity.class);
            intent.putExtra("key", 3);
            startActivity(intent);
            break;
        case R.id.xxcj_finish_ccwjb: // 信息警保
            intent.setClass(Xxcj_selectActivity.this, InfoCaijiActivity.class);
            intent.putExtra("key", 4);
            startActivity(intent);
            break;
		}
	}

	   /**
	    * Builds a fresh Dialog on each call with R.style.myDialog, so repeated taps never reuse an
	    * old one. Both buttons are looked up after setContentView, so the layout must contain both
	    * ids or setOnClickListener fails on a null reference.
	    */
	   private void modifyIdentity(){
	        modifyDialog = new Dialog(Xxcj_selectActivity.this,R.style.myDialog);
	        modifyDialog.setTitle(null);
	        modifyDialog.setContentView(R.layout.dialog_modify_identity);
	        Button modifyButton = (Button)modifyDialog.findViewById(R.id.dialog_modify_identity_btn);
	        Button modifyButton1 = (Button)modifyDialog.findViewById(R.id.dialog_modify_identity_btn1);
	        modifyButton.setOnClickListener(this);
	        modifyButton1.setOnClickListener(this);
	        modifyDialog.show();
	    }
	/**
	 * Runs the permission check off the UI thread: onPreExecute shows a progress dialog,
	 * doInBackground posts and parses, and onPostExecute dismisses it and branches on the result.
	 */
	class KaiXiangJiaoYan extends AsyncTask<String, String, JWTResponse> {

		ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(String... params) {

			HttpClient http = JWTHttpClient.getClient();
			JWTResponse respense = new JWTResponse();
			PostMethod post = new PostMethod(QfyApplication.server_ip
					+ "UserDo/checkUsertype.do");
			// Sends a single multipart string field, user_id, read from a fresh BraceletXmlTools
			// rather than the activity's xmlTools field.
			Part[] part = { JWTHttpClient.newStringPart("user_id",
					new BraceletXmlTools(Xxcj_selectActivity.this).getUser_id()) };
			post.setRequestEntity(new MultipartRequestEntity(part, post
					.getParams()));
			// On HttpException or IOException only the stack trace is printed, and the empty
			// JWTResponse is returned with no msg, so onPostExecute treats it as a failure.
			try {
				http.executeMethod(post);
				String result = post.getResponseBodyAsString();
				result = JWTHttpClient.huanHangChuLi(result);
				respense.setCode(JSON.parseObject(result).getInteger("code"));
				respense.setMsg(JSON.parseObject(result).getString("msg"));
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return respense;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Xxcj_selectActivity.this);
			progressDialog.setMessage("获取权限中请稍后...");
			// Touches outside the dialog are ignored, but the back key is still able to cancel it,
			// since only outside-touch cancelling is disabled.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// An empty message turns the whole result into null, so code 1 with an empty msg still
			// shows the failure toast and opens nothing.
			if (TextUtils.isEmpty(result.getMsg())) {
				result = null;
			}
			if (result != null && result.getCode() != null) {
				// getCode() unboxes safely here because null was checked just above. Code 1 opens
				// VIBoxActivity. Any other code, e.g. 0 with msg "X", shows a dialog whose text
				// begins with "你X," and offers to open Grzl_showActivity.
				if (result.getCode() == 1) {
					startActivity(new Intent(Xxcj_selectActivity.this,
							VIBoxActivity.class));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Xxcj_selectActivity.this);
					builder.setTitle("消息提示");
					builder.setMessage("你" + result.getMsg() + ","
							+ "是否修改个人资料提交给后台审核？");
					builder.setNegativeButton("取消", null);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											Xxcj_selectActivity.this,
											Grzl_showActivity.class));
								}
							});
					builder.show();
				}
			} else {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(Xxcj_selectActivity.this, "查询失败", 0).show();
			}
		}
	}
}
