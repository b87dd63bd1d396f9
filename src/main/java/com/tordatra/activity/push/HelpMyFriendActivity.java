/*
 * Collects up to six photos, a required text description and the device location, then uploads
 * them with the user's details as a reply to the message whose id arrives in the Intent extra. The
 * six image views are filled in a fixed order: img1, img2, img3, img6, img5, img4. A slot opens
 * the picker only when mPaths holds exactly as many paths as there are slots before it. openCamera
 * starts either the camera or the gallery with a request code that encodes the slot, and
 * onActivityResult decodes that code to show the image, append its path and reveal the next slot.
 * On destroy, the paths gathered in mPaths are passed to deleteTempFile.
 */
package com.tordatra.activity.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tordatra.R;
import com.tordatra.base.BaiduLocActivity;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.HttpUploadClient;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpMyFriendActivity extends BaiduLocActivity implements View.OnClickListener {

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;

    /**
     * The order of paths follows the fill order, and the size is the count of filled slots. Both
     * the click gating and the index of each upload file come from this list.
     */
    private List<String> mPaths;
    private EditText editText;
    /**
     * Codes 1 to 6 come back from the camera; the gallery uses the same codes plus 13, which gives
     * 14 to 19, so the two ranges never overlap.
     */
    private final int REQUEST_CODE_1 = 1;
    private final int REQUEST_CODE_2 = 2;
    private final int REQUEST_CODE_3 = 3;
    private final int REQUEST_CODE_4 = 4;
    private final int REQUEST_CODE_5 = 5;
    private final int REQUEST_CODE_6 = 6;
    private BraceletXmlTools tools;
    private HttpUploadClient ins;
    /**
     * These defaults are sent as they are if onLocation has not run before the upload.
     */
    private String lat = "";
    private String lon = "";
    private String addr = "无";
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private String messageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_myfriend);

        tools = new BraceletXmlTools(this);

        mPaths = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            messageId = intent.getStringExtra(EXTRA_KEY);
        }

        img1 = (ImageView) findViewById(R.id.img_feedback_tu1);
        img2 = (ImageView) findViewById(R.id.img_feedback_tu2);
        img3 = (ImageView) findViewById(R.id.img_feedback_tu3);
        img4 = (ImageView) findViewById(R.id.img_feedback_tu4);
        img5 = (ImageView) findViewById(R.id.img_feedback_tu5);
        img6 = (ImageView) findViewById(R.id.img_feedback_tu6);
        editText = (EditText) findViewById(R.id.feedbank_content);
        findViewById(R.id.will_help).setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);

        ins = HttpUploadClient.getIns();

        // Location results come back through onLocation, which overwrites lat, lon and addr.
        locate();

        findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void start(Activity activity, String x) {
        Intent intent = new Intent(activity, HelpMyFriendActivity.class);
        intent.putExtra(EXTRA_KEY, x);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Example: with two photos taken, mPaths.size() is 2, so only img3 responds and it uses
        // code 3. Taps on filled slots or later slots are ignored.
        switch (view.getId()) {
            case R.id.img_feedback_tu1:
                // 首先判断选图或拍照的图片是否为0
                if (mPaths.size() == 0) {
                    openCamera(REQUEST_CODE_1);
                }
                break;
            case R.id.img_feedback_tu2:
                if (mPaths.size() == 1) {
                    openCamera(REQUEST_CODE_2);
                }
                break;
            case R.id.img_feedback_tu3:
                if (mPaths.size() == 2) {
                    openCamera(REQUEST_CODE_3);
                }
                break;
            case R.id.img_feedback_tu4:
                // img4 is the sixth slot in fill order, so it needs five paths and uses code 6.
                // img5 and img6 below are the fifth and fourth slots.
                if (mPaths.size() == 5) {
                    openCamera(REQUEST_CODE_6);
                }
                break;
            case R.id.img_feedback_tu5:
                if (mPaths.size() == 4) {
                    openCamera(REQUEST_CODE_5);
                }
                break;
            case R.id.img_feedback_tu6:
                if (mPaths.size() == 3) {
                    openCamera(REQUEST_CODE_4);
                }
                break;
            case R.id.will_help:

                File file1 = null;
                File file2 = null;
                File file3 = null;
                File file4 = null;
                File file5 = null;
                File file6 = null;

                // Whitespace is trimmed first, so input made only of spaces is rejected like empty
                // input.
                String s = editText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast("至少描述一下吧");
                    return;
                }

                // Path i becomes file i+1, so the upload keys follow fill order and not view ids.
                // With three paths, file4 to file6 stay null.
                for (int i = 0; i < mPaths.size(); i++) {
                    String temp = mPaths.get(i);

                    if (i == 0) {
                        file1 = new File(temp);
                    }

                    if (i == 1) {
                        file2 = new File(temp);
                    }

                    if (i == 2) {
                        file3 = new File(temp);
                    }

                    if (i == 3) {
                        file4 = new File(temp);
                    }

                    if (i == 4) {
                        file5 = new File(temp);
                    }

                    if (i == 5) {
                        file6 = new File(temp);
                    }
                }

                String url = QunFangUrl.getFireUploadUrl();

                // All six keys are always added, and a slot with no photo maps to null.
                HashMap<String, File> files = new HashMap<>();
                files.put("img1", file1);

                files.put("img2", file2);

                files.put("img3", file3);

                files.put("img4", file4);

                files.put("img5", file5);

                files.put("img6", file6);

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", tools.getUser_id());

                params.put("messageId", messageId);

                // messageType and isTickling are always sent as the fixed value "1".
                params.put("messageType", "1");

                params.put("fbContent", s);

                params.put("fbUsername", tools.getPhone_number());

                params.put("fbName", tools.getShow_name());

                params.put("isTickling", "1");

                params.put("fbLon", lon);

                params.put("fbLat", lat);

                params.put("fbAddress", addr);

                // The progress dialog is dismissed in both upload callbacks.
                showDialog();
                ins.upload(files, params, new HttpUploadClient.CallBack() {
                    @Override
                    public void onUploadSuccess(String s) {
                        MyLog.i("QueryFrameActivity", String.format("上传成功 result:%s", s));
                        dismiss();
                        // Finishes the message screen through its static reference as well, so
                        // both screens close after a successful upload.
                        if (DiyPushActivity.diyPushActivity != null) {
                            DiyPushActivity.diyPushActivity.finish();
                        }

                        showToast("上传成功");

                        finish();

                        // A second finish is posted 1000 ms later, in addition to the direct call
                        // above.
                        UIUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();

                            }
                        }, 1000);
                    }

                    @Override
                    public void onUploadFail(String s) {
                        MyLog.i("QueryFrameActivity", String.format("上传失败 message:%s", s));
                        dismiss();
                        showToast(s);
                    }
                }, url);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Every recorded path is passed to deleteTempFile, whether or not the upload happened.
        for (String temp : mPaths) {
            ImageProcessingUtil.deleteTempFile(temp);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves mPaths and the views unchanged, so the same slot
        // stays selectable.
        if (resultCode == RESULT_OK) {
            String tupianPath;
            switch (requestCode) {
                // Gallery result for slot 1: code 1 + 13 = 14. selectImage turns the returned data
                // into a file path, using the same 70 value as the camera branch.
                case REQUEST_CODE_1 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);

                    // 把图片显示到ImageView上
                    img1.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img2.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_2 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
                    // 把图片显示到ImageView上
                    img2.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img3.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_3 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
                    // 把图片显示到ImageView上
                    img3.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    // This shows how the fill order comes about: after the third slot, the view
                    // revealed next is img6, not img4.
                    img6.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_4 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
                    // 把图片显示到ImageView上
                    img6.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img5.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_5 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
                    // 把图片显示到ImageView上
                    img5.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img4.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_6 + 13:// 图库选择
                    tupianPath = ImageProcessingUtil.selectImage(this, data, 70);
                    // 把图片显示到ImageView上
                    img4.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    // This is the last slot in fill order, so no further view is revealed.
                    break;
                case REQUEST_CODE_1:// 拍照
                    // The path was stored in openCamera just before the camera started; the camera
                    // was told to write its output to that file.
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img1.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img2.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_2:// 拍照
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img2.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img3.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_3:// 拍照
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img3.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img6.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_4:// 拍照
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img6.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img5.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_5:// 拍照
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img5.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    img4.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_6:// 拍照
                    tupianPath = FileDirectory.pzls;
                    ImageProcessingUtil.saveImage(tupianPath, 70);
                    // 把图片显示到ImageView上
                    img4.setImageBitmap(BitmapFactory.decodeFile(tupianPath));
                    mPaths.add(tupianPath);
                    // Same pattern as the gallery branches, with the sixth slot shown in img4 and
                    // nothing revealed after it.
                    break;
            }
        }
    }

    /**
     * Shows a take-photo / pick-photo / cancel dialog. The chosen action is started with the
     * slot's request code so that onActivityResult knows which view to fill.
     */
    private void openCamera(final int requestCode) {

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setTitle("");
        Button bendiDelete = (Button) dialog
                .findViewById(R.id.btn_take_photo);
        Button bendiAllSelect = (Button) dialog
                .findViewById(R.id.btn_pick_photo);
        Button quxiao = (Button) dialog.findViewById(R.id.btn_cancel);

        // 取消
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        // 拍照
        bendiDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // 调用相机,拍照
                Intent takePictureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File f = ImageProcessingUtil.getAlbumDir(
                        FileDirectory.YIJIANFANKUI);
                // Kept in a static field because the path is needed again only when the camera
                // result comes back in onActivityResult.
                FileDirectory.pzls = f.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(f));
                startActivityForResult(takePictureIntent, requestCode);
            }
        });

        // 图库选择
        bendiAllSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                intent2.setType("image/*");
                // Adds the offset of 13 so the result is routed to the gallery branches; for
                // example, slot 2 returns code 15.
                startActivityForResult(intent2, requestCode + 13);
            }
        });

        dialog.show();

    }

    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        MyLog.i("QueryFrameActivity", String.format("lat :%s, lon:%s,addr:%s,city:%s", lat, lon, addr, city));
        this.lat = lat;

        this.lon = lon;

        this.addr = addr;
    }
}
