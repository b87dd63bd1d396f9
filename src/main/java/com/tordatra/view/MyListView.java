/*
 * A ListView meant to host a pull-to-refresh header with a spinning circle, driven by one
 * main-thread Handler. Worker threads (DecreaseThread and DismissCircleThread) compute padding and
 * margin steps and post them as messages, and the Handler applies each step to headView and
 * circle. loadDataForThreeSecond marks the list as loading. Three seconds later the Handler sets
 * it back to idle, refreshes the adapter and starts sliding the circle away. The scroll callbacks
 * only record the first visible item and the scroll state.
 */
package com.tordatra.view;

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
import com.tordatra.util.CircleAnimation;

import java.util.ArrayList;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	// ----------------headView-------------------------------
	//第一个可视单元
	private int firstVisibleItem;
	//滚动状态
	int currentScrollState;
	//当前状态
	private int currentState;
	/**
	 * Y position of the last ACTION_DOWN, recorded before the event is passed on.
	 */
	private float lastDownY;
	//其中的圈圈的高度（距顶部0）
	private int CircleMarginTop;
	
	private ImageView circle;
	private View headView;
	//headView的差值
	private int deltaCount;
	private int headViewHeight;
	//-------------------
	private ArrayAdapter<String> adapter;
	private ArrayList<DiaoInfo> data;
	//-------------------static int
	private final int DECREASE_HEADVIEW_PADDING = 100;
	/**
	 * Handler message codes: 100 applies deltaCount as header padding, 101 ends loading, and 102
	 * sets the circle margin from arg1.
	 */
	private final int LOAD_DATA = 101;
	private final int DISMISS_CIRCLE = 102;

	
	public MyListView(Context context,GetDiaoActivity getDiao) {
		super(context);
		initHeadView(context,getDiao);
	}

	/**
	 * This constructor skips initHeadView and only stores the data.
	 */
	public MyListView(Context context,ArrayList<DiaoInfo> data) {
		super(context);
		this.data = data;
	}

	public MyListView(Context context,ArrayList<DiaoInfo> data,GetDiaoActivity getDiao) {
		// Runs the two-argument constructor first, which calls initHeadView, and then stores the
		// data.
		this(context,getDiao);
		this.data = data;
	}
	
	private void initHeadView(Context context,GetDiaoActivity getDiao) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float downY = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastDownY = downY;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getY();
		return super.onTouchEvent(event);
	}

	// 使圆圈开始旋转
	private void startCircleAnimation() {
		CircleAnimation.startRotateAnimation(circle);
	}

	// 设置圆圈显示
	private void setCircleViewStay() {
		// The circle is pinned only once the header's top padding exceeds CircleMarginTop, and its
		// margin then goes negative by the excess. For example, CircleMarginTop 50 with padding 80
		// gives -30, which offsets the extra padding.
		if (headView.getPaddingTop() > CircleMarginTop) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) circle
					.getLayoutParams();
			mlp.topMargin = CircleMarginTop - headView.getPaddingTop();
			circle.setLayoutParams(mlp);
		}
	}
	//加载数据潜伏三秒并消失
	private void loadDataForThreeSecond() {
		currentState = LoadState.LOADSTATE_LOADING;
		Message msg = Message.obtain();
		msg.what = LOAD_DATA;
		// The LOAD_DATA message sets the state back to idle after 3000 ms.
		handler.sendMessageDelayed(msg, 3 * 1000);
	}
	
	/**
	 * Keeps the adapter so that the LOAD_DATA case can call notifyDataSetChanged on it.
	 */
	public void setAdapter(ArrayAdapter<String> adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	private void setHeadViewPaddingTop(int paddingTop) {
		headView.setPadding(0, paddingTop, 0, 0);
	}
	protected void setCircleMargin() {
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) circle
				.getLayoutParams();
		mlp.topMargin = CircleMarginTop-headView.getPaddingTop();
		circle.setLayoutParams(mlp);
	}
	protected void setCircleMargin(int margin) {
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) circle
				.getLayoutParams();
		mlp.topMargin = margin;
		circle.setLayoutParams(mlp);
	}
	
	/**
	 * Created during construction, so it binds to the thread that builds the view and runs every
	 * case there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DECREASE_HEADVIEW_PADDING:
				setHeadViewPaddingTop(deltaCount);
				setCircleMargin();
				break;
			case LOAD_DATA:
				// The circle slides up on a worker thread, while this case resets the state and
				// refreshes the list straight away.
				Thread thread = new Thread(new DismissCircleThread());
				thread.start();
				currentState = LoadState.LOADSTATE_IDLE;
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			case DISMISS_CIRCLE:
				int tempMargin = msg.arg1;
				setCircleMargin(tempMargin);
				// The last DismissCircleThread step sends margin 0, which also stops the rotation.
				if(tempMargin==0){
					CircleAnimation.stopRotateAnmiation(circle);
				}
			}

		}
	};

	// 让HeadView的Padding逐渐减少
	private void decreasePadding(int startPadding) {
		Thread thread = new Thread(new DecreaseThread(startPadding));
		thread.start();
	}

	private class DecreaseThread implements Runnable {
		private final static int TIME = 25;
		private int decrease_length;
		
		public DecreaseThread(int startPadding) {
			// This is integer division, so a start padding of 260 gives steps of 10 and a start
			// padding below 25 gives steps of 0.
			decrease_length = startPadding / TIME;
		}

		@Override
		public void run() {
			for (int i = 0; i < TIME; i++) {
				// On the last of the 25 iterations (i == 24), deltaCount is forced to 0 so the
				// header closes fully despite rounding, and no sleep happens. Earlier iterations
				// subtract decrease_length from whatever value deltaCount already holds.
				if (i == 24) {
					deltaCount = 0;
				} else {
					deltaCount = (deltaCount - decrease_length);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				// The Handler reads deltaCount when it handles the message, not when the message
				// was sent, so it may apply a value set by a later step.
				Message msg = Message.obtain();
				msg.what = DECREASE_HEADVIEW_PADDING;
				handler.sendMessage(msg);
			}
		}
	}

	// 用线程循环逐步减小当前circleView的margin
	private class DismissCircleThread implements Runnable {
		private final int COUNT = 10;
		private final int deltaMargin;

		public DismissCircleThread() {
			// With CircleMarginTop 105, each step is 10, which gives margins 105, 95, down to 15,
			// and then 0 on the eleventh message.
			deltaMargin = CircleMarginTop / COUNT;
		}

		@Override
		public void run() {
			for (int i = 0; i <= COUNT; i++) {
				int temp = 0;
				if(i == COUNT){
					temp = 0;
				}else{
					temp = CircleMarginTop - deltaMargin * i;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				Message msg = Message.obtain();
				msg.what = DISMISS_CIRCLE;
				msg.arg1 = temp;
				handler.sendMessage(msg);
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for header handling; the other arguments are ignored.
		this.firstVisibleItem = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Copies the three standard scroll states; any other value leaves currentScrollState
		// unchanged.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			currentScrollState = OnScrollListener.SCROLL_STATE_IDLE;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			currentScrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			currentScrollState = OnScrollListener.SCROLL_STATE_FLING;
			break;
		}
	}
	

}
