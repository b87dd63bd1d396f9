/*
 * Binds feed rows to a list and sends each row's actions to a server. Each row shows a post's
 * avatar, name, text, image grid, praise names and comments. getView fills a recycled ViewHolder
 * from one FriendCircleModle, whose pointPraiseInfo JSON string carries both the praise list and
 * the comment list. updatePraise and updateComment parse that string on every bind. Praise taps in
 * the single shared popup start createEntity or cancelEntity on a new thread, which post the raw
 * reply to handler; handler rewrites pointPraiseInfo and calls notifyDataSetChanged, so rows
 * redraw from the changed JSON.
 */
package com.tordatra.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.activity.find.FriendCircleActivity;
import com.tordatra.bean.Comment;
import com.tordatra.bean.CommentListModel;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.Imgurl;
import com.tordatra.bean.PointPraise;
import com.tordatra.bean.PointPraiseList;
import com.tordatra.db.WorkCircleDBHelper;
import com.tordatra.helper.HttpUploadClient;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.CopyUtil;
import com.tordatra.util.DialogUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.view.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 朋友圈内容
 */
public class FriendCircleAdapter extends ArrayAdapter<FriendCircleModle> {

    /**
     * Log tag passed to MyLog for every message written by this adapter.
     */
    private static final String TAG = "FriendCircleAdapter";

    /**
     * Natural size of the popup content, measured once in init and used by showMore to place the
     * popup to the left of and above the tapped button.
     */
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    /**
     * The same context handed to super, so context and getContext() refer to one object here.
     */
    private Context context;

    /**
     * One popup serves every row; showMore rewires its two labels to the tapped row each time it
     * opens, and getView dismisses it whenever a row is bound.
     */
    public PopupWindow mMorePopupWindow;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Host activity: it receives closeComment on a row tap and comment(position) from the popup,
     * and its runOnUiThread carries upload callbacks back to the UI thread.
     */
    private FriendCircleActivity friendCircleActivity;

    /**
     * The popup is built here, so showMore can rely on mMorePopupWindow and its measured size
     * already existing.
     */
    public FriendCircleAdapter(Context context, FriendCircleActivity friendCircleActivity) {
        super(context, 0);
        this.context = context;
        this.friendCircleActivity = friendCircleActivity;
        init();
    }

    public void init() {
        View contentView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_more, null, false);
        mMorePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        // MeasureSpec value 0 means UNSPECIFIED with size 0, so the content reports its
        // wrap-content size before it has ever been shown.
        contentView.measure(0, 0);
        mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = contentView.getMeasuredHeight();
    }

    /**
     * Caches one row's child views so a recycled convertView skips findViewById; it is stored as
     * the row view's tag.
     */
    public class ViewHolder implements Serializable {
        NoScrollGridView gridView;//照片的gridView
        TextView textContent;//文字
        ImageView friendsCircleHeadImageView;
        TextView friendsCircleNameTextView;
        TextView friendsCircleDeleteRecordTextView;
        TextView friendsCircleTimeText;
        TextView friendsCirclePraiseTextView;
        LinearLayout mCommentLayout;
        LinearLayout friendsCirclePraiseLinearLayout;
        ImageButton mMoreView;
    }

    /**
     * A recycled row still holds the previous item's text, visibility and listeners, so every
     * listener and visibility below is set again on each call. The captured position and itme tie
     * each listener to the item bound now.
     */
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_circle_item, parent, false);
            holder.gridView = (NoScrollGridView) convertView.

                    findViewById(R.id.gridView);

            holder.textContent = (TextView) convertView.

                    findViewById(R.id.FriendCircleContent);

            holder.friendsCircleHeadImageView = (ImageView) convertView.

                    findViewById(R.id.friendsCircleHeadImageView);

            holder.friendsCircleNameTextView = (TextView) convertView.

                    findViewById(R.id.friendsCircleNameTextView);

            holder.friendsCircleDeleteRecordTextView = (TextView) convertView.

                    findViewById(R.id.friendsCircleDeleteRecordTextView);

            holder.friendsCircleTimeText = (TextView) convertView.

                    findViewById(R.id.friendsCircleTimeText);

            holder.friendsCirclePraiseTextView = (TextView) convertView.

                    findViewById(R.id.friendsCirclePraiseTextView);

            holder.mCommentLayout = (LinearLayout) convertView.

                    findViewById(R.id.comment_layout);

            holder.friendsCirclePraiseLinearLayout = (LinearLayout) convertView.

                    findViewById(R.id.friendsCirclePraiseLinearLayout);

            holder.mMoreView = (ImageButton) convertView.

                    findViewById(R.id.more_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendCircleModle itme = getItem(position);

        // A recycled view without a holder tag, or a missing item, is returned as it is without
        // binding.
        if (holder == null || itme == null) {
            return convertView;
        }

        // Dismiss the shared popup on any rebind so it is not left pointing at a row that scrolled
        // away or was reused.
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        }

        // Tapping anywhere on the row asks the activity to close the comment input.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendCircleActivity.closeComment();
            }
        });

        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v, position);
            }
        });

        // Praise names are bound before the rest of the row. When the item has no praise info, the
        // praise views are cleared and hidden.
        updatePraise(itme, holder);

        // A fresh grid adapter on each bind, so the previously bound item's images are not carried
        // into this row.
        MyGridAdapter adapter = new MyGridAdapter(context);

        // getImgurl holds JSON text; a value that parses to anything other than an array gives no
        // images.
        final String url = itme.getImgurl();
        holder.textContent.setText(itme.getFcMessages());
        // Long-press hands the shown post text to CopyUtil.dialog; returning false leaves the
        // event unconsumed.
        holder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String str = holder.textContent.getText().toString();
                CopyUtil.dialog(str, getContext());
                return false;
            }
        });
        holder.friendsCircleNameTextView.setText(itme.getFcName());
        holder.friendsCircleTimeText.setText(itme.getCreatetime());
        // An empty avatar URL shows the bundled nohead drawable instead of loading a remote image.
        if (TextUtils.isEmpty(itme.getFcImage())) {
            ImgConfig.displayFromDrawable(R.drawable.nohead, holder.friendsCircleHeadImageView);
        } else {
            MyLog.i("FriendCircleActivity", String.format("%s发的%s,是有头像的，url %s", itme.getFcName(), itme.getFcMessages(), itme.getFcImage()));
            ImgConfig.showImg(itme.getFcImage(), holder.friendsCircleHeadImageView);
        }
        final List<Imgurl> urlArray = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonElement el = jsonParser.parse(url);
            JsonArray jsonArray = null;
            if (el.isJsonArray()) {
                jsonArray = el.getAsJsonArray();
            }

            Imgurl _url;
            if (jsonArray != null) {
                // Each array element becomes one Imgurl via Gson, so a three-element array gives
                // three grid entries in array order.
                for (JsonElement e : jsonArray) {//遍历jsonArray数组，把里面的对象转成Java对象
                    _url = gson.fromJson(e, Imgurl.class);
                    urlArray.add(_url);
                }
            }
        }

        // The grid is switched to VISIBLE only when at least one image was parsed, while the
        // adapter is attached in both cases.
        if (urlArray.size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            adapter.addAll(urlArray);
        }

        holder.gridView.setAdapter(adapter);

        // Comments are rebuilt from the same pointPraiseInfo that updatePraise read for this item.
        updateComment(holder, itme);

        holder.friendsCircleHeadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "onClick :" + String.valueOf(itme));
                ChatActivity.start(context, itme.getFcLoginname(), 1);
            }
        });

        // Only the post's creator sees the delete label; a null creater compares unequal to userId
        // and hides it.
        final String userId = new BraceletXmlTools(getContext()).getUser_id();
        String creater = itme.getCreater();
        if (userId.equals(creater)) {
            holder.friendsCircleDeleteRecordTextView.setVisibility(View.VISIBLE);
            holder.friendsCircleDeleteRecordTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete needs a confirmation first, then shows a progress dialog and posts
                    // user_id and fcId with an empty file map. The URL appends
                    // FCNews/deleteNews.do straight after QfyApplication.server_ip, so server_ip
                    // must end with a slash.
                    DialogUtil.showAlertDialog(getContext(), "确定删除吗", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            final ProgressDialog progressDialog = new ProgressDialog(getContext());
                            progressDialog.setMessage("删除中");
                            progressDialog.show();
                            HashMap<String, String> stringHashMap = new HashMap<>();
                            stringHashMap.put("user_id", userId);
                            stringHashMap.put("fcId", itme.getFcId());
                            HashMap<String, File> fileHashMap = new HashMap<>();
                            HttpUploadClient.getIns().upload(fileHashMap, stringHashMap, new HttpUploadClient.CallBack() {
                                @Override
                                public void onUploadSuccess(final String result) {
                                    MyLog.i(TAG, result);
                                    // Both outcomes switch to the UI thread before touching the
                                    // progress dialog, the adapter or toasts.
                                    friendCircleActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                if (!TextUtils.isEmpty(result)) {
                                                    JSONObject jsonObject = JSON.parseObject(result);
                                                    if (jsonObject != null) {
                                                        // On success the post leaves the adapter through
                                                        // ArrayAdapter.remove, which refreshes the list, and
                                                        // its stored copy is deleted from WorkCircleDBHelper
                                                        // by fcId; otherwise the server's msg text is
                                                        // toasted.
                                                        if (jsonObject.getBoolean("success")) {
                                                            remove(itme);
                                                            WorkCircleDBHelper.getDBExecutor(context).deleteById(FriendCircleModle.class, itme.getFcId());
                                                        } else {
                                                            Tool.initToast(getContext(), jsonObject.getString("msg"));
                                                        }
                                                    } else {
                                                        Tool.initToast(getContext(), "出错了");
                                                    }
                                                } else {
                                                    Tool.initToast(getContext(), "出错了");
                                                }
                                            } catch (Exception e) {
                                                MyLog.e(TAG, e);
                                            }
                                        }
                                    });
                                }

                                // Transport failure: close the progress dialog, show the generic
                                // error toast and log the message.
                                @Override
                                public void onUploadFail(final String message) {
                                    friendCircleActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            Tool.initToast(getContext(), "出错了");
                                            MyLog.i(TAG, message);
                                        }
                                    });
                                }
                            }, String.format("%sFCNews/deleteNews.do", QfyApplication.server_ip));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            });
        } else {
            holder.friendsCircleDeleteRecordTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Opens or closes the shared popup for the row at position. Because one popup serves all rows,
     * the comment and praise listeners are replaced on every call so they act on this position.
     */
    private void showMore(View moreBtnView, final int position) {
        View view = mMorePopupWindow.getContentView();
        TextView praise = (TextView) view.findViewById(R.id.like);
        TextView comment = (TextView) view.findViewById(R.id.comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment acts only while the popup is open, then hands position to the activity
                // to start a comment on that item.
                if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                    friendCircleActivity.comment(position);
                }
            }
        });
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                // The item is looked up again at tap time instead of being captured, so the praise
                // status read is the one current when tapped.
                FriendCircleModle itme = getItem(position);
                String pointPraiseInfo = null;
                if (itme != null) {
                    pointPraiseInfo = itme.getPointPraiseInfo();
                }
                // With no praise info, a praise tap creates a praise. Status 1 means the current
                // user has already praised, so the tap cancels. Any other status creates a praise.
                if (!TextUtils.isEmpty(pointPraiseInfo)) {
                    PointPraise pointPraise = JSON.parseObject(pointPraiseInfo, PointPraise.class);
                    if (pointPraise != null && pointPraise.getStatus() == 1) {
                        cancelEntity(itme.getFcId(), position);
                    } else {
                        createEntity(itme.getFcId(), position);
                    }
                } else if (itme != null) {
                    createEntity(itme.getFcId(), position);
                }
            }
        });
        // When praise info exists, the label reads 取消 for status 1 and 赞 otherwise, matching the
        // action the tap will take.
        FriendCircleModle itme = getItem(position);
        String pointPraiseInfo = null;
        if (itme != null) {
            pointPraiseInfo = itme.getPointPraiseInfo();
        }
        if (!TextUtils.isEmpty(pointPraiseInfo)) {
            PointPraise pointPraise = JSON.parseObject(pointPraiseInfo, PointPraise.class);
            if (pointPraise != null && pointPraise.getStatus() == 1) {
                praise.setText("取消");
            } else {
                praise.setText("赞");
            }
        }
        // Tapping the more button while the popup is open just closes it.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            // xoff of -w puts the popup's left edge one popup width left of the button. yoff lifts
            // the popup by its own height plus half the button's height. With a 300x100 popup and
            // an 80 px button, the offsets are -300 and -140. The popup bottom then lands 40 px
            // above the button bottom, level with the button's middle.
            int heightMoreBtnView = moreBtnView.getMeasuredHeight();
            int w = mShowMorePopupWindowWidth;
            mMorePopupWindow.showAsDropDown(moreBtnView, -w, -(mShowMorePopupWindowHeight + heightMoreBtnView / 2));
        }
    }

    /**
     * Rebuilds the row's comments as one TextView per CommentListModel parsed from the commentList
     * inside pointPraiseInfo, and hides the layout when there are none. Each comment's delete
     * handler captures the parsed list and pointPraise, then edits and re-serializes them.
     */
    private void updateComment(ViewHolder holder, final FriendCircleModle itme) {
        PointPraise pointPraise = JSON.parseObject(itme.getPointPraiseInfo(), PointPraise.class);
        List<CommentListModel> listModels = new ArrayList<>();
        // pointPraise may come back null here, so it is checked before its comment list is read;
        // listModels then stays an empty list.
        if (pointPraise != null && !TextUtils.isEmpty(pointPraise.getCommentList())) {
            listModels = JSON.parseArray(pointPraise.getCommentList(), CommentListModel.class);
        }
        final String userId = new BraceletXmlTools(getContext()).getUser_id();
        // A null result from parseArray is handled the same as an empty list.
        if (listModels != null && listModels.size() > 0) {
            // Comment views left from a recycled row are cleared before this item's are added.
            holder.mCommentLayout.removeAllViews();
            holder.mCommentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < listModels.size(); i++) {
                final CommentListModel commentListModel = listModels.get(i);
                // p is this comment's index in listModels and is used to remove it after a
                // successful delete.
                final int p = i;
                final String commentUserid = commentListModel.getCommentUserid();
                final String fcId = String.valueOf(commentListModel.getFcId());
                final String commentId = String.valueOf(commentListModel.getCommentId());
                MyLog.i(TAG, commentListModel.toString());
                final Comment comment = new Comment(commentListModel.getCommentUsername(), commentListModel.getCommentMessages());
                final TextView t = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                t.setLayoutParams(params);
                t.setBackgroundResource(R.drawable.firend_circle_comment_se);
                t.setTextSize(14f);

                // Every comment but the first gets 3 px of top padding to space the lines apart.
                if (i != 0) {
                    t.setPadding(0, 3, 0, 0);
                } else {
                    t.setPadding(0, 0, 0, 0);
                }
                t.setLineSpacing(3f, 1.0f);
                t.setText(comment.getComment());
                // finalListModels and finalListModels1 both refer to listModels, so a removal made
                // through one is seen when the other is serialized.
                final List<CommentListModel> finalListModels = listModels;

                final List<CommentListModel> finalListModels1 = listModels;

                // Long-press opens a dialog offering copy; the delete entry and its divider are
                // made visible only when the comment's user id equals the current user's.
                t.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (v instanceof TextView) {
                            TextView tv = (TextView) v;
                            final String str = tv.getText().toString();
                            final Dialog dialog = new Dialog(getContext(), R.style.myDialog);
                            dialog.setContentView(R.layout.click_comment_dialog_layout);
                            TextView copyTextView = (TextView) dialog.findViewById(R.id.click_comment_copy_tv);
                            final TextView deleteTextView = (TextView) dialog.findViewById(R.id.click_comment_delete_tv);
                            View deleteView = dialog.findViewById(R.id.click_comment_delete_v);

                            MyLog.i(TAG, String.format("userId %s commentId %s", userId, commentUserid));

                            if (userId.equals(commentUserid)) {//如果是自己的评论才可以删除
                                deleteTextView.setVisibility(View.VISIBLE);
                                deleteView.setVisibility(View.VISIBLE);
                            }

                            copyTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CopyUtil.copy(str, getContext());
                                    Tool.initToast(getContext(), "已复制");
                                    dialog.dismiss();
                                }
                            });

                            // Delete posts user_id, fcId and commentId to FCNews/CancelEntity.do.
                            // The choice dialog closes at once, while the progress dialog stays
                            // until a reply arrives.
                            deleteTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                    progressDialog.setMessage("删除中");
                                    progressDialog.show();

                                    HashMap<String, String> stringHashMap = new HashMap<>();
                                    HashMap<String, File> fileHashMap = new HashMap<>();
                                    stringHashMap.put("user_id", userId);
                                    stringHashMap.put("fcId", fcId);
                                    stringHashMap.put("commentId", commentId);
                                    stringHashMap.put("user_id", userId);
                                    HttpUploadClient.getIns().upload(fileHashMap, stringHashMap, new HttpUploadClient.CallBack() {
                                        @Override
                                        public void onUploadSuccess(final String result) {
                                            friendCircleActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        if (!TextUtils.isEmpty(result)) {
                                                            JSONObject jsonObject = JSON.parseObject(result);
                                                            if (jsonObject != null) {
                                                                // On success the comment at p is dropped and the
                                                                // list is written back into pointPraise, then into
                                                                // itme. The item is saved with updateOrInsertById,
                                                                // and notifyDataSetChanged rebuilds rows from the
                                                                // new JSON. For example, deleting the second of
                                                                // three comments removes index 1 and leaves two.
                                                                if (jsonObject.getBoolean("success")) {
                                                                    finalListModels.remove(p);
                                                                    pointPraise.setCommentList(JSON.toJSONString(finalListModels1));
                                                                    itme.setPointPraiseInfo(JSON.toJSONString(pointPraise));
                                                                    WorkCircleDBHelper.getDBExecutor(context).updateOrInsertById(itme);
                                                                    notifyDataSetChanged();
                                                                } else {
                                                                    Tool.initToast(getContext(), jsonObject.getString("msg"));
                                                                }
                                                            } else {
                                                                Tool.initToast(getContext(), "出错了");
                                                            }
                                                        } else {
                                                            Tool.initToast(getContext(), "出错了");
                                                        }
                                                    } catch (Exception e) {
                                                        MyLog.e(TAG, e);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onUploadFail(final String message) {
                                            // Failure logs the message and then, on the UI thread,
                                            // closes the progress dialog and shows the error
                                            // toast.
                                            friendCircleActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MyLog.i(TAG, message);
                                                    friendCircleActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (progressDialog.isShowing()) {
                                                                progressDialog.dismiss();
                                                            }
                                                            Tool.initToast(getContext(), "出错了");
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }, String.format("%sFCNews/CancelEntity.do", QfyApplication.server_ip));
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                        return false;
                    }
                });
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.mCommentLayout.addView(t);
            }
        } else {
            holder.mCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Joins praise names with commas in list order, so A, B and C become "A,B,C". An absent or
     * empty list gives an empty string and hides both praise views. pointPraise is read without a
     * null check, so a non-empty pointPraiseInfo must parse to an object.
     */
    private void updatePraise(FriendCircleModle itme, ViewHolder holder) {
        String pointPraiseInfo = itme.getPointPraiseInfo();
        if (!TextUtils.isEmpty(pointPraiseInfo)) {
            PointPraise pointPraise = JSON.parseObject(pointPraiseInfo, PointPraise.class);
            String s = pointPraise.getPointPraiseList();
            List<PointPraiseList> pointPraiseList = null;
            if (!TextUtils.isEmpty(s)) {
                pointPraiseList = JSON.parseArray(s, PointPraiseList.class);
            }
            String str = "";
            if (pointPraiseList != null) {
                for (int i = 0; i < pointPraiseList.size(); i++) {
                    if (i == 0) {
                        str = pointPraiseList.get(i).getPraiseName();
                    } else {
                        str = str + "," + pointPraiseList.get(i).getPraiseName();
                    }
                }
            }
            holder.friendsCirclePraiseTextView.setText(str);
            if (TextUtils.isEmpty(str)) {
                holder.friendsCirclePraiseTextView.setVisibility(View.GONE);
                holder.friendsCirclePraiseLinearLayout.setVisibility(View.GONE);
            } else {
                holder.friendsCirclePraiseTextView.setVisibility(View.VISIBLE);
                holder.friendsCirclePraiseLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.friendsCirclePraiseTextView.setText("");
            holder.friendsCirclePraiseTextView.setVisibility(View.GONE);
            holder.friendsCirclePraiseLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies praise replies: what 0 comes from createEntity and what 1 from cancelEntity, handled
     * on the looper of the thread that built the adapter. The item is fetched by the position in
     * the bundle when the message arrives. A missing item leaves pointPraiseInfo null and nothing
     * changes; an item without praise info starts from "{}".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = msg.getData().getString("data");
            int position = msg.getData().getInt("position");
            FriendCircleModle itme = getItem(position);
            String pointPraiseInfo = null;
            if (itme != null) {
                pointPraiseInfo = itme.getPointPraiseInfo();
                if (TextUtils.isEmpty(pointPraiseInfo)) {
                    pointPraiseInfo = "{}";
                }
            }
            if (!TextUtils.isEmpty(pointPraiseInfo)) {
                PointPraise pointPraise = JSON.parseObject(pointPraiseInfo, PointPraise.class);
                String s = pointPraise.getPointPraiseList();
                List<PointPraiseList> pointPraiseList = null;
                if (!TextUtils.isEmpty(s)) {
                    pointPraiseList = JSON.parseArray(s, PointPraiseList.class);
                }
                // A missing praise list becomes an empty one so the add and remove steps below can
                // work on it.
                if (pointPraiseList == null) {
                    pointPraiseList = new ArrayList<>();
                }


                switch (msg.what) {
                    case 0:
                        // Nothing changes when data is null, as after a request that threw, or
                        // when success is false.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            if (jsonObject.getBooleanValue("success")) {
                                // Adds a local entry for the current user with placeholder ids of
                                // -1 and an empty time, and sets status 1 so the next praise tap
                                // cancels.
                                PointPraiseList list = new PointPraiseList();
                                list.setPraiseName(new BraceletXmlTools(getContext()).getShow_name());
                                list.setCreater(new BraceletXmlTools(getContext()).getUser_id());
                                list.setFcId(-1);
                                list.setPraiseId(-1);
                                list.setCreatetime("");
                                pointPraiseList.add(list);
                                pointPraise.setPointPraiseList(JSON.toJSONString(pointPraiseList));
                                pointPraise.setStatus(1);
                                itme.setPointPraiseInfo(JSON.toJSONString(pointPraise));
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            if (jsonObject.getBooleanValue("success")) {
                                // Drops entries whose creater equals the current user id and sets
                                // status 0 so the next tap praises again. Only the in-memory item
                                // changes; nothing is written to WorkCircleDBHelper here.
                                BraceletXmlTools xmlTools = new BraceletXmlTools(getContext());
                                String userid = xmlTools.getUser_id();
                                for (int i = 0; i < pointPraiseList.size(); i++) {
                                    String creater = pointPraiseList.get(i).getCreater();
                                    if (userid.equals(creater)) {
                                        pointPraiseList.remove(i);
                                    }
                                }
                                pointPraise.setStatus(0);
                                pointPraise.setPointPraiseList(JSON.toJSONString(pointPraiseList));
                                itme.setPointPraiseInfo(JSON.toJSONString(pointPraise));
                                notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        }
    };


    /**
     * Posts a praise on a new thread as multipart parts: user_id and creater both carry the
     * current user id, praiseName the show name, plus fcId. The target is PP/CreateEntity.do under
     * server_ip, and potHttpClient returns the reply text directly.
     */
    private void createEntity(final String fcId, final int position) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BraceletXmlTools tools = new BraceletXmlTools(getContext());
                String user_id = tools.getUser_id();
                String name = tools.getShow_name();
                String url = QfyApplication.server_ip + "PP/CreateEntity.do";
                Part[] part = new Part[]{
                        // 添加参数
                        ThinkHttpClientUtils.newStringPart("user_id", user_id),
                        ThinkHttpClientUtils.newStringPart("creater", user_id),
                        ThinkHttpClientUtils.newStringPart("praiseName", name),
                        ThinkHttpClientUtils.newStringPart("fcId", fcId) };
                String res = null;
                // An exception leaves res null; the message is still sent, and handler then sees
                // null data and makes no change.
                try {
                    res = ThinkHttpClientUtils.potHttpClient(url, part);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row data is changed only inside handler, never from this worker thread.
                if (handler != null) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", res);
                    bundle.putInt("position", position);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 取消点赞
     * @param fcId
     */
    private void cancelEntity(final String fcId, final int position) {
        // Mirrors createEntity but posts only user_id and fcId to PP/CancelEntity.do, and tags the
        // message what = 1 so handler removes the user's praise.
        new Thread(new Runnable() {

            @Override
            public void run() {
                BraceletXmlTools tools = new BraceletXmlTools(getContext());
                String user_id = tools.getUser_id();
                String url = QfyApplication.server_ip + "PP/CancelEntity.do";
                Part[] part = new Part[]{
                        // 添加参数
                        ThinkHttpClientUtils.newStringPart("user_id", user_id),
                        ThinkHttpClientUtils.newStringPart("fcId", fcId) };
                String res = null;
                try {
                    res = ThinkHttpClientUtils.potHttpClient(url, part);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // position travels in the bundle, so handler looks the item up again when the
                // reply is processed.
                if (handler != null) {
                    Message message = new Message();
                    message.what = 1;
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
