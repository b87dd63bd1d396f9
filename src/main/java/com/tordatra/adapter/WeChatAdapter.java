/*
 * Feeds a friend-circle list: each row shows the poster's avatar, name, time and text, an image
 * grid decoded from a JSON array of image URLs, and the likers and comments read from the post's
 * pointPraiseInfo JSON string. The "more" button opens a popup whose comment item hands the
 * position to the owning FriendCircleActivity and whose like item sends a like or unlike request
 * on a background thread. The thread posts the server reply to the Handler, which rewrites that
 * post's pointPraiseInfo in place and calls notifyDataSetChanged, so getView redraws the praise
 * and comment areas from the new JSON.
 */
package com.tordatra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.find.FriendCircleActivity;
import com.tordatra.bean.Comment;
import com.tordatra.bean.CommentListModel;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.Imgurl;
import com.tordatra.bean.PointPraise;
import com.tordatra.bean.PointPraiseList;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CopyUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.view.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class WeChatAdapter extends ArrayAdapter<FriendCircleModle> {

	private Context context;
	private static final String TAG = "WeChatAdapter";
	FriendCircleActivity friendCircleActivity;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;

	/**
	 * Called from the constructor, so options is set before any row is drawn.
	 */
	public void init() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.nohead) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.nohead) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();// 构建完成

	}

	public WeChatAdapter(Context context, FriendCircleActivity friendCircleActivity) {
		// Resource id 0 is passed because getView inflates its own layout; items reach the adapter
		// through ArrayAdapter methods such as add or addAll.
		super(context, 0);
		this.context = context;
		this.friendCircleActivity = friendCircleActivity;
		init();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// Views are looked up once per inflated row and kept in the tag; recycled rows reuse the
		// holder, so every field set below must be reset for each bind.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.friends_circle_item, parent, false);

			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);

			holder.textContent = (TextView) convertView
					.findViewById(R.id.FriendCircleContent);

			holder.friendsCircleHeadImageView = (ImageView) convertView
					.findViewById(R.id.friendsCircleHeadImageView);

			holder.friendsCircleNameTextView = (TextView) convertView
					.findViewById(R.id.friendsCircleNameTextView);

			holder.friendsCircleTimeText = (TextView) convertView
					.findViewById(R.id.friendsCircleTimeText);

			holder.friendsCirclePraiseTextView = (TextView) convertView
					.findViewById(R.id.friendsCirclePraiseTextView);

			holder.mCommentLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_layout);

			holder.friendsCirclePraiseLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.friendsCirclePraiseLinearLayout);

			holder.mMoreView = (ImageButton) convertView
					.findViewById(R.id.more_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on each bind so a recycled row calls back with its current
		// position; tapping the row body calls closeComment on the activity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				friendCircleActivity.closeComment();
			}
		});

		holder.mMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMore(v, holder, position);
			}
		});

		FriendCircleModle itme = getItem(position);

		// The praise views are hidden when the post carries no praise info.
		updatePraise(itme, holder, position);

		// A fresh grid adapter is made for each bind; a post without images gets an empty adapter,
		// which clears images left by the row's previous post.
		MyGridAdapter adapter = new MyGridAdapter(context);
		String url = itme.getImgurl();
		holder.textContent.setText(itme.getFcMessages());
		holder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String str=holder.textContent.getText().toString();
				
				CopyUtil.dialog(str,getContext());
				
				// Returning false reports the long click as not consumed.
				return false;
			}
		});
		holder.friendsCircleNameTextView.setText(itme.getFcName());
		holder.friendsCircleTimeText.setText(itme.getCreatetime());

		// An empty avatar URL shows the nohead drawable instead of loading.
		if (TextUtils.isEmpty(itme.getFcImage())) {
			ImgConfig.displayFromDrawable(R.drawable.nohead, holder.friendsCircleHeadImageView);
		} else {
			MyLog.i("FriendCircleActivity",
					String.format("%s发的%s,是有头像的，url %s", itme.getFcName(),itme.getFcMessages(), itme.getFcImage()));
			ImgConfig.showImg(itme.getFcImage(), holder.friendsCircleHeadImageView);
		}
		List<Imgurl> urlArray = new ArrayList<Imgurl>();
		// The URL field holds a JSON array of objects, each mapped to one Imgurl by Gson; for
		// example a two-object array yields two grid cells.
		if (!TextUtils.isEmpty(url)) {
			// 图片地址为JSON数组
			Gson gson = new Gson();

			JsonParser parser = new JsonParser();

			JsonElement el = parser.parse(url);

			JsonArray jsonArray = null;

			if (el.isJsonArray()) {

				jsonArray = el.getAsJsonArray(); // 可强制转换

			}

			Iterator it = jsonArray.iterator();

			while (it.hasNext()) {
				JsonElement e = (JsonElement) it.next();
				Imgurl field = gson.fromJson(e, Imgurl.class);

				urlArray.add(field);
			}
		}
		// The grid is only made visible here, when at least one image was parsed.
		if (null != urlArray && urlArray.size() > 0) {
			holder.gridView.setVisibility(View.VISIBLE);
			adapter.addAll(urlArray);
		}
		holder.gridView.setAdapter(adapter);

		updateComment(holder, itme);

		return convertView;
	}

	/**
	 * Creates a new PopupWindow for this row on every call, stores it and its measured size in the
	 * holder, wires the like and comment items, then shows it beside the button.
	 */
	private void showMore(View moreBtnView, final ViewHolder holder,
			final int position) {
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showMoreView = inflater.inflate(R.layout.layout_more, null, false);

		holder.mMorePopupWindow = new PopupWindow(showMoreView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置背景，点击外部才能关闭
		holder.mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击外部关闭
		holder.mMorePopupWindow.setOutsideTouchable(true);
		holder.mMorePopupWindow.setTouchable(true);
		// 先测量弹窗内容的宽高，用于计算显示位置
		showMoreView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		holder.mShowMorePopupWindowWidth = showMoreView.getMeasuredWidth();
		holder.mShowMorePopupWindowHeight = showMoreView.getMeasuredHeight();

		View likeAndCommentView = holder.mMorePopupWindow
				.getContentView();

		TextView likeBtn = (TextView) likeAndCommentView.findViewById(R.id.like);
		TextView commentBtn = (TextView) likeAndCommentView.findViewById(R.id.comment);
		
		commentBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The click is only forwarded while the popup is showing, and the popup is
				// dismissed before the activity opens its comment entry.
				if (null != holder.mMorePopupWindow
						&& holder.mMorePopupWindow.isShowing()) {
					holder.mMorePopupWindow.dismiss();
					friendCircleActivity.comment(position);
				}
			}
		});
		
		likeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != holder.mMorePopupWindow
						&& holder.mMorePopupWindow.isShowing()) {
					holder.mMorePopupWindow.dismiss();
				}
				
				// The post is read again at click time, so the like state used is the one current
				// when the item is tapped.
				FriendCircleModle itme = getItem(position);

				// 已赞则取消点赞，否则点赞
				String str = itme.getPointPraiseInfo();
				// With empty praise info the post is liked.
				if (!TextUtils.isEmpty(str)) {
					PointPraise pointPraise = JSON.parseObject(str, PointPraise.class);
					if (pointPraise != null && pointPraise.getStatus() == 1) {
						cancelEntity(itme.getFcId(),position);
					}else {
						createEntity(itme.getFcId(),position);
					}
				} else {
					createEntity(itme.getFcId(),position);
				}
			}
		});

		FriendCircleModle itme = getItem(position);

		//判断BUTTON的文本
		String str = itme.getPointPraiseInfo();
		// Status 1 means the current user has liked the post, so the button offers to cancel; with
		// empty praise info the layout's default label stays.
		if (!TextUtils.isEmpty(str)) {
			PointPraise pointPraise = JSON.parseObject(str, PointPraise.class);
			if (pointPraise != null && pointPraise.getStatus() == 1) {
				likeBtn.setText("取消");
			}else {
				likeBtn.setText("赞");
			}
		}

		if (holder.mMorePopupWindow.isShowing()) {
			holder.mMorePopupWindow.dismiss();
		} else {
			// The popup sits to the left of the button and is centred on it vertically: for a 40
			// px popup and a 60 px button the y offset is -(40+60)/2 = -50, so the popup's top
			// lands 10 px below the button's top and both centres meet 30 px down.
			final int heightMoreBtnView = moreBtnView.getHeight();

			holder.mMorePopupWindow.showAsDropDown(moreBtnView,
					-holder.mShowMorePopupWindowWidth,
					-(holder.mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
		}
	}

	/**
	 * 
	 * 
	 * 更新评论
	 * 
	 * 
	 * 
	 * @param holder
	 * 
	 * @param itme
	 */
	private void updateComment(ViewHolder holder, FriendCircleModle itme) {

		// When the praise info yields no object, pointPraise stays null and the list below stays
		// empty, which hides the comment area.
		PointPraise pointPraise = JSON.parseObject(itme.getPointPraiseInfo(),
				PointPraise.class);

		List<CommentListModel> listModels = new ArrayList<CommentListModel>();

		// 拿到详情内的所有评论
		if (pointPraise != null) {
			// 评论字符串为空就不解析
			if (!TextUtils.isEmpty(pointPraise.getCommentList())) {
				// 解析评论列表
				listModels = JSON.parseArray(pointPraise.getCommentList(),
						CommentListModel.class);
			}
		}

		// Each CommentListModel becomes a Comment built from its username and message; the shown
		// text is whatever Comment.getComment returns.
		ArrayList<Comment> comments = new ArrayList<Comment>();

		if (comments != null) {
			for (int i = 0; i < listModels.size(); i++) {

				CommentListModel commentListModel = listModels.get(i);

				comments.add(new Comment(commentListModel.getCommentUsername(),
						commentListModel.getCommentMessages()));
			}
		}

		if (comments.size() > 0) {
			// Old comment views are removed first because a recycled row still holds the views of
			// its previous post.
			holder.mCommentLayout.removeAllViews();
			holder.mCommentLayout.setVisibility(View.VISIBLE);
			for (Comment c : comments) {
				TextView t = new TextView(getContext());
				t.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
				t.setTextSize(14);
				t.setPadding(0, 0, 0, 0);
				// Adds 3 px of extra spacing and multiplies line height by 1.5.
				t.setLineSpacing(3f, 1.5f);
				t.setText(c.getComment());
				holder.mCommentLayout.addView(t);
			}
		} else {
			holder.mCommentLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * 
	 * 更新点赞
	 * 
	 * 
	 * 
	 * @param holder
	 * 
	 * @param itme
	 */

	private void updatePraise(FriendCircleModle itme, ViewHolder holder,
			int position) {

		// Names are read from the pointPraiseList JSON array nested inside the praise info string.
		String pointPraiseInfo = itme.getPointPraiseInfo();
		if (!TextUtils.isEmpty(pointPraiseInfo)) {

			PointPraise pointPraise = JSON.parseObject(pointPraiseInfo,
					PointPraise.class);

			// 点赞人的列表，将此列表去除名字然后拼接一起就是所需的点赞人了

			String s = pointPraise.getPointPraiseList();

			List<PointPraiseList> pointPraiseList = null;
			if (!TextUtils.isEmpty(s)) {
				pointPraiseList = JSON.parseArray(s, PointPraiseList.class);
			}

			// 赞人员，可能为空
			String str = "";

			// Names are joined with commas and no spaces; for likers A, B and C the text becomes
			// "A,B,C".
			if (pointPraiseList != null) {

				for (int i = 0; i < pointPraiseList.size(); i++) {

					// 第一个人没有逗号
					if (i == 0) {
						str = pointPraiseList.get(i).getPraiseName();
					} else {
						// 从第二个开始有逗号
						str += "," + pointPraiseList.get(i).getPraiseName();
					}

				}

			}

			// 更新点赞
			holder.friendsCirclePraiseTextView.setText(str);
			// 如果点赞人列表为空。隐掉点赞控件
			if (TextUtils.isEmpty(str)) {
				// An info object with no liker names hides both the text and its container.
				holder.friendsCirclePraiseTextView.setVisibility(View.GONE);
				holder.friendsCirclePraiseLinearLayout.setVisibility(View.GONE);
			} else {
				holder.friendsCirclePraiseTextView.setVisibility(View.VISIBLE);
				holder.friendsCirclePraiseLinearLayout
						.setVisibility(View.VISIBLE);
			}

		} else {
			// The text is cleared as well, so a recycled row does not keep the names of its
			// previous post.
			holder.friendsCirclePraiseTextView.setText("");
			holder.friendsCirclePraiseTextView.setVisibility(View.GONE);
			holder.friendsCirclePraiseLinearLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 通过Handler来更新UI
	 */

	Handler handler = new Handler(){
		// The Handler is created with the adapter and runs on that thread's looper, so these view
		// updates rely on the adapter being built on the main thread. Messages carry the server
		// reply as "data" and the row index as "position"; what 0 means like and what 1 means
		// unlike.
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			String data = msg.getData().getString("data");
			int position = msg.getData().getInt("position");
			FriendCircleModle itme = getItem(position);
			
			String str = itme.getPointPraiseInfo();
			if (TextUtils.isEmpty(str)) {
				// An empty "{}" object lets a post with no praise info still be liked: parsing
				// yields an empty PointPraise whose liker list starts empty.
				str = "{}";
			}
			if (!TextUtils.isEmpty(str)) {
				PointPraise pointPraise = JSON.parseObject(str,PointPraise.class);
				
				String s =pointPraise.getPointPraiseList();
				List<PointPraiseList> pointPraiseListArr = null;
				if (!TextUtils.isEmpty(s)) {
					pointPraiseListArr = JSON.parseArray(s, PointPraiseList.class);
				}
				// An absent or empty liker string becomes an empty list so entries can be added
				// below.
				if (pointPraiseListArr == null) {
					pointPraiseListArr = new ArrayList<PointPraiseList>();
				}
				switch (msg.what) {
				case 1://取消点赞
					if (!TextUtils.isEmpty(data)) {
						JSONObject jsonObj = JSON.parseObject(data);
						// Local state only changes when the reply parses and its success field is
						// true; a null reply from a failed request leaves the post unchanged.
						if (jsonObj.getBooleanValue("success")) {
							
							//取消点赞之后，如果集合里有保存自己的对象，那么就要把集合里的值移除掉
							BraceletXmlTools xml = new BraceletXmlTools(getContext());
							String user_id =xml.getUser_id();
							// Entries whose creater equals the stored user id are the current
							// user's likes and are taken out.
							for (int i = 0; i < pointPraiseListArr.size(); i++) {
								String c =pointPraiseListArr.get(i).getCreater();
								if (user_id.equals(c)) {
									pointPraiseListArr.remove(i);
								}
							}

							// Status 0 makes the popup offer "赞" again, and the rewritten JSON is
							// stored back on the item so the next getView shows the reduced liker
							// list.
							pointPraise.setStatus(0);
							pointPraise.setPointPraiseList(JSON.toJSONString(pointPraiseListArr));
							itme.setPointPraiseInfo(JSON.toJSONString(pointPraise));
							
							notifyDataSetChanged();
							
							}
						}
					break;
				case 0://点赞
					if (!TextUtils.isEmpty(data)) {
						JSONObject jsonObj = JSON.parseObject(data);
						if (jsonObj.getBooleanValue("success")) {

						// The current user is added with the stored show name and user id; the -1
						// ids and empty time fill fields this side does not know.
						PointPraiseList pointPraiseList = new PointPraiseList();
						pointPraiseList.setPraiseName(new BraceletXmlTools(getContext()).getShow_name());
						pointPraiseList.setCreater(new BraceletXmlTools(getContext()).getUser_id());
						pointPraiseList.setFcId(-1);
						pointPraiseList.setPraiseId(-1);
						pointPraiseList.setCreatetime("");
						pointPraiseListArr.add(pointPraiseList);
						pointPraise.setPointPraiseList(JSON.toJSONString(pointPraiseListArr));
							
						pointPraise.setStatus(1);
						
						itme.setPointPraiseInfo(JSON.toJSONString(pointPraise));
						// Status 1 makes the popup offer "取消" next time; the redraw shows the new
						// name in the liker list.
						notifyDataSetChanged();
						
						}
					}
					break;
				default:
					break;
				}
				
						
			}
			
			
		};
	};
	
	
	/**
	 * Holds one row's views plus its popup and that popup's measured size; it is stored as the row
	 * view's tag in getView.
	 */
	public class ViewHolder implements Serializable{

		ImageView friendsCircleHeadImageView;

		NoScrollGridView gridView;

		TextView textContent;

		TextView friendsCircleNameTextView;

		TextView friendsCircleTimeText;

		TextView friendsCirclePraiseTextView;

		LinearLayout mCommentLayout;

		LinearLayout friendsCirclePraiseLinearLayout;

		LinearLayout mContentimg;

		ImageButton mMoreView;

		/**
		 * Replaced by a new window on every showMore call.
		 */
		PopupWindow mMorePopupWindow;

		int mShowMorePopupWindowWidth;

		int mShowMorePopupWindowHeight;

	}

	// 点赞
	private void createEntity(final String fcId,final int position) {
		// Runs the like request off the main thread: a multipart POST to PP/CreateEntity.do with
		// the stored user id as both user_id and creater, the stored show name and the post id.
		new Thread(new Runnable() {

			@Override
			public void run() {
				BraceletXmlTools tools = new BraceletXmlTools(getContext());
				String user_id = tools.getUser_id();
				String name = tools.getShow_name();
				String url = QfyApplication.server_ip
						+ "PP/CreateEntity.do";
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", user_id), 
						ThinkHttpClientUtils.newStringPart("creater", user_id),
						ThinkHttpClientUtils.newStringPart("praiseName", name),
						ThinkHttpClientUtils.newStringPart("fcId", fcId), };
				String res = null;
				
		        // On any exception the error is printed and res stays null; the handler still gets
		        // the message and ignores the null reply.
		        try {
		                  res= ThinkHttpClientUtils.potHttpClient(url, part);
		          } catch (Exception e) {
					e.printStackTrace();
				}
				
				if (handler != null) {
		        	Message message = new Message();
		        	// what 0 routes the reply to the handler's like branch, together with the row
		        	// position.
		        	message.what=0;
		        	Bundle bundle = new Bundle();
		        	bundle.putString("data", res);
		        	bundle.putInt("position", position);  
		        	message.setData(bundle);
					handler.sendMessage(message);
				}
		        
			}
		}).start();
	}

	// 取消点赞
	private void cancelEntity(final String fcId,final int position) {
		// Runs the unlike request off the main thread: a multipart POST to PP/CancelEntity.do with
		// only the user id and post id.
		new Thread(new Runnable() {

			@Override
			public void run() {
				BraceletXmlTools tools = new BraceletXmlTools(getContext());
				String user_id = tools.getUser_id();
				String url = QfyApplication.server_ip
						+ "PP/CancelEntity.do";
				Part[] part = {
						ThinkHttpClientUtils.newStringPart("user_id", user_id),
						ThinkHttpClientUtils.newStringPart("fcId", fcId), };
				String res = null;
				
		        try {
		                  res= ThinkHttpClientUtils.potHttpClient(url, part);
		          } catch (Exception e) {
					e.printStackTrace();
				}
		        if (handler != null) {
		        	Message message = new Message();
		        	// what 1 routes the reply to the handler's unlike branch, together with the
		        	// row position.
		        	message.what=1;
		        	Bundle bundle = new Bundle();
		        	bundle.putString("data", res);
		        	bundle.putInt("position", position);  
		        	message.setData(bundle);
					handler.sendMessage(message);
				}
		        
			}
		}).start();
	}
}
