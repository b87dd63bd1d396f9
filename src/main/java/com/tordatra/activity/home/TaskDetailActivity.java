/*
 * Shows one task's details and lets the user claim or finish it. onCreate takes the DataBean
 * passed by TaskActivity, fills the views from it, then fetches the full detail with
 * request_code_1. That response replaces bean and refills the views. The action button sends
 * request_code_2 to claim a task with status "1" or request_code_3 to finish one with status "2".
 * After a successful claim or finish the detail is fetched again so the button reflects the new
 * status. onQueryRequest and onQueryResponse branch on the same codes and treat any code other
 * than the first two as finish.
 */
package com.tordatra.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.TaskBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;

public class TaskDetailActivity extends QueryFrameActivity implements View.OnClickListener
{
	/**
	 * Detail, claim and finish request codes in that order; onQueryRequest and onQueryResponse
	 * must agree on these values.
	 */
	public static final int request_code_1 = 11111 ;
	public static final int request_code_2 = 11112 ;
	public static final int request_code_3 = 11113 ;
	
	/**
	 * Current task: starts as the intent extra and is replaced by each parsed detail response; its
	 * task id is sent as t with every request.
	 */
	TaskBean.DataBean bean ;
	
	private TextView tv_task_name ;
	
	private TextView tv_task_release_unit ;
	private TextView tv_address ;
	private TextView tv_contact_name ;
	private TextView tv_contact_phone ;
	private TextView tv_date ;
	private TextView tv_content ;
	private TextView tv_act_time ;
	private TextView tv_act_location ;
	private TextView tv_desc ;
	//按钮
	private TextView btn ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task_detail);
		
		
		if(getIntent()!=null)
		{
			// bean stays null if the extra is missing, and fillData then draws nothing.
			bean = (TaskBean.DataBean) getIntent().getSerializableExtra(TaskActivity.USER_KEY);
		}
		
		MyLog.i("QueryFrameActivity", String.format("onCreate bean ： %s", bean));
		
		findViews();
		
		// The detail request reads the task id from bean, so it relies on the extra read above.
		doRequest(request_code_1);
	}
	
	private void findViews()
	{
		tv_task_name = (TextView) findViewById(R.id.tv_task_name); 
		
		tv_task_release_unit = (TextView) findViewById(R.id.tv_task_release_unit);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_act_time = (TextView) findViewById(R.id.tv_act_time);
		tv_act_location = (TextView) findViewById(R.id.tv_act_location);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		
		findViewById(R.id.button1).setOnClickListener(this);
		
		btn = (TextView) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		
		// Views start blank; fillData then shows what the passed-in bean holds until the detail
		// response replaces it.
		tv_task_name.setText("");
		
		tv_task_release_unit.setText("");
		tv_address.setText("");
		tv_contact_name.setText("");
		tv_contact_phone.setText("");
		tv_date.setText("");
		tv_content.setText("");
		tv_act_time.setText("");
		tv_act_location.setText("");
		tv_desc.setText("");
		
		tv_task_name.setText("");
		
		tv_task_release_unit.setText("");
		tv_address.setText("");
		tv_contact_name.setText("");
		tv_contact_phone.setText("");
		tv_date.setText("");
		tv_content.setText("");
		tv_act_time.setText("");
		tv_act_location.setText("");
		tv_desc.setText("");
		
		fillData();
	}
	
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,QueryParamExtra extra)
	{
		if(requestCode == request_code_1)
		{
			if(resp.isOK())
			{
				try
				{
					// A parse failure is only logged, leaving the previous bean and views in
					// place.
					TaskBean.DataBean bean = JSON.parseObject(resp.data, TaskBean.DataBean.class);
					this.bean = bean ;
					
					fillData();
				}catch (Exception e)
				{
					MyLog.e("QueryFrameActivity", e);
				}
			}
		}else if(requestCode == request_code_2)
		{
			if(resp.isOK())
			{
				// Refetching the detail lets fillData redraw the button from the status the server
				// now returns.
				doRequest(request_code_1);
				AlertDialog.Builder builder = new AlertDialog.Builder(this) ;
				builder.setMessage("您已领取任务成功，感谢您为社会治安做贡献");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			}
		}else
		{
			if(resp.isOK())
			{
				// Same refresh after a finish, so the button follows the new status.
				doRequest(request_code_1);
				showToast("ok");
			}
		}
		
	}
	
	private void fillData()
	{
		// The view updates are posted through runOnUiThread, so fillData can be called from
		// onQueryResponse as well as from findViews.
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(bean == null)
				{
					return ;
				}
				
				String status = bean.getTaskStatus() ;
				
				MyLog.d("QueryFrameActivity", String.format("status :%s", status));
				
				// Status "1" offers sign-up, "2" offers finish, and any other value, including
				// null, shows a disabled finished button.
				if("1".equals(status))
				{
					btn.setEnabled(true) ;
					btn.setText("我要报名");
				}else if("2".equals(status))
				{
					btn.setText("完成");
					btn.setEnabled(true) ;
				}else
				{
					btn.setText("已完成");
					btn.setBackgroundResource(R.drawable.my_task_finish_btn);
					btn.setEnabled(false) ;
				}
				
				
				tv_task_name.setText(bean.getTaskName());
				
				tv_task_release_unit.setText(String.format("发布组织：%s", bean.getTaskReleaseUnit()));
				tv_address.setText(bean.getTaskAddress());
				tv_contact_name.setText(bean.getContactsName());
				tv_contact_phone.setText(bean.getContactsPhone());
				// Stays empty unless both start and end times are present.
				String date = "" ;
				String taskStarttime = bean.getTaskStarttime() ;
				String taskEndtime = bean.getTaskEndtime() ;
				if(!TextUtils.isEmpty(taskStarttime)&&!TextUtils.isEmpty(taskEndtime))
				{
					// A start and end on the same day, such as "2020-01-01 08:00" and "2020-01-01
					// 10:00", collapse into "2020-01-01(08:00 — 10:00)". A value with no time
					// part is shown as it is.
					if(taskStarttime.split(" ").length > 1 && taskEndtime.split(" ").length > 1 && taskEndtime.split(" ")[0].equals(taskStarttime.split(" ")[0]))
					{
						date = String.format("%s(%s — %s)",bean.getTaskStarttime().split(" ")[0],bean.getTaskStarttime().split(" ")[1],bean.getTaskEndtime().split(" ")[1]);
					}else
					{
						// Different days, or a value without a time part, join both values in
						// full, e.g. start "d1 08:00" and end "d2 10:00" give "d1 08:00 — d2
						// 10:00".
						date = String.format("%s — %s",taskStarttime,taskEndtime);
					}
				}
				tv_date.setText(date);
				tv_content.setText(bean.getTaskContent());
				tv_act_time.setText(String.format("[活动时间] %s、%s。",  bean.getTaskStarttime(),bean.getTaskEndtime()));
				tv_act_location.setText(String.format("[活动地点] %s",  bean.getTaskAddress()));
				tv_desc.setText(String.format("\"%s\"活动通知",bean.getTaskName()));
				
			}
		});
		
	}
	
	@Override
	protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra)
	{
		QueryParam param = super.onQueryRequest(requestCode, extra);
		// Detail sends only the user id and the task id; claim and finish also send the user id as
		// u, and claim adds the display name as n.
		if(requestCode == request_code_1)
		{
			param.url = QunFangUrl.getTaskDetailUrl();
			param.add("user_id", new BraceletXmlTools(this).getUser_id());
			param.add("t",bean.getTaskId());
		}else if(requestCode == request_code_2)
		{
			param.url = QunFangUrl.getTaskClaimUrl();
			
			BraceletXmlTools bra = new BraceletXmlTools(this);
			String userId = bra.getUser_id();
			
			param.add("user_id", userId);
			param.add("t",bean.getTaskId());
			param.add("u",userId);
			//是用户别名
			param.add("n", bra.getShow_name());
		}else
		{
			// Any code other than the first two builds the finish request.
			param.url = QunFangUrl.getTaskFinishUrl();
			BraceletXmlTools bra = new BraceletXmlTools(this);
			String userId = bra.getUser_id();
			
			param.add("user_id", userId);
			param.add("t",bean.getTaskId());
			param.add("u",userId);
		}
		return param ;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button1:
				finish();
				break;
			
			case R.id.btn:
				
				// Status comes from the latest bean; any value other than "1" or "2" sends
				// nothing, which matches the button that fillData disabled.
				String status = bean.getTaskStatus() ;
				
				if(status.equals("1"))
				{
					doRequest(request_code_2);
				}else if(status.equals("2"))
				{
					doRequest(request_code_3);
				}
				
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyLog.i("QueryFrameActivity", "onDestroy");
	}

	
}
