/*
 * Collects a daily work report made of a text description, up to three camera photos taken in
 * order, an optional voice clip of up to a minute, and the device's current position, then uploads
 * it. Clicks go through onClick, which gates photo slots by how many pictures are already saved
 * and blocks sending until a location and the first photo exist. A press-and-hold button records
 * audio, while a background thread feeds elapsed time and volume to two Handlers that drive the
 * timer, the volume bar and three pulsing lights. Photo paths, the recording path and the
 * coordinates are shared fields that getExtra and onQueryRequest read when the request is built.
 * After a successful reply the photo files are deleted and qingkong clears the form for the next
 * report.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.helper.BaiduLocHelper.OnLocationListener;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.RecordUtil;
import com.tordatra.util.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the form controls and as the location helper's callback
 * target, so location results arrive through onLocation.
 */
public class RiChangGongZuoCaiJIActivity extends QueryFrameActivity implements OnClickListener, OnLocationListener {

    /**
     * 拍照请求码
     */
    private final static int pz1 = 1;
    /**
     * Camera request codes, one per photo slot; onActivityResult uses them to choose which file
     * name, preview and next slot a returned picture belongs to.
     */
    private final static int pz2 = 2;
    private final static int pz3 = 3;
    private final static String TAG = "RiChangGongZuoCaiJIActivity";

    /**
     * Recording limits in seconds: the timer thread auto-stops at MAX_TIME, and a take of MIN_TIME
     * or less is discarded when the finger lifts.
     */
    private final static int MAX_TIME = 60;
    private final static int MIN_TIME = 2;
    /**
     * Recording states: RECORD_NO before any take or after a discarded one, RECORD_ING while the
     * button is held, and RECORD_ED after a take is kept.
     */
    private final static int RECORD_NO = 0;
    private final static int RECORD_ING = 1;
    private final static int RECORD_ED = 2;
    /**
     * Request id passed to doRequest; onQueryResponse handles only replies carrying this same id.
     */
    public final static int reqCode = 123456;   //网络请求标识

    //需要创建的文件的目录
    private String muLu = Environment.getExternalStorageDirectory().getPath() + "/jwt/rcgzcj/";
    /**
     * Voice clips and photos go in separate subfolders of the external-storage folder; onCreate
     * creates both if they do not exist yet.
     */
    private String luYin = muLu + "luyin/";
    private String tuPian = muLu + "tupian/";

    /**
     * Paths of the photos saved so far, in slot order; its size decides which photo slot responds
     * to a tap, so it must only grow by one per saved picture.
     */
    private List<String> tuPianList = new ArrayList<String>();

    private Button but_shuaXing;
    private EditText et_neiRongMiaoShu;                                                                                                                                                                                                                                                                             /*详细内容描述*/
    private ImageView img_paiZhao1, img_paiZhao2, img_paiZhao3;                                                                                                                                                                                                                                                              /*拍照*/
    private ImageView img_luYin;                                                                                                                                                                                                                                                                                /*录音*/
    private Button img_faSong;
    private TextView tv_dizhi;                                                                                                                                                                                                                                                                                  /*地址*/
    /**
     * Path of each saved photo, or null while that slot is empty; the send check requires tuPian1,
     * and getExtra passes all three as they stand.
     */
    private String tuPian1 = null;
    private String tuPian2 = null;
    private String tuPian3 = null;
    /**
     * Filled only by onLocation; the refresh button resets lon and lat to null, and a null lon
     * blocks sending.
     */
    private String lon = null;
    private String lat = null;
    private String addr = null;
    /**
     * True while the main form is shown and false while the recording panel is open; onKeyDown
     * reads it to decide whether Back closes the screen or only the panel.
     */
    private boolean bool = true;

    /**
     * Shared location helper; it calls back onLocation after locate() is started by the refresh
     * button.
     */
    private BaiduLocHelper dwxx;
    private ImageView img_fanHui;
    private LinearLayout ll_rcgzcj_chushi;
    private RelativeLayout rl_rcgzcj_luyin;

    // 录音
    private RecordUtil mRecordUtil;
    private LinearLayout mDisplayVoiceLayout;
    private ImageView mDisplayVoicePlay;
    private ProgressBar mDisplayVoiceProgressBar;
    private TextView mDisplayVoiceTime;
    private Button mRecord, send;
    private RelativeLayout mRecordLayout;
    private ImageView mRecordVolume, mRecordLight_1, mRecordLight_2, mRecordLight_3;
    private Animation mRecordLight_1_Animation, mRecordLight_2_Animation, mRecordLight_3_Animation;
    private TextView mRecordTime;
    private ProgressBar mRecordProgressBar;
    /**
     * Pixel heights of the volume bar: mMINVolume is one step, mMAXVolume the full bar; init
     * converts both from dp.
     */
    private int mMAXVolume, mMINVolume;
    /**
     * Written both on the UI thread and read by the timer thread, whose loop runs only while this
     * stays RECORD_ING.
     */
    private int mRecord_State = RECORD_NO; // 录音动画
    /**
     * True after playback was started from the play button; the same button then stops instead of
     * starting again.
     */
    private boolean mPlayState;
    private MediaPlayer mMediaPlayer;
    private int mPlayCurrentPosition;
    /**
     * Latest amplitude sampled by the timer thread; mRecordHandler maps it to a bar height.
     */
    private double mRecord_Volume;
    /**
     * Elapsed recording time in seconds, raised by 0.2 every 200 ms tick; also sets the playback
     * progress maximum.
     */
    private float mRecord_Time;
    private String mRecordPath = null;                                                                                                                                                                                                 // 录音保存路径
    /**
     * Recording path kept before a new take starts, so a too-short take can fall back to it.
     */
    private String mPrevRecordPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must be set
        // before the content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caijirichang);

        // Registers this screen as the listener on the shared helper; the current address is shown
        // later from its last known value.
        dwxx = BaiduLocHelper.getInstance();
        dwxx.setLocationListener(this);
        // The three setup calls must run in this order: setListener uses send, mRecord and
        // mDisplayVoicePlay, which only findViewByIds looks up.
        findViewById();
        findViewByIds();
        setListener();
        init(); // 录音
        // mkdirs creates the whole chain, including the parent folder, so later FileOutputStream
        // and recorder writes have a target folder.
        File file = new File(tuPian);
        if (!file.exists()) {
            file.mkdirs();
        }
        File files = new File(luYin);
        if (!files.exists()) {
            files.mkdirs();
        }
    }

    /**
     * Looks up the form controls and routes all their clicks to onClick; the title bar's list icon
     * is hidden and its title set to this screen's name.
     */
    public void findViewById() {
        et_neiRongMiaoShu = (EditText) findViewById(R.id.et_rcgzcj_neirongmiaoshu); /*仔细内容描述*/
        img_luYin = (ImageView) findViewById(R.id.img_rcgzcj_luyin);     /*录音*/
        img_paiZhao1 = (ImageView) findViewById(R.id.img_rcgzcj_tu1);/*拍照*/
        img_paiZhao2 = (ImageView) findViewById(R.id.img_rcgzcj_tu2);
        img_paiZhao3 = (ImageView) findViewById(R.id.img_rcgzcj_tu3);
        img_faSong = (Button) findViewById(R.id.img_rcgzcj_fasong);
        img_fanHui = (ImageView) findViewById(R.id.title_iv_back);
        findViewById(R.id.title_iv_list).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv_title)).setText("日常工作采集");
        tv_dizhi = (TextView) findViewById(R.id.tv_rcgzcj_dizhixingqing);
        but_shuaXing = (Button) findViewById(R.id.but_rcgzcj_shuaxing);

        // Starts with the helper's last known address; the coordinates stay null until a fresh fix
        // arrives, so sending is still blocked at this point.
        tv_dizhi.setText(BaiduLocHelper.getAddress());

        but_shuaXing.setOnClickListener(this);
        img_luYin.setOnClickListener(this);
        img_paiZhao1.setOnClickListener(this);
        img_paiZhao2.setOnClickListener(this);
        img_paiZhao3.setOnClickListener(this);
        img_faSong.setOnClickListener(this);
        img_fanHui.setOnClickListener(this);
    }

    /**
     * 清空
     */
    private void qingkong() {

        // Resets the form after a successful upload: clearing tuPianList makes slot 1 the only
        // active photo slot again, slots 2 and 3 are hidden, and all paths are nulled so the next
        // getExtra sends nothing stale.
        tuPianList.clear();

        img_paiZhao1.setImageResource(R.drawable.rcgzcj_tupian);
        img_paiZhao2.setImageResource(R.drawable.rcgzcj_tupian);
        img_paiZhao3.setImageResource(R.drawable.rcgzcj_tupian);
        img_paiZhao2.setVisibility(View.INVISIBLE);
        img_paiZhao3.setVisibility(View.INVISIBLE);

        send.setVisibility(View.GONE);
        mDisplayVoiceLayout.setVisibility(View.GONE);

        et_neiRongMiaoShu.setText("");

        mRecordPath = null;
        tuPian1 = null;
        tuPian2 = null;
        tuPian3 = null;
    }

    /**
     * Sends each click to its control's action; photo slots start the camera with the request code
     * that onActivityResult later matches.
     */
    @Override
    public void onClick(View v) {
        int key = v.getId();
        // Built on every click, though only the three photo cases use it.
        Intent intentpz = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用系统相机
        switch (key) {
            case R.id.but_rcgzcj_shuaxing:
                tv_dizhi.setText("获取位置中");
                // Clearing the coordinates before locating makes the send check fail until
                // onLocation delivers a new fix, so a report never goes out with an old position.
                lon = null;
                lat = null;
                dwxx.locate();
                break;
            // Opens the recording panel over the form; setting bool false makes Back return to the
            // form instead of finishing.
            case R.id.img_rcgzcj_luyin:/*录音*/
                rl_rcgzcj_luyin.setVisibility(View.VISIBLE);
                ll_rcgzcj_chushi.setVisibility(View.GONE);
                mRecordLayout.setVisibility(View.VISIBLE);
                mRecord.setVisibility(View.VISIBLE);
                bool = false;
                // Calling setListener again only replaces the same three listeners with fresh
                // instances.
                setListener();
                break;
            case R.id.img_rcgzcj_tu1:/*拍照*/
                // Slots fill strictly in order: slot N opens the camera only when exactly N-1
                // photos are saved. For example, after photo 1 tuPianList has size 1, so tapping
                // slot 1 does nothing and slot 2 opens the camera.
                if (tuPianList.size() == 0)
                    startActivityForResult(intentpz, pz1);
                break;
            case R.id.img_rcgzcj_tu2:
                if (tuPianList.size() == 1)
                    startActivityForResult(intentpz, pz2);
                break;
            case R.id.img_rcgzcj_tu3:
                if (tuPianList.size() == 2)
                    startActivityForResult(intentpz, pz3);
                break;
            case R.id.img_rcgzcj_fasong:/*发送*/
                // Location is checked first, then the first photo; the description text and voice
                // clip are optional for sending.
                if (lon == null) {
                    Toast.makeText(RiChangGongZuoCaiJIActivity.this, "请重新获取位置", Toast.LENGTH_LONG).show();
                } else {
                    // getExtra carries the file paths, while onQueryRequest adds the text fields;
                    // the reply returns to onQueryResponse under reqCode.
                    if (tuPian1 != null) {
                        doRequest(reqCode, getExtra());
                    } else {
                        Toast.makeText(RiChangGongZuoCaiJIActivity.this, "请拍照后再发送", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    /**
     * Consumes only the Back key: with the form showing it finishes the activity, with the
     * recording panel open it just swaps back to the form. Other keys return false, so they are
     * reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bool == true) {
                finish();
            } else {
                ll_rcgzcj_chushi.setVisibility(View.VISIBLE);
                rl_rcgzcj_luyin.setVisibility(View.GONE);
                bool = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    /*
     * 为拍照按钮提供的事件处理函数，
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful camera results are processed; a cancelled capture leaves the slot and
        // tuPianList unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        String sdStatus = Environment.getExternalStorageState();

        if (resultCode == RESULT_OK) { //resultcode是setResult里面设置的code值
            // With external storage unavailable the picture is dropped and only logged, so the
            // slot stays empty and can be retried.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
                Log.i("内存卡错误", "请检查您的内存卡");
                return;
            }
            switch (requestCode) {
                case pz1:            //requestCode是startActivityForResult()传递过来的值，如果值相等就往下执行。
                    // Each slot writes a fixed file name, so a new picture for the same slot
                    // replaces the old file.
                    String tupianPath1 = tuPian + "1.png";                             // 照片保存路径
                    if (baoChunTuPian(data, tupianPath1) == true) {
                        tuPian1 = tupianPath1;
                        img_paiZhao1.setImageBitmap(BitmapFactory.decodeFile(tuPian1));
                        // Slot 2 becomes visible only after photo 1 was written, matching the
                        // tuPianList size check in onClick.
                        img_paiZhao2.setVisibility(View.VISIBLE);
                    }
                    break;
                case pz2:            //requestCode是startActivityForResult()传递过来的值，如果值相等就往下执行。
                    String tupianPath2 = tuPian + "2.png";                             // 照片保存路径
                    if (baoChunTuPian(data, tupianPath2) == true) {
                        tuPian2 = tupianPath2;
                        img_paiZhao2.setImageBitmap(BitmapFactory.decodeFile(tuPian2));
                        img_paiZhao3.setVisibility(View.VISIBLE);
                    }
                    break;
                case pz3:            //requestCode是startActivityForResult()传递过来的值，如果值相等就往下执行。
                    String tupianPath3 = tuPian + "3.png";                             // 照片保存路径
                    if (baoChunTuPian(data, tupianPath3) == true) {
                        tuPian3 = tupianPath3;
                        img_paiZhao3.setImageBitmap(BitmapFactory.decodeFile(tuPian3));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the camera's returned bitmap as PNG at the given path and records the path in
     * tuPianList. Returns true on success and false only when the file cannot be opened; a false
     * result leaves tuPianList and the slot untouched.
     */
    private boolean baoChunTuPian(Intent data, String tupianPath) {
        Bundle extras = data.getExtras();
        // Without an output file set on the capture intent, the camera app returns a small
        // thumbnail bitmap under the "data" extra, and that thumbnail is what gets saved.
        Bitmap bitmap = (Bitmap) extras.get("data");
        // PNG is lossless, so the quality argument has no effect on the written file.
        int quality = 100;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(tupianPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outStream);
            // Added only after compress returned, so the list size counts saved photos and drives
            // the slot order in onClick.
            tuPianList.add(tupianPath);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is flushed and closed on every path that opened it.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the recording panel, the live recording widgets and the playback widgets; must run
     * before setListener, which attaches listeners to several of them.
     */
    private void findViewByIds() {
        rl_rcgzcj_luyin = (RelativeLayout) findViewById(R.id.rl_rcgzcj_luyin);  /**整个录音布局*/
        ll_rcgzcj_chushi = (LinearLayout) findViewById(R.id.ll_rcgzcj_chushi);  /*除去录音布局*/
        mDisplayVoiceLayout = (LinearLayout) findViewById(R.id.voice_display_voice_layout);/**录音结束后的布局*/
        mDisplayVoicePlay = (ImageView) findViewById(R.id.voice_display_voice_play);  /**播放*/
        mDisplayVoiceProgressBar = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);/**播放进度*/
        mDisplayVoiceTime = (TextView) findViewById(R.id.voice_display_voice_time);/**录音时间*/
        mRecord = (Button) findViewById(R.id.voice_record_btn);                           /**录音按钮*/
        mRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout); /**说话的styling*/
        mRecordVolume = (ImageView) findViewById(R.id.voice_recording_volume);//音量
        mRecordLight_1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
        mRecordLight_2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
        mRecordLight_3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
        mRecordTime = (TextView) findViewById(R.id.voice_record_time);
        mRecordProgressBar = (ProgressBar) findViewById(R.id.voice_record_progressbar);
        send = (Button) findViewById(R.id.voice_send);
    }

    /**
     * Wires the three recording controls: the button next to playback drops the clip, the record
     * button records while held, and the play button toggles playback of mRecordPath.
     */
    private void setListener() {
        // Drops the recorded clip: with mRecordPath null, getExtra sends no voice, and the
        // playback row is hidden. The file itself stays on storage.
        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecordPath = null;
                send.setVisibility(View.GONE);
                mDisplayVoiceLayout.setVisibility(View.GONE);
            }
        });
        // Press starts a take and lift ends it; the state check on each edge keeps a second
        // ACTION_DOWN from starting another recorder while one is running.
        mRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 手指按下时
                        if (mRecord_State != RECORD_ING) {// 当前不在录音状态
                            startRecordLightAnimation();// 开始动画
                            mRecord_State = RECORD_ING;// 改变当前录音状态为正在录音
                            // The current path is kept so a take shorter than MIN_TIME can restore
                            // it.
                            mPrevRecordPath = mRecordPath;
                            // The file name is built from the press time to the second, so each
                            // take gets its own file, e.g. 20240101_093005.amr shape for a
                            // yyyyMMdd_HHmmss stamp.
                            mRecordPath = luYin + QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".amr";
                            mRecordUtil = new RecordUtil(mRecordPath);// 开始录音
                            try {
                                mRecordUtil.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }// 启动录音模块
                            // Timer thread: every 200 ms it adds 0.2 s, samples the amplitude and
                            // posts message 1 for the UI. Near 60 s, about 300 ticks, it posts
                            // message 0 on each pass until the handler sets RECORD_ED, which ends
                            // the loop.
                            Thread RecordThread = new Thread(new Runnable() {
                                public void run() {
                                    mRecord_Time = 0;
                                    while (mRecord_State == RECORD_ING) {
                                        if (mRecord_Time >= MAX_TIME) {
                                            mRecordHandler.sendEmptyMessage(0);
                                        } else {
                                            try {
                                                Thread.sleep(200);
                                                mRecord_Time += 0.2;
                                                // Checked again after the sleep because the finger
                                                // may have lifted meanwhile; this keeps the stopped
                                                // recorder from being sampled.
                                                if (mRecord_State == RECORD_ING) {
                                                    mRecord_Volume = mRecordUtil.getAmplitude();// 获取音量
                                                    mRecordHandler.sendEmptyMessage(1);
                                                }
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                            RecordThread.start();// 开启录音线程
                        }
                        break;
                    case MotionEvent.ACTION_UP:// 手指抬起时
                        // Handles lift only while recording, so after an auto-stop at MAX_TIME a
                        // late lift does nothing.
                        if (mRecord_State == RECORD_ING) {// 在正在录音状态下抬手
                            stopRecordLightAnimation();
                            mRecord_State = RECORD_ED;
                            try {
                                mRecordUtil.stop();
                                mRecord_Volume = 0;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 判断录音时间
                            if (mRecord_Time <= MIN_TIME) {
                                // Takes of MIN_TIME seconds or less (2.0 or under, e.g. 1.8) are
                                // discarded; the state returns to RECORD_NO so a new press can
                                // start again.
                                Toast.makeText(RiChangGongZuoCaiJIActivity.this, "录音时间过短", Toast.LENGTH_SHORT).show();
                                // On a too-short take mRecordPath goes back to the clip kept
                                // before this press, or null if there was none.
                                mRecordPath = mPrevRecordPath;
                                mRecord_State = RECORD_NO;
                                mRecord_Time = 0;
                                mRecordTime.setText(0 + "″");
                                mRecordProgressBar.setProgress(0);
                                // Collapses the volume bar to zero height so no level from the
                                // discarded take stays visible.
                                LayoutParams mLayoutParams7 = mRecordVolume
                                        .getLayoutParams();
                                mLayoutParams7.height = 0;
                                mRecordVolume.setLayoutParams(mLayoutParams7);
                            } else {
                                // A kept take closes the recording panel and shows the playback
                                // row. A 7.4 s take gives a progress maximum of 7 and the label
                                // 7″, because the time is cut to whole seconds.
                                rl_rcgzcj_luyin.setVisibility(View.GONE);
                                mDisplayVoiceLayout.setVisibility(View.VISIBLE);// 显示录音播放布局
                                mDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);// 设置播放按钮
                                mDisplayVoiceProgressBar.setMax((int) mRecord_Time);// 设置播放进度条最大值
                                mDisplayVoiceProgressBar.setProgress(0);// 设置进度
                                mDisplayVoiceTime.setText((int) mRecord_Time + "″");
                                send.setVisibility(View.VISIBLE);

                                ll_rcgzcj_chushi.setVisibility(View.VISIBLE);
                                // Restores the form state so Back again finishes the activity.
                                bool = true;
                            }
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });
        // Toggles playback of the current clip. Starting always releases any previous player and
        // builds a new one, so only one player is held at a time.
        mDisplayVoicePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from setDataSource, prepare or start are only printed; mPlayState then
                // stays false, so the next tap tries again.
                if (mPlayState == false) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();
                    try {
                        mMediaPlayer.setDataSource(mRecordPath);
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        // Polls the player while it plays and shows the position in whole seconds,
                        // which matches the progress maximum set from mRecord_Time.
                        Thread PlayThread = new Thread(new Runnable() {
                            public void run() {
                                mDisplayVoiceProgressBar.setMax((int) mRecord_Time);
                                mPlayCurrentPosition = 0;
                                while (mMediaPlayer.isPlaying()) {
                                    mPlayCurrentPosition = mMediaPlayer.getCurrentPosition() / 1000;// 以秒为单位
                                    mDisplayVoiceProgressBar
                                            .setProgress(mPlayCurrentPosition);// 设置播放进度条当前值
                                }
                            }
                        });
                        PlayThread.start();
                        mPlayState = true;
                        mDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_stop);// 设置按钮为播放中
                        // At the natural end of the clip the button and progress bar return to
                        // their idle look and the next tap starts playback anew.
                        mMediaPlayer
                                .setOnCompletionListener(new OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {// 播放完毕事件
                                        mMediaPlayer.stop();
                                        mPlayState = false;
                                        mDisplayVoicePlay
                                                .setImageResource(R.drawable.globle_player_btn_play);// 设置按钮为播放状态
                                        mPlayCurrentPosition = 0;
                                        mDisplayVoiceProgressBar
                                                .setProgress(mPlayCurrentPosition);// 设置播放进度条当前值
                                    }
                                });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Tapping while in play state stops the player if it is still playing; either
                    // way the UI goes back to idle and mPlayState is cleared.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mPlayState = false;
                            mMediaPlayer.stop();
                            mDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);// 设置按钮为播放状态
                            mPlayCurrentPosition = 0;
                            mDisplayVoiceProgressBar.setProgress(mPlayCurrentPosition);// 设置播放进度条当前值
                        } else {
                            mPlayState = false;
                            mDisplayVoicePlay
                                    .setImageResource(R.drawable.globle_player_btn_play);// 设置按钮为播放状态
                            mPlayCurrentPosition = 0;
                            mDisplayVoiceProgressBar.setProgress(mPlayCurrentPosition);// 设置播放进度条当前值
                        }
                    }
                }
            }
        });
    }

    /**
     * Converts the bar sizes from dp to pixels for the current screen. On a density of 2.0, 4.5 dp
     * gives 9 px per step and 65 dp gives 130 px for the full bar.
     */
    private void init() {
        mMINVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources().getDisplayMetrics());
        mMAXVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, getResources().getDisplayMetrics());
    }

    /**
     * Shows the three lights one second apart; each handler case checks the state again, so a
     * light due after an early release is not started.
     */
    private void startRecordLightAnimation() {
        mRecordLightHandler.sendEmptyMessageDelayed(0, 0);
        mRecordLightHandler.sendEmptyMessageDelayed(1, 1000);
        mRecordLightHandler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Message 3 hides every light whose animation was ever loaded; it is sent on lift and on
     * auto-stop.
     */
    private void stopRecordLightAnimation() {
        mRecordLightHandler.sendEmptyMessage(3);
    }

    /**
     * Runs the timer thread's messages on the UI thread: 0 means the limit was reached, 1 means
     * time and volume should be refreshed.
     */
    Handler mRecordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The state check turns the repeated 0 messages into no-ops once the first one
                    // has stopped the recorder.
                    if (mRecord_State == RECORD_ING) {
                        stopRecordLightAnimation();
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                            mRecord_Volume = 0;
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // The auto-stop path hides the record button and shows playback, but
                        // leaves the recording panel, bool and the discard button as they are.
                        mRecordLayout.setVisibility(View.GONE);
                        mRecord.setVisibility(View.GONE);
                        mDisplayVoiceLayout.setVisibility(View.VISIBLE);// 显示录音播放布局
                        mDisplayVoicePlay.setImageResource(R.drawable.globle_player_btn_play);// 设置播放按钮
                        mDisplayVoiceProgressBar.setMax((int) mRecord_Time);// 设置播放进度条最大值
                        mDisplayVoiceProgressBar.setProgress(0);// 设置进度
                        mDisplayVoiceTime.setText((int) mRecord_Time + "″");
                    }
                    break;
                // Updates the timer and sizes the volume bar in steps of mMINVolume. For example,
                // amplitude 900 falls in the 800 to 1600 band and gives 4 steps, which is 36 px on
                // the 9 px step above.
                case 1:
                    mRecordProgressBar.setProgress((int) mRecord_Time);
                    mRecordTime.setText((int) mRecord_Time + "″");
                    LayoutParams mLayoutParams = mRecordVolume.getLayoutParams();
                    // Bands are compared with strict bounds, so an amplitude exactly on a boundary
                    // such as 200 or 400 matches no branch and the bar keeps its previous height.
                    if (mRecord_Volume < 200.0) {
                        mLayoutParams.height = mMINVolume;
                    } else if (mRecord_Volume > 200.0 && mRecord_Volume < 400) {
                        mLayoutParams.height = mMINVolume * 2;
                    } else if (mRecord_Volume > 400.0 && mRecord_Volume < 800) {
                        mLayoutParams.height = mMINVolume * 3;
                    } else if (mRecord_Volume > 800.0 && mRecord_Volume < 1600) {
                        mLayoutParams.height = mMINVolume * 4;
                    } else if (mRecord_Volume > 1600.0 && mRecord_Volume < 3200) {
                        mLayoutParams.height = mMINVolume * 5;
                    } else if (mRecord_Volume > 3200.0 && mRecord_Volume < 5000) {
                        mLayoutParams.height = mMINVolume * 6;
                    } else if (mRecord_Volume > 5000.0 && mRecord_Volume < 7000) {
                        mLayoutParams.height = mMINVolume * 7;
                    } else if (mRecord_Volume > 7000.0 && mRecord_Volume < 10000) {
                        mLayoutParams.height = mMINVolume * 8;
                    } else if (mRecord_Volume > 10000.0 && mRecord_Volume < 14000) {
                        mLayoutParams.height = mMINVolume * 9;
                    } else if (mRecord_Volume > 14000.0 && mRecord_Volume < 17000) {
                        mLayoutParams.height = mMINVolume * 10;
                    } else if (mRecord_Volume > 17000.0 && mRecord_Volume < 20000) {
                        mLayoutParams.height = mMINVolume * 11;
                    } else if (mRecord_Volume > 20000.0 && mRecord_Volume < 24000) {
                        mLayoutParams.height = mMINVolume * 12;
                    } else if (mRecord_Volume > 24000.0 && mRecord_Volume < 28000) {
                        mLayoutParams.height = mMINVolume * 13;
                    } else if (mRecord_Volume > 28000.0) {
                        mLayoutParams.height = mMAXVolume;
                    }
                    mRecordVolume.setLayoutParams(mLayoutParams);
                    break;
            }
        }
    };

    /**
     * Messages 0 to 2 start the three lights, each loading its own copy of the voice animation;
     * message 3 stops them.
     */
    Handler mRecordLightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each start case checks that recording is still on, because these messages are
                // posted with delays of up to 2 s.
                case 0:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_1.setVisibility(View.VISIBLE);
                        mRecordLight_1_Animation = AnimationUtils.loadAnimation(
                                RiChangGongZuoCaiJIActivity.this, R.anim.voice_anim);// 加载动画
                        mRecordLight_1.setAnimation(mRecordLight_1_Animation);// 给mRecordLight_1添加动画
                        mRecordLight_1_Animation.startNow();// 开始动画
                    }
                    break;
                case 1:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_2.setVisibility(View.VISIBLE);
                        mRecordLight_2_Animation = AnimationUtils.loadAnimation(
                                RiChangGongZuoCaiJIActivity.this, R.anim.voice_anim);
                        mRecordLight_2.setAnimation(mRecordLight_2_Animation);
                        mRecordLight_2_Animation.startNow();
                    }
                    break;
                case 2:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_3.setVisibility(View.VISIBLE);
                        mRecordLight_3_Animation = AnimationUtils.loadAnimation(
                                RiChangGongZuoCaiJIActivity.this, R.anim.voice_anim);
                        mRecordLight_3.setAnimation(mRecordLight_3_Animation);
                        mRecordLight_3_Animation.startNow();
                    }
                    break;
                // A null animation means that light was never started, so there is nothing to
                // clear.
                case 3:
                    if (mRecordLight_1_Animation != null) {
                        mRecordLight_1.clearAnimation();// 停止动画
                        mRecordLight_1_Animation.cancel();// 取消动画
                        mRecordLight_1.setVisibility(View.GONE);
                    }
                    if (mRecordLight_2_Animation != null) {
                        mRecordLight_2.clearAnimation();// 停止动画
                        mRecordLight_2_Animation.cancel();// 取消动画
                        mRecordLight_2.setVisibility(View.GONE);
                    }
                    if (mRecordLight_3_Animation != null) {
                        mRecordLight_3.clearAnimation();// 停止动画
                        mRecordLight_3_Animation.cancel();// 取消动画
                        mRecordLight_3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Stores the fix whatever it holds, so a result with null coordinates keeps sending blocked;
     * the address label changes only when a latitude arrived.
     */
    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        this.lat = lat;
        this.lon = lon;
        this.addr = addr;
        if (lat != null)
            tv_dizhi.setText(addr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Adds the report's text fields to the base request: the stored user id goes in as both
     * user_id and createBy, and the photo and voice paths travel separately through getExtra.
     */
    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        QueryParam param = super.onQueryRequest(requestCode, extra);
        param.url = QunFangUrl.getRiChangGongZuoCajiUrl();
        param.add("user_id", new BraceletXmlTools(activity).getUser_id());
        param.add("createBy", new BraceletXmlTools(activity).getUser_id());
        param.add("addr", addr);
        // mapx carries longitude and mapy latitude.
        param.add("mapx", lon);
        param.add("mapy", lat);
        param.add("content", et_neiRongMiaoShu.getText().toString());

        return param;
    }

    /**
     * A null reply shows a generic error, and a reply that is not OK shows the server's message
     * with the form kept intact for a retry.
     */
    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        switch (requestCode) {
            case reqCode:
                if (resp == null) {
                    Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
                } else if (resp.isOK()) {
                    Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                    // On success the three photo files are deleted before qingkong nulls their
                    // paths; the voice file is not deleted here.
                    ImageProcessingUtil.deleteTempFile(tuPian1);
                    ImageProcessingUtil.deleteTempFile(tuPian2);
                    ImageProcessingUtil.deleteTempFile(tuPian3);
                    qingkong();
                } else {
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Packs the three photo paths and the voice path for the request; empty slots and a missing
     * clip go in as null.
     */
    private QueryParamExtra getExtra() {
        QueryParamExtra extra = new QueryParamExtra();
        extra.add("img1", tuPian1);
        extra.add("img2", tuPian2);
        extra.add("img3", tuPian3);
        extra.add("voice", mRecordPath);
        return extra;
    }

    /**
     * Uploads the same report through JWTHttpClient on a background thread behind a non-cancelable
     * progress dialog, with the same cleanup as onQueryResponse on success.
     */
    class task extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;
        /**
         * Read when the task object is created, so edits made to the text after that are not
         * uploaded.
         */
        String neirong = et_neiRongMiaoShu.getText().toString();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(RiChangGongZuoCaiJIActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JWTResponse doInBackground(
                String... params) {
            JWTResponse result = null;
            BraceletXmlTools xmlTools = new BraceletXmlTools(RiChangGongZuoCaiJIActivity.this);
            // Reads addr, the coordinates and the file paths from the activity's fields when the
            // background work runs, not when the task was created.
            result = JWTHttpClient.rcgzcjHttp(
                    xmlTools.getUser_id(), addr, lon, lat,
                    neirong, tuPian1, tuPian2, tuPian3, mRecordPath);
            return result;
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result == null) {
                Tool.initToast(RiChangGongZuoCaiJIActivity.this, getResources().getString(R.string.error_string));
            } else {
                int code = result.getCode();
                // Only the protocol's OK code counts as success; any other code shows the reply's
                // message and keeps the form for a retry.
                if (code == JWTProtocol.OK.intValue()) {
                    ImageProcessingUtil.deleteTempFile(tuPian1);
                    ImageProcessingUtil.deleteTempFile(tuPian2);
                    ImageProcessingUtil.deleteTempFile(tuPian3);
                    qingkong();
                } else {
                    Tool.initToast(RiChangGongZuoCaiJIActivity.this, result.getMsg());
                }
            }

        }

    }
}
