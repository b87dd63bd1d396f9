/*
 * Implements a group chat room screen. Stored messages are loaded through the DAO into a ListView,
 * and a bound background service sends text. A receiver appends each newly arrived message by
 * reading the database row whose datetime matches the broadcast. Push-to-talk recording runs a
 * small state machine (RECORD_NO, RECORD_ING, RECORD_ED). A polling thread feeds amplitude and
 * timeout messages to mRecordHandler on the UI thread. Finished recordings, camera shots and
 * gallery picks are each queued for upload, inserted into the chatmsg table and appended to the
 * list. Group selection is fetched by GetFenZu, chosen in a picker dialog and persisted through
 * the xml tools and AppConstant.fenZu.
 */
package com.tordatra.valmevan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.CustomDialog;
import com.tordatra.activity.FenZuXinXiActivity;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.activity.direction.BNavigatorActivity;
import com.tordatra.adapter.CommonAdapter;
import com.tordatra.adapter.ViewHolder;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.Content;
import com.tordatra.bean.FenZuNameModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.AppDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.service.XfService;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.NetworkUtil3;
import com.tordatra.util.RecordUtil;
import com.tordatra.util.Tool;
import com.tordatra.util.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLocationListener so that the locate() request started from newDialog comes back to
 * onLocation, which then launches navigation.
 */
public class ChatRoomActivity<mRefreshBroadcastReceiver> extends SuperActivity implements
		BaiduLocHelper.OnLocationListener {
	private static final String TAG = "ChatRoomActivity";
	private static final boolean DBG = true;
	/**
	 * The only action this screen registers for new messages; its intent carries a "datetime" long
	 * that MyBroadcastReceiver uses as the lookup key into chatmsg.
	 */
	public static final String ACTION_RCV_NEW_CHAT_MSG = "cn.com.leatek.xf5.RCV_NEW_CHAT_MSG";
	public static final String ACTION_CHAT_MSG_READED_IND = "cn.com.leatek.xf5.CHAT_MSG_READED_IND";
	public static final String ACTION_CHAT_MSG_READED_IND_TIMEOUT = "cn.com.leatek.xf5.CHAT_MSG_READED_IND_TIMEOUT";

	private Button mBtnBack = null;
	private Button btn_talk = null;

	private ListView mListView = null;
	private List<ChatMsgEntry> mDataArrays = null;
	private ChatMsgViewAdapter mAdapter = null;

	private View rcChat_popup = null;
	private LinearLayout voice_rcd_hint_rcding = null;
	private LinearLayout voice_rcd_hint_loading = null;
	private LinearLayout voice_rcd_hint_tooshort = null;
	private ImageView volume = null;

	/**
	 * Created and registered in setListener and unregistered in onDestroy, so it exists only
	 * between those two calls.
	 */
	MyBroadcastReceiver mMyBroadcastReceiver = null;

	/**
	 * Used only for the delayed hint changes of the recording popup (300 ms after start, 500 ms
	 * after a too-short clip).
	 */
	private Handler mHandler = new Handler();

	/**
	 * Recording limits in seconds, compared against mRecord_Time, which the polling thread raises
	 * by 0.2 per 200 ms sleep.
	 */
	private static final double MIN_TIME = 0.5;
	private static final int MAX_TIME = 60;
	/**
	 * Recording states; PTTKeyDown starts only when the state is not RECORD_ING, so both RECORD_NO
	 * and RECORD_ED allow a new clip.
	 */
	private static final int RECORD_NO = 0;
	private static final int RECORD_ING = 1;
	private static final int RECORD_ED = 2;
	/**
	 * Directory for new voice clips; PTTKeyDown creates it on demand before building the file
	 * name.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/xf5/Record/upload/";
	private static final String tpPATH = Environment.getExternalStorageDirectory().getPath() + "/xf5/Record/tupian/";
	MediaPlayer mMediaPlayer = null;
	private Button animAudioBtn = null;
	/**
	 * True when the message being played has msgType 1; it selects the "from" drawables drawn at
	 * the left instead of the "to" drawables at the right.
	 */
	private boolean isLeftAudioPlaying = false;
	/**
	 * Message codes for MyHandler's playback animation; ANIM_STOP is also passed as the frame id
	 * to setAudioBtnPlaying, where it falls to the idle icon.
	 */
	private static final int ANIM_F1 = 1;
	private static final int ANIM_F2 = 2;
	private static final int ANIM_F3 = 3;
	private static final int ANIM_STOP = 4;
	private RecordUtil mRecordUtil = null;
	private String mRecordPath = null;
	/**
	 * Written on the UI thread and read by the polling thread, whose loop ends as soon as this
	 * leaves RECORD_ING.
	 */
	private int mRecord_State = RECORD_NO;
	/**
	 * Accumulated seconds of the current clip, e.g. after three 200 ms ticks it holds about 0.6,
	 * which is past MIN_TIME.
	 */
	private float mRecord_Time;
	private double mRecord_Volume;
	/**
	 * Null until onServiceConnected runs, so sending text depends on the binding started in
	 * onCreate having connected.
	 */
	private XfService mService = null;
	/**
	 * Start time of the current clip; it names the file, becomes the row's datetime and is passed
	 * to the upload task.
	 */
	long rec_utc_time;
	private long utc_time;
	String gpsExtraA;
	private String tupianPath;
	private int current = 0;
	private boolean bool = true;
	private LocationClient locationClient = null;
	private AlertDialog alertDialog;
	private LinearLayout layout_point;
	private List<Content> fenZuxqList;

	private ImageView qiHuan = null;// 切换文字输入
	private LinearLayout room_ll_shuru = null;
	private EditText wenZiMsg = null;// 群聊文字
	private ImageView faSong = null;
	private ClipboardManager clipboard = null;
	private ImageView face = null;// 表情
	private ImageView photo = null;
	private ImageView camera = null;
	private View view = null;
	private ImageView fanhui = null;// 返回上个页面按钮
	private ImageView but_PaiZhao = null;// 拍照

	private ImageView fenzu = null;// 分组中心页面“分组”按钮
	private LinearLayout room_ll_luyin = null;
	private LinearLayout llWenZi = null;
	private LinearLayout llYuYin = null;
	private TextView zuMing = null;// 分组名称
	private ImageView qiHuanFenZu = null;// “分组”切换按钮
	private List<FenZuNameModel> fenZuList1;
	private List<FenZuNameModel> fenZuList2;
	private List<FenZuNameModel> fenZuList3;
	private BraceletXmlTools xmlTools = null;
	/**
	 * Keys under which the chosen group label and id are stored, so onCreate can restore them
	 * without a network call.
	 */
	private String fzzm_xml = "fenzuzuming_xml";
	private String fzid_xml = "fenzuid_xml";
	CustomDialog customDialog = null;
	/**
	 * Current group id and header label; the label may be shortened and carry online/total counts,
	 * so it is not always the raw group name.
	 */
	private String groupid = null;
	private String zm = null;
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int CHATTYPE_GROUP = 2;

	/**
	 * Returns the external storage root path, or null when storage is not mounted; the result is
	 * passed to the navigation engine in onCreate.
	 */
	private String getSdcardDir() {
		return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : null;
	}

	/**
	 * Requires newDialog to have set mb_x, mb_y and mb_mc and onLocation to have set position_x
	 * and position_y first, since Double.parseDouble throws on null or non-numeric text.
	 */
	private void launchNavigator() {
		BaiduNaviManager.getInstance().launchNavigator(this, Double.parseDouble(position_x),
				Double.parseDouble(position_y), "我的位置", Double.parseDouble(mb_x), Double.parseDouble(mb_y),
				mb_mc, directionType, // 选择导航类型
				true, // 真实导航
				1, // 在离线策略
				new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听
					// Forwards the navigator's configuration bundle unchanged to
					// BNavigatorActivity.
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						Intent intent = new Intent(ChatRoomActivity.this, BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);

					}

					@Override
					public void onJumpToDownloader() {

					}
				});

	}

	/**
	 * Resets the speaker icon to idle and removes queued frame messages so the animation loop
	 * cannot redraw a playing frame after playback stops.
	 */
	private void stopAudioBtnPlaying() {
		setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
		myHandler.removeMessages(ANIM_F1);
		myHandler.removeMessages(ANIM_F2);
		myHandler.removeMessages(ANIM_F3);
	}

	/**
	 * Buckets mRecord_Volume into levels 0–13 and pairs levels onto seven images; for example 3000
	 * falls in the 1600–3200 band, giving level 4 and amp3, while anything above 28000 gives level
	 * 13 and reaches the default amp7.
	 */
	private void updateAmpDisplay() {
		int signalEMA = 0;

		if (mRecord_Volume < 200.0) {
			signalEMA = 0;
		} else if (mRecord_Volume > 200.0 && mRecord_Volume < 400) {
			signalEMA = 1;
		} else if (mRecord_Volume > 400.0 && mRecord_Volume < 800) {
			signalEMA = 2;
		} else if (mRecord_Volume > 800.0 && mRecord_Volume < 1600) {
			signalEMA = 3;
		} else if (mRecord_Volume > 1600.0 && mRecord_Volume < 3200) {
			signalEMA = 4;
		} else if (mRecord_Volume > 3200.0 && mRecord_Volume < 5000) {
			signalEMA = 5;
		} else if (mRecord_Volume > 5000.0 && mRecord_Volume < 7000) {
			signalEMA = 6;
		} else if (mRecord_Volume > 7000.0 && mRecord_Volume < 10000) {
			signalEMA = 7;
		} else if (mRecord_Volume > 10000.0 && mRecord_Volume < 14000) {
			signalEMA = 8;
		} else if (mRecord_Volume > 14000.0 && mRecord_Volume < 17000) {
			signalEMA = 9;
		} else if (mRecord_Volume > 17000.0 && mRecord_Volume < 20000) {
			signalEMA = 10;
		} else if (mRecord_Volume > 20000.0 && mRecord_Volume < 24000) {
			signalEMA = 11;
		} else if (mRecord_Volume > 24000.0 && mRecord_Volume < 28000) {
			signalEMA = 12;
		} else if (mRecord_Volume > 28000.0) {
			signalEMA = 13;
		}
		switch (signalEMA) {
			case 0:
			case 1:
				volume.setImageResource(R.drawable.amp1);
				break;
			case 2:
			case 3:
				volume.setImageResource(R.drawable.amp2);
				break;
			case 4:
			case 5:
				volume.setImageResource(R.drawable.amp3);
				break;
			case 6:
			case 7:
				volume.setImageResource(R.drawable.amp4);
				break;
			case 8:
			case 9:
				volume.setImageResource(R.drawable.amp5);
				break;
			case 10:
			case 11:
				volume.setImageResource(R.drawable.amp6);
				break;
			default:
				volume.setImageResource(R.drawable.amp7);
				break;
		}
	}

	/**
	 * Stops and releases a player that is still playing, remembers which button to animate, then
	 * prepares the clip asynchronously. onPrepared starts playback and kicks off the frame loop.
	 * Completion and error both reset the icon and release the player. Any exception, such as a
	 * bad position, is caught and printed.
	 */
	public void playChatAudio(int position, View v) {
		try {
			ChatMsgEntry chatMsg = mDataArrays.get(position);
			String strNamePath = chatMsg.getMedPath();
			if (strNamePath == null || v == null)
				return;

			// Only a player that is currently playing is stopped and released here.
			if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
				stopAudioBtnPlaying();
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			if (chatMsg.getMsgType() == 1)
				isLeftAudioPlaying = true;
			else
				isLeftAudioPlaying = false;
			// The clicked view must be a Button, because the frames are set as its compound
			// drawables.
			animAudioBtn = (Button) v;

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(strNamePath);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					try {
						stopAudioBtnPlaying();
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					try {
						mMediaPlayer.start();
						myHandler.sendEmptyMessage(ANIM_F1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Error path mirrors completion: the icon is reset and the player is released and
			// cleared.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						stopAudioBtnPlaying();
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;

						if (DBG) {
							Log.e(TAG, "########## MediaPlayer.setOnErrorListener ###########");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning true tells MediaPlayer the error was handled, so the completion
					// listener is not called as well.
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves a finished voice clip as an outgoing message (msgtype 5). The clip length in
	 * milliseconds comes from the AMR file. The same fields are written to the chatmsg table and
	 * to a ChatMsgEntry, so the on-screen list matches the database without a reload.
	 */
	private void addVoiceToDb(String pathName, long utc_times) {
		try {
			long duration = RecordUtil.getAmrDuration(pathName);
			if (DBG) {
				Log.v(TAG, "音频播放时间是" + duration + "毫秒");
			}

			// Whole seconds with a floor of one, e.g. 2700 ms gives 2 and 800 ms gives 0, which
			// becomes 1; the label is then 2" or 1".
			int duration_s = (duration / 1000 > 0) ? (int) (duration / 1000) : 1;
			String text = duration_s + "\"";

			// Insert the new voice msg to database
			ContentValues values = new ContentValues();
			// Every message created locally in this class is stored with media id -1 and
			// isuploaded 0.
			values.put("mediaid", -1L);
			values.put("mediatype", 1);

			values.put("isreaded", 1);
			values.put("isuploaded", 0);
			values.put("datetime", utc_times);
			// Own voice clips use msgtype 5, own text 3 and own pictures 4, while playChatAudio
			// treats msgType 1 as an incoming clip.
			values.put("msgtype", 5);
			values.put("medpath", pathName);
			values.put("duration", duration);
			values.put("text", text);
			// A fresh helper is opened and closed for each insert rather than holding a
			// connection.
			DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.insert("chatmsg", null, values);
			db.close();

			// Add new voice msg to ListView
			ChatMsgEntry entity = new ChatMsgEntry();
			entity.setMediaId(-1);
			entity.setMediaType(1);
			entity.setIsReaded(true);
			entity.setIsuploaded(false);
			entity.setUtcTimes(utc_times);
			entity.setMsgType(5);
			entity.setMedPath(pathName);
			entity.setDuration(duration);
			entity.setText(text);
			entity.setDate(QfyApplication.TimeStamp2Date(utc_times, "yyyy-MM-dd HH:mm:ss"));
			mDataArrays.add(entity);

			mAdapter.notifyDataSetChanged();
			// Scrolls to the newly added last row.
			mListView.setSelection(mListView.getCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_EXIT_GROUP = 7;
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;

	/**
	 * Stores the navigation target, registers this activity as the location listener and shows a
	 * walk/drive chooser. Either button sets isDrive and requests a fix; the route is launched
	 * later from onLocation, not here.
	 */
	public void newDialog(String x, String y, String mc) {
		this.mb_x = x;
		this.mb_y = y;
		this.mb_mc = mc;
		final BaiduLocHelper locationHelper = BaiduLocHelper.getInstance();
		locationHelper.setLocationListener(this);

		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.direction_type_dia);
		dialog.setTitle(null);
		Button walkWay = (Button) dialog.findViewById(R.id.walkWay);
		Button carWay = (Button) dialog.findViewById(R.id.driveWay);
		walkWay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isDrive = false;
				locationHelper.locate();
			}
		});
		carWay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isDrive = true;
				locationHelper.locate();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示分组列表弹窗
	 * 
	 * @param fenZuList
	 */
	protected void actionAlertDialog(final List<FenZuNameModel> fenZuList) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View layout = inflater1.inflate(R.layout.mylist, (ViewGroup) findViewById(R.id.layout_myview2));
		TextView mjz = (TextView) layout.findViewById(R.id.mylist_tv_mjz);
		mjz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (customDialog != null) {
					customDialog.dismiss();
				}
				// fenZuList1 is only filled by GetFenZu, so this tab shows the last fetched list.
				actionAlertDialog(fenZuList1);
			}
		});
		TextView sqz = (TextView) layout.findViewById(R.id.mylist_tv_sqz);
		sqz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (customDialog != null) {
					customDialog.dismiss();
				}
				FenZuNameModel f1 = new FenZuNameModel();
				f1.setALLNUM("712");
				f1.setGROUPID("01");
				f1.setGROUPNAME("新乐社区组");
				f1.setONLINENUM("478");

				FenZuNameModel f2 = new FenZuNameModel();
				f2.setALLNUM("435");
				f2.setGROUPID("02");
				f2.setGROUPNAME("福永社区组");
				f2.setONLINENUM("246");

				FenZuNameModel f3 = new FenZuNameModel();
				f3.setALLNUM("787");
				f3.setGROUPID("03");
				f3.setGROUPNAME("上川社区组");
				f3.setONLINENUM("426");

				FenZuNameModel f4 = new FenZuNameModel();
				f4.setALLNUM("614");
				f4.setGROUPID("04");
				f4.setGROUPNAME("宝民社区组"); 
				f4.setONLINENUM("356");

				FenZuNameModel f5 = new FenZuNameModel();
				f5.setALLNUM("314");
				f5.setGROUPID("04");
				f5.setGROUPNAME("甲岸社区组");
				f5.setONLINENUM("156");

				FenZuNameModel f6 = new FenZuNameModel();
				f6.setALLNUM("324");
				f6.setGROUPID("04");
				f6.setGROUPNAME("兴东社区组");
				f6.setONLINENUM("76");

				FenZuNameModel f7 = new FenZuNameModel();
				f7.setALLNUM("224");
				f7.setGROUPID("04");
				f7.setGROUPNAME("大浪社区组");
				f7.setONLINENUM("76");

				FenZuNameModel f8 = new FenZuNameModel();
				f8.setALLNUM("324");
				f8.setGROUPID("04");
				f8.setGROUPNAME("新安湖社区组");
				f8.setONLINENUM("66");

				FenZuNameModel f9 = new FenZuNameModel();
				f9.setALLNUM("424");
				f9.setGROUPID("04");
				f9.setGROUPNAME("海旺社区组");
				f9.setONLINENUM("96");

				FenZuNameModel f10 = new FenZuNameModel();
				f10.setALLNUM("224");
				f10.setGROUPID("04");
				f10.setGROUPNAME("聚福社区组");
				f10.setONLINENUM("76");
				// The list is rebuilt on every tap of this tab.
				fenZuList2 = new ArrayList<FenZuNameModel>();
				fenZuList2.add(f1);
				fenZuList2.add(f2);
				fenZuList2.add(f3);
				fenZuList2.add(f4);
				fenZuList2.add(f5);
				fenZuList2.add(f6);
				fenZuList2.add(f7);
				fenZuList2.add(f8);
				fenZuList2.add(f9);
				fenZuList2.add(f10);

				actionAlertDialog(fenZuList2);
			}
		});
		TextView hbz = (TextView) layout.findViewById(R.id.mylist_tv_hbz);
		hbz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (customDialog != null) {
					customDialog.dismiss();
				}
				FenZuNameModel m1 = new FenZuNameModel();
				m1.setALLNUM("784");
				m1.setGROUPID("04");
				m1.setGROUPNAME("翻身混编组");
				m1.setONLINENUM("431");

				FenZuNameModel m2 = new FenZuNameModel();
				m2.setALLNUM("3212");
				m2.setGROUPID("04");
				m2.setGROUPNAME("黄田混编组");
				m2.setONLINENUM("985");

				FenZuNameModel m3 = new FenZuNameModel();
				m3.setALLNUM("456");
				m3.setGROUPID("04");
				m3.setGROUPNAME("西乡混编组");
				m3.setONLINENUM("234");

				FenZuNameModel m4 = new FenZuNameModel();
				m4.setALLNUM("456");
				m4.setGROUPID("04");
				m4.setGROUPNAME("楼岗混编组");
				m4.setONLINENUM("244");

				FenZuNameModel m6 = new FenZuNameModel();
				m6.setALLNUM("666");
				m6.setGROUPID("06");
				m6.setGROUPNAME("文雅混编组");
				m6.setONLINENUM("266");
				FenZuNameModel m7 = new FenZuNameModel();
				m7.setALLNUM("777");
				m7.setGROUPID("07");
				m7.setGROUPNAME("文汇混编组");
				m7.setONLINENUM("277");
				FenZuNameModel m8 = new FenZuNameModel();
				m8.setALLNUM("848");
				m8.setGROUPID("08");
				m8.setGROUPNAME("臣田混编组");
				m8.setONLINENUM("288");
				FenZuNameModel m9 = new FenZuNameModel();
				m9.setALLNUM("659");
				m9.setGROUPID("09");
				m9.setGROUPNAME("铁岗混编组");
				m9.setONLINENUM("299");
				FenZuNameModel m10 = new FenZuNameModel();
				m10.setALLNUM("100");
				m10.setGROUPID("010");
				m10.setGROUPNAME("富华混编组");
				m10.setONLINENUM("30");
				FenZuNameModel m5 = new FenZuNameModel();
				m5.setALLNUM("556");
				m5.setGROUPID("05");
				m5.setGROUPNAME("潭头混编组");
				m5.setONLINENUM("255");

				fenZuList3 = new ArrayList<FenZuNameModel>();
				fenZuList3.add(m1);
				fenZuList3.add(m2);
				fenZuList3.add(m3);
				fenZuList3.add(m4);
				fenZuList3.add(m5);
				fenZuList3.add(m6);
				fenZuList3.add(m7);
				fenZuList3.add(m8);
				fenZuList3.add(m9);
				fenZuList3.add(m10);
				actionAlertDialog(fenZuList3);
			}
		});

		ListView myListView = (ListView) layout.findViewById(R.id.mylistview2);
		// Each row shows the group name, the online count and "/" plus the total.
		CommonAdapter<FenZuNameModel> mAdapters = new CommonAdapter<FenZuNameModel>(getApplicationContext(), fenZuList,

		R.layout.activity_dialog) {

			@Override
			public void convert(ViewHolder helper, final FenZuNameModel item) {
				helper.setText(R.id.titles, item.getGROUPNAME());
				helper.setText(R.id.numbers, item.getONLINENUM());
				helper.setText(R.id.teams, "/" + item.getALLNUM());
				helper.getView(R.id.titles).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Label rule: names longer than 6 characters keep their first 4 plus
						// "...", and counts are appended when both are present, e.g. a 7-character
						// name with 3 of 10 online becomes its first four characters, "...", then
						// " (3/10)".
						groupid = item.getGROUPID();
						zm = item.getGROUPNAME();
						if (!TextUtils.isEmpty(zm) && zm.length() > 6) {
							zm = zm.substring(0, 4) + "...";
						}
						if (item.getONLINENUM() != null && item.getALLNUM() != null) {
							zm = zm + " (" + item.getONLINENUM() + "/" + item.getALLNUM() + ")";
						}
						// The id must be numeric; parseInt turns "010" into 10, and a non-numeric
						// id would throw NumberFormatException inside the click.
						AppConstant.fenZu = Integer.parseInt(groupid);
						zuMing.setText(zm);

						// Persisting both values lets onCreate restore the header and
						// AppConstant.fenZu on the next launch.
						xmlTools.setXml(fzzm_xml, zm);
						xmlTools.setXml(fzid_xml, groupid);
						if (customDialog != null) {
							customDialog.dismiss();
						}
					}
				});
				// Same selection logic as the title click, so a tap anywhere on the row behaves
				// identically.
				helper.getView(R.id.dialog_ll_itme).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						groupid = item.getGROUPID();
						zm = item.getGROUPNAME();
						if (!TextUtils.isEmpty(zm) && zm.length() > 6) {
							zm = zm.substring(0, 4) + "...";
						}
						if (item.getONLINENUM() != null && item.getALLNUM() != null) {
							zm = zm + " (" + item.getONLINENUM() + "/" + item.getALLNUM() + ")";
						}
						AppConstant.fenZu = Integer.parseInt(groupid);
						zuMing.setText(zm);

						xmlTools.setXml(fzzm_xml, zm);
						xmlTools.setXml(fzid_xml, groupid);
						if (customDialog != null) {
							customDialog.dismiss();
						}
					}
				});
			}
		};
		myListView.setAdapter(mAdapters);

		builder.setContentView(layout);
		// Kept in customDialog so the tab and row handlers can dismiss it.
		customDialog = builder.create();
		customDialog.show();
	}

	/**
	 * 初始化页面控件
	 */
	private void findViewById() {
		zuMing = (TextView) findViewById(R.id.zhdd_tv_zuming);
		btn_talk = (Button) findViewById(R.id.face).findViewById(R.id.btn_talk);
		but_PaiZhao = (ImageView) findViewById(R.id.face).findViewById(R.id.but_chujing);
		rcChat_popup = findViewById(R.id.rcChat_popup);
		mListView = (ListView) findViewById(R.id.lv_chatmsg);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		volume = (ImageView) findViewById(R.id.volume);
		qiHuan = (ImageView) findViewById(R.id.face).findViewById(R.id.zhdd_img_qihuan);
		qiHuanFenZu = (ImageView) findViewById(R.id.zhdd_img_qhfz);
		faSong = (ImageView) findViewById(R.id.face).findViewById(R.id.but_fasong);// 发送
		photo = (ImageView) findViewById(R.id.face).findViewById(R.id.btn_picture);// 相册
		camera = (ImageView) findViewById(R.id.face).findViewById(R.id.btn_take_picture);// 拍照
		face = (ImageView) findViewById(R.id.face).findViewById(R.id.biaoq);// 表情
		view = findViewById(R.id.face).findViewById(R.id.ll_btn_container);
		wenZiMsg = (EditText) findViewById(R.id.face).findViewById(R.id.btn_shurumsg);
		fanhui = (ImageView) findViewById(R.id.zhdd_img_fanhui);
		fenzu = (ImageView) findViewById(R.id.zhdd_img_fenzu);
		room_ll_luyin = (LinearLayout) findViewById(R.id.room_ll_luyin);// 输入语音
		room_ll_shuru = (LinearLayout) findViewById(R.id.room_ll_shuru);// 输入文字
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Shows the text input row and hides the voice row.
		qiHuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				room_ll_luyin.setVisibility(View.GONE);
				room_ll_shuru.setVisibility(View.VISIBLE);
			}
		});

		// Empty input is ignored. The text is packed and sent through the service, and only a
		// successful send stores a msgtype 3 row, appends it to the list and clears the field.
		faSong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taken before sending, so the row's datetime is the moment the send button was
				// pressed.
				utc_time = System.currentTimeMillis();
				String mes = wenZiMsg.getText().toString();
				if(null!=mes && !"".equals(mes))
				{
					String strSendContent = CmdPacker.getInstance().getText(mes, true);
					boolean re = mService.sendCmdToServer(strSendContent);
					if (re) {
						// 写到数据库中
						ContentValues values = new ContentValues();
						values.put("mediaid", -1L);
						values.put("isreaded", 1);
						values.put("isuploaded", 0);
						values.put("datetime", utc_time);
						values.put("msgtype", 3);
						values.put("text", mes);
						DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						db.insert("chatmsg", null, values);
						db.close();

						// Add new text msg to ListView
						ChatMsgEntry entity = new ChatMsgEntry();
						entity.setMediaId(-1);
						entity.setIsReaded(true);
						entity.setIsuploaded(false);
						entity.setUtcTimes(utc_time);
						entity.setMsgType(3);
						entity.setText(mes);
						entity.setDate(QfyApplication.TimeStamp2Date(utc_time, "yyyy-MM-dd HH:mm:ss"));
						mDataArrays.add(entity);

						mAdapter.notifyDataSetChanged();
						mListView.setSelection(mListView.getCount() - 1);
						wenZiMsg.setText("");
					}
				}

			}
		});
		// Shows the voice row and hides the text row, the reverse of qiHuan.
		face.setOnClickListener(new OnClickListener() {// 切换语音

					@Override
					public void onClick(View arg0) {
						room_ll_luyin.setVisibility(View.VISIBLE);
						room_ll_shuru.setVisibility(View.GONE);
					}
				});

		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {// 点击右下角 拍照按钮
				paizhao();
			}
		});
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// 点击右下角 相册按钮
				selectPicFromLocal();
			}
		});
		wenZiMsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the text field hides the extra button container if it is open.
				if (view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
		fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Opens the group information screen for the current groupid unless the header still shows
		// the all-groups placeholder, in which case it asks the user to pick a group.
		fenzu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String string = zuMing.getText().toString();
				if (!"所有分组".equals(string)) {
					Intent intent = new Intent(ChatRoomActivity.this, FenZuXinXiActivity.class);
					intent.putExtra("groupid", groupid);// 分组ID
					startActivity(intent);
				} else {
					Toast.makeText(ChatRoomActivity.this, "请选择分组", Toast.LENGTH_LONG).show();
				}

			}
		});
		zuMing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Fetches groups again; with a groupid already stored, GetFenZu opens the picker instead
		// of auto-selecting.
		qiHuanFenZu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new GetFenZu().execute();
			}
		});

	}

	/**
	 * Set in onLocation: 2 when isDrive is true and 4 otherwise.
	 */
	private int directionType;// 导航类型
	private String position_x;// 我的位置x坐标
	private String position_y;// 我的位置y坐标
	private boolean isDrive = true;// 导航类型
	/**
	 * Navigation target as text, set by newDialog and parsed in launchNavigator.
	 */
	private String mb_x;// 导航目标x坐标
	private String mb_y;// 导航目标y坐标
	private String mb_mc;// 导航目标名称

	/**
	 * Restores the saved group, or sets AppConstant.fenZu to 0 when none is stored. It then builds
	 * the views and fetches groups when no label is saved. After wiring the recording controls it
	 * loads the history into the list. Finally it binds the service, registers the refresh
	 * receiver and starts the navigation engine.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_room);

		xmlTools = new BraceletXmlTools(ChatRoomActivity.this);
		groupid = xmlTools.getXml(fzid_xml);
		zm = xmlTools.getXml(fzzm_xml);

		if (!TextUtils.isEmpty(groupid)) {
			// A stored id must parse as an integer; an empty one maps to group 0.
			AppConstant.fenZu = Integer.parseInt(groupid);
		} else {
			AppConstant.fenZu = 0;
		}
		findViewById();
		zuMing.setText(zm);
		if (TextUtils.isEmpty(zm)) {
			// With no stored label GetFenZu runs; if groupid is also empty it picks the first
			// group automatically, otherwise it shows the picker.
			new GetFenZu().execute();
		} else {
			zuMing.setText(zm);
		}

		// Must follow findViewById, since it attaches handlers to btn_talk and but_PaiZhao.
		setListener();

		AppDao dao = new AppDao(this);
		mDataArrays = dao.findAllForChat();
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
		mListView.setAdapter(mAdapter);
		// Opens the list scrolled to the newest message.
		mListView.setSelection(mListView.getCount() - 1);

		Intent intent = new Intent();
		intent.setClass(ChatRoomActivity.this, XfService.class);
		// BIND_AUTO_CREATE starts the service if needed; mService is filled in asynchronously by
		// conn.
		bindService(intent, conn, Context.BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.uploadSuccess");
		// The field initializer has already created this receiver, so it is non-null here even
		// though it is declared further down.
		registerReceiver(mRefreshBroadcastReceiver, filter);

		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {
			public void onAuthResult(int status, String msg) {
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Created during construction on the main thread, so frame updates run on the UI thread.
	 */
	private MyHandler myHandler = new MyHandler();

	/**
	 * Matches the upload-success action but takes no action on it.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if (action.equals("action.uploadSuccess")) {

			}
		}
	};

	/**
	 * Unregisters both receivers and unbinds; all three were registered once in onCreate, so each
	 * is released exactly once.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMyBroadcastReceiver);
		unregisterReceiver(mRefreshBroadcastReceiver);
		unbindService(conn);
	}

	/**
	 * Ids 1–3 select an animation frame and any other id selects the idle icon. Incoming clips
	 * draw on the left of the button and own clips on the right.
	 */
	private void setAudioBtnPlaying(Button btn, int id, boolean bIsLeft) {
		try {
			int res_id;
			switch (id) {
			case 1:
				if (bIsLeft)
					res_id = R.drawable.chatfrom_voice_playing_f1;
				else
					res_id = R.drawable.chatto_voice_playing_f1;
				break;

			case 2:
				if (bIsLeft)
					res_id = R.drawable.chatfrom_voice_playing_f2;
				else
					res_id = R.drawable.chatto_voice_playing_f2;
				break;

			case 3:
				if (bIsLeft)
					res_id = R.drawable.chatfrom_voice_playing_f3;
				else
					res_id = R.drawable.chatto_voice_playing_f3;
				break;

			default:
				if (bIsLeft)
					res_id = R.drawable.chatfrom_voice_playing;
				else
					res_id = R.drawable.chatto_voice_playing;
				break;
			}

			Drawable drawable = getResources().getDrawable(res_id);
			// setCompoundDrawables needs drawables that already have bounds, so the intrinsic
			// minimum size is applied first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			if (bIsLeft)
				btn.setCompoundDrawables(drawable, null, null, null);
			else
				btn.setCompoundDrawables(null, null, drawable, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a newly stored incoming message to the list. It reads the row whose datetime equals
	 * the broadcast value, and a missing or zero datetime is ignored.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(ACTION_RCV_NEW_CHAT_MSG)) {
				long dt = intent.getLongExtra("datetime", 0);
				if (dt > 0) {
					try {
						DbOpenHelper dbHelper = new DbOpenHelper(ChatRoomActivity.this, "xfdb");
						SQLiteDatabase db = dbHelper.getReadableDatabase();
						// The datetime acts as the key; only the first matching row is appended
						// even if several share it.
						String strQuery = "select * from chatmsg where datetime == " + dt;
						Cursor cursor = db.rawQuery(strQuery, null);
						if (cursor.moveToNext()) {
							mDataArrays.add(AppDao.readChatMsgEntry(cursor));
							mAdapter.notifyDataSetChanged();
							mListView.setSelection(mListView.getCount() - 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * Supplies mService once the service binds; onServiceDisconnected leaves the old reference in
	 * place.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((XfService.InterBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	/**
	 * Registers the new-message receiver and binds push-to-talk to the talk button. Press starts
	 * recording and release stops it.
	 */
	private void setListener() {
		// 接收
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_RCV_NEW_CHAT_MSG);
		mMyBroadcastReceiver = new MyBroadcastReceiver();
		registerReceiver(mMyBroadcastReceiver, intentFilter);

		// 按下语音录制按钮时
		btn_talk.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					PTTKeyDown();
					break;
				case MotionEvent.ACTION_UP:
					PTTKeyUp();
					break;
				default:
					break;
				}
				// Returning true consumes the gesture so the button keeps receiving events up to
				// ACTION_UP.
				return true;
			}
		});

		// 拍照
		but_PaiZhao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				paizhao();

			}
		});
	}

	/**
	 * Sends the camera its output file via EXTRA_OUTPUT. The path is kept in FileDirectory.pzls so
	 * onActivityResult can find the photo when the camera returns with PHOTO_CAPTURE.
	 */
	protected void paizhao() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// 创建文件对象用于存储照片
		File f = ImageProcessingUtil.getAlbumDir(FileDirectory.ZHDJ);
		FileDirectory.pzls = f.getAbsolutePath();

		// 保存拍照图片的路径
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

		// 启动拍照意图
		startActivityForResult(takePictureIntent, PHOTO_CAPTURE);
	}

	/**
	 * Runs polling-thread requests on the UI thread. Message 0 is the MAX_TIME timeout: it stops
	 * the recorder, queues the upload and saves the row just as a normal release does. Message 1
	 * redraws the volume image.
	 */
	Handler mRecordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mRecord_State == RECORD_ING) {
					updateStopRecordDisplay();
					// Leaving RECORD_ING ends the polling loop and makes a later PTTKeyUp a no-op,
					// so a timed-out clip is saved only once.
					mRecord_State = RECORD_ED;
					try {
						mRecordUtil.stop();
						mRecord_Volume = 0;
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Media type 1 is used for voice uploads and 5 for images.
					UploadMediaManager.getInstance().addNewUploadMediaTask(mRecordPath, 1, rec_utc_time, gpsExtraA, 0, 0, null, 0);
					addVoiceToDb(mRecordPath, rec_utc_time);
				}
				break;
			case 1:
				updateAmpDisplay();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the popup with the loading hint, then swaps to the recording hint after 300 ms.
	 */
	private void updateRecordingDisplay() {
		rcChat_popup.setVisibility(View.VISIBLE);
		voice_rcd_hint_loading.setVisibility(View.VISIBLE);
		voice_rcd_hint_rcding.setVisibility(View.GONE);
		voice_rcd_hint_tooshort.setVisibility(View.GONE);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				voice_rcd_hint_loading.setVisibility(View.GONE);
				voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
			}
		}, 300);
	}

	private void updateStopRecordDisplay() {
		rcChat_popup.setVisibility(View.GONE);
		volume.setImageResource(R.drawable.amp1);
	}

	/**
	 * Starts a clip unless one is already running, so repeated key-down events are ignored. The
	 * file name joins the device IMEI and a 14-digit timestamp with an .amr suffix under PATH. A
	 * background thread then polls the recorder until the state changes.
	 */
	private void PTTKeyDown() {
		if (mRecord_State != RECORD_ING) {
			updateRecordingDisplay();
			mRecord_State = RECORD_ING;
			rec_utc_time = System.currentTimeMillis();
			gpsExtraA = CmdPacker.getGpsExtraA();

			// 开始录音
			String strDate = QfyApplication.TimeStamp2Date(rec_utc_time, "yyyyMMddHHmmss");
			String strImei = NetworkUtil3.getImei(ChatRoomActivity.this);
			File arrayDir = new File(PATH);
			if (!arrayDir.exists())
				arrayDir.mkdirs();
			mRecordPath = PATH + strImei + "_" + strDate + ".amr";
			mRecordUtil = new RecordUtil(mRecordPath);
			try {
				// A start failure is only printed; the state stays RECORD_ING and the polling
				// thread still runs.
				mRecordUtil.start();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Every 200 ms it adds 0.2 s and, if still recording, reads the amplitude and posts
			// message 1. Once MAX_TIME is reached it keeps posting message 0 without sleeping
			// until the handler moves the state out of RECORD_ING.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mRecord_Time = 0;
					while (mRecord_State == RECORD_ING) {
						if (mRecord_Time >= MAX_TIME) {
							mRecordHandler.sendEmptyMessage(0);
						} else {
							try {
								Thread.sleep(200);
								mRecord_Time += 0.2;
								if (mRecord_State == RECORD_ING) {
									mRecord_Volume = mRecordUtil.getAmplitude();
									mRecordHandler.sendEmptyMessage(1);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Shows the too-short hint, then hides it and the popup after 500 ms.
	 */
	private void displayTooShortHint() {
		voice_rcd_hint_loading.setVisibility(View.GONE);
		voice_rcd_hint_rcding.setVisibility(View.GONE);
		volume.setImageResource(R.drawable.amp1);
		voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);

		mHandler.postDelayed(new Runnable() {
			public void run() {
				voice_rcd_hint_tooshort.setVisibility(View.GONE);
				rcChat_popup.setVisibility(View.GONE);
			}
		}, 500);
	}

	/**
	 * Acts only while recording. It stops the recorder, then either rejects the clip as too short
	 * or hides the popup, queues the upload and saves the row. After a saved clip the state stays
	 * RECORD_ED, which still lets PTTKeyDown start the next one.
	 */
	private void PTTKeyUp() {
		if (mRecord_State == RECORD_ING) {
			mRecord_State = RECORD_ED;
			try {
				mRecordUtil.stop();
				mRecord_Volume = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// E.g. released after two ticks (0.4 s), the clip is rejected and the state returns to
			// RECORD_NO; after three ticks (about 0.6 s) it is kept.
			if (mRecord_Time < MIN_TIME) {
				displayTooShortHint();
				mRecord_State = RECORD_NO;
				mRecord_Time = 0;
			} else {
				updateStopRecordDisplay();
				UploadMediaManager.getInstance().addNewUploadMediaTask(mRecordPath, 1, rec_utc_time, gpsExtraA, 0, 0, null, 0);
				addVoiceToDb(mRecordPath, rec_utc_time);
			}
		}
	}

	/**
	 * The request code the camera intent is started with in paizhao.
	 */
	private static final int PHOTO_CAPTURE = 17;

	/**
	 * Handles only RESULT_OK. The camera branch requires mounted storage and uses the path saved
	 * in paizhao; the gallery branch resolves the picked URI to a file path. Both queue an image
	 * upload (type 5) and save a msgtype 4 row stamped with the current time.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String SDState = Environment.getExternalStorageState();
		// Location extra and timestamp are taken once here and shared by both branches.
		gpsExtraA = CmdPacker.getGpsExtraA();
		utc_time = System.currentTimeMillis();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_CAPTURE:
				if (SDState.equals(Environment.MEDIA_MOUNTED)) { // 检查SD卡是否可用
					// The new capture becomes tupianPath. The new image is re-saved at quality 80.
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 80);
					tupianPath = FileDirectory.pzls;
					UploadMediaManager.getInstance().addNewUploadMediaTask(tupianPath, 5, utc_time, gpsExtraA, 0, 0, null, 0);
					addVoiceToDbpu(tupianPath, utc_time);
				} else {
					Log.i("内存卡错误", "请检查您的内存卡");
				}
				break;

			case REQUEST_CODE_LOCAL:
				if (null != data) {
					Uri originalUri = data.getData(); // 获得图片的uri

					ContentResolver resolver = getContentResolver();
					try {
						MediaStore.Images.Media.getBitmap(resolver, originalUri);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					String[] proj = { MediaStore.Images.Media.DATA };
					// Looks up the file system path of the picked image through the MediaStore
					// DATA column.
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					// Moves to the single result row before reading the path.
					cursor.moveToFirst();

					// 图库图片的真实路径
					String nameImg = cursor.getString(column_index);
					UploadMediaManager.getInstance().addNewUploadMediaTask(nameImg, 5, utc_time, gpsExtraA, 0, 0, null, 0);

					addVoiceToDbpu(nameImg, utc_time);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Same flow as addVoiceToDb but for a picture: msgtype 4, no duration or text. The row is
	 * inserted and then mirrored into the list.
	 */
	private void addVoiceToDbpu(String nameImg, long utc_times) {
		try {
			// Insert the new picture msg to database
			ContentValues values = new ContentValues();
			values.put("mediaid", -1L);
			values.put("mediatype", 1);

			values.put("isreaded", 1);
			values.put("isuploaded", 0);
			values.put("datetime", utc_times);
			values.put("msgtype", 4);
			values.put("medpath", nameImg);
			DbOpenHelper dbHelper = new DbOpenHelper(QfyApplication.getInstance(), "xfdb");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.insert("chatmsg", null, values);
			db.close();

			// Add new picture msg to ListView
			ChatMsgEntry entity = new ChatMsgEntry();
			entity.setMediaId(-1);
			entity.setMediaType(1);
			entity.setIsReaded(true);
			entity.setIsuploaded(false);
			entity.setUtcTimes(utc_times);
			entity.setMsgType(4);
			entity.setMedPath(nameImg);
			entity.setDate(QfyApplication.TimeStamp2Date(utc_times, "yyyy-MM-dd HH:mm:ss"));
			mDataArrays.add(entity);

			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 查看图片
	 */
	public void chaKanTuPian(Bitmap bm) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_entry, null);
		final Dialog dialog = new Dialog(this, R.style.myDialog2);
		ImageView imageView = (ImageView) view.findViewById(R.id.large_image);
		imageView.setImageBitmap(bm);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dialog.setContentView(view);
		dialog.show();
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Below API 19 it asks for any image content; from API 19 it picks from external MediaStore
	 * images. The result arrives in onActivityResult as REQUEST_CODE_LOCAL.
	 */
	public void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/**
	 * Volume-down is always consumed, so it never changes the volume here. Recording starts only
	 * once the key has auto-repeated 6 times, i.e. while it is held, and further repeats are
	 * ignored by PTTKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bEaten = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (event.getRepeatCount() >= 6) {
				PTTKeyDown();
			}
			bEaten = true;
			break;

		default:
			bEaten = super.onKeyDown(keyCode, event);
			break;
		}
		return bEaten;
	}

	/**
	 * A long press of key 231 starts recording and is consumed.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean bEaten = false;
		switch (keyCode) {
		case 231: // PTT key
			PTTKeyDown();

			bEaten = true;
			break;

		default:
			bEaten = super.onKeyLongPress(keyCode, event);
			break;
		}
		return bEaten;
	}

	/**
	 * Releasing either push-to-talk key stops recording; PTTKeyUp does nothing if no clip was
	 * started, e.g. after a short volume-down tap.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bEaten = false;
		switch (keyCode) {
		case 231: // PTT key
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			PTTKeyUp();

			bEaten = true;
			break;
		}
		default:
			bEaten = super.onKeyUp(keyCode, event);
			break;
		}
		return bEaten;
	}

	/**
	 * Cycles F1, F2, F3, F1 every 200 ms while the player is playing and shows the idle icon as
	 * soon as it is not, which ends the chain. Any exception, such as a player already released to
	 * null, also resets the icon and clears queued frames.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case ANIM_F1:
					if (mMediaPlayer.isPlaying()) {
						setAudioBtnPlaying(animAudioBtn, ANIM_F1, isLeftAudioPlaying);
						sendEmptyMessageDelayed(ANIM_F2, 200);
					} else {
						setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
					}
					break;

				case ANIM_F2:
					if (mMediaPlayer.isPlaying()) {
						setAudioBtnPlaying(animAudioBtn, ANIM_F2, isLeftAudioPlaying);
						sendEmptyMessageDelayed(ANIM_F3, 200);
					} else {
						setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
					}
					break;

				case ANIM_F3:
					if (mMediaPlayer.isPlaying()) {
						setAudioBtnPlaying(animAudioBtn, ANIM_F3, isLeftAudioPlaying);
						sendEmptyMessageDelayed(ANIM_F1, 200);
					} else {
						setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
					}
					break;

				default:
					setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
					removeMessages(ANIM_F1);
					removeMessages(ANIM_F2);
					removeMessages(ANIM_F3);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();

				setAudioBtnPlaying(animAudioBtn, ANIM_STOP, isLeftAudioPlaying);
				removeMessages(ANIM_F1);
				removeMessages(ANIM_F2);
				removeMessages(ANIM_F3);
			}
		}
	}

	/**
	 * 获取分组名称和id
	 */
	class GetFenZu extends AsyncTask<Object, Object, JWTResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected JWTResponse doInBackground(Object... arg0) {
			JWTResponse result = JWTHttpClient.getfzsList(xmlTools.getUser_id());
			return result;

		}

		@Override
		protected void onPostExecute(JWTResponse result) {
			progressDialog.dismiss();// 取消提示框
			if (result == null) {
				Tool.initToast(ChatRoomActivity.this, getResources().getString(R.string.error_string));
			} else {
				int isSucc = result.getCode();// 获取是否成功
				if (isSucc == JWTProtocol.OK) {
					FenZuNameModel f = new FenZuNameModel();
					fenZuList1 = (List<FenZuNameModel>) result.getResult();
					// An empty or missing list is replaced by one placeholder entry with id "0",
					// so get(0) below always has an element.
					if (fenZuList1 == null || fenZuList1.size() == 0) {

						fenZuList1 = new ArrayList<FenZuNameModel>();
						f.setGROUPID("0");
						f.setGROUPNAME("你还没有加入分组");
						fenZuList1.add(f);
					}

					// With no stored group the first entry is adopted, using the same shortening
					// and count rules as the picker, and persisted.
					if (TextUtils.isEmpty(groupid)) { // 第一次选取分组，存储第一个分组的
														// 分组id,分组名称
						FenZuNameModel f1 = fenZuList1.get(0);

						groupid = f1.getGROUPID();
						zm = f1.getGROUPNAME();
						if (!TextUtils.isEmpty(zm) && zm.length() > 6) {
							zm = zm.substring(0, 4) + "...";
						}
						if (f1.getONLINENUM() != null && f1.getALLNUM() != null) {
							zm = zm + " (" + f1.getONLINENUM() + "/" + f1.getALLNUM() + ")";
						}
						// The placeholder id "0" yields group 0, the same value onCreate uses when
						// nothing is stored.
						AppConstant.fenZu = Integer.parseInt(groupid);
						zuMing.setText(zm);

						xmlTools.setXml(fzzm_xml, zm);
						xmlTools.setXml(fzid_xml, groupid);
					} else { // 展示分组名称的列表（分组名称 和 在线人数）
						actionAlertDialog(fenZuList1);// 显示所有列表
					}
				} else {
					String error = result.getMsg();
					Tool.initToast(ChatRoomActivity.this, error);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ChatRoomActivity.this);
			String loginDialog = getString(R.string.loading_String);
			progressDialog.setMessage(loginDialog);
			progressDialog.show();// 提示框
		}
	}

	/**
	 * Receives the fix requested from newDialog. A null latitude means no route; otherwise the
	 * travel type is chosen and the navigator is launched.
	 */
	@Override
	public void onLocation(String latitude, String longitude, String addr, String city) {
		position_x = latitude;// 纬度
		position_y = longitude;// 经度
		if (latitude != null) {
			if (isDrive) {
				directionType = 2;
			} else {
				directionType = 4;
			}
			launchNavigator();// 启动导航
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Logs engine start and failure only; success takes no action.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener =

	new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
		}

		public void engineInitStart() {
			Trace.i("engineInitStart!!!!");
		}

		public void engineInitFail() {
			Trace.i("engineInitFail!!!!");
		}
	};

	private IBNavigatorListener mBNavigatorListener =

	new IBNavigatorListener() {

		@Override
		public void onYawingRequestSuccess() {

		}

		@Override
		public void onYawingRequestStart() {

		}

		// Jump timings 1 and 2 both close this activity; any other value is ignored.
		@Override
		public void onPageJump(int jumpTiming, Object arg) {
			// 页面跳转处理
			if (1 == jumpTiming) {
				finish();
			} else if (2 == jumpTiming) {
				finish();
			}
		}

		/**
		 * 收到定位数据后的回调
		 * 
		 * @param location
		 *            定位数据
		 */
		@Override
		public void notifyLoacteData(LocData location) {

		}

		/**
		 * 收到方向传感器变化信息的回调
		 * 
		 * @param sensor
		 *            方向传感器
		 */
		@Override
		public void notifySensorData(SensorData sensor) {

		}

		/**
		 * 收到导航状态回调
		 * 
		 * @param gpsStatus
		 */
		public void notifyGPSStatusData(int gpsStatus) {

		}

		/**
		 * 收到标准NMEA协议GPS数据的回调
		 * 
		 * @param gpsData
		 *            标准NMEA协议GPS字符串
		 */
		public void notifyNmeaData(String gpsData) {

		}

		/**
		 * 收到视角（3D、2D、INFO）发生变化的回调
		 * 
		 * @param viewMode
		 *            3D、2D、INFO
		 */
		public void notifyViewModeChanged(int viewMode) {

		}

		/**
		 * 开始导航的回调
		 */
		@Override
		public void notifyStartNav() {
			// Removes the SDK's waiting dialog once navigation has started.
			BaiduNaviManager.getInstance().dismissWaitProgressDialog();
		}
	};
}
