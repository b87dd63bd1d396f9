/*
 * Shows the stored user's task list page by page and opens a task's detail screen on tap. Each
 * fetch goes through doRequest(request_code). onQueryRequest sends the user id, PAGE_SIZE and the
 * current page. onQueryResponse parses a TaskBean, stores total and pageCount, then either
 * replaces or extends mDatas before refreshing the adapter on the UI thread. onResume and the
 * new-task broadcast both restart at page 1 and set a flag that makes the next successful response
 * clear the list, while onLoadMore advances page to append the next one. page, total, pageCount,
 * isPush and isRefresh are the state these callbacks share.
 */
package com.tordatra.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.base.BaseActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.TaskBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends QueryFrameActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener
{
	//任务列表的请求码
	public static int request_code = 1000;
	
	private static final String TAG = "TaskActivity" ;
	
	public static final String USER_KEY = "USER_KEY" ;
	
	private XListView mXListView ;
	
	/**
	 * Rows shown by TaskAdapter in server order; cleared only when a push or refresh response is
	 * handled, otherwise appended to.
	 */
	private List<TaskBean.DataBean> mDatas = new ArrayList<TaskBean.DataBean>() ;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private TaskReceiver taskReceiver = new TaskReceiver() ;
	
	public static final int PAGE_SIZE = 15 ;
	
	/**
	 * Page index starting at 1, sent as grid_pageIndex; reset to 1 by onResume and the receiver,
	 * raised by onLoadMore and lowered again when a load-more request fails.
	 */
	public int page = 1 ;
	
	//总条目
	public int total = 0 ;
	//总页数
	public int pageCount = 0 ;
	
	//判断此次是否是推送
	public boolean isPush = false ;
	
	/**
	 * Set by onResume so the page-1 response replaces the list instead of being appended to what
	 * is already shown.
	 */
	private boolean isRefresh = false ;
	
	private TaskAdapter mAdapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
		
		findViewById(R.id.tv_my_task).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(BaseActivity.activity, MyTaskActivity.class));
				
			}
		});
		
		mXListView = (XListView) findViewById(R.id.xlistview) ;
		//设置不允许下拉刷新
		mXListView.setPullRefreshEnable(false);;
		// Refreshing happens through onResume and the broadcast receiver instead; onRefresh only
		// logs.
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);;
		
		mAdapter = new TaskAdapter() ;
		mXListView.setAdapter(mAdapter);
		
		// total is still 0 here, so load-more starts disabled until a response reports more than
		// one page of items.
		setPullLoadEnable();
		
		// Any broadcast with this action triggers a page-1 refetch that replaces the list.
		registerReceiver(taskReceiver, new IntentFilter("qun_fang_yun_new_task_action"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(taskReceiver);
		super.onDestroy();
	}

	
	/**
	 * 任务接收者
	 */
	class TaskReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The next response will replace the list rather than append to it. page is reset
			// here, so the refetch starts from the first page.
			page = 1 ;
			isPush = true ;
			MyLog.i(TAG, "收到新的任务推送");
			doRequest(request_code);
			
		}
		
	}
	
	@Override
	protected void onResume()
	{
		MyLog.i(TAG, "onResume");
		// Runs on every return to the screen, including the first one after onCreate, so the list
		// is reloaded from page 1 each time.
		page = 1 ;
		isRefresh = true ;
		doRequest(request_code);
		
		super.onResume();
	}
	
	public void setPullLoadEnable()
	{
		//总条目不超过一页时不允许加载更多
		boolean bl = (mDatas.size() < 0||(total <= PAGE_SIZE))?false:true ;
		// Example: total 15 with PAGE_SIZE 15 disables load-more; total 16 enables it.
		mXListView.setPullLoadEnable(bl);
	}
	
	@Override
	protected QueryParam onQueryRequest(int requestCode,QueryParamExtra extra)
	{
		QueryParam param = super.onQueryRequest(requestCode, extra);
		param.url = QunFangUrl.getTaskUrl();
		param.add("user_id", new BraceletXmlTools(this).getUser_id());
		param.add("grid_pageSize", ""+PAGE_SIZE);
		param.add("grid_pageIndex", page+"");
		return param ;
	};
	
	@Override
	protected void onQueryResponse(int requestCode, ServerResp resp,QueryParamExtra extra)
	{
		if(requestCode == request_code)
		{
			if(resp.isOK())
			{
				try
				{
					MyLog.i(TAG, resp.data);
					TaskBean bean = JSON.parseObject(resp.data, TaskBean.class);
					// Both counts arrive as strings; a non-numeric value throws into the catch
					// below before mDatas is touched, leaving the list unchanged.
					total = Integer.parseInt(bean.getTotal());
					pageCount = Integer.parseInt(bean.getPageCount());
					
					// The flags are cleared only here, after a successful parse, so after a failed
					// push or refresh they stay set and the next successful response still
					// replaces the list.
					if(isPush||isRefresh)
					{
						isPush = false ;
						isRefresh = false ;
						mDatas.clear();
					}
					
					mDatas.addAll(bean.getData());
					
					// setPullLoadEnable and notifyDataSetChanged are posted with runOnUiThread so
					// the list widgets are updated on the UI thread.
					runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							setPullLoadEnable();
							mAdapter.notifyDataSetChanged();
							
						}
					});
				}catch (Exception e)
				{
					MyLog.e(TAG, e);
				}
			}else if(!isPush && !isRefresh && page > 1)
			{
				// Only a plain load-more failure reaches here: page 3 goes back to 2, so the next
				// load-more asks for 3 again. Push and refresh fetches are already at page 1 and
				// keep it.
				page-- ;
			}
		}
	}
	
	@Override
	public void onRefresh()
	{
		MyLog.i(TAG, "onRefresh");
		
	}
	
	@Override
	public void onLoadMore()
	{
		// Example: with pageCount 3, pages 1 and 2 advance to the next page, while page 3 shows
		// the last-page toast and sends nothing.
		if(pageCount == page)
		{
			showToast("已经是最后一页啦");
			return ;
		}
		
		MyLog.i(TAG, String.format("onLoadMore , page :%s , pageCount :%s", page,pageCount));
		// page is advanced before the request is sent, and a failed response rolls it
		// back.
		page++ ;
		doRequest(request_code);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		MyLog.i(TAG, String.format("onItemClick   position :%s",position));
		
		// List positions are offset by one from mDatas: position 0 and position mDatas.size()+1
		// are not data rows, so with 4 tasks only positions 1 to 4 map to indices 0 to 3.
		if(position ==0||position == (mDatas.size()+1))
		{
			return ;
		}
		
		TaskBean.DataBean bean = mDatas.get(position-1);
		MyLog.i(TAG, String.format("onItemClick : %s", bean));
		
		//判断任务是否已经开始
		if(bean.isJump(this))
		{
			// The selected DataBean is passed whole under USER_KEY; TaskDetailActivity reads it
			// back as a Serializable extra.
			Intent intent = new Intent(this,TaskDetailActivity.class);
			intent.putExtra(USER_KEY, bean);
			startActivity(intent);
		}else
		{
			showToast("任务已经开始或任务已经完成，您无法进入");
		}
	}
	
	/**
	 * 根据任务状态获得相应的图标资源
	 */
	private int getTaskStatus(String taskStatus)
	{
		// Defaults to 1, so an unparseable status shows the begin icon.
		int status = 1;
		try
		{
			status = Integer.parseInt(taskStatus);
		}catch (Exception e)
		{
			MyLog.e(TAG, e);
		}
		
		int resId = R.drawable.task_status_begin;
		
		// Example: "2" gives the loading icon, "3" and "4" the end icon, and any other number such
		// as 5 keeps the begin icon.
		switch (status)
		{
			case 1:
				resId = R.drawable.task_status_begin ;
				break;
			case 2:
				resId = R.drawable.task_status_loading ;
				break ;
			case 3:
			case 4:
				resId = R.drawable.task_status_end ;
				break ;
		}
		return resId ;
	}
	
	private class TaskAdapter extends BaseAdapter
	{
		@Override
		public int getCount() { return mDatas.size(); }
		
		@Override
		public Object getItem(int position) { return null; }
		
		@Override
		public long getItemId(int position) { return position; }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder ;
			
			// The row's Holder is kept in its tag, so findViewById runs only when a new row is
			// inflated.
			if(convertView == null)
			{
				holder = new Holder() ;
				
				convertView = View.inflate(TaskActivity.this, R.layout.item_my_task, null);
				
				holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name) ;
				holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time) ;
				holder.tv_task_release_unit = (TextView) convertView.findViewById(R.id.tv_task_release_unit) ;
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address) ;
				holder.iv_task_status = (ImageView) convertView.findViewById(R.id.iv_task_status);
				
				convertView.setTag(holder) ;
			}else
			{
				holder = (Holder) convertView.getTag() ;
			}
			
			// Adapter positions index mDatas directly, unlike the shifted positions in
			// onItemClick.
			TaskBean.DataBean bean = mDatas.get(position);
			holder.tv_task_name.setText(bean.getTaskName());
			holder.tv_task_release_unit.setText(String.format("发布组织：%s", bean.getTaskReleaseUnit()));
			holder.tv_address.setText(String.format("任务地址：%s", bean.getTaskAddress()));
			holder.tv_create_time.setText(String.format("发布时间：%s", bean.getCreatetime()));
			
			holder.iv_task_status.setBackgroundResource(getTaskStatus(bean.getTaskStatus()));
			
			return convertView;
		}
		
	}
	
	static class Holder
	{
		TextView tv_task_name ;
		TextView tv_create_time ;
		TextView tv_task_release_unit ;
		TextView tv_address ;
		ImageView iv_task_status ;
	}
	
	
}
