/*
 * Shows a personal timeline of FriendCircleModle posts. Each row holds the message text, a day and
 * month header, and one picture combined from the post's images. A post whose calendar date
 * matches the row above hides its header, so rows are grouped by date when the list is ordered by
 * time. Image urls arrive as a JSON array that fastjson parses. The images are downloaded on a
 * background thread, merged into one bitmap by ImageProcessingUtil and posted back to the UI
 * thread.
 */
package com.tordatra.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.bean.FriendCircleModle;
import com.tordatra.bean.Imgurl;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonalDynamicsAdapter extends ArrayAdapter<FriendCircleModle> {

    private static final String TAG = "PersonalDynamicsAdapter";
    private Activity activity;

    public PersonalDynamicsAdapter(Activity activity, int layoutId) {
        // layoutId goes to ArrayAdapter, but getView inflates personal_dynamics_item itself.
        super(activity, layoutId);
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.personal_dynamics_item, parent, false);
            viewHolder.personal_dynamics_item_content_tv = (TextView) convertView.findViewById(R.id.personal_dynamics_item_content_tv);
            viewHolder.personal_dynamics_item_day_tv = (TextView) convertView.findViewById(R.id.personal_dynamics_item_day_tv);
            viewHolder.personal_dynamics_item_image_iv = (ImageView) convertView.findViewById(R.id.personal_dynamics_item_image_iv);
            viewHolder.personal_dynamics_item_month_tv = (TextView) convertView.findViewById(R.id.personal_dynamics_item_month_tv);
            viewHolder.personal_dynamics_item_number_tv = (TextView) convertView.findViewById(R.id.personal_dynamics_item_number_tv);
            viewHolder.personal_dynamics_item_content = (TextView) convertView.findViewById(R.id.personal_dynamics_item_content);
            viewHolder.personal_dynamics_itme_content_ll = (LinearLayout) convertView.findViewById(R.id.personal_dynamics_itme_content_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FriendCircleModle friendCircleModle = getItem(position);
        if (friendCircleModle != null && viewHolder != null) {
            String createTimeNow = friendCircleModle.getCreatetime();
            String createTimeOld = "";
            // The previous post's date is read only above position 0, so the first row compares
            // against an empty string and shows its header whenever its own date is non-empty.
            if (position > 0) {
                FriendCircleModle tFriendCircleModle = getItem(position - 1);
                if (tFriendCircleModle != null) {
                    createTimeOld = tFriendCircleModle.getCreatetime();
                    if (!TextUtils.isEmpty(createTimeOld)) {
                        createTimeOld = createTimeOld.split(" ")[0];
                    }
                }
            }
            // Only the part before the first space is kept, so a value shaped Y-M-D hh:mm becomes
            // Y-M-D; splitting that on dashes gives day D and month M.
            String[] strings = createTimeNow.split(" ");
            if (strings.length > 0) {
                createTimeNow = strings[0];
            }
            strings = createTimeNow.split("-");
            String day = "";
            String month = "";
            // Fewer than three dash-separated parts leave day and month empty, so the month label
            // shows only its suffix.
            if (strings.length > 2) {
                day = strings[2];
                month = strings[1];
            }
            String imageUri = friendCircleModle.getImgurl();
            if (!TextUtils.isEmpty(imageUri)) {
                // The field holds a JSON array of Imgurl objects; each url in it is fetched below.
                List<Imgurl> list = JSON.parseArray(imageUri, Imgurl.class);
                MyLog.i(TAG, String.format("lists %s ", list.size()));
                final ViewHolder holder = viewHolder;
                // The tag marks which post this image view currently belongs to.
                holder.personal_dynamics_item_image_iv.setTag(friendCircleModle);
                // Clearing the bitmap first stops a reused row from showing the previous post's
                // picture while the new one loads.
                holder.personal_dynamics_item_image_iv.setImageBitmap(null);
                // A new single-thread executor is created for each bind and shut down once its
                // task ends, and bitmaps load off the UI thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        List<Bitmap> imageList = new ArrayList<>();
                        int p = list.size();
                        for (int i = 0; i < p; i++) {
                            // Urls whose bitmap comes back null are dropped, so the merged picture
                            // can hold fewer images than the count label reports.
                            Bitmap bitmap = ImgConfig.getBitmap(list.get(i).getImgurl());
                            MyLog.i(TAG, String.format("第%s张图片", i));
                            if (bitmap != null) {
                                imageList.add(bitmap);
                            }
                        }
                        // The result is applied through the captured holder only if the row
                        // still shows this post when loading ends.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.personal_dynamics_item_image_iv.getTag() != friendCircleModle) {
                                    return;
                                }
                                MyLog.i(TAG, String.format("设置图片%s", imageList.size()));
                                // The merged picture is sized from the view's width as read on the
                                // UI thread when the result arrives.
                                holder.personal_dynamics_item_image_iv.setImageBitmap(ImageProcessingUtil.generateGroupAvator(
                                        imageList, holder.personal_dynamics_item_image_iv.getWidth()));
                            }
                        });
                    }
                });
                // shutdown lets the task already submitted run to its end and then lets the thread
                // stop; no further tasks are accepted.
                executor.shutdown();
                // An empty array hides the image view, count label and content block, although the
                // load task still runs.
                if (list.size() > 0) {
                    viewHolder.personal_dynamics_item_image_iv.setVisibility(View.VISIBLE);
                    viewHolder.personal_dynamics_item_number_tv.setVisibility(View.VISIBLE);

                    // The count label uses the parsed list size, so three urls show 共3张.
                    viewHolder.personal_dynamics_item_number_tv.setText(String.format("共%s张",
                            list.size()));
                    viewHolder.personal_dynamics_itme_content_ll.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.personal_dynamics_item_image_iv.setVisibility(View.GONE);
                    viewHolder.personal_dynamics_item_number_tv.setVisibility(View.GONE);
                    viewHolder.personal_dynamics_itme_content_ll.setVisibility(View.GONE);
                }
            } else {
                viewHolder.personal_dynamics_item_image_iv.setVisibility(View.GONE);
                viewHolder.personal_dynamics_item_number_tv.setVisibility(View.GONE);
                viewHolder.personal_dynamics_itme_content_ll.setVisibility(View.GONE);
            }
            // Only the date parts are compared, so two posts on the same day at different times
            // share one header.
            if (createTimeNow.equals(createTimeOld)) {
                viewHolder.personal_dynamics_item_day_tv.setVisibility(View.GONE);
                viewHolder.personal_dynamics_item_month_tv.setVisibility(View.GONE);

            } else {
                viewHolder.personal_dynamics_item_day_tv.setVisibility(View.VISIBLE);
                viewHolder.personal_dynamics_item_month_tv.setVisibility(View.VISIBLE);
            }
            viewHolder.personal_dynamics_item_content_tv.setText(friendCircleModle.getFcMessages());
            viewHolder.personal_dynamics_item_content.setText(friendCircleModle.getFcMessages());
            viewHolder.personal_dynamics_item_day_tv.setText(day);
            viewHolder.personal_dynamics_item_month_tv.setText(String.format("%s月", month));
        }
        return convertView;
    }

    class ViewHolder {
        TextView personal_dynamics_item_content_tv;//想说的话
        TextView personal_dynamics_item_day_tv;
        ImageView personal_dynamics_item_image_iv;
        TextView personal_dynamics_item_month_tv;
        TextView personal_dynamics_item_number_tv;
        TextView personal_dynamics_item_content;
        LinearLayout personal_dynamics_itme_content_ll;

    }
}
