/*
 * A ListView that keeps the state for a pull-to-refresh header. A touch override records the Y of
 * each press, and the scroll callbacks store the first visible item and the scroll state. Worker
 * threads step the header padding and the circle's top margin toward zero by posting messages to a
 * Handler, which applies each step on the view's thread. A load request marks the state LOADING;
 * three seconds later the handler starts the circle retraction, returns the state to IDLE and
 * refreshes the adapter.
 */
package com.melvozo.getter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tordatra.activity.GetDiaoActivity;
import com.tordatra.bean.DiaoInfo;

import java.util.ArrayList;

/**
 * 自定义带有下拉刷新功能的ListView
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener{
	
	private ImageView circle;//左右移动的进度view
	
	/**
	 * Kept only so the LOAD_DATA message can call notifyDataSetChanged; it is set only through the
	 * ArrayAdapter overload of setAdapter.
	 */
	private ArrayAdapter<String> adapter;
	
	private ArrayList<DiaoInfo> data;
	
	/**
	 * 减小头布局padding的消息
	 */
	private final int DECREASE_HEADVIEW_PADDING = 100;
	
	/**
	 * Message code that loadDataForThreeSecond sends with a delay to end a load.
	 */
	private final int LOAD_DATA = 101;
	
	/**
	 * Message code whose arg1 carries the next top margin for the circle.
	 */
	private final int DISMISS_CIRCLE = 102;
	
	/**
	 * 头布局的高度
	 */
	private int headViewHeight;
	
	/**
	 * 圆圈的margin值
	 */
	private int CircleMarginTop;
	
	/**
	 * 按下时Y轴的值
	 */
	private float lastDownY;
	
	/**
	 * 头布局当前的padding值
	 */
	private int deltaCount;
	
	/**
	 * 当前加载状态
	 */
	private int currentState;
	
	//----------------------------------------------------//
	
	/**
	 * listview的头布局
	 */
	private View headView;
	
	/**
	 * listview滚动的状态
	 */
	int currentScrollState;
	/**
	 * The last first-visible index reported through onScroll.
	 */
	private int firstVisibleItem;

	public MyListView(Context ctx, GetDiaoActivity getDiao) {
		super(ctx);
		
		initHeadView(ctx,getDiao);
		
	}
	
	public MyListView(Context ctx,ArrayList<DiaoInfo> data) {
		super(ctx);
		this.data=data;
	}
	
	public MyListView(Context ctx,ArrayList<DiaoInfo> data,GetDiaoActivity getDiao) {
		// Chains to the two-argument constructor, so initHeadView runs before the data is stored.
		this(ctx,getDiao);
		this.data=data;
	}
	
	private void initHeadView(Context ctx, GetDiaoActivity getDiao) {
	}
	
	/**
	 * Shrinks the shared deltaCount in TIME steps on a worker thread, posting one
	 * DECREASE_HEADVIEW_PADDING message per step so the handler applies the padding on the view's
	 * thread.
	 */
	private class DecreaseThread implements Runnable{
		
		/**
		 * 发送消息的次数
		 */
		private static final int TIME = 25;
		
		private int decrease_length;
		
		public DecreaseThread(int length){
			// Integer division drops the remainder: a length of 260 gives steps of 10, and 270
			// also gives 10.
			decrease_length=length/TIME;
		}

		@Override
		public void run() {
			for(int i=0;i<TIME;i++){
				// The 25th pass (i == 24) sets deltaCount to exactly 0 without sleeping, whatever
				// remainder the steps left.
				if(i==TIME-1){
					deltaCount=0;
				}else{
					deltaCount=deltaCount-decrease_length;
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							
						}
					}
				// deltaCount is written here and read by the handler, so each message applies
				// whatever value is current when it is handled.
				Message msg=Message.obtain();
				msg.what=DECREASE_HEADVIEW_PADDING;
				handler.sendMessage(msg);
			}
		}
	}
	
	
	/*---------------------------------------------------*/
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float downY;
		
		downY=ev.getY();
		
		switch (ev.getAction()) {
		
		// Only ACTION_DOWN is recorded; every other action passes through unchanged.
		case MotionEvent.ACTION_DOWN:
			lastDownY=downY;
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ev.getY();
		switch (ev.getAction()) {
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 开始旋转动画
	 */
	private void startCircleAnimation(){
		CircleAnimation.startRotateAnimation(circle);
	}
	
	/**
	 * 圆圈达到刻度后，不动了
	 */
	private void setCircleViewStay(){
		// Past CircleMarginTop the margin goes negative by the excess: with a margin of 50 and a
		// padding of 80 it becomes -30.
		if(headView.getPaddingTop()>CircleMarginTop){
			ViewGroup.MarginLayoutParams lp=(MarginLayoutParams) circle.getLayoutParams();
			lp.topMargin=CircleMarginTop-headView.getPaddingTop();
			circle.setLayoutParams(lp);
		}
	}
	
	/**
	 * 进入加载状态，3秒后关闭
	 */
	private void loadDataForThreeSecond(){
		// Set before sending, so the state reads LOADING for the whole 3000 ms delay.
		currentState=LoadState.LOADSTATE_LOADING;
		Message msg=Message.obtain();
		msg.what=LOAD_DATA;
		handler.sendMessageDelayed(msg, 3000);
	}
	
	public void setAdapter(ArrayAdapter<String> adapter) {
		// This overload accepts only ArrayAdapter<String>; other adapters go through ListView's
		// own setAdapter and are not stored.
		super.setAdapter(adapter);
		this.adapter=adapter;
	}
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created the view; the worker threads change views only through it.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//减小padding刷新头变小
			case DECREASE_HEADVIEW_PADDING:
				setHeadViewPaddingTop(deltaCount);
				setCircleMargin();
				break;
			
			//刷新加载数据
			case LOAD_DATA:
				
				// The retraction runs on a new thread that posts its DISMISS_CIRCLE steps back to
				// this handler.
				Thread thread = new Thread(new DismissCircleThread());
				thread.start();
				
				currentState=LoadState.LOADSTATE_IDLE;
				
				// Null unless an ArrayAdapter was set through the overload above.
				if(adapter!=null)
					adapter.notifyDataSetChanged();
				
				break;
				
			case DISMISS_CIRCLE:
				
				int currentMargin = msg.arg1;
				setCircleMargin(currentMargin);
				// The last step posts 0, which also stops the rotation.
				if(currentMargin==0){
					CircleAnimation.stopRotateAnmiation(circle);
				}
				break;
				
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 设置圆圈的margin为指定值
	 * @param deltaMargin
	 */
	protected void setCircleMargin(int deltaMargin) {
		MarginLayoutParams lp = (MarginLayoutParams) circle.getLayoutParams();
		lp.topMargin = deltaMargin;
		circle.setLayoutParams(lp);
	}
	
	/**
	 * 设置圆圈的margin
	 */
	protected void setCircleMargin() {
		MarginLayoutParams lp=(MarginLayoutParams) circle.getLayoutParams();
		// Same formula as setCircleViewStay but without its padding check, so a small padding
		// gives a positive margin: 50 minus 20 is 30.
		lp.topMargin=CircleMarginTop-headView.getPaddingTop();
		circle.setLayoutParams(lp);
	}
	
	/**
	 * 分步收回圆圈
	 */
	private class DismissCircleThread implements Runnable{
		
		private final int COUNT=10;
		private final int deltaMargin;

		public DismissCircleThread(){
			// Integer division: a CircleMarginTop of 95 gives steps of 9, so the margins run 95,
			// 86, and so on down to 14, then jump to 0.
			deltaMargin = CircleMarginTop/COUNT;
		}
		@Override
		public void run() {
			// Runs COUNT + 1 times; the pass with i equal to 10 sends 0 without sleeping.
			for(int i=0;i<=COUNT;i++){
				int temp;
				if(i==10){
					temp = 0;
				}else{
					temp = CircleMarginTop - (deltaMargin*i);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						
					}
				}
				Message msg=Message.obtain();
				msg.what=DISMISS_CIRCLE;
				msg.arg1 = temp;
				handler.sendMessage(msg);
			}
		}
		
	}
	
	private void setHeadViewPaddingTop(int paddingValue){
		// Replaces all four paddings, so left, right and bottom become zero.
		headView.setPadding(0,paddingValue, 0, 0);
	}
	
	private void decreasePadding(int deltaY){
		// Each call starts its own thread, and every one of them writes the shared deltaCount.
		Thread thread=new Thread(new DecreaseThread(deltaY));
		thread.start();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem=firstVisibleItem;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Copies the three known scroll states; any other value leaves currentScrollState
		// unchanged.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			currentScrollState=OnScrollListener.SCROLL_STATE_IDLE;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			currentScrollState=OnScrollListener.SCROLL_STATE_FLING;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			currentScrollState=OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			break;
		default:
			break;
		}
	}

	
	
}
