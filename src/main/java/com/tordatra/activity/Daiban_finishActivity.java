package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.BaiduLocActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileUtil;
import com.tordatra.util.ImageUtil;
import com.tordatra.util.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Daiban_finishActivity extends BaiduLocActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 返回
     **/
    private Button daiban_finish_back;
    /**
     * 提交
     **/
    private Button daiban_finish_button;
    /**
     * 拍摄照片
     **/
    private ImageView daiban_finish_image;
    /**
     * 录音按钮
     **/
    private Button daiban_finish_record;
    /**
     * 录音播放按钮
     **/
    private Button daiban_finish_record_play;
    /**
     * 录音删除按钮
     **/
    private Button daiban_finish_record_del;

    /**
     * A single player, created in onCreate and released in onDestroy, is reused for every
     * playback.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set at ACTION_DOWN in startRecord; endRecord measures the recording length against it.
     */
    private long startTime;

    private ProgressDialog progressDialog = null;

    /**
     * Path of the latest recording, reset to null by the delete dialog; it is uploaded only while
     * recordSucc is true.
     */
    private String amrFilePath = null;
    private MediaRecorder recorder;

    /**
     * True only after a recording stopped cleanly and lasted between 2 and 60 seconds; it gates
     * both playback and upload.
     */
    private boolean recordSucc = false;

    /**
     * Stays null until a photo is saved; check refuses to submit while it is null.
     */
    private String imagePath = null;

    /**
     * 待办箱代办事的ID
     **/
    private String todo_id = null;

    /**
     * 核查结果
     **/
    private String duban_info_finishRemark = null;

    /**
     * Built in onCreate with the no-argument Handler constructor, so it is bound to the main
     * looper and messages posted from DaibanFinishThread are handled on the UI thread.
     */
    private Handler handler;

    private BraceletXmlTools xmlTools;

    private LocationClient locationClient = null;

    /**
     * 经度
     **/
    private String position_x;
    /**
     * 纬度
     **/
    private String position_y;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定为竖屏
        setContentView(R.layout.daiban_finish);

        daiban_finish_back = (Button) findViewById(R.id.daiban_finish_back);
        daiban_finish_back.setOnClickListener(this);

        daiban_finish_button = (Button) findViewById(R.id.daiban_finish_button);
        daiban_finish_button.setOnClickListener(this);

        daiban_finish_image = (ImageView) findViewById(R.id.daiban_finish_image);
        daiban_finish_image.setOnClickListener(this);

        daiban_finish_record = (Button) findViewById(R.id.daiban_finish_record);
        daiban_finish_record.setOnTouchListener(this);

        daiban_finish_record_play = (Button) findViewById(R.id.daiban_finish_record_play);
        daiban_finish_record_play.setOnClickListener(this);

        daiban_finish_record_del = (Button) findViewById(R.id.daiban_finish_record_del);
        daiban_finish_record_del.setOnClickListener(this);

        // Must exist before any submit, because the upload thread posts its result to it.
        handler = createHandler();

        xmlTools = new BraceletXmlTools(Daiban_finishActivity.this);

        mediaPlayer = new MediaPlayer();

        Bundle bundle = this.getIntent().getExtras();
        todo_id = bundle.getString("todo_id");
        duban_info_finishRemark = bundle.getString("duban_info_finishRemark");

        // Coordinates arrive later through onLocation, which overrides the superclass callback.
        locate();
    }

    private Handler createHandler() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message closes the submit dialog before its content is read.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Bundle b = msg.getData();
                switch (msg.what) {
                    case 0://上传结果
                        int code = b.getInt("code");
                        // The thread leaves code at 0 when no response arrived, so that case takes
                        // the toast branch.
                        if (code == JWTProtocol.OK) {//提交成功
                            QfyApplication.daibanuploadSucc = true;
                            Daiban_finishActivity.this.finish();
                        } else {
                            String msgStr = b.getString("msg");
                            Tool.initToast(Daiban_finishActivity.this, msgStr);
                        }
                        break;
                    default:
                        break;
                }

                // A failed prepare releases the recorder, so the following recorder.start() is
                // skipped.
                super.handleMessage(msg);
            }
        };
        return handler;
    }

    /***
     * [初始化音频信息]
     *
     */
    @SuppressLint("SdCardPath")
    private void initializeAudio(String filePath) {
        // A new recorder is made for each recording; source, format, encoder and output file are
        // set in the order MediaRecorder requires before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // After a failed prepare the recorder is null, so startRecord skips start and
            // endRecord returns at once.
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * [初始化播放声音信息] 文件不存在时提示
     */
    @SuppressLint("SdCardPath")
    private void initializePlayer(String filePath) {
        File audioFile = new File(filePath);
        try {
            if (audioFile.exists()) {
                // Reset returns the player to idle so setDataSource can be called again for a
                // replay or a new file.
                mediaPlayer.reset();// 播放新文件之前先重置
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Failures in setDataSource, prepare or start are only logged; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daiban_finish_back://返回
                finish();
                break;
            case R.id.daiban_finish_image://拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Uses request code 1, but onActivityResult does not check it and acts on any
                // RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.daiban_finish_record_play://录音播放
                // Playback is gated by recordSucc rather than by amrFilePath being set.
                if (recordSucc) {
                    initializePlayer(amrFilePath);
                } else {
                    Toast.makeText(this, "录音失败不能播放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.daiban_finish_record_del:
                //删除录音
                record_del_dialog();
                break;
            case R.id.daiban_finish_button://提交

                if (check()) {
                    // A new non-cancellable dialog per submit keeps Back from closing it while the
                    // upload runs; handler dismisses it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
                    progressDialog.setMessage("数据提交中");
                    progressDialog.show();

                    new DaibanFinishThread().start();
                }

                break;
        }
    }

    class DaibanFinishThread extends Thread {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            Bundle b = new Bundle();

            // Defaults to code 0 and the error_string text; a non-null response replaces both with
            // its own code and message.
            int code = 0;
            String msgStr = getResources().getString(R.string.error_string);
            JWTResponse response = JWTHttpClient.dbFinish(xmlTools.getUser_id(), todo_id, imagePath, recordSucc ? amrFilePath : null, position_x, position_y, duban_info_finishRemark);
            if (null != response) {
                code = response.getCode();
                msgStr = response.getMsg();
            }
            b.putInt("code", code);
            b.putString("msg", msgStr);

            msg.setData(b);

            handler.sendMessage(msg);
        }
    }

    /**
     * [录音删除对话框]
     */
    private void record_del_dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要删除这条录音吗？");
        builder.setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        //删除sd卡中的录音文件
                        FileUtil.del(amrFilePath);
                        //设置录音标记
                        recordSucc = false;
                        //初始化录音路径
                        amrFilePath = null;
                        //录音播放按钮隐藏
                        daiban_finish_record_play.setVisibility(View.GONE);
                        //录音删除按钮隐藏
                        daiban_finish_record_del.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 拍照成功
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
            } else {
                // Without EXTRA_OUTPUT, the camera returns only a small Bitmap under the "data"
                // extra, and that Bitmap is what gets saved.
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                // 创建路径
                FileUtil.createDir("/sdcard/tordatra/daibanfinish");
                FileOutputStream b = null;
                // The file name is fixed, so each new photo overwrites the previous one; imagePath
                // is set only after compress has run.
                String filename = "/sdcard/tordatra/daibanfinish/images.jpg";
                try {
                    b = new FileOutputStream(filename);
                    // 压缩，并标记路径
                    Bitmap zoomBM = ImageUtil.zoomImage(bm, 720, 1280);
                    zoomBM.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    imagePath = filename;
                    // 显示在屏幕上

                    daiban_finish_image.setImageBitmap(zoomBM);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs in finally, so the stream is flushed and closed even when an
                        // exception is thrown after it opened.
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean check() {
        boolean buttonlock = false;

        if (todo_id == null) {
            Toast.makeText(this, "不可提交", Toast.LENGTH_LONG).show();
        } else if (imagePath == null) {
            Toast.makeText(this, "不可提交，请拍摄照片", Toast.LENGTH_LONG).show();
        } else {
            buttonlock = true;
        }

        return buttonlock;
    }

    @Override
    public void onLocation(String latitude, String lontidude, String address, String City) {
        // String.valueOf on a null String gives the text "null", so a missing coordinate is stored
        // as that word.
        position_x = String.valueOf(lontidude);
        position_y = String.valueOf(latitude);
    }

    /**
     * [录音开启]
     *
     */
    @SuppressLint("SdCardPath")
    private void startRecord() {
        // Hides playback and delete while recording, so the previous file cannot be played or
        // deleted mid-recording.
        daiban_finish_record_play.setVisibility(View.GONE);
        daiban_finish_record_del.setVisibility(View.GONE);
        // 声音开始录制记时
        startTime = System.currentTimeMillis();
        // 创建文件夹
        FileUtil.createDir("/sdcard/tordatra/record/");
        // Naming by current milliseconds gives each recording a new file; an earlier file is
        // removed only through the delete dialog.
        amrFilePath = "/sdcard/tordatra/record/" + System.currentTimeMillis() + ".amr";
        // 录音初始化
        initializeAudio(amrFilePath);
        //音频走起
        if (recorder != null) {
            recorder.start();
        }
        // 初始化sound录制标记
        recordSucc = false;
    }

    /**
     * [录音结束] 录音时长符合要求时显示播放和删除按钮
     */
    private void endRecord() {
        // Returns when prepare failed, or when a second release arrives after the recorder was
        // already released.
        if (recorder == null) {
            return;
        }
        // 录音停止
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 未录到数据时 stop 会抛出异常
            stopped = false;
        }
        // Released and nulled on every path, whether stop succeeded or threw.
        recorder.release();
        recorder = null;
        // 判断录音是否大于2s小于1min
        if (!stopped || System.currentTimeMillis() - startTime <= 2000) {
            Toast.makeText(this, "录音时间不能少于2秒", Toast.LENGTH_LONG).show();
        } else if (System.currentTimeMillis() - startTime >= 60000) {
            Toast.makeText(this, "录音时间不能大于一分钟", Toast.LENGTH_LONG).show();
        } else {
            //设置sound录制标记
            recordSucc = true;
            //录音播放按钮显示
            daiban_finish_record_play.setVisibility(View.VISIBLE);
            //录音删除按钮显示
            daiban_finish_record_del.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Press starts recording and release ends it; returning false lets the button still handle
        // the touch itself.
        if (view.getId() == R.id.daiban_finish_record && event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecord();
        }
        if (view.getId() == R.id.daiban_finish_record && event.getAction() == MotionEvent.ACTION_UP) {
            endRecord();
        }
        return false;
    }
}
