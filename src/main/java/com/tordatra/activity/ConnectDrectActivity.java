/*
 * Gathers a message for one target user from free text, up to nine camera photos and one voice
 * recording, then uploads it in the background and closes once the upload succeeds. Other screens
 * open it through start, and onCreate reads the source and target back from the intent extras.
 * Each photo slot starts the camera with its own request code. onActivityResult maps that code
 * back to the slot, stores the saved path in the matching imgUrl field and reveals the next slot,
 * while the recorder answers on request code 20. On send, getEntity copies these fields into a
 * ConnectDrectEntity, which ConnUpLoad uploads and clearData later reads to delete the photo
 * files.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.bean.ConnectDrectEntity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.VoicPlayUtil;

import java.io.File;

/**
 * 一键直呼
 */
public class ConnectDrectActivity extends Activity implements View.OnClickListener {
    private final String TAG = ConnectDrectActivity.class.getSimpleName();

    /**
     * Request codes for the nine photo slots, passed to startActivityForResult by dlog and matched
     * in onActivityResult, so they must stay distinct from each other and from 20, the
     * voice-recording code.
     */
    private static final int TU1 = 11;
    private static final int TU2 = 12;
    private static final int TU3 = 13;
    private static final int TU4 = 14;
    private static final int TU5 = 15;
    private static final int TU6 = 16;
    private static final int TU7 = 17;
    private static final int TU8 = 18;
    private static final int TU9 = 19;
    /**
     * Extras supplied through start: communicateSource picks the entity title in getEntity, and
     * targetNo becomes its user names. Neither is null-checked, so calling contains on a missing
     * communicateSource throws when the user sends.
     */
    private String communicateSource;
    private String targetNo;

    private EditText feedbank_content;
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9;
    private ImageView feedback_back;
    /**
     * Recording length in whole seconds, cut from the float the recorder returns, so 3.8 becomes
     * 3.
     */
    private int mRecord_Time;

    private LinearLayout ll_play2;
    private TextView img_rcgzcj_luyin;
    private Button voice_delete;
    /**
     * Path of the attached voice recording; null before any recording and after deletevoice, and
     * isUpload and getEntity both test it for emptiness.
     */
    private String mRecordPath;
    private ImageView mDisplayVoicePlay2;
    private ProgressBar mDisplayVoiceProgressBar2;
    private TextView mDisplayVoiceTime2;
    /**
     * Player for the current recording, rebuilt on each recorder result; it is null until the
     * first recording, which is why both play clicks check it.
     */
    private VoicPlayUtil mVoicPlayUtil2;
    private TextView will_help;
    private LinearLayout pic3;
    /**
     * Entity built when the user sends; clearData reads it again to find the photo files to
     * delete, so it must be set before clearData runs.
     */
    private ConnectDrectEntity entity;

    /**
     * Saved photo path for each slot, where null means that slot has no picture; getEntity copies
     * only the non-empty ones, and clearData uses them to decide which slots to reset.
     */
    private String imgUrl1 = null;
    private String imgUrl2 = null;
    private String imgUrl3 = null;
    private String imgUrl4 = null;
    private String imgUrl5 = null;
    private String imgUrl6 = null;
    private String imgUrl7 = null;
    private String imgUrl8 = null;
    private String imgUrl9 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conndrect);
        // The extra keys must match the ones written in start.
        Intent intent = getIntent();
        communicateSource = intent.getStringExtra("CommunicateSource");
        targetNo = intent.getStringExtra("StrTargetNo");
        initView();
    }

    /**
     * Looks up each view and routes its clicks to onClick here; onActivityResult later makes the
     * next photo slot and the voice player visible as content is added.
     */
    private void initView() {
        feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(this);

        img1 = (ImageView) findViewById(R.id.img_feedback_tu1);
        img1.setOnClickListener(this);
        img2 = (ImageView) findViewById(R.id.img_feedback_tu2);
        img2.setOnClickListener(this);
        img3 = (ImageView) findViewById(R.id.img_feedback_tu3);
        img3.setOnClickListener(this);

        img4 = (ImageView) findViewById(R.id.img_feedback_tu4);
        img4.setOnClickListener(this);
        img5 = (ImageView) findViewById(R.id.img_feedback_tu5);
        img5.setOnClickListener(this);
        img6 = (ImageView) findViewById(R.id.img_feedback_tu6);
        img6.setOnClickListener(this);

        img7 = (ImageView) findViewById(R.id.img_feedback_tu7);
        img7.setOnClickListener(this);
        img8 = (ImageView) findViewById(R.id.img_feedback_tu8);
        img8.setOnClickListener(this);
        img9 = (ImageView) findViewById(R.id.img_feedback_tu9);
        img9.setOnClickListener(this);

        feedbank_content = (EditText) findViewById(R.id.feedbank_content);
        feedbank_content.setOnClickListener(this);

        img_rcgzcj_luyin = (TextView) findViewById(R.id.img_rcgzcj_luyin);
        img_rcgzcj_luyin.setOnClickListener(this);

        mDisplayVoicePlay2 = (ImageView) findViewById(R.id.voice_display_voice_play);
        mDisplayVoicePlay2.setOnClickListener(this);
        mDisplayVoiceProgressBar2 = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
        ll_play2 = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
        ll_play2.setOnClickListener(this);
        mDisplayVoiceTime2 = (TextView) findViewById(R.id.voice_display_voice_time);

        voice_delete = (Button) findViewById(R.id.voice_send);
        voice_delete.setOnClickListener(this);

        will_help = (TextView) findViewById(R.id.will_help);
        will_help.setOnClickListener(this);

        pic3 = (LinearLayout) findViewById(R.id.pic3);
        pic3.setOnClickListener(this);
    }

    /**
     * Packs the source and target number under the keys onCreate reads, then launches this screen
     * from the given context.
     */
    public static void start(Context context, String CommunicateSource, String StrTargetNo) {
        Intent intent = new Intent(context, ConnectDrectActivity.class);
        intent.putExtra("CommunicateSource", CommunicateSource);
        intent.putExtra("StrTargetNo", StrTargetNo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_rcgzcj_luyin:

                // Opens the recorder with request code 20, which onActivityResult treats as a
                // voice result carrying Time and Path extras.
                startActivityForResult(new Intent(this, VoicActivity.class), 20);
                break;
            // The voice layout and its play icon both start playback, but only after a recording
            // has created the player.
            case R.id.voice_display_voice_layout:
                if (mVoicPlayUtil2 != null) {
                    mVoicPlayUtil2.playVoic();
                }
                break;
            case R.id.voice_display_voice_play:
                if (mVoicPlayUtil2 != null) {
                    mVoicPlayUtil2.playVoic();
                }
                break;
            // The voice_send button removes the attached recording rather than sending anything.
            case R.id.voice_send:
                deletevoice();
                break;
            case R.id.feedback_back:
                finish();
                break;
            // Each slot opens the camera with its own code so the result lands in that slot;
            // tapping a slot that already has a picture takes a new one and replaces its path.
            case R.id.img_feedback_tu1:
                dlog(TU1);
                break;
            case R.id.img_feedback_tu2:
                dlog(TU2);
                break;
            case R.id.img_feedback_tu3:
                dlog(TU3);
                break;
            case R.id.img_feedback_tu4:
                dlog(TU4);
                break;
            case R.id.img_feedback_tu5:
                dlog(TU5);
                break;
            case R.id.img_feedback_tu6:
                dlog(TU6);
                break;
            case R.id.img_feedback_tu7:
                dlog(TU7);
                break;
            case R.id.img_feedback_tu8:
                dlog(TU8);
                break;
            case R.id.img_feedback_tu9:
                dlog(TU9);
                break;

            case R.id.will_help:
                // Sending needs at least some text, a first photo or a recording; otherwise a
                // toast asks the user to complete the message before sending.
                if (isUpload()) {
                    // The entity is built on the UI thread before the task starts, so
                    // doInBackground reads a finished object and later typing in the form does not
                    // change what is sent.
                    entity = getEntity();
                    new ConnUpLoad().execute();//执行上传
                    // The activity stays open while the task runs, and finishes once the upload
                    // succeeds.
                } else {
                    Toast.makeText(this, "请完善消息后发送", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }


    //实体类完善
    private ConnectDrectEntity getEntity() {
        // Builds the upload payload from the current form state. The title depends on whether the
        // source string contains CAD_SYSTEM, and type, range, ticking, number, units and role are
        // fixed values. Photo and voice paths are set only when non-empty, so unused slots keep
        // whatever the entity holds by default.
        ConnectDrectEntity entity = new ConnectDrectEntity();
        if (communicateSource.contains("CAD_SYSTEM")) {
            entity.setTitle("指挥中心呼叫");
        } else {
            entity.setTitle("新消息");
        }
        entity.setMsg(feedbank_content.getText().toString());
        entity.setType(1);
        entity.setRange("");
        entity.setUserNames(targetNo);
        entity.setTicking("0");
        entity.setNumber("2016-XF88454846");
        entity.setUnits("");
        entity.setRole("");
        if (imgUrl1 != null && !"".equals(imgUrl1)) {
            entity.setImg1(imgUrl1);
        }
        if (imgUrl2 != null && !"".equals(imgUrl2)) {
            entity.setImg2(imgUrl2);
        }
        if (imgUrl3 != null && !"".equals(imgUrl3)) {
            entity.setImg3(imgUrl3);
        }
        if (imgUrl4 != null && !"".equals(imgUrl4)) {
            entity.setImg4(imgUrl4);
        }
        if (imgUrl5 != null && !"".equals(imgUrl5)) {
            entity.setImg5(imgUrl5);
        }
        if (imgUrl6 != null && !"".equals(imgUrl6)) {
            entity.setImg6(imgUrl6);
        }
        if (imgUrl7 != null && !"".equals(imgUrl7)) {
            entity.setImg7(imgUrl7);
        }
        if (imgUrl8 != null && !"".equals(imgUrl8)) {
            entity.setImg8(imgUrl8);
        }
        if (imgUrl9 != null && !"".equals(imgUrl9)) {
            entity.setImg9(imgUrl9);
        }
        // The voice recording path is sent in the entity's video field.
        if (mRecordPath != null && !"".equals(mRecordPath)) {
            entity.setVideo(mRecordPath);
        }

        return entity;
    }

    //逻辑完善:判断是否可以上传文件
    private boolean isUpload() {
        // Trim makes whitespace-only text count as empty, and imgUrl1 is the only photo slot
        // checked. For example, text of two spaces with no first photo and no recording returns
        // false, while any one of the three being present returns true.
        String content = feedbank_content.getText().toString().trim();
        if (TextUtils.isEmpty(imgUrl1) && TextUtils.isEmpty(content) && TextUtils.isEmpty(mRecordPath)) {
            return false;
        } else {
            return true;
        }
    }

    //照相实现
    private void dlog(int tu) {
        // Asks a camera app to write the picture to a file in the CONNDRE album directory and uses
        // the slot code as the request code.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.CONNDRE);
        //将照片的地址记录下来
        FileDirectory.pzls = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(takePictureIntent, tu);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both camera and recorder results. Cancelled or failed results fall through
        // untouched, so the slot or recording stays as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //判断sd卡是否存在
        String sdStatus = Environment.getExternalStorageState();

        if (resultCode == Activity.RESULT_OK) {
            // When external storage is not mounted the result is only logged and dropped, so the
            // photo or recording is not attached.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                Log.i("内存卡错误", "请检查您的内存卡");
                return;
            } else {
                // 将图片显示到ImageView中
                switch (requestCode) {
                    case TU1:
                        // Each photo case passes the captured file through saveImage, records its
                        // path for the slot, shows the decoded bitmap and reveals the next slot.
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl1 = FileDirectory.pzls;
                        img1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img2.setVisibility(View.VISIBLE);
                        break;
                    case TU2:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl2 = FileDirectory.pzls;
                        img2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img3.setVisibility(View.VISIBLE);
                        break;
                    case TU3:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl3 = FileDirectory.pzls;
                        img3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img4.setVisibility(View.VISIBLE);
                        break;
                    case TU4:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl4 = FileDirectory.pzls;
                        img4.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img5.setVisibility(View.VISIBLE);
                        break;
                    case TU5:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl5 = FileDirectory.pzls;
                        img5.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img6.setVisibility(View.VISIBLE);
                        break;
                    case TU6:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl6 = FileDirectory.pzls;
                        img6.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        // The sixth slot also makes the pic3 container visible before showing the
                        // seventh slot.
                        pic3.setVisibility(View.VISIBLE);
                        img7.setVisibility(View.VISIBLE);
                        break;
                    case TU7:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl7 = FileDirectory.pzls;
                        img7.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img8.setVisibility(View.VISIBLE);
                        break;
                    case TU8:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl8 = FileDirectory.pzls;
                        img8.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        img9.setVisibility(View.VISIBLE);
                        break;
                    case TU9:
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                        imgUrl9 = FileDirectory.pzls;
                        img9.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        // The ninth slot is the last one, so nothing further is revealed.
                        break;
                    case 20:
                        // The time is cut to whole seconds for display, so 4.6 shows as 4″. The
                        // record button hides while a recording is attached, and a new player is
                        // built for the new path.
                        mRecord_Time = (int) data.getFloatExtra("Time", 0);
                        mRecordPath = data.getStringExtra("Path");
                        mDisplayVoiceTime2.setText(mRecord_Time + "″");
                        ll_play2.setVisibility(View.VISIBLE);
                        img_rcgzcj_luyin.setVisibility(View.GONE);
                        mVoicPlayUtil2 = new VoicPlayUtil(mRecordPath, mRecord_Time, mDisplayVoicePlay2, mDisplayVoiceProgressBar2);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    //删除语音
    private void deletevoice() {
        // Hides the player, shows the record button again and clears the path so isUpload and
        // getEntity no longer see a recording; the recording file itself is not deleted here.
        ll_play2.setVisibility(View.GONE);
        img_rcgzcj_luyin.setVisibility(View.VISIBLE);
        mRecordPath = null;
    }

    //数据清理
    private void clearData() {
        // Resets the form after a successful send. For each filled slot it deletes the photo file
        // named in entity, restores the placeholder image and hides the slot after it. It relies
        // on entity having been built from the same imgUrl fields.
        pic3.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(imgUrl1)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg1());
            img1.setImageResource(R.drawable.xq_feedback);
            img2.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl2)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg2());
            img2.setImageResource(R.drawable.xq_feedback);
            img3.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl3)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg3());
            img3.setImageResource(R.drawable.xq_feedback);
            img4.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl4)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg4());
            img4.setImageResource(R.drawable.xq_feedback);
            img5.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl5)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg5());
            img5.setImageResource(R.drawable.xq_feedback);
            img6.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl6)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg6());
            img6.setImageResource(R.drawable.xq_feedback);
            img7.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl7)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg7());
            img7.setImageResource(R.drawable.xq_feedback);
            img8.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl8)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg8());
            img8.setImageResource(R.drawable.xq_feedback);
            img9.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl9)) {
            ImageProcessingUtil.deleteTempFile(entity.getImg9());
            img9.setImageResource(R.drawable.xq_feedback);
        }
        // The text is cleared here, and the recording is removed through deletevoice.
        feedbank_content.setText("");
        deletevoice();
    }

    //网络异步调用1：上传消息
    class ConnUpLoad extends AsyncTask<String, String, JWTResponse> {

        /**
         * Progress dialog shown while the upload runs and dismissed when the result arrives.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touching outside does not close the dialog, so the form stays covered until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ConnectDrectActivity.this);
            progressDialog.setMessage("发送中...请稍后...");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            // A null result comes from an exception in doInBackground. A message is shown and the
            // form is kept so the user can send again.
            if (result == null) {
                Toast.makeText(ConnectDrectActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                int code = result.getCode();
                String msg = result.getMsg();
                // On JWTProtocol.OK the form and photo files are cleared and the screen closes.
                // Any other code shows the server's message in a dialog and keeps the form for
                // another try.
                if (code == JWTProtocol.OK) {
                    clearData();
                    Toast.makeText(ConnectDrectActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ConnectDrectActivity.this);
                    alert.setTitle("消息提示！")
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alert.create().show();
                }
            }

        }

        @Override
        protected JWTResponse doInBackground(String... params) {
            // The params are unused; the entity captured in the click handler is what gets sent,
            // and any exception is printed and leaves response null.
            JWTResponse response = null;
            try {
                response = JWTHttpClient.connUpload(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
