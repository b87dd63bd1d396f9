/*
 * Collects one record about a building (building code, type choices, phone, note, a photo and a
 * location) and either uploads it with the photo or stores it locally as a pending row. Location
 * arrives through onLocation after locate(), or from the manual adjustment screen on request 88.
 * The photo path reaches imagePath from the camera, a file or content URI pick, or the
 * action.photoComplete broadcast. An upload goes from a click through uploadMsgTask, which posts
 * to a main-thread Handler that starts UploadUtil; onUploadDone posts the reply back, and
 * uploadFinish parses it and records the outcome. Both the upload and cache paths first copy the
 * form into the *_string fields with upLoadParamKeep, because upLoadSuccess binds those fields
 * into the insert on uploadInfoTable.
 */
package com.tordatra.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager.LoaderCallbacks;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.BaiduLocActivity;
import com.tordatra.bean.LoginUserInfo;
import com.tordatra.db.DBOpenHelper;
import com.tordatra.util.BitmapUtil;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DealImage;
import com.tordatra.util.Trace;
import com.tordatra.util.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the whole form; it is its own click listener, the loader callback for content
 * URI photo picks and the upload listener for UploadUtil. The fields below are shared by the
 * click, upload and database paths, so a change to one path means checking the others.
 */
@SuppressLint("SimpleDateFormat")
public class InfoCaijiActivity extends BaiduLocActivity implements OnClickListener,
        LoaderCallbacks<Cursor>, UploadUtil.OnUploadProcessListener {
    private BraceletXmlTools xmlTools;
    private EditText phoneNumber, address, houseNumber, beizhu;
    private Spinner type, caijiSpinner1, caijiSpinner2;
    private RelativeLayout photoCaiji;
    private LinearLayout caijiTypeArea1, caijiTypeArea2;
    private Button update, cache, reLocation, reLocation_hand;
    /**
     * Selects which spinner feeds infoType: 1 reads caijiSpinner1 (values 1 to 5), and any other
     * value, including the default 0, reads caijiSpinner2 (values 6 to 8). Set from key in
     * onCreate or from the dialog buttons.
     */
    private int caijiType;
    /**
     * Created by newDialog; the anfang and jubao cases in onClick dismiss it, and those buttons
     * exist only inside this dialog.
     */
    private Dialog d;
    /**
     * Screen size taken in onWindowFocusChanged; both stay 0 until the window first gains focus,
     * and the camera case of onActivityResult scales to them.
     */
    int mHeight, mWidth;
    private static int LOCATION_COUTNS = 0;
    private TextView mainNickName;
    private ProgressDialog progressDialog;
    /**
     * Path of the current photo. The empty string, and null after some camera results, both mean
     * no photo, so the upload and cache checks test for both. Cleared after a cache and after an
     * accepted upload.
     */
    public String imagePath = "";
    /**
     * Screen mode taken from the intent extra "key"; 0 when there are no extras. Also sent to the
     * server as classType.
     */
    private int key;
    private TextView LatLng;
    /**
     * Request code for a picked file, handled in onActivityResult; codes 30 (camera) and 88
     * (address adjustment) are used as literals.
     */
    private static final int SELECT_FILE_REQ = 1;
    /**
     * Bundle key under which the picked content URI is handed to the loader.
     */
    private static final String EXTRA_URI = "uri";

    /**
     * Snapshot of one record, written by upLoadParamKeep and read by upLoadSuccess; lat, lng and
     * address_string are also overwritten by location results.
     */
    private String lng, lat, address_string, buildingCode_string, buildingType_string,
            infoType_string, telno_string, note_string, session_id, unit_uuid;
    private DBOpenHelper dbOpenHelp;
    private LinearLayout photoDisplay;
    /**
     * Thirteen placeholders in column order; upLoadSuccess must pass its array in exactly this
     * order, ending with is_success and imageUrl.
     */
    private String sql = "insert into uploadInfoTable(mapx,mapy,address,buildingCode,buildingType,infoType,telno,note,upload_time,unit_uuid,session_id,is_success,imageUrl)values (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Binds the views, starts a first location fix and registers the photo broadcast receiver. It
     * then reads the BUILDING_CODE and key extras to prefill the building code and choose the form
     * mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.caiji_info);
        xmlTools = new BraceletXmlTools(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        TextView takePhoto = (TextView) findViewById(R.id.takePhoto);
        takePhoto.setOnClickListener(this);
        update = (Button) findViewById(R.id.update);
        update.setOnClickListener(this);
        cache = (Button) findViewById(R.id.cache);
        cache.setOnClickListener(this);
        ImageView mainMenu2 = (ImageView) findViewById(R.id.mainMenu2);
        mainMenu2.setOnClickListener(this);
        mainNickName = (TextView) findViewById(R.id.mainNickName);
        type = (Spinner) findViewById(R.id.type);
        photoCaiji = (RelativeLayout) findViewById(R.id.photoCaiji);
        photoCaiji.setOnClickListener(this);
        address = (EditText) findViewById(R.id.address);
        LatLng = (TextView) findViewById(R.id.LatLng);// 用来显示原始经纬度
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        phoneNumber.setText(xmlTools.getPhone_number());
        houseNumber = (EditText) findViewById(R.id.houseNumber);
        beizhu = (EditText) findViewById(R.id.beizhu);
        photoDisplay = (LinearLayout) findViewById(R.id.photoDisplay);

        caijiTypeArea1 = (LinearLayout) findViewById(R.id.caijiTypeArea1);
        caijiTypeArea2 = (LinearLayout) findViewById(R.id.caijiTypeArea2);
        caijiSpinner1 = (Spinner) findViewById(R.id.caijiType1);
        caijiSpinner2 = (Spinner) findViewById(R.id.caijiType2);

        // A view keeps a single click listener, so the calls on update and cache below replace the
        // activity set as listener earlier in this method; ButtonListener also receives their
        // touch events to recolour them.
        ButtonListener b = new ButtonListener();
        reLocation = (Button) findViewById(R.id.reLocation);
        reLocation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                locate();
            }
        });
        reLocation_hand = (Button) findViewById(R.id.reLocation_hand);
        reLocation_hand.setOnClickListener(b);
        update.setOnClickListener(b);
        update.setOnTouchListener(b);
        cache.setOnClickListener(b);
        cache.setOnTouchListener(b);
        // The fix arrives later in onLocation, which fills lat, lng and the address field.
        locate();
        dbOpenHelp = new DBOpenHelper(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.photoComplete");
        // Paired with the unregister in onDestroy; lets another screen hand back a photo path
        // through action.photoComplete.
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        // 接受来自跳转窗口的传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String BUILDING_CODE = bundle.getString("BUILDING_CODE");
            if (BUILDING_CODE != null) {
                // Trimmed so stray spaces from the caller do not reach the upload, which sends the
                // field text untrimmed while attemptUpload checks only the trimmed length.
                houseNumber.setText(BUILDING_CODE.trim());
            }
            // getInt returns 0 when the extra is absent; 0 matches no case below, so the layout
            // defaults stay and caijiType stays 0.
            key = bundle.getInt("key");
        }

        // Key 2 hides both type spinners, 3 shows area 1 and sets caijiType 1, and 4 shows area 2
        // and sets caijiType 2. For example, key 3 makes infoType come from caijiSpinner1.
        switch (key) {
            case 2:
                caijiSpinner1.setVisibility(View.GONE);
                caijiSpinner2.setVisibility(View.GONE);
                mainNickName.setText("出租屋采集");
                break;
            case 3:
                caijiTypeArea1.setVisibility(View.VISIBLE);
                caijiTypeArea2.setVisibility(View.GONE);
                caijiType = 1;
                mainNickName.setText("出租屋安防");
                break;
            case 4:
                caijiTypeArea1.setVisibility(View.GONE);
                caijiTypeArea2.setVisibility(View.VISIBLE);
                caijiType = 2;
                mainNickName.setText("出租屋举报");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Must match the register in onCreate, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Shows a modal dialog with the anfang and jubao choices; its buttons report to this
     * activity's onClick, which sets caijiType and dismisses d. Touches outside do not close it,
     * so the user must pick one.
     */
    public void newDialog() {
        d = new Dialog(this, R.style.myDialog);
        d.setContentView(R.layout.caiji_type_dia);// 自定义布局
        d.setTitle(null);
        // 注册监听者
        Button anfang = (Button) d.findViewById(R.id.anfang);
        Button jubao = (Button) d.findViewById(R.id.jubao);
        anfang.setOnClickListener(this);
        jubao.setOnClickListener(this);
        d.setCanceledOnTouchOutside(false);

        d.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; key repeats and any other key return
        // false without calling super, so the default key handling is not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return false;
    }

    // 定位结果回调，显示地址和经纬度
    @Override
    public void onLocation(String latitude, String longitude, String addr, String city) {
        // Stores the fix in the fields used for upload and caching, and in address_string, which
        // the manual adjustment screen receives as its starting point. The record itself takes the
        // address from whatever text the user leaves in the field.
        address_string = addr;
        this.lat = latitude;
        this.lng = longitude;
        address.setText(addr);
        String latlngString = "(" + latitude + " " + longitude + ")";
        LatLng.setText(latlngString);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        // One camera intent serves both photo targets; request 30 is read back in
        // onActivityResult.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (v.getId()) {
            case R.id.photoCaiji:
                startActivityForResult(i, 30);
                break;
            case R.id.takePhoto:
                startActivityForResult(i, 30);
                break;
            // Checks run in order: building code first, then network, then photo. Each failure
            // stops with its own message and nothing is sent.
            case R.id.update:
                if (attemptUpload()) {
                    if (checkNetwork()) {
                        if (imagePath != null && !"".equals(imagePath)) {
                            new uploadMsgTask().execute();
                        } else {
                            Toast.makeText(this, getString(R.string.uploadPicFirst),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.connectNetFirst), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            // Stores the record locally with is_success "0" instead of sending it, announces
            // action.refreshList, then resets the form for the next record.
            case R.id.cache:
                if (attemptUpload()) {
                    if (imagePath != null && !"".equals(imagePath)) {
                        String id = xmlTools.getUnit_code();
                        Trace.i("uniCode===" + id);
                        String lng, lat, addr, buildingCode;
                        Integer buildingType, infotype;
                        lng = this.lng;
                        lat = this.lat;
                        addr = address.getText().toString();
                        buildingCode = houseNumber.getText().toString();
                        buildingType = 0;
                        infotype = 0;
                        // Maps the spinner position to buildingType: 0 gives 1, 1 gives 2, and any
                        // other position gives 3.
                        int index = type.getSelectedItemPosition();
                        if (index == 0) {
                            buildingType = 1;
                        } else if (index == 1) {
                            buildingType = 2;
                        } else {
                            buildingType = 3;
                        }
                        infotype = 1;
                        // With caijiType 1, positions 0 to 3 give 1 to 4 and any other gives 5;
                        // otherwise caijiSpinner2 positions 0 and 1 give 6 and 7 and any other
                        // gives 8. For example, caijiType 2 with position 1 stores 7.
                        if (caijiType == 1) {
                            int index2 = caijiSpinner1.getSelectedItemPosition();
                            if (index2 == 0) {
                                infotype = 1;
                            } else if (index2 == 1) {
                                infotype = 2;
                            } else if (index2 == 2) {
                                infotype = 3;
                            } else if (index2 == 3) {
                                infotype = 4;
                            } else {
                                infotype = 5;
                            }
                        } else {
                            int index2 = caijiSpinner2.getSelectedItemPosition();
                            if (index2 == 0) {
                                infotype = 6;
                            } else if (index2 == 1) {
                                infotype = 7;
                            } else {
                                infotype = 8;
                            }
                        }
                        String telno = phoneNumber.getText().toString();
                        String note = beizhu.getText().toString();
                        String HttpSessionId = xmlTools.getSession_id();
                        // Must run before upLoadSuccess, which reads only the fields set here plus
                        // imagePath.
                        upLoadParamKeep(lng, lat, addr, buildingCode, buildingType, infotype,
                                telno, note, HttpSessionId, id);
                        Date date = new Date();
                        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The time text comes from the device clock in its local zone; "0" marks
                        // the row as not yet sent.
                        upLoadSuccess(date_format.format(date), "0");
                        Intent intent = new Intent();
                        intent.setAction("action.refreshList");
                        sendBroadcast(intent);
                        Toast.makeText(this, getString(R.string.haveCache), Toast.LENGTH_SHORT)
                                .show();
                        // The stored row already carries the old unit code; the new UUID becomes
                        // the id of the next record.
                        String unicode = String.valueOf(UUID.randomUUID());
                        xmlTools.setUnit_code(unicode);
                        photoDisplay.setBackgroundDrawable(null);
                        type.setSelection(0);
                        // The reset text has 6 characters, so attemptUpload rejects it until the
                        // code reaches 19 characters.
                        houseNumber.setText("440306");
                        beizhu.setText("");
                        imagePath = "";

                    } else {
                        Toast.makeText(this, getString(R.string.uploadPicFirst), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            case R.id.mainMenu2:
                // 返回
                finish();
                break;
            case R.id.anfang:
                caijiTypeArea1.setVisibility(View.VISIBLE);
                caijiTypeArea2.setVisibility(View.GONE);
                caijiType = 1;
                // Dismisses the dialog built by newDialog, the only place where these two buttons
                // get this listener.
                d.dismiss();
                break;
            case R.id.jubao:
                caijiTypeArea1.setVisibility(View.GONE);
                caijiTypeArea2.setVisibility(View.VISIBLE);
                caijiType = 2;
                d.dismiss();
                break;
        }

    }

    /**
     * Validates only the building code: after trimming it must be non-empty and exactly 19
     * characters long. On failure it sets an error on the field, focuses it and returns false; no
     * other field is checked. Example: "440306" has length 6 and fails the count check.
     */
    public boolean attemptUpload() {

        houseNumber.setError(null);

        String houseCode = houseNumber.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(houseCode)) {
            houseNumber.setError(getString(R.string.error_buildingCode_required));
            focusView = houseNumber;
            cancel = true;
        } else if (houseCode.length() != 19) {
            houseNumber.setError(getString(R.string.error_buildingCode_count));
            focusView = houseNumber;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public String uploadMsg() {
        String uniCode = "";
        uniCode = xmlTools.getUnit_code();
        Trace.i("uniCode===" + uniCode);
        String lng, lat, addr, buildingCode;
        Integer buildingType, infotype;
        lng = this.lng;
        lat = this.lat;
        addr = address.getText().toString();
        buildingCode = houseNumber.getText().toString();
        buildingType = 0;
        infotype = 0;
        int index = type.getSelectedItemPosition();
        if (index == 0) {
            buildingType = 1;
        } else if (index == 1) {
            buildingType = 2;
        } else {
            buildingType = 3;
        }
        infotype = 1;
        if (caijiType == 1) {
            int index2 = caijiSpinner1.getSelectedItemPosition();
            if (index2 == 0) {
                infotype = 1;
            } else if (index2 == 1) {
                infotype = 2;
            } else if (index2 == 2) {
                infotype = 3;
            } else if (index2 == 3) {
                infotype = 4;
            } else {
                infotype = 5;
            }
        } else {
            int index2 = caijiSpinner2.getSelectedItemPosition();
            if (index2 == 0) {
                infotype = 6;
            } else if (index2 == 1) {
                infotype = 7;
            } else {
                infotype = 8;
            }
        }
        String telno = phoneNumber.getText().toString();
        String note = beizhu.getText().toString();
        String HttpSessionId = xmlTools.getSession_id();
        return null;
    }

    /**
     * Copies one record into the fields that upLoadSuccess binds, turning buildingType and
     * infotype into strings. Nothing is written to the database until upLoadSuccess runs.
     */
    private void upLoadParamKeep(String lng, String lat, String addr, String buildingCode,
            Integer buildingType, Integer infotype, String telno, String note,
            String HttpSessionId, String uniCode) {
        this.lng = lng;
        this.lat = lat;
        this.address_string = addr;
        this.buildingCode_string = buildingCode;
        this.buildingType_string = String.valueOf(buildingType);
        this.infoType_string = String.valueOf(infotype);
        this.telno_string = telno;
        this.session_id = HttpSessionId;
        this.unit_uuid = uniCode;
        this.note_string = note;
    }

    /**
     * Returns false when there is no active network, otherwise whether that network is reported
     * available; it does not test whether the server can be reached.
     */
    private boolean checkNetwork() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    /**
     * Throws JSONException when the text is not a JSON object; uploadFinish catches it and then
     * stores nothing.
     */
    public JSONObject getJSON(String xml) throws JSONException {
        JSONObject json = new JSONObject(xml);
        return json;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Every request code below is skipped unless the result is RESULT_OK, so a cancelled pick
        // or capture leaves imagePath as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Reply from the manual address adjustment that ButtonListener launches with request
            // 88; it replaces the coordinates and the address text.
            case 88: {
                this.lat = data.getStringExtra("map_lat");
                this.lng = data.getStringExtra("map_lon");
                address_string = data.getStringExtra("map_addr");
                address.setText(address_string);
                break;
            }
            case SELECT_FILE_REQ:
                Uri uri = data.getData();
                // A file URI gives the path directly; a content URI is resolved by the loader,
                // whose callbacks set imagePath later.
                if (uri.getScheme().equals("file")) {
                    String path = uri.getPath();
                    if (path != null) {
                        imagePath = path;
                        Trace.i("选择文件地址++++++" + imagePath);
                        Bitmap bm = DealImage.readBitMap(imagePath);
                        photoCaiji.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
                    } else {
                        Toast.makeText(this, getString(R.string.reSelectPic), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (uri.getScheme().equals("content")) {
                    Bundle bundle = data.getExtras();
                    bundle = new Bundle();
                    bundle.putParcelable(EXTRA_URI, uri);
                    // Uses restartLoader rather than initLoader, so a second pick with a new URI
                    // runs a new query instead of reusing the first loader's result.
                    this.getLoaderManager().restartLoader(0, bundle, this);
                }
                break;

            case 30:
                if (RESULT_OK == resultCode) {
                    // The camera returns a small bitmap in the data extra when no output file was
                    // requested.
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");
                    ContentResolver cr = this.getContentResolver();
                    Options opts = new Options();
                    opts.inSampleSize = calculateInSampleSize(opts, mWidth, mHeight);
                    opts.inJustDecodeBounds = false;
                    if (bmp != null) {
                        try {
                            int width = bmp.getWidth();
                            int height = bmp.getHeight();
                            // Each axis is scaled separately to the screen size, so the aspect
                            // ratio is not kept: a 160x120 bitmap on a 1080x1920 screen is scaled
                            // by 6.75 across and 16 down.
                            int newWidth = mWidth;// 按屏幕大小
                            int newHeight = mHeight;
                            float scaleWidth = ((float) newWidth) / width;
                            float scaleHeight = ((float) newHeight) / height;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
                            Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix,
                                    true);
                            // Timestamped name under the app image folder; the scaled copy is
                            // written there, and that path is what gets uploaded and stored.
                            imagePath = getStrokeFilePath() + ".jpg";
                            // 复制图片并保存到SD卡
                            BitmapUtil.saveBitmapToSDCard(
                                    BitmapUtil.duplicateBitmap2(resizeBmp), imagePath);
                            Options options = new Options();
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 1;
                            // The preview shows the original thumbnail, not the scaled file.
                            photoDisplay.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                    bmp));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    imagePath = null;
                }
                break;
        }

    }

    /**
     * Turns a landscape bitmap upright by rotating it 90 degrees, so 640x480 becomes 480x640. When
     * the width is not greater than the height, the matrix stays null and createBitmap returns an
     * unrotated bitmap.
     */
    protected Bitmap rotateIfNeeded(Bitmap bm) {
        Matrix matrix = null;
        if (bm.getWidth() > bm.getHeight()) {
            matrix = new Matrix();
            matrix.postRotate(90);
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                true);
        return rotatedBitmap;
    }

    /**
     * Picks the smaller of the rounded height and width ratios, so neither side is shrunk much
     * below the request. It reads outHeight and outWidth, so the options must come from a
     * bounds-only decode first; when both are 0 it returns 1. Example: outHeight 3000, outWidth
     * 2000, reqWidth 1280 and reqHeight 720 give ratios 4 and 2, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Refreshed on every focus change; the camera result handler scales to these values.
        mWidth = display.getWidth();
        mHeight = display.getHeight();

    }

    /**
     * Handles action.photoComplete: takes the imagePath extra as the current photo and shows it in
     * photoCaiji. It is registered in onCreate for the activity's whole life.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.photoComplete")) {
                String imageUrl = intent.getStringExtra("imagePath");
                imagePath = imageUrl;
                Bitmap bm = DealImage.readBitMap(imageUrl);
                photoCaiji.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bm));
            }

        }
    };

    /**
     * Called on uploadMsgTask's background thread; it only posts TO_UPLOAD_FILE, so the work
     * continues on handler's thread. With no photo it posts nothing and no progress dialog
     * appears.
     */
    private void upLoadFile() {
        Trace.i("上传图片+++=" + imagePath);
        if (imagePath != null && !"".equals(imagePath)) {
            handler.sendEmptyMessage(TO_UPLOAD_FILE);
        }
    }

    protected static final int TO_UPLOAD_FILE = 1;

    protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完毕

    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * binds it to the main looper; both messages are therefore handled on the UI thread, where
     * views and dialogs may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TO_UPLOAD_FILE:
                    toUploadFile();
                    break;

                // Only the reply text goes to uploadFinish; the response code in arg1 plays no
                // part in deciding success.
                case UPLOAD_FILE_DONE: // 上传完成
                    String result = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
                            + UploadUtil.getRequestTime() + "秒";
                    uploadFinish("" + msg.obj);
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, builds the request URL from the server address, unit code and
     * session id, and fills the form values into params. It then takes the same values as a
     * snapshot with upLoadParamKeep and hands off to UploadUtil; onUploadDone closes the dialog.
     */
    private void toUploadFile() {
        progressDialog.setMessage(getString(R.string.uploadNow));
        progressDialog.show();
        // The photo path is put into params under the same key that is passed as fileKey to
        // uploadFile.
        String fileKey = "img";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

        String id = xmlTools.getUnit_code();
        String HttpSessionId = xmlTools.getSession_id();
        // The unit code is both the id query parameter here and unit_uuid in the stored row, so
        // one id links the sent record to its local copy.
        String requestURL = QfyApplication.server_ip + "Termpost/post.do?id=" + id
                + "&HttpSessionId=" + HttpSessionId;
        Trace.i("upUrl=====" + requestURL);
        Map<String, String> params = new HashMap<String, String>();

        params.put(fileKey, imagePath);
        params.put("recode", "");
        params.put("user_id", xmlTools.getUser_id());

        String lng, lat, addr, buildingCode;
        Integer buildingType, infotype;
        lng = this.lng;
        lat = this.lat;
        addr = address.getText().toString();
        buildingCode = houseNumber.getText().toString();
        buildingType = 0;
        infotype = 0;
        int index = type.getSelectedItemPosition();
        if (index == 0) {
            buildingType = 1;
        } else if (index == 1) {
            buildingType = 2;
        } else {
            buildingType = 3;
        }
        infotype = 1;
        if (caijiType == 1) {
            int index2 = caijiSpinner1.getSelectedItemPosition();
            if (index2 == 0) {
                infotype = 1;
            } else if (index2 == 1) {
                infotype = 2;
            } else if (index2 == 2) {
                infotype = 3;
            } else if (index2 == 3) {
                infotype = 4;
            } else {
                infotype = 5;
            }
        } else {
            int index2 = caijiSpinner2.getSelectedItemPosition();
            if (index2 == 0) {
                infotype = 6;
            } else if (index2 == 1) {
                infotype = 7;
            } else {
                infotype = 8;
            }
        }
        String telno = phoneNumber.getText().toString();
        String note = beizhu.getText().toString();
        params.put("mapx", lng);
        params.put("mapy", lat);
        params.put("addr", addr);
        params.put("buildingCode", buildingCode);
        params.put("buildingType", buildingType.toString());
        params.put("infoType", infotype.toString());
        params.put("telno", telno);
        params.put("note", note);
        // key becomes classType; for example, key 3 sends "3", and with no extra it sends "0".
        params.put("classType", key + "");
        // Taken before the upload starts, so the row that uploadFinish stores holds the field
        // values that were sent, even if the form changes while waiting.
        upLoadParamKeep(this.lng, this.lat, address.getText().toString(), houseNumber.getText()
                .toString(),
                buildingType, infotype, phoneNumber.getText().toString(), beizhu.getText()
                        .toString(), HttpSessionId, id);
        uploadUtil.uploadFile(imagePath, fileKey, requestURL, params);
    }

    /**
     * Reads success and code from the JSON reply. Code "1" counts as accepted in both branches,
     * and codes 2 to 5 each show their own error. A row is inserted either way, with is_success
     * "1" only for code "1"; any other code, including an unknown one, stores "0", and an unknown
     * code shows no message.
     */
    private void uploadFinish(String obj) {
        Trace.i("uploadResult====" + obj);
        try {
            Date date = new Date();
            SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String is_success = "0";
            JSONObject json = getJSON(obj);
            // getString throws when success or code is missing, which also skips the insert below.
            String success = json.getString("success");
            if ("true".equals(success)) {
                String code = json.getString("code");
                if ("1".equals(code)) {
                    // New unit code for the next record; this upload's row still gets the old one,
                    // because upLoadParamKeep captured it in toUploadFile.
                    String unicode = String.valueOf(UUID.randomUUID());
                    is_success = "1";
                    xmlTools.setUnit_code(unicode);
                    photoDisplay.setBackgroundDrawable(null);
                    type.setSelection(0);
                    houseNumber.setText("440306");
                    Toast.makeText(this, getString(R.string.uploadSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else if ("2".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError1), Toast.LENGTH_SHORT)
                            .show();
                } else if ("3".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError2), Toast.LENGTH_SHORT)
                            .show();
                } else if ("4".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError3), Toast.LENGTH_SHORT)
                            .show();
                } else if ("5".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError4), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // Handles code the same way as the branch above, except that the note field is
                // also cleared on code "1".
                String code = json.getString("code");
                if ("1".equals(code)) {
                    String unicode = String.valueOf(UUID.randomUUID());
                    is_success = "1";
                    xmlTools.setUnit_code(unicode);
                    photoDisplay.setBackgroundDrawable(null);
                    type.setSelection(0);
                    houseNumber.setText("440306");
                    beizhu.setText("");
                    Toast.makeText(this, getString(R.string.uploadSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else if ("2".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError1), Toast.LENGTH_SHORT)
                            .show();
                } else if ("3".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError2), Toast.LENGTH_SHORT)
                            .show();
                } else if ("4".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError3), Toast.LENGTH_SHORT)
                            .show();
                } else if ("5".equals(code)) {
                    Toast.makeText(this, getString(R.string.uploadError4), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            // Runs for every parsed reply, so failed attempts are kept as rows with is_success
            // "0".
            upLoadSuccess(date_format.format(date), is_success);
            // A record that was sent keeps its photo; the next record needs a new one.
            if ("1".equals(is_success)) {
                imagePath = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the snapshot fields and imagePath into sql in its column order; the caller supplies
     * the time text and the is_success flag.
     */
    private void upLoadSuccess(String this_time, String isSuccess) {
        dbOpenHelp.execSQL(sql,
                new String[] {
                        this.lng,
                        this.lat,
                        this.address_string,
                        this.buildingCode_string,
                        this.buildingType_string,
                        this.infoType_string,
                        this.telno_string,
                        this.note_string,
                        this_time,
                        this.unit_uuid, this.session_id, isSuccess, this.imagePath });

    }

    /**
     * 检测文件保存路径是否存在,不存在创建文件夹 根据文件名，生成文件路径
     * 
     * @return
     */
    public String getStrokeFilePath() {
        // Builds the path from the external storage root and a timestamp name, creating missing
        // folders with mkdirs; the caller adds the file extension.
        String strDir = Environment.getExternalStorageDirectory() + "/tordatra/image/";
        String strFileName = this.getStrokeFileName();

        File file = new File(strDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String strFilePath = strDir + strFileName;
        return strFilePath;
    }

    /**
     * 自动生成文件名
     * 
     * @return
     */
    public String getStrokeFileName() {
        // Gives 14 digits running from year to second, so two captures within the same second get
        // the same name.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strFileName = sdf.format(date);
        return strFileName;
    }

    /**
     * Its background step only calls upLoadFile, which posts a message to handler; the upload
     * itself starts from there on the main thread.
     */
    class uploadMsgTask extends AsyncTask<Void, Void, ArrayList<LoginUserInfo>> {

        LoginUserInfo loginUser = new LoginUserInfo();
        ArrayList<LoginUserInfo> values = new ArrayList<LoginUserInfo>();

        public void onPreExecute() {
        }

        @Override
        protected ArrayList<LoginUserInfo> doInBackground(Void... params) {
            upLoadFile();
            return values;
        }

        @Override
        protected void onPostExecute(ArrayList<LoginUserInfo> LoginUser) {
        }

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Closes the dialog shown in toUploadFile, then posts the reply so that uploadFinish runs
        // on handler's thread.
        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {

    }

    /**
     * Queries the picked content URI with no projection, so all columns come back, including the
     * DATA column read in onLoadFinished.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Catch the given url, construct the cursor, and return it
        Uri imageUri = args.getParcelable(EXTRA_URI);
        CursorLoader cl = new CursorLoader(this, imageUri, null, null, null, null);

        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        String path = null;
        // Reads only the first row. If DATA is missing or empty, imagePath keeps its old value and
        // that older image is shown again.
        if (null != data && data.moveToNext()) {
            int index = data.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index != -1)
                path = data.getString(index);
            if (!TextUtils.isEmpty(path))
                imagePath = path;

            // 在photoCaiji中显示加载的图像
            Bitmap bm = DealImage.readBitMap(imagePath);
            photoCaiji.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Handles clicks on the location and submit buttons, and recolours update and cache while they
     * are pressed.
     */
    class ButtonListener implements OnClickListener, OnTouchListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reLocation_hand:
                    // Opens the map adjustment screen with the current fix as its starting point;
                    // the result comes back as request 88.
                    AddressAdjustmentActivity.startActivityForResult(InfoCaijiActivity.this, 88,
                            lat, lng, address_string);

                    break;
                case R.id.reLocation:
                    locate();
                    break;
                case R.id.update:
                    if (attemptUpload()) {
                        if (checkNetwork()) {
                            if (imagePath != null && !"".equals(imagePath)) {
                                new uploadMsgTask().execute();
                            } else {
                                Toast.makeText(InfoCaijiActivity.this,
                                        getString(R.string.uploadPicFirst), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(InfoCaijiActivity.this,
                                    getString(R.string.connectNetFirst), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;
                // Follows the same steps as the cache case in the activity's onClick: validate,
                // take the snapshot, insert with is_success "0", broadcast action.refreshList,
                // then reset the form and the unit code.
                case R.id.cache:
                    if (attemptUpload()) {
                        if (imagePath != null && !"".equals(imagePath)) {
                            String id = xmlTools.getUnit_code();
                            Trace.i("uniCode===" + id);
                            String addr, buildingCode;
                            Integer buildingType, infotype;
                            addr = address.getText().toString();
                            buildingCode = houseNumber.getText().toString();
                            buildingType = 0;
                            infotype = 0;
                            int index = type.getSelectedItemPosition();
                            if (index == 0) {
                                buildingType = 1;
                            } else if (index == 1) {
                                buildingType = 2;
                            } else {
                                buildingType = 3;
                            }
                            infotype = 1;
                            if (caijiType == 1) {
                                int index2 = caijiSpinner1.getSelectedItemPosition();
                                if (index2 == 0) {
                                    infotype = 1;
                                } else if (index2 == 1) {
                                    infotype = 2;
                                } else if (index2 == 2) {
                                    infotype = 3;
                                } else if (index2 == 3) {
                                    infotype = 4;
                                } else {
                                    infotype = 5;
                                }
                            } else {
                                int index2 = caijiSpinner2.getSelectedItemPosition();
                                if (index2 == 0) {
                                    infotype = 6;
                                } else if (index2 == 1) {
                                    infotype = 7;
                                } else {
                                    infotype = 8;
                                }
                            }
                            String telno = phoneNumber.getText().toString();
                            String note = beizhu.getText().toString();
                            String HttpSessionId = xmlTools.getSession_id();
                            upLoadParamKeep(lng, lat, addr, buildingCode, buildingType, infotype,
                                    telno, note, HttpSessionId, id);
                            Date date = new Date();
                            SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            upLoadSuccess(date_format.format(date), "0");
                            Intent intent = new Intent();
                            intent.setAction("action.refreshList");
                            sendBroadcast(intent);
                            Toast.makeText(InfoCaijiActivity.this, getString(R.string.haveCache),
                                    Toast.LENGTH_SHORT).show();
                            String unicode = String.valueOf(UUID.randomUUID());
                            xmlTools.setUnit_code(unicode);
                            photoDisplay.setBackgroundDrawable(null);
                            type.setSelection(0);
                            houseNumber.setText("440306");
                            beizhu.setText("");
                            imagePath = "";

                        } else {
                            Toast.makeText(InfoCaijiActivity.this,
                                    getString(R.string.uploadPicFirst), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }

        /**
         * Sets the pressed colour on ACTION_DOWN and the normal colour on ACTION_UP; returning
         * false lets the click still be delivered.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Resources res = v.getResources();
            switch (v.getId()) {
                case R.id.reLocation:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.d("test", "cansal button ---> cancel");
                        reLocation.setBackgroundColor(res.getColor(R.color.color_blue11));
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.d("test", "cansal button ---> down");
                        reLocation.setBackgroundColor(res.getColor(R.color.color_green1));
                    }
                case R.id.update:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.d("test", "cansal button ---> cancel");
                        update.setBackgroundColor(res.getColor(R.color.color_blue11));
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.d("test", "cansal button ---> down");
                        update.setBackgroundColor(res.getColor(R.color.diaodu_button_pressed));
                    }
                    break;
                case R.id.cache:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.d("test", "cansal button ---> cancel");
                        cache.setBackgroundColor(res.getColor(R.color.color_blue11));
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.d("test", "cansal button ---> down");
                        cache.setBackgroundColor(res.getColor(R.color.diaodu_button_pressed));
                    }
                    break;
            }
            return false;
        }

    }

}
