/*
 * Shows the detail of a pushed custom message, using the string passed in as description to fetch
 * it from the server. onCreate binds and hides the views, reads the intent extras and calls
 * doRequest. onQueryRequest supplies the request parameters, and onQueryResponse parses the reply
 * into bean and imageUrls and fills the text and the image grid on the UI thread. When the reply
 * has a voice URL, downloadVoice saves the clip under downloadPath and then autoplays it through
 * payVoice. Clicks either retry or replay the voice, open a preview of all images, or leave the
 * screen. onDestroy deletes the downloaded clip and sets destroyed, so a download that finishes
 * later throws its file away.
 */
package com.tordatra.activity.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilio.base.http.util.FileUtils;

import com.alibaba.fastjson.JSON;
import com.tordatra.R;
import com.tordatra.activity.ImagePreviewVoidActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.DiyImageUrls;
import com.tordatra.bean.DiyPushBean;
import com.tordatra.config.QunFangUrl;
import com.tordatra.dao.AppDao;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileUtil;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.RecordUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Call;

/**
 * @Description 主动推送的自定义消息详情
 *
 */

public class DiyPushActivity extends QueryFrameActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_SAVE = "EXTRA_SAVE";
    /**
     * Public static handle to the instance on screen. It is set at the end of onCreate and cleared
     * in back() before finish.
     */
    public static Activity diyPushActivity;
    private TextView title, content, source;
    /**
     * Nine grid cells laid out three per row in ll_1, ll_2 and ll_3. only_img1 is used on its own
     * when imageUrls.is() returns true.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9, only_img1;
    private ImageView voice;
    private BraceletXmlTools tools;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed to doRequest and checked in onQueryResponse, so only the reply to this detail request
     * is handled.
     */
    private static final int request_code = 12345;
    /**
     * Parsed server reply. It stays null until a successful response parses, so click handlers
     * check it before use.
     */
    private DiyPushBean bean;
    /**
     * Value of EXTRA_KEY. It is sent to the server as parameter "i" and used as the key when the
     * message is stored through appDao.
     */
    private String description;
    private AppDao appDao;
    /**
     * Whether onQueryResponse stores the message locally. It stays true when the intent lacks
     * EXTRA_SAVE.
     */
    private boolean isSave = true;
    private View rl_voice;
    private View ll_1, ll_2, ll_3, ll_only;
    private DiyImageUrls imageUrls;
    private ProgressBar progressBar;
    /**
     * Absolute path of the last voice download. Each call to downloadVoice makes a new UUID file
     * name, so a retry writes a new file and overwrites this path.
     */
    private String downloadPath;
    /**
     * Set in onDestroy so that a download finishing afterwards deletes its file instead of playing
     * it.
     */
    private boolean destroyed;

    /**
     * Builds the image options used for every displayImage call: a placeholder for an empty or
     * failed URI, the view cleared before loading, disk caching, exact scaling, RGB_565 (2 bytes
     * per pixel instead of 4 for ARGB_8888) and a 300 ms fade-in. onCreate runs it before any
     * response can arrive.
     */
    public void init() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image)
                .showImageOnFail(R.drawable.ssdk_recomm_def_ad_image).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_push);
        appDao = new AppDao(DiyPushActivity.this);
        init();
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Supplies the user id that onQueryRequest sends.
        tools = new BraceletXmlTools(DiyPushActivity.this);
        // Views are bound before the request is sent, so the response handler never finds them
        // null.
        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            description = intent.getStringExtra(EXTRA_KEY);
            isSave = intent.getBooleanExtra(EXTRA_SAVE, true);
        }
        // Without a description there is nothing to query, so no request is sent, the error text
        // is shown, and nothing is stored locally, because storing only happens in
        // onQueryResponse.
        if (TextUtils.isEmpty(description)) {
            title.setText("发生错误，description为空");
        } else {
            doRequest(request_code);
        }
        diyPushActivity = this;
        setTitle("");
        MyLog.i("QueryFrameActivity","-------------onCreate---------------");
    }

    /**
     * Binds every view, hides all image cells and row containers, and registers this activity as
     * the click listener for the images, the voice bubble and both help buttons.
     */
    private void initViews() {
        title = findViewById(R.id.textView);
        content = findViewById(R.id.content);
        source = findViewById(R.id.tv_source);
        only_img1 = findViewById(R.id.only_img1);
        img1 = findViewById(R.id.iv_img1);
        img2 = findViewById(R.id.iv_img2);
        img3 = findViewById(R.id.iv_img3);
        img4 = findViewById(R.id.iv_img4);
        img5 = findViewById(R.id.iv_img5);
        img6 = findViewById(R.id.iv_img6);
        img7 = findViewById(R.id.iv_img7);
        img8 = findViewById(R.id.iv_img8);
        img9 = findViewById(R.id.iv_img9);

        // Everything starts hidden; onQueryResponse reveals only the cells whose URL is non-empty.
        only_img1.setVisibility(View.GONE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);
        img6.setVisibility(View.GONE);
        img7.setVisibility(View.GONE);
        img8.setVisibility(View.GONE);
        img9.setVisibility(View.GONE);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);
        img7.setOnClickListener(this);
        img8.setOnClickListener(this);
        img9.setOnClickListener(this);
        only_img1.setOnClickListener(this);

        // The voice bubble either starts a download or plays the clip; see onClick.
        rl_voice = findViewById(R.id.bubble);
        rl_voice.setOnClickListener(this);

        findViewById(R.id.tv_can_help).setOnClickListener(this);
        TextView noHelp = findViewById(R.id.no_help);
        // Draws the "no help" label underlined.
        noHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noHelp.setOnClickListener(this);

        title.setText("");
        source.setText("");
        content.setText("");

        voice = findViewById(R.id.iv_voice);
        progressBar = findViewById(R.id.progress_bar);

        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_only = findViewById(R.id.ll_only);
        ll_only.setVisibility(View.GONE);
    }

    /**
     * Guards against overlapping playback. It is set before the runnable is posted and cleared in
     * both the completion and the error callbacks.
     */
    private boolean isPayVoice = false;
    AnimationDrawable voiceAnimation;

    /**
     * Plays the file at downloadPath. Because the flag is set on the calling thread before
     * posting, a second call made before playback ends returns at once.
     */
    public void payVoice() {
        if(isPayVoice){
            return;
        }
        isPayVoice = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The animated drawable is set before getDrawable so that the cast yields an
                // AnimationDrawable. It is cached on first use.
                voice.setImageResource(R.drawable.voice_to_icon);
                if (voiceAnimation == null) {
                    voiceAnimation = (AnimationDrawable) voice.getDrawable();
                }
                voiceAnimation.start();
                RecordUtil.playChatVoice(downloadPath, new RecordUtil.onVoiceListener() {
                    @Override
                    public void onCompletion() {
                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                        }
                        isPayVoice = false;
                        // Restores the static speaker icon once playback ends.
                        voice.setImageResource(R.drawable.ease_chatto_voice_playing);
                    }

                    @Override
                    public void onError(String error) {
                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                        }
                        isPayVoice = false;
                        Toast.makeText(DiyPushActivity.this, error, Toast.LENGTH_SHORT).show();
                        voice.setImageResource(R.drawable.ease_chatto_voice_playing);
                    }
                });
            }
        });
    }

    /**
     * Starts from the base parameters, points the request at the detail URL, and adds the user id
     * and description (as "i").
     */
    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam queryParam = super.onQueryRequest(requestCode, extra);
        queryParam.url = QunFangUrl.getFireDetailUrl();
        queryParam.add("user_id", tools.getUser_id());
        queryParam.add("i", this.description);
        return queryParam;
    }

    /**
     * Back goes through showExitDialog, which calls back(), so the static handle is cleared before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void back() {
        diyPushActivity = null;
        finish();
    }

    /**
     * Only replies to request_code are handled. On success the data is parsed, the voice is
     * downloaded or its bubble hidden, and the views are filled on the UI thread. A parse
     * exception puts an error text in the title. Storing afterwards runs whether or not the
     * request succeeded.
     */
    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        if (requestCode == request_code) {
            if (resp.isOK()) {
                try {
                    MyLog.i("QueryFrameActivity", resp.data);
                    bean = JSON.parseObject(resp.data, DiyPushBean.class);
                    if (!TextUtils.isEmpty(bean.getImgurl())) {
                        // imgurl holds a nested JSON string that is parsed separately. When it is
                        // empty, imageUrls stays null and no image is shown.
                        imageUrls = JSON.parseObject(bean.getImgurl(), DiyImageUrls.class);
                    }
                    final String voiceurl = bean.getVoiceurl();
                    MyLog.i("QueryFrameActivity", "bean :% " + bean);
                    // No voice URL: hide both the bubble and the progress bar.
                    if (TextUtils.isEmpty(voiceurl)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_voice.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        downloadVoice(voiceurl);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean != null) {
                                title.setText(bean.getMessageTitle());
                                content.setText(bean.getMessageContent());
                                // Source line is the author name and the create time joined by one
                                // space.
                                source.setText(String.format("%s %s", bean.getAuthorizeName(), bean.getCreatetime()));
                                if (imageUrls != null) {
                                    // With is() true, only file1 is shown, in the single-image
                                    // layout. Otherwise each of up to nine URLs fills its own
                                    // cell, and a row container is shown only when that row's
                                    // first cell (1, 4 or 7) has a URL. For example, if only files
                                    // 1, 2 and 5 are set, ll_1 shows img1 and img2, and img5 is
                                    // marked visible while ll_2 stays GONE.
                                    if (imageUrls.is()) {
                                        String tempFile1 = imageUrls.getFile1();
                                        if (!TextUtils.isEmpty(tempFile1)) {
                                            ll_only.setVisibility(View.VISIBLE);
                                            only_img1.setVisibility(View.VISIBLE);
                                            // Full image URL is the server_ipimg prefix followed
                                            // by the relative path from the reply.
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile1, only_img1, options, null);
                                        }
                                    } else {
                                        String tempFile1 = imageUrls.getFile1();
                                        if (!TextUtils.isEmpty(tempFile1)) {
                                            ll_1.setVisibility(View.VISIBLE);
                                            img1.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile1, img1, options, null);
                                        }

                                        String tempFile2 = imageUrls.getFile2();
                                        if (!TextUtils.isEmpty(tempFile2)) {
                                            img2.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile2, img2, options, null);
                                        }

                                        String tempFile3 = imageUrls.getFile3();
                                        if (!TextUtils.isEmpty(tempFile3)) {
                                            img3.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile3, img3, options, null);
                                        }

                                        String tempFile4 = imageUrls.getFile4();
                                        if (!TextUtils.isEmpty(tempFile4)) {
                                            ll_2.setVisibility(View.VISIBLE);
                                            img4.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile4, img4, options, null);
                                        }

                                        String tempFile5 = imageUrls.getFile5();
                                        if (!TextUtils.isEmpty(tempFile5)) {
                                            img5.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile5, img5, options, null);
                                        }

                                        String tempFile6 = imageUrls.getFile6();
                                        if (!TextUtils.isEmpty(tempFile6)) {
                                            img6.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile6, img6, options, null);
                                        }

                                        String tempFile7 = imageUrls.getFile7();
                                        if (!TextUtils.isEmpty(tempFile7)) {
                                            ll_3.setVisibility(View.VISIBLE);
                                            img7.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile7, img7, options, null);
                                        }

                                        String tempFile8 = imageUrls.getFile8();
                                        if (!TextUtils.isEmpty(tempFile8)) {
                                            img8.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile8, img8, options, null);
                                        }

                                        String tempFile9 = imageUrls.getFile9();
                                        if (!TextUtils.isEmpty(tempFile9)) {
                                            img9.setVisibility(View.VISIBLE);
                                            imageLoader.displayImage(com.tordatra.QfyApplication.server_ipimg + tempFile9, img9, options, null);
                                        }
                                    }
                                }

                            } else {
                                title.setText("错误，服务器返回为空");
                            }
                        }
                    });

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title.setText("错误，解析出错");
                        }
                    });
                    MyLog.e("QueryFrameActivity", e);
                }
            }
            // Storing runs after both success and failure. A failed or unparsed reply still stores
            // an entry, using fixed placeholder text instead of the title and content.
            try {
                if (isSave) {
                    // A non-null bean here means the top-level object parsed in this call, because
                    // bean is only assigned after a successful parse.
                    if (resp.isOK() && bean != null) {
                        appDao.insertPushMessage(description, bean.getMsgTitileAndContent(), "fire");
                    } else {
                        appDao.insertPushMessage(description, "点击查看", "fire");
                    }
                }
            } catch (Exception e) {
                MyLog.e("QueryFrameActivity", e);
            }
        }
    }

    /**
     * Builds the full URL from server_ipimg plus voiceurl and names the file
     * "<uuid>_push_voice.amr" in the download directory. downloadPath is recorded before the
     * request starts, so onDestroy can delete the file. The bubble and progress bar are shown
     * before the request.
     */
    private void downloadVoice(String voiceurl) {
        if (TextUtils.isEmpty(voiceurl)) {
            MyLog.e("QueryFrameActivity", "downloadVoice  voice url 为空");
            return;
        }

        String s = String.format("%s%s", com.tordatra.QfyApplication.server_ipimg, voiceurl);

        String filename = String.format("%s_push_voice.amr", UUID.randomUUID());
        String dir = FileUtils.getDownloadDir(DiyPushActivity.this);
        downloadPath = String.format("%s/%s", dir, filename);
        MyLog.i("QueryFrameActivity", String.format("下载voice url :%s, download path :%s", s, downloadPath));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_voice.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // FileCallBack writes to dir/filename, which is the same location recorded in
        // downloadPath.
        OkHttpUtils.get().url(s).build().execute(new FileCallBack(dir, filename) {

            @Override
            public void onError(Call call, final Exception e, int id) {
                final String message = e.getMessage();
                MyLog.i("QueryFrameActivity", String.format("下载失败 error :%s", message));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiyPushActivity.this, "下载音频失败，" + message, Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onResponse(final File response, int id) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            FileUtil.del(response.getAbsolutePath());
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        payVoice();
                    }
                });
                MyLog.i("QueryFrameActivity", "下载成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set first so that a download callback posted after this point discards its file.
        destroyed = true;
        try {
            // Only the most recent downloadPath is deleted here.
            if (!TextUtils.isEmpty(downloadPath)) {
                FileUtil.del(downloadPath);
            }
        } catch (Exception e) {
            MyLog.e("QueryFrameActivity", e);
        }
        super.onDestroy();
    }

    /**
     * Convenience overload that always stores the message locally.
     */
    public static void start(Activity context, String description) {
        start(context, description, true);
    }

    /**
     * Does nothing when context is null.
     */
    public static void start(Activity context, String description, boolean isSave) {
        if (context != null) {
            Intent intent = new Intent(context, DiyPushActivity.class);
            intent.putExtra(EXTRA_KEY, description);
            intent.putExtra(EXTRA_SAVE, isSave);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_help:
                showExitDialog();
                break;
            case R.id.tv_can_help:
                if (bean != null) {
                    HelpMyFriendActivity.start(this, bean.getMessageId());
                }
                break;
            // A visible progress bar means a download is still running, so the tap only shows a
            // toast. A missing file triggers a new download, which plays when done; an existing
            // file plays straight away.
            case R.id.bubble:
                if(progressBar.getVisibility() == View.VISIBLE){
                    Toast.makeText(this, "正在下载，请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FileUtil.fileExist(downloadPath)) {
                    if (bean != null) {
                        downloadVoice(bean.getVoiceurl());
                    }
                } else {
                    payVoice();
                }
                break;

            // Any image tap builds a preview list from file1 through file9, skipping empty URLs
            // and keeping their order. The preview always opens at position 0, whichever cell was
            // tapped. Paths are built with ImageProcessingUtil.internetUri, not the server_ipimg
            // prefix used for the thumbnails.
            case R.id.iv_img1:
            case R.id.iv_img2:
            case R.id.iv_img3:
            case R.id.iv_img4:
            case R.id.iv_img5:
            case R.id.iv_img6:
            case R.id.iv_img7:
            case R.id.iv_img8:
            case R.id.iv_img9:
            case R.id.only_img1:
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                String file1 = imageUrls.getFile1();
                if(!TextUtils.isEmpty(file1)){
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file1);
                    imageItems.add(imageItem);
                }

                String file2 = imageUrls.getFile2();
                if(!TextUtils.isEmpty(file2)){
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file2);
                    imageItems.add(imageItem);
                }

                String file3 = imageUrls.getFile3();
                if(!TextUtils.isEmpty(file3))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file3);
                    imageItems.add(imageItem);
                }

                String file4 = imageUrls.getFile4();
                if(!TextUtils.isEmpty(file4)){
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file4);
                    imageItems.add(imageItem);
                }

                String file5 = imageUrls.getFile5();
                if(!TextUtils.isEmpty(file5))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file5);
                    imageItems.add(imageItem);
                }

                String file6 = imageUrls.getFile6();
                if(!TextUtils.isEmpty(file6))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file6);
                    imageItems.add(imageItem);
                }

                String file7 = imageUrls.getFile7();
                if(!TextUtils.isEmpty(file7))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file7);
                    imageItems.add(imageItem);
                }

                String file8 = imageUrls.getFile8();
                if(!TextUtils.isEmpty(file8))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file8);
                    imageItems.add(imageItem);
                }

                String file9 = imageUrls.getFile9();
                if(!TextUtils.isEmpty(file9))
                {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImageProcessingUtil.internetUri(file9);
                    imageItems.add(imageItem);
                }

                // activity comes from the base class. The list and the start index are passed
                // under the keys "extra_image_items" and "selected_image_position".
                Intent intentPreview = new Intent(activity, ImagePreviewVoidActivity.class);
                intentPreview.putExtra("extra_image_items", imageItems);
                intentPreview.putExtra("selected_image_position", 0);
                startActivity(intentPreview);

                break;
            default:
                break;
        }
    }

    /**
     * Calls back() directly, so the screen closes without any dialog being shown.
     */
    public void showExitDialog() {
        back();
    }
}
