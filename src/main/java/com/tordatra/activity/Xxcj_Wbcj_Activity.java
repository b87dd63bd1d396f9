/*
 * Collects one internet-cafe record on a single screen: text fields, four camera photos, a located
 * address and a four-level cascade of unit spinners. It then submits the record through the base
 * class's request flow. All unit lists come from one JSON string, jksqy, read from AppConstant,
 * from local XML storage or, when both are empty, from a background download whose result comes
 * back through jianKongShiHandler. The first spinner level is keyed by the application's SJid,
 * each lower level by the id chosen above it, and a selection reloads the level below. On submit,
 * wb() snapshots the form into the wb field, which onQueryRequest, getExtra and onQueryResponse
 * then read.
 */
package com.tordatra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import cn.mirilio.baidumap_lib.adjustment.AddressAdjustmentActivity;
import com.tordatra.base.QueryFrameActivity;
import com.tordatra.base.QueryParam;
import com.tordatra.base.QueryParamExtra;
import com.tordatra.base.ServerResp;
import com.tordatra.bean.FenJu;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.JingQu;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.Wangba;
import com.tordatra.bean.ZeRenQu;
import com.tordatra.config.AppConstant;
import com.tordatra.config.JWTProtocol;
import com.tordatra.config.QunFangUrl;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.DES3;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Xxcj_Wbcj_Activity extends QueryFrameActivity implements View.OnClickListener,
        BaiduLocHelper.OnLocationListener {
    /**
     * Snapshot built by wb() when submit is pressed; the request and response callbacks read this
     * field, so it must be set before doRequest runs.
     */
    private Wangba wb;// 网吧采集
    private EditText dwbm;// 网吧编码
    private Button sumbit, cache;// 上传本地保存
    private EditText dwmc;// 网吧名称
    private ImageView list;
    private ImageView photo1, photo2, photo3, photo4;
    private Spinner fenju, paichusuo, jingqu, shequ, jyxz;
    private TextView title;
    private BraceletXmlTools tools;
    private Button update, wbcj_but_hand;
    private BaiduLocHelper dwxx;
    /**
     * Address, lat and lon are filled by the locator, the GPS fallback or the map adjustment
     * screen. uuid identifies the record being collected and is replaced after each successful
     * upload.
     */
    private String Address, lon, lat, uuid = null;// 地理位置
    private Location location;
    private EditText znfzr;// 治安负责人
    private EditText znfzrdh;// 治安负责人电话
    private EditText cyzxm;// 从业人员姓名
    private EditText cyzsfz;// 从业人员证件号码
    private EditText cyzdh;// 从业人员联系电话
    private EditText address;// 位置
    private EditText dnsl;// 电脑数量
    private EditText fwbm;// 房屋编号
    private ImageView back;
    /**
     * Request code for the upload; onQueryResponse handles only this value.
     */
    public final static int reqCode = 123456;

    /**
     * Ids currently chosen in the four unit spinners. They start from the ids stored in XML (fjid,
     * pcsid, jqid, zrqid), change on each selection and are copied into the record by wb().
     */
    private String FenJuID, paiChuSuoID, JingquID, ZerenID;
    /**
     * Camera request codes, one per photo slot; onActivityResult uses them to decide which slot
     * the new picture fills.
     */
    private static final int TU1 = 11;
    private static final int TU2 = 12;
    private static final int TU3 = 13;
    private static final int TU4 = 14;
    /**
     * Message code posted by danWeiRun when the unit download finishes, whether or not it
     * succeeded.
     */
    private final int HANDLER_DAN_WEI = 0X0;

    /**
     * Unit JSON shared statically; its keys fj, pcs, jq and zrq each map a parent id to a JSON
     * array of child units.
     */
    public static String jksqy;

    /**
     * Current options of each spinner. Once its shiPei method has run, index 0 is the placeholder
     * with an empty id, and spinner positions index these lists directly because each adapter
     * wraps the same list.
     */
    private List<PaiChuSuoModel> paiChuSuoList = new ArrayList<PaiChuSuoModel>();
    private List<FenJu> fenJuList = new ArrayList<FenJu>();
    private List<JingQu> JingQuList = new ArrayList<JingQu>();
    private List<ZeRenQu> ZeRenQuList = new ArrayList<ZeRenQu>();
    /**
     * Photo paths: null until a picture is taken and set to "" after a successful upload. Submit
     * rejects both values.
     */
    private String tuUrl1 = null, tuUrl2 = null, tuUrl3 = null, tuUrl4 = null;
    /**
     * Directory under external storage; onCreate creates it if it is absent.
     */
    private String muLu = Environment.getExternalStorageDirectory().getPath() + "/jwt/wbcj/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wangbacaiji);
        dwxx = BaiduLocHelper.getInstance();
        tools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        // The in-memory AppConstant copy wins over the XML copy. This must happen before
        // findViewById(), which uses jksqy to decide between building the spinners now and
        // starting the download.
        if (TextUtils.isEmpty(AppConstant.jksqy)) {
            jksqy = tools.getXml("jksqy");
        } else {
            jksqy = AppConstant.jksqy;
        }
        findViewById();

        // Fresh random id for this record; qingkong replaces it after each upload so consecutive
        // records never share one.
        uuid = "" + UUID.randomUUID();

        File file = new File(muLu);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Binds views and listeners. It then either fills the unit cascade at once or, when jksqy is
     * empty, downloads it on a background thread. Last, it starts location, whose result arrives
     * in onLocation.
     */
    public void findViewById() {
        back = (ImageView) findViewById(R.id.title_iv_back);
        back.setOnClickListener(this);
        list = (ImageView) findViewById(R.id.title_iv_list);
        list.setOnClickListener(this);
        list.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title_tv_title);
        title.setText("网吧采集");
        dwbm = (EditText) findViewById(R.id.danwei_number);
        dwmc = (EditText) findViewById(R.id.danwei_name);
        address = (EditText) findViewById(R.id.wbcj__wz);
        znfzr = (EditText) findViewById(R.id.zhian_people);
        znfzrdh = (EditText) findViewById(R.id.zhian_phone);
        cyzxm = (EditText) findViewById(R.id.people_name);
        cyzsfz = (EditText) findViewById(R.id.people_id);
        cyzdh = (EditText) findViewById(R.id.people_phonenumber);
        dnsl = (EditText) findViewById(R.id.computer_number);
        fwbm = (EditText) findViewById(R.id.house_number);
        fenju = (Spinner) findViewById(R.id.fenju_danwei);
        paichusuo = (Spinner) findViewById(R.id.paichusuo_danwei);
        jingqu = (Spinner) findViewById(R.id.jingqu_danwei);
        shequ = (Spinner) findViewById(R.id.zerenqu_danwei);

        jyxz = (Spinner) findViewById(R.id.jyxz);
        String[] jy = getResources().getStringArray(R.array.wbcj);
        // SpinnerItem fills jyxz from the wbcj string array; wb() sends the chosen position plus
        // one as ltd.
        new SpinnerItem(this, jy, jyxz);

        photo1 = (ImageView) findViewById(R.id.wbcj_img_1);
        photo1.setOnClickListener(this);
        photo2 = (ImageView) findViewById(R.id.wbcj_img_2);
        photo2.setOnClickListener(this);
        photo3 = (ImageView) findViewById(R.id.wbcj_img_3);
        photo3.setOnClickListener(this);
        photo4 = (ImageView) findViewById(R.id.wbcj_img_4);
        photo4.setOnClickListener(this);

        sumbit = (Button) findViewById(R.id.submit_put);
        sumbit.setOnClickListener(this);
        cache = (Button) findViewById(R.id.submit_cache);
        cache.setOnClickListener(this);
        cache.setVisibility(View.GONE);
        update = (Button) findViewById(R.id.wbcj_but_sx);
        update.setOnClickListener(this);
        wbcj_but_hand = (Button) findViewById(R.id.wbcj_but_hand);
        wbcj_but_hand.setOnClickListener(this);
        if (!TextUtils.isEmpty(jksqy)) {
            shiPeiFenJu();
        } else {
            Thread t = new Thread(danWeiRun);
            t.start();
        }
        dwxx.setLocationListener(this);
        dwxx.locate();

    }

    /**
     * Starts the camera with its output set to a file from ImageProcessingUtil.getAlbumDir. The
     * path is kept in the static FileDirectory.pzls because onActivityResult reads it back from
     * there, so only one capture can be pending at a time; a second call overwrites pzls.
     */
    private void dlog(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.XXCJ_WBCJ);
        FileDirectory.pzls = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(takePictureIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String sdStatus = Environment.getExternalStorageState();
        // 检测sd是否可用
        if (resultCode == Activity.RESULT_OK) {

            // Only RESULT_OK is handled, so a cancelled capture leaves the slot unchanged. With
            // storage not mounted, nothing is recorded or shown.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("内存卡错误", "请检查您的内存卡");
                return;
            }
            switch (requestCode) {

                case TU1:
                    // The captured file and quality 70 go to ImageProcessingUtil.saveImage before
                    // the path is recorded and decoded into the preview. TU2 to TU4 repeat the
                    // same steps for their own slots.
                    ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                    tuUrl1 = FileDirectory.pzls;
                    photo1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                    break;
                case TU2:
                    ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                    tuUrl2 = FileDirectory.pzls;
                    photo2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                    break;
                case TU3:
                    ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                    tuUrl3 = FileDirectory.pzls;
                    photo3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                    break;
                case TU4:
                    ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                    tuUrl4 = FileDirectory.pzls;
                    photo4.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                    break;
                // Result of AddressAdjustmentActivity, started with code 88; its extras replace
                // the shown address and both coordinates.
                case 88:// 地址调整
                    Address = data.getStringExtra("map_addr");
                    lat = data.getStringExtra("map_lat");
                    lon = data.getStringExtra("map_lon");
                    address.setText(Address);
                    break;
            }
        }

    }

    /**
     * Runs on the main thread, so the spinners can be built here from the download thread's
     * result. An empty jksqy means the download gave nothing, and the user is asked to reopen the
     * screen.
     */
    private Handler jianKongShiHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case HANDLER_DAN_WEI:

                if (!TextUtils.isEmpty(jksqy)) {
                    shiPeiFenJu();
                } else {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "获取失败，请重新打开获取", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }

    };

    /**
     * Reads this level's array from the fj object, looked up by the application's SJid. It
     * prepends a placeholder with an empty id and preselects the stored fjid. When parseArray
     * yields null, the list holds only the placeholder.
     */
    private void shiPeiFenJu() {
        JSONObject jsonObject = JSON.parseObject(jksqy);
        JSONObject singerShopId = jsonObject.getJSONObject("fj");
        String jsonString2 = singerShopId.getString(QfyApplication.getInstance().getSJid());
        fenJuList = JSON.parseArray(jsonString2, FenJu.class);
        FenJu paiChuSuo = new FenJu();
        paiChuSuo.setId("");
        paiChuSuo.setName("请选择单位");
        if (fenJuList == null) {
            fenJuList = new ArrayList<FenJu>();
            fenJuList.add(paiChuSuo);
        } else {
            fenJuList.add(0, paiChuSuo);
        }

        BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        FenJuID = xmlTools.getXml("fjid");
        int selected = 0;
        // A match also fills the level below at once, so the saved choices are restored down the
        // cascade. Example: a stored fjid equal to the id at index 2 gives selected = 2 and loads
        // paichusuo for that id.
        if (!TextUtils.isEmpty(FenJuID)) {
            for (int i = 0; i < fenJuList.size(); i++) {
                if (FenJuID.equals(fenJuList.get(i).getId())) {
                    selected = i;
                    shiPeiPaiChuSuo(FenJuID);
                }
            }
        }
        ArrayAdapter<FenJu> adapter = new ArrayAdapter<FenJu>(Xxcj_Wbcj_Activity.this, R.layout.simple_spinner_item, fenJuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fenju.setAdapter(adapter);
        fenju.setSelection(selected, true);
        fenju.setPrompt("请选择所属分局：");
        // The listener is attached after the initial selection. Each later choice, including the
        // placeholder, stores its id and rebuilds the level below.
        fenju.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FenJuID = fenJuList.get(position).getId();
                shiPeiPaiChuSuo(FenJuID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Same steps as shiPeiFenJu, but for the pcs key, looked up by the chosen fenju id; a stored
     * pcsid that matches cascades into shiPeiJingQu.
     */
    private void shiPeiPaiChuSuo(String id) {
        JSONObject jsonObject = JSON.parseObject(jksqy);
        JSONObject singerShopId = jsonObject.getJSONObject("pcs");
        String jsonString2 = singerShopId.getString(id);
        paiChuSuoList = JSON.parseArray(jsonString2, PaiChuSuoModel.class);
        PaiChuSuoModel zeq = new PaiChuSuoModel();
        zeq.setID("");
        zeq.setNAME("请选择单位");
        if (paiChuSuoList == null) {
            paiChuSuoList = new ArrayList<PaiChuSuoModel>();
            paiChuSuoList.add(zeq);
        } else {
            paiChuSuoList.add(0, zeq);
        }
        BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        paiChuSuoID = xmlTools.getXml("pcsid");
        int selected = 0;
        if (!TextUtils.isEmpty(paiChuSuoID)) {
            for (int i = 0; i < paiChuSuoList.size(); i++) {
                if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
                    selected = i;
                    shiPeiJingQu(paiChuSuoID);
                }
            }
        }
        // Unlike the other levels, the id is reset to the selected entry. A stored pcsid missing
        // from this list therefore becomes the placeholder's empty id instead of being sent.
        paiChuSuoID = paiChuSuoList.get(selected).getID();
        ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(Xxcj_Wbcj_Activity.this, R.layout.simple_spinner_item, paiChuSuoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paichusuo.setAdapter(adapter);
        paichusuo.setSelection(selected, true);
        paichusuo.setPrompt("请选择所属派出所：");
        paichusuo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paiChuSuoID = paiChuSuoList.get(position).getID();
                shiPeiJingQu(paiChuSuoID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Same steps for the jq key, looked up by the police-station id. Here JingquID keeps the
     * stored jqid even when no entry matches it.
     */
    private void shiPeiJingQu(String id) {
        JSONObject jsonObject = JSON.parseObject(jksqy);
        JSONObject singerShopId = jsonObject.getJSONObject("jq");
        String jsonString2 = singerShopId.getString(id);
        JingQuList = JSON.parseArray(jsonString2, JingQu.class);
        JingQu zeq = new JingQu();
        zeq.setFullid("");
        zeq.setId("");
        zeq.setName("请选择警区");

        if (JingQuList == null) {
            JingQuList = new ArrayList<JingQu>();
            JingQuList.add(zeq);
        } else {
            JingQuList.add(0, zeq);
        }
        BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        JingquID = xmlTools.getXml("jqid");
        int selected = 0;
        if (!TextUtils.isEmpty(JingquID)) {
            for (int i = 0; i < JingQuList.size(); i++) {
                if (JingquID.equals(JingQuList.get(i).getId())) {
                    selected = i;
                    shiPeiZeRenQu(JingquID);
                }
            }
        }

        ArrayAdapter<JingQu> adapter = new ArrayAdapter<JingQu>(Xxcj_Wbcj_Activity.this, R.layout.simple_spinner_item, JingQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jingqu.setAdapter(adapter);
        jingqu.setSelection(selected, true);
        jingqu.setPrompt("请选择所属警区：");
        jingqu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JingquID = JingQuList.get(position).getId();
                shiPeiZeRenQu(JingquID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Last level: fills shequ from the zrq key. A selection only updates ZerenID; nothing cascades
     * further.
     */
    private void shiPeiZeRenQu(String id) {
        JSONObject jsonObject = JSON.parseObject(jksqy);
        JSONObject singerShopId = jsonObject.getJSONObject("zrq");
        String jsonString2 = singerShopId.getString(id);
        ZeRenQuList = JSON.parseArray(jsonString2, ZeRenQu.class);
        ZeRenQu zeq = new ZeRenQu();
        zeq.setFullid("");
        zeq.setId("");
        zeq.setName("请选择责任区");
        if (ZeRenQuList == null) {
            ZeRenQuList = new ArrayList<ZeRenQu>();
            ZeRenQuList.add(zeq);
        } else {
            ZeRenQuList.add(0, zeq);
        }
        BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        ZerenID = xmlTools.getXml("zrqid");
        int selected = 0;
        if (!TextUtils.isEmpty(ZerenID)) {
            for (int i = 0; i < ZeRenQuList.size(); i++) {
                if (ZerenID.equals(ZeRenQuList.get(i).getId())) {
                    selected = i;
                }
            }
        }
        ArrayAdapter<ZeRenQu> adapter = new ArrayAdapter<ZeRenQu>(Xxcj_Wbcj_Activity.this, R.layout.simple_spinner_item, ZeRenQuList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shequ.setAdapter(adapter);
        shequ.setSelection(selected, true);
        shequ.setPrompt("请选择所属责任区：");
        shequ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ZerenID = ZeRenQuList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Marks every empty required field with an error instead of stopping at the first one, and
     * focus goes to the last failing field in check order. Example: an empty name and a
     * 17-character ID flag both fields and focus cyzsfz. The safety-leader name and phone are not
     * checked.
     */
    public boolean attemptLogin() {
        // Reset errors.
        dwbm.setError(null);
        dwmc.setError(null);
        cyzxm.setError(null);
        cyzsfz.setError(null);
        cyzdh.setError(null);
        dnsl.setError(null);
        fwbm.setError(null);

        // Store values at the time of the login attempt.
        String content = dwbm.getText().toString();
        String yj = dwmc.getText().toString();
        String xm = cyzxm.getText().toString();
        String sfz = cyzsfz.getText().toString();
        String dh = cyzdh.getText().toString();
        String sl = dnsl.getText().toString();
        String bm = fwbm.getText().toString();

        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(content)) {
            dwbm.setError("网吧编号不能为空");
            focusView = dwbm;
            cancel = true;
        }
        if (TextUtils.isEmpty(yj)) {
            dwmc.setError("网吧名称不能为空");
            focusView = dwmc;
            cancel = true;
        }
        if (TextUtils.isEmpty(xm)) {
            cyzxm.setError("从业人员姓名不能为空");
            focusView = cyzxm;
            cancel = true;
        }
        // The ID number must be exactly 18 characters; its characters themselves are not checked.
        if (TextUtils.isEmpty(sfz) || sfz.length() != 18) {
            cyzsfz.setError("从业人员身份证号码不能为空且等于18位");
            focusView = cyzsfz;
            cancel = true;
        }
        if (TextUtils.isEmpty(dh)) {
            cyzdh.setError("从业人员电话号码为空");
            focusView = cyzdh;
            cancel = true;
        }
        if (TextUtils.isEmpty(sl)) {
            dnsl.setError("电脑数量不能为空");
            focusView = dnsl;
            cancel = true;
        }
        if (TextUtils.isEmpty(bm)) {
            fwbm.setError("房屋编码不能为空");
            focusView = fwbm;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Re-runs the locator; onLocation later overwrites this placeholder text.
        case R.id.wbcj_but_sx:// 刷新获取地址
            address.setText("获取地址中请稍后...");
            dwxx.setLocationListener(this);
            dwxx.locate();
            break;
        case R.id.wbcj_but_hand:// 手动调整位置
            // Opens the map adjustment screen with the current coordinates and address; the result
            // comes back to onActivityResult under code 88.
            AddressAdjustmentActivity.startActivityForResult(this, 88, lat, lon, Address);
            break;
        case R.id.wbcj_img_1:// 拍照
            dlog(TU1);
            break;
        case R.id.wbcj_img_2:// 拍照
            dlog(TU2);
            break;
        case R.id.wbcj_img_3:// 拍照
            dlog(TU3);
            break;
        case R.id.wbcj_img_4:// 拍照
            dlog(TU4);
            break;
        case R.id.submit_put:// 提交

            // The snapshot is taken before validation, so the photo and location checks read the
            // same values that will be sent.
            wb = wb();
            if (attemptLogin()) {
                if (TextUtils.isEmpty(wb.getImg1())) {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "门面图片不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(wb.getImg2())) {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "前台图片不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(wb.getImg3())) {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "营业执照图片不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(wb.getImg4())) {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "网络意见安全图片不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(wb.getLat()) || TextUtils.isEmpty(wb.getAddress())) {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "请刷新获取地址", Toast.LENGTH_LONG).show();
                } else {
                    // Starts the base-class request with reqCode and the photo paths from
                    // getExtra. Its parameters come from onQueryRequest and its reply reaches
                    // onQueryResponse under the same code.
                    doRequest(reqCode, getExtra());
                }
            }
            break;

        case R.id.title_iv_back:// 返回
            finish();
            break;
        }
    }

    /**
     * Downloads the unit JSON off the main thread. A non-empty result is cached both in
     * AppConstant and in XML, so later screens skip the download. The message is posted in every
     * case so the handler can report failure.
     */
    private Runnable danWeiRun = new Runnable() {
        @Override
        public void run() {
            jksqy = JWTHttpClient.getPaiChuSuo1();
            if (!TextUtils.isEmpty(jksqy)) {
                AppConstant.jksqy = jksqy;
                tools.setXml("jksqy", jksqy);
            }
            Message msg = new Message();
            msg.what = HANDLER_DAN_WEI;
            jianKongShiHandler.sendMessage(msg);
        }
    };

    /**
     * Resets the form after a successful upload: photos go back to the camera icon, a new uuid is
     * made, location is cleared and requested again. Spinner choices and jyxz are kept, so
     * consecutive records reuse the same units.
     */
    private void qingkong() {
        tuUrl1 = "";
        tuUrl2 = "";
        tuUrl3 = "";
        tuUrl4 = "";
        photo1.setImageResource(R.drawable.icon_paizhao01);
        photo2.setImageResource(R.drawable.icon_paizhao01);
        photo3.setImageResource(R.drawable.icon_paizhao01);
        photo4.setImageResource(R.drawable.icon_paizhao01);
        uuid = "" + UUID.randomUUID();
        Address = null;
        lat = null;
        lon = null;
        address.setText("获取地址中请稍后...");
        dwxx.setLocationListener(this);
        dwxx.locate();
        dwbm.setText("");
        dwmc.setText("");
        znfzr.setText("");
        znfzrdh.setText("");
        cyzsfz.setText("");
        cyzxm.setText("");
        cyzdh.setText("");
        dnsl.setText("");
        dnsl.setText("");
        dnsl.setText("");
        fwbm.setText("");
    }

    // 网吧采集信息
    private Wangba wb() {
        // Builds the record from the current field values; the user and the creator are both the
        // stored user id.
        Wangba wb = new Wangba();
        BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
        wb.setUser_id(xmlTools.getUser_id());
        wb.setCreater(xmlTools.getUser_id());
        wb.setUuid(uuid);
        wb.setLon(lon);
        wb.setLat(lat);
        wb.setAddress(Address);
        wb.setCafecode(dwbm.getText().toString());
        wb.setCafename(dwmc.getText().toString());
        wb.setSecurityLeader(znfzr.getText().toString());
        wb.setLeaderTelnumber(znfzrdh.getText().toString());
        wb.setPractitioneridcode(cyzsfz.getText().toString());
        wb.setPractitionername(cyzxm.getText().toString());
        wb.setPractitionerTelnumber(cyzdh.getText().toString());
        wb.setComputernum(dnsl.getText().toString());
        wb.setHousecode(fwbm.getText().toString());
        // Positions start at 0, so the first jyxz option is sent as "1".
        int jy = jyxz.getSelectedItemPosition() + 1;
        wb.setLtd("" + jy);
        // Collect time is the moment of the snapshot, formatted as yyyy-MM-dd HH:mm:ss.
        String data = QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        wb.setCollecttime(data);
        wb.setFjid(FenJuID);
        wb.setPcsid(paiChuSuoID);
        wb.setJqid(JingquID);
        wb.setZrqid(ZerenID);
        wb.setImg1(tuUrl1);
        wb.setImg2(tuUrl2);
        wb.setImg3(tuUrl3);
        wb.setImg4(tuUrl4);
        return wb;
    }

    @Override
    public void onLocation(String lat0, String lon0, String addr0, String city0) {
        // Whatever the locator returns is stored, nulls included. Only when both coordinates are
        // null does it fall back to getLocation; otherwise the address is shown.
        this.lon = lon0;
        Address = addr0;
        this.lat = lat0;

        if (lat0 == null && lon0 == null) {
            getLocation();
        } else {
            address.setText(addr0);
        }

    }

    /**
     * 定位功能
     */
    public void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置为最大精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 设置为低耗电
        String provider = LocationManager.GPS_PROVIDER;
        // Takes the last cached GPS fix, which may be null; task2 then turns it into an address on
        // a background thread.
        location = locationManager.getLastKnownLocation(provider);
        new task2().execute();
    }

    /**
     * Looks up an address for the saved GPS fix through JWTHttpClient.toAddr. Each coordinate
     * string first passes through BaiduLocHelper.jiqu with 1, and the results are kept in the
     * task's fields so onPostExecute can copy them to the activity.
     */
    class task2 extends AsyncTask<String, String, JWTResponse> {
        String lon, lat;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            BraceletXmlTools xmlTools = new BraceletXmlTools(Xxcj_Wbcj_Activity.this);
            // With no fix, or when either coordinate comes back empty, result stays null and
            // onPostExecute shows nothing.
            if (location != null) {
                lon = BaiduLocHelper.jiqu(location.getLongitude() + "", 1);
                lat = BaiduLocHelper.jiqu(location.getLatitude() + "", 1);
                if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {

                    result = JWTHttpClient.toAddr(xmlTools.getUser_id(), lon, lat);
                }
            }
            return result;
        }

        protected void onPostExecute(JWTResponse result) {
            if (result != null) {
                int code = result.getCode();
                if (code == JWTProtocol.OK) {
                    // The result object becomes text by string concatenation, so a null result
                    // would be shown as "null".
                    String addr = result.getResult() + "";
                    Xxcj_Wbcj_Activity.this.lon = lon;
                    Address = addr;
                    Xxcj_Wbcj_Activity.this.lat = lat;
                    if (lat == null && lon == null) {
                        Toast.makeText(Xxcj_Wbcj_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
                    } else {
                        address.setText(addr);
                    }
                } else {
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "请打开定位和网络畅通", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    // 按照协议接口上传信息
    @Override
    protected QueryParam onQueryRequest(int requestCode, QueryParamExtra extra) {
        // Starts from the base parameters and adds every field of wb. The two phone numbers and
        // the ID number go through DES3.encryptMode, and isEncryption is sent as "1" alongside
        // them. sjid comes from the application, not from wb.
        QueryParam param = super.onQueryRequest(requestCode, extra);
        param.url = QunFangUrl.getWbcjUrl();
        param.add("user_id", wb.getUser_id());// 用户ID
        param.add("cafecode", wb.getCafecode());// 网吧编号
        param.add("cafename", wb.getCafename());// 网吧名称
        param.add("securityLeader", wb.getSecurityLeader());// 单位安全领导
        param.add("leaderTelnumber", DES3.encryptMode(wb.getLeaderTelnumber()));// 单位安全负责人电话号码
        param.add("practitionername", wb.getPractitionername());// 从业人员姓名
        param.add("practitioneridcode", DES3.encryptMode(wb.getPractitioneridcode()));// 从业人员身份证号码
        param.add("practitionerTelnumber", DES3.encryptMode(wb.getPractitionerTelnumber()));// 从业人员电话号码
        param.add("computernum", wb.getComputernum());// 电脑数量
        param.add("ltd", wb.getLtd());// 经营性质
        param.add("fjid", wb.getFjid());// 分局
        param.add("pcsid", wb.getPcsid());// 派出所
        param.add("jqid", wb.getJqid());// 警区
        param.add("zrqid", wb.getZrqid());// 责任区
        param.add("isEncryption", "1");// 是否加密
        param.add("housecode", wb.getHousecode());// 房屋编号
        param.add("address", wb.getAddress());// 地址
        param.add("lon", wb.getLon());// 经度
        param.add("lat", wb.getLat());// 纬度
        param.add("collecttime", wb.getCollecttime());// 采集时间
        param.add("uuid", wb.getUuid());// UUID
        param.add("creater", wb.getCreater());// 创建人
        param.add("sjid", QfyApplication.getInstance().getSJid());

        return param;
    }

    // 处理网吧信息上传结果
    @Override
    protected void onQueryResponse(int requestCode, ServerResp resp, QueryParamExtra extra) {
        // Only reqCode is handled. A server failure shows the server's message in a dialog, and a
        // null response shows a generic toast.
        switch (requestCode) {
        case reqCode:
            if (resp != null) {
                if (resp.isOK()) {
                    // Deletion uses the paths captured in wb at submit; qingkong clears tuUrl1 to
                    // tuUrl4 right after.
                    ImageProcessingUtil.deleteTempFile(wb.getImg1());
                    ImageProcessingUtil.deleteTempFile(wb.getImg2());
                    ImageProcessingUtil.deleteTempFile(wb.getImg3());
                    ImageProcessingUtil.deleteTempFile(wb.getImg4());
                    qingkong();
                    Toast.makeText(Xxcj_Wbcj_Activity.this, "上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_Wbcj_Activity.this);
                    alert.setTitle("消息提示！").setMessage(resp.getMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            } else {
                Toast.makeText(Xxcj_Wbcj_Activity.this, "出错了", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * Uploads wb through JWTHttpClient.wbcjHttp behind a progress dialog that touches outside it
     * don't dismiss. Success deletes the photos and resets the form as onQueryResponse does.
     */
    class wbcj extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... params) {
            JWTResponse result = null;
            // Any exception leaves result null, which onPostExecute reports with the error_string
            // toast.
            try {
                result = JWTHttpClient.wbcjHttp(wb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Xxcj_Wbcj_Activity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            if (result == null) {
                Tool.initToast(Xxcj_Wbcj_Activity.this, getResources().getString(R.string.error_string));
            } else {
                int code = result.getCode();
                String msg = result.getMsg();
                if (code == JWTProtocol.OK) {
                    ImageProcessingUtil.deleteTempFile(wb.getImg1());
                    ImageProcessingUtil.deleteTempFile(wb.getImg2());
                    ImageProcessingUtil.deleteTempFile(wb.getImg3());
                    ImageProcessingUtil.deleteTempFile(wb.getImg4());
                    qingkong();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Xxcj_Wbcj_Activity.this);
                    alert.setTitle("消息提示！").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }

            }
        }

    }

    /**
     * Sends the four photo paths as extras keyed img1 to img4. They are read from wb, so wb() must
     * run first.
     */
    private QueryParamExtra getExtra() {
        QueryParamExtra extra = new QueryParamExtra();
        extra.add("img1", wb.getImg1());// 门面信息
        extra.add("img2", wb.getImg2());// 前台信息
        extra.add("img3", wb.getImg3());// 营业执照
        extra.add("img4", wb.getImg4());// 网络意见安全
        return extra;
    }
}
