/*
 * Runs the parcel acceptance inspection screen. It collects a sender ID number, waybill number,
 * phone, up to four photos, the current location and an abnormal-item flag, then uploads them or
 * stores them locally. Camera, barcode scan and ID recognition start through
 * startActivityForResult. Their results return to onActivityResult by request code and fill the
 * form and the image path fields. newVIBoxBean snapshots the form into a VIBoxBean that
 * VIBoxDao.sjjy checks before either the ShangChuan upload or a local save runs; both success
 * paths call cache() to clear the form and mint a new uuid. Visible rows and the networkname value
 * depend on the sendtype and rysf intent extras.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.DictModel;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SiteByUserModel;
import com.tordatra.bean.VIBoxBean;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.VIBoxDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * VIBOX验视Activity
 */
public class VIBoxActivity extends SuperActivity implements View.OnClickListener, BaiduLocHelper.OnLocationListener { 
    /**
     * The extras must be read before init(), which branches on sendtype and rysf. uuid is created
     * once here and replaced only by cache(), so every submit or save of the same filled form
     * carries the same uuid.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_vibox);
        sendtype = getIntent().getStringExtra("sendtype");
    	rysf = getIntent().getStringExtra("rysf");
        uuid = UUID.randomUUID().toString();
        init();
    }

    /**
     * Binds views and click listeners, starts a location request whose answer arrives in
     * onLocation, and shows or hides rows according to sendtype and rysf.
     */
    private void init() {    	
        iv_list = (ImageView) findViewById(R.id.title_iv_list);
        iv_list.setOnClickListener(this);
        iv_sm = (ImageView) findViewById(R.id.vibox_iv_sm);
        iv_sm.setOnClickListener(this);
        iv_sb = (ImageView) findViewById(R.id.vibox_iv_sb);
        iv_sb.setOnClickListener(this);
        iv_img1 = (ImageView) findViewById(R.id.vibox_iv_img_1);
        iv_img1.setOnClickListener(this);
        iv_img2 = (ImageView) findViewById(R.id.vibox_iv_img_2);
        iv_img2.setOnClickListener(this);
        iv_img3 = (ImageView) findViewById(R.id.vibox_iv_img_3);
        iv_img3.setOnClickListener(this);
        iv_img4 = (ImageView) findViewById(R.id.vibox_iv_img_4);
        iv_img4.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.title_iv_back);
        iv_back.setOnClickListener(this);
        rl_sfz = (RelativeLayout) findViewById(R.id.vibox_rl_sfz);
        btn_sx = (Button) findViewById(R.id.vibox_btn_sx);
        btn_sx.setOnClickListener(this);
        btn_put = (Button) findViewById(R.id.submit_put);
        btn_put.setOnClickListener(this);
        btn_cache = (Button) findViewById(R.id.submit_cache);
        btn_cache.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.title_tv_title);
        tv_title.setText("收寄验视");
        tv_gf = (TextView) findViewById(R.id.vibox_tv_gf);
        tv_gf.setOnClickListener(this);
        tv_sswd = (TextView) findViewById(R.id.vibox_tv_sswd);
        et_sfz = (EditText) findViewById(R.id.vibox_et_sfz);
        et_ydh = (EditText) findViewById(R.id.vibox_et_ydh);
        et_sjh = (EditText) findViewById(R.id.vibox_et_sjh);
        et_branch = (Spinner) findViewById(R.id.et_branch);        
        et_address = (EditText) findViewById(R.id.vibox_et_addrss);
        dwxx = BaiduLocHelper.getInstance();
        // Until onLocation runs, the address field holds this waiting text, and newVIBoxBean would
        // copy it into the bean if the form were submitted first.
        et_address.setText("获取地址中请稍后...");
        dwxx.setLocationListener(this);
        dwxx.locate();
        jbyjTextView = (TextView) findViewById(R.id.vibox_tv_jbyj);       
        //收寄验视弹窗
        BraceletXmlTools btt = new BraceletXmlTools(this);
        // The regulations dialog opens automatically only while the stored kfysfwbj value is
        // empty. Storing "1" right after means later launches skip it, while the vibox_tv_kfysfw
        // link still opens it on demand.
        if(TextUtils.isEmpty(btt.getXml("kfysfwbj"))){
            new Dialog_xuanfanwindow().kk(this, str_zyzzb,0);
            btt.setXml("kfysfwbj", "1");
        }
        // networkname starts as the stored wd_id. For administrators the spinner listener later
        // replaces it with the selected site's ID.
        networkname = btt.getXml("wd_id");
        rl_jjrydh = (RelativeLayout) findViewById(R.id.vibox_rl_jjrydh);
        ll_jjrsfz = (LinearLayout) findViewById(R.id.vibox_ll_jjrsfz);
        ll_jjrsjh = (LinearLayout) findViewById(R.id.vibox_ll_jjrsjh);
        ll_branch = (LinearLayout) findViewById(R.id.ll_branch);
        // With sendtype "1" the ID, sender ID, phone and waybill rows are hidden. The rysf
        // branches below run afterwards, so for "gly" or "sjy" the sender ID row is made visible
        // again.
        if("1".equals(sendtype)){
            rl_sfz.setVisibility(TextView.GONE);
            ll_jjrsfz.setVisibility(TextView.GONE);
            ll_jjrsjh.setVisibility(TextView.GONE);
            rl_jjrydh.setVisibility(TextView.GONE);
        }
        tv_sswddz = (TextView) findViewById(R.id.vibox_tv_sswddz);
        tv_sswd.setText(new BraceletXmlTools(this).getXml("wd_name"));
        tv_sswddz.setText(new BraceletXmlTools(this).getXml("wd_address"));
        cb_sfycwp = (CheckBox) findViewById(R.id.vibox_cb_sfycwp);
        cb_sfycwp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only toggles the visibility of the result text; newVIBoxBean reads the checkbox
				// state itself when it builds the abnormal flag.
				if(isChecked){
					jbyjTextView.setVisibility(TextView.VISIBLE);
				}else{
					jbyjTextView.setVisibility(TextView.GONE);
				}
			}
		});       
        tv_kfysfw = (TextView) findViewById(R.id.vibox_tv_kfysfw);
        tv_kfysfw.setOnClickListener(this);
        if(!TextUtils.isEmpty(rysf) && rysf.equals("gly")){//管理员用户
        	ll_jjrsfz.setVisibility(TextView.VISIBLE);
        	// Uses the site list already held in QfyApplication when it has entries. Otherwise it
        	// fetches the list, and GetSiteByUser fills the spinner when it finishes.
        	if(QfyApplication.siteByUserList != null && QfyApplication.siteByUserList.size() > 0){
        		siteBySpinner();
        	}else{
        		new GetSiteByUser().execute();
        	}
        }else if(!TextUtils.isEmpty(rysf) && rysf.equals("sjy")){//揽件员
        	ll_jjrsfz.setVisibility(TextView.VISIBLE);
        	ll_branch.setVisibility(TextView.GONE);
        }
    }

    /**
     * @功能描述 加载Spinner数据
     */
    private void siteBySpinner() {
    	// ArrayAdapter shows each SiteByUserModel through its toString in the spinner rows.
    	ArrayAdapter<SiteByUserModel> adapter = new ArrayAdapter<SiteByUserModel>(this,R.layout.simple_spinner_item,QfyApplication.siteByUserList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        et_branch.setAdapter(adapter);
        et_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes QfyApplication.siteByUserList, the same list handed to the
				// adapter, so both must be the same list for the index to match. For example,
				// choosing the third row sets networkname to the ID of the list's third entry.
				networkname = QfyApplication.siteByUserList.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		}); 
	}

	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_list://待上传数据
                startActivity(new Intent(this, VIBoxDataActivity.class));
                break;
            case R.id.submit_put://提交数据
                // Submit and save both build a fresh bean and run the same sjjy check. On failure
                // the check's message is shown, and nothing is sent or stored.
                vibox = newVIBoxBean();
                SJJYBean sjjy = new VIBoxDao().sjjy(vibox);
                if(sjjy.getIsTrue()){
                    // The task copies vibox into its own field when it is constructed, so a later
                    // click that replaces vibox does not change what this upload sends.
                    new ShangChuan().execute(new String[]{});
                }else{
                    Toast.makeText(this, sjjy.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submit_cache://保存数据
                vibox = newVIBoxBean();
                SJJYBean sjjys = new VIBoxDao().sjjy(vibox);
                if(sjjys.getIsTrue()){
                	// Only a successful local save shows the toast and clears the form with
                	// cache(), which also gives the next record a new uuid.
                	if(new VIBoxDao(this).save(vibox)){
            			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            			cache();
            		}
                }else{
                    Toast.makeText(this, sjjys.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_iv_back://后退
                finish();
                break;
            case R.id.vibox_btn_sx://刷新
                // Repeats the location request from init; the address field waits again until
                // onLocation answers.
                et_address.setText("获取地址中请稍后...");
                dwxx.setLocationListener(this);
                dwxx.locate();
                break;
            case R.id.vibox_iv_sb://身份识别
                Intent shibie = new Intent();
                shibie.setClass(this,
                        IDCardShiBieActivity.class);
                shibie.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(shibie, SB);
                Toast.makeText(this, "请逆时针横屏90度，扫描身份证", Toast.LENGTH_LONG).show();
                break;
            case R.id.vibox_iv_sm://条形码扫描
                QfyApplication.scanningText = "条形码";
                Intent intent = new Intent();
                intent.setClass(this, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scanned text comes back under the "result" extra with request code SM.
                startActivityForResult(intent, SM);
                break;
            case R.id.vibox_iv_img_1://图片1
                // Each photo slot passes its own request code; for example, image 2 uses TU2 (12),
                // so onActivityResult knows which path field and view to update.
                dlog(TU1);
                break;
            case R.id.vibox_iv_img_2://图片2
                dlog(TU2);
                break;
            case R.id.vibox_iv_img_3://图片3
                dlog(TU3);
                break;
            case R.id.vibox_iv_img_4://图片4
                dlog(TU4);
                break;
            case R.id.vibox_tv_gf://相关法规
                startActivity(new Intent(this,WebActivity.class).putExtra("uri", "view/public/RelatedSystemsOrStandards.html"));
                break;
            case R.id.vibox_tv_kfysfw://收寄验视法规
                new Dialog_xuanfanwindow().kk(this, str_zyzzb,0);
                break;
        }
    }

    /**
     * 调用摄像头
     *
     * @param k 请求码
     */
    private void dlog(int k) {
        // The camera writes to file f. Its path is kept in the static FileDirectory.pzls because
        // the photo cases in onActivityResult never read the returned intent and take the path
        // from there instead. Starting another capture before the first returns overwrites pzls.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File f = ImageProcessingUtil
                .getAlbumDir(FileDirectory.XXCJ_RYDJ);
        // 保存临时照片路径
        FileDirectory.pzls = f.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(f));
        startActivityForResult(takePictureIntent, k);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//拍照结果处理，身份识别结果处理
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        // 调用系统相机是否有sd卡
        String sdStatus = Environment.getExternalStorageState();
        // Results are dropped unless resultCode is RESULT_OK and external storage is mounted. The
        // storage check applies to scan and ID results as well as photos.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            Log.i("内存卡错误", "请检查您的内存卡");
            return;
        }
        switch (requestCode) {
            case TU1:
                // The old slot-1 file is deleted before the new path from pzls replaces str_img1,
                // so retaking a photo leaves only the latest file. saveImage processes that file
                // in place before it is decoded for display.
                ImageProcessingUtil.deleteTempFile(str_img1);//删除原有图片
                ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                str_img1 = FileDirectory.pzls;
                iv_img1.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));//显示图片
                break;
            case TU2:
                ImageProcessingUtil.deleteTempFile(str_img2);//删除原有图片
                ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                str_img2 = FileDirectory.pzls;
                iv_img2.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                break;
            case TU3:
                ImageProcessingUtil.deleteTempFile(str_img3);
                ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                str_img3 = FileDirectory.pzls;
                iv_img3.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                break;
            case TU4:
                ImageProcessingUtil.deleteTempFile(str_img4);
                ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
                str_img4 = FileDirectory.pzls;
                iv_img4.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                break;
            case SM://扫描返回单号
                // The called activity has to return a result intent with extras, since data and
                // its bundle are used directly here and in the SB case.
                bundle = data.getExtras();
                String content = bundle.getString("result");
                et_ydh.setText(content);
                break;
            case SB://身份识别结果
                bundle = data.getExtras();
                String idCard = bundle.getString("IDcard");//身份证ID
                sendername = bundle.getString("name");
                sendersex = bundle.getString("xb");
                sendernation = bundle.getString("mz");
                senderbirthdate = bundle.getString("cs");
                senderaddress = bundle.getString("dz");
                // ID recognition shares slot 3 with photo 3. The current image 3 file is deleted
                // and str_img3 becomes the ID card image from file1, while iv_img3 keeps its
                // previous picture.
                ImageProcessingUtil.deleteTempFile(str_img3);
                str_img3 = bundle.getString("file1");
                // saveImage runs only when the recognition screen returned a path.
                if (!TextUtils.isEmpty(str_img3)) {
                    ImageProcessingUtil.saveImage(str_img3, 70);
                }
                et_sfz.setText(idCard);
                break;
        }

    }

    /**
     * 生成实体
     * @return 验视数据
     */
    private VIBoxBean newVIBoxBean(){
        // Snapshots the current form and fields without clearing anything, so building a bean
        // twice from the same form gives the same uuid and image paths. The stored user id fills
        // both user_id and creater. collecttime is the moment of the click, formatted by
        // QfyApplication.TimeStamp2Date.
        VIBoxBean vib = new VIBoxBean();
        vib.setSendtype(sendtype);
        vib.setUser_id(new BraceletXmlTools(this).getUser_id());
        vib.setNetworkname(networkname);
        vib.setSendercode(et_sfz.getText().toString());
        vib.setWaybillcode(et_ydh.getText().toString());
        vib.setTelnumber(et_sjh.getText().toString());
        vib.setImg1(str_img1);
        vib.setImg2(str_img2);
        vib.setImg3(str_img3);
        vib.setImg4(str_img4);
        vib.setAddress(et_address.getText().toString());
        vib.setLon(lon);
        vib.setLat(lat);
        vib.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        vib.setUuid(uuid);
        vib.setCreater(new BraceletXmlTools(this).getUser_id());
        vib.setSendername(sendername);
        vib.setSendersex(sendersex);
        vib.setSendernation(sendernation);
        vib.setSenderbirthdate(senderbirthdate);
        vib.setSenderaddress(senderaddress);
        // A checked abnormal-item box maps to "1", and an unchecked one maps to "0".
        if(cb_sfycwp.isChecked()){
        	vib.setAbnormal("1");
        }else{
        	vib.setAbnormal("0");
        }
        return vib;
    }

    /**
     * 在此把所有的界面进行清理
     */
    private void cache(){
        // Resets every input the bean is built from except location, address and networkname,
        // which carry over to the next record. The image files are not deleted, because they now
        // belong to the saved or uploaded record; emptying the path fields means onDestroy no
        // longer names the record's image 3. The new uuid keeps the next record distinct.
        et_sfz.setText("");
        et_sjh.setText("");
        et_ydh.setText("");
        sendername = "";
        sendersex = "";
        sendernation = "";
        senderbirthdate = "";
        senderaddress = "";
        str_img1 = "";
        str_img2 = "";
        str_img3 = "";
        str_img4 = "";
        iv_img1.setImageResource(R.drawable.icon_paizhao01);
        iv_img2.setImageResource(R.drawable.icon_paizhao01);
        iv_img3.setImageResource(R.drawable.icon_paizhao01);
        iv_img4.setImageResource(R.drawable.icon_paizhao01);
        cb_sfycwp.setChecked(false);//异常测物品
        uuid = UUID.randomUUID().toString();
    }

    /**
     * 获取定位
     */
    @Override
    public void onLocation(String point1, String point2, String address, String city) {
        // point1 is stored as latitude and point2 as longitude.
        lat = point1;
        lon = point2;
        et_address.setText(address);
        // If latitude, longitude or address is empty, fixed fallback coordinates replace both
        // values and the address field shows a failure text. That text is what newVIBoxBean then
        // sends as the address.
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || TextUtils.isEmpty(address)){
            lat = "22.561165";
            lon = "113.918175";
            et_address.setText("无法获取位置信息");
        }
    }

    /**
     * 页面被销毁后删除身份证照片
     */
    protected void onDestroy() {
        super.onDestroy();
        // Deletes whatever file str_img3 names at that moment. That is the ID card image after an
        // SB result, but a camera photo if slot 3 was last filled by TU3.
        ImageProcessingUtil.deleteTempFile(str_img3);
    }

    /**
     * These are the request codes for startActivityForResult. They must stay distinct, because
     * onActivityResult dispatches only on these values.
     */
    private static final int TU1 = 11;
    private static final int TU2 = 12;
    private static final int TU3 = 13;
    private static final int TU4 = 14;
    private static final int SM = 15;
    private static final int SB = 16;
    private String rysf;//判断用户的身份
    String networkname;//所属网点
    private String senderbirthdate;//出生日期
    private String senderaddress;//住址
    private String sendername;//寄件人姓名
    private String sendersex;
    private String sendernation;
    String lat;//纬度
    String lon;//经度

    RelativeLayout rl_sfz;
    TextView tv_gf;//国家相关法规
    TextView tv_sswd;//所属网点名称
    TextView tv_sswddz;//所属网点地址
    TextView tv_kfysfw;//可疑收寄物品范围
    EditText et_sfz;//寄件人身份证号
    LinearLayout ll_jjrsfz;//寄件人身份证
    RelativeLayout rl_jjrydh;//寄件人运单号
    EditText et_ydh;//寄件人运单号
    LinearLayout ll_jjrsjh;//寄件人手机号
    EditText et_sjh;//寄件人手机号
    LinearLayout ll_branch;//所属分支机构
    Button btn_sx;//刷新定位信息
    Spinner et_branch;//所属分支机构
    EditText et_address;//收寄地点
    Button btn_cache;//保存按钮
    Button btn_put;//提交按钮
    CheckBox cb_sfycwp;//是否异常物品
    ImageView iv_img1;//图片1
    ImageView iv_img2;//图片2
    ImageView iv_img3;//图片3
    ImageView iv_img4;//图片4
    ImageView iv_list;//待上传列表
    ImageView iv_back;//返回
    ImageView iv_sb;//识别
    ImageView iv_sm;//扫码
    private String sendtype;
    private String sendtype1;
    BaiduLocHelper dwxx;
    /**
     * These are the image paths for the four slots. Each is null until filled and empty after
     * cache(); str_img3 is also written by ID recognition.
     */
    String str_img1;//图片1
    String str_img2;//图片2
    String str_img3;//图片3
    String str_img4;//图片4
    TextView tv_title;
    /**
     * Identifies the record built from the form. It is created in onCreate and renewed only by
     * cache().
     */
    String uuid;
    TextView jbyjTextView;//异常测物品处理结果
    /**
     * Holds the last bean built by a submit or save click. ShangChuan compares it with its own
     * copy to decide whether the form still belongs to its upload.
     */
    VIBoxBean vibox;
    List<DictModel> list_Dict;//字典表
    /**
     * This text is passed to Dialog_xuanfanwindow both on the first automatic showing and from the
     * regulations link.
     */
    String str_zyzzb = "\t\t\t\t中央综治办、公安部、国家邮政局、国家工商行政管理总局、交通运输部、"
			+"国家安全生产监督管理总局等15部门决定，从2015年10月中旬起至2016年3月底，"
			+"在全国范围内开展危爆物品、寄递物流清理整顿和矛盾纠纷排查化解专项行动。"
			+"国家邮政局发文称，11月 1日起，除信件和已有安全保障机制的协议客户的快件、"
			+"通过自助邮局等交寄的邮件、快件外，一律要求对寄件人电话号码及相关身份信息比对核实后方可收寄。";


    /**
     * @功能描述 上传VIBox数据
     */
    class ShangChuan extends AsyncTask<String, String, JWTResponse> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressDialog;
        /**
         * Captured when the task is constructed in onClick, right after vibox was set for this
         * submit.
         */
        private final VIBoxBean bean = vibox;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            // This reads the bean taken from vibox when the submit click created this task.
            return new VIBoxDao().put(bean);
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            String msg = "上传失败";
            // A null result falls through to the default failure text. A code of JWTProtocol.OK,
            // or a message equal to "重复提交", is handled as success.
            if (result != null) {
                int code = result.getCode();
                msg = result.getMsg();
                if (code == JWTProtocol.OK || "重复提交".equals(msg)) {
                    // The form is cleared only if no later submit or save click has replaced vibox
                    // since this upload began; otherwise the newer form stays as the user left it.
                    if (vibox == bean) {
                        cache();//页面清除
                    }
                    // deleteFile runs after cache(). It uses the task's own bean, which still
                    // points to the uploaded record even though the screen fields are cleared.
                    new VIBoxDao().deleteFile(bean);//删除数据
                    return;
                } else if (code == JWTProtocol.YICHANG) {
                    msg = "系统异常！请联系管理员";
                }
            }
            Toast.makeText(VIBoxActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VIBoxActivity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }

    /**
     * @功能描述 查询企业网点
     */
    class GetSiteByUser extends AsyncTask<String, String, JWTResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected JWTResponse doInBackground(String... arg0) {
            // The stored user id selects which sites are requested.
            return new VIBoxDao().getSiteByUser(new BraceletXmlTools(VIBoxActivity.this).getUser_id());
        }

        @Override
        protected void onPostExecute(JWTResponse result) {
            progressDialog.dismiss();
            String msg = "获取失败";
            if (result != null) {
                int code = result.getCode();
                msg = result.getMsg();
                // An empty server message falls back to the default failure text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "获取失败";
                }
                if (code == JWTProtocol.OK) {
                	// The result is cast to String, so the site list is expected as JSON text.
                	String data = (String)result.getResult();
                    // 获取数据
                    if (!TextUtils.isEmpty(data)) {
                    	// A parsed non-empty list is kept in memory and also stored under
                    	// siteByUserList. An empty parse is not stored, so an earlier stored list
                    	// survives.
                    	QfyApplication.siteByUserList = JSON.parseArray(data, SiteByUserModel.class);
                    	if(QfyApplication.siteByUserList != null && QfyApplication.siteByUserList.size() > 0){
                    		new BraceletXmlTools(VIBoxActivity.this).setXml("siteByUserList", data);
                    	}
                    }
                    // The list is then reloaded from storage, so the last stored list wins when
                    // the server sends nothing usable. For example, an empty data string with a
                    // stored list still fills the spinner.
                    String datas = new BraceletXmlTools(VIBoxActivity.this).getXml("siteByUserList");
                    if (!TextUtils.isEmpty(datas)) {
                    	QfyApplication.siteByUserList = JSON.parseArray(datas, SiteByUserModel.class);
                    }
                    if(QfyApplication.siteByUserList != null && QfyApplication.siteByUserList.size() > 0){
                    	siteBySpinner();
                    }
                    return;
                } else if (code == JWTProtocol.YICHANG) {
                    msg = "系统异常！请联系管理员";
                }
            }
            // On failure, any list already in memory still fills the spinner before the toast
            // appears.
            if(QfyApplication.siteByUserList != null && QfyApplication.siteByUserList.size() > 0){
            	siteBySpinner();
            }
            Toast.makeText(VIBoxActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VIBoxActivity.this);
            progressDialog.setMessage("获取企业网点中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }
}
