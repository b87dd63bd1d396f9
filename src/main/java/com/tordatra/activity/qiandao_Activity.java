/*
 * Screen for recording a sign-in visit for a person passed in through the intent. It fills
 * read-only identity fields from that person, gets the current location, and lets the user pick a
 * visit purpose, record a drug test result, report a changed address or phone, and take a photo.
 * Radio buttons and the purpose spinner show or hide input sections. On save it builds a model
 * from the widgets, checks only the new address and phone fields that are marked as changed, and
 * uploads the model on a background task. The camera photo path is passed through the static
 * FileDirectory.pzls between the capture request and its result.
 */
package com.tordatra.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.JWTResponse;
import com.tordatra.bean.qiandaoModel;
import com.tordatra.bean.renyuanqiandaoModel;
import com.tordatra.config.JWTProtocol;
import com.tordatra.dao.qiandaoDao;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.UUID;

/**
 * Registers itself as the location listener so onLocation can fill the collection address and
 * coordinates.
 */
public class qiandao_Activity extends SuperActivity implements
        BaiduLocHelper.OnLocationListener {
    private ImageView photograph;
    private ImageView Return;
    private EditText NewPhone;
    private EditText visitNewAddress;
    private RadioGroup isAddressChange;
    private RadioGroup isTelChange;
    private Spinner visitPurposeSpinner;
    private Spinner drugTest;
    private EditText visitAddress;
    private BaiduLocHelper dwxx;
    /**
     * Null until the first onLocation callback, so a save before that sends null coordinates.
     */
    private String lon;
    private String lat;
    private TextView visitNewTel;
    private EditText beizhu;
    private Button save;
    /**
     * Hold the trimmed inputs read during the last save attempt; they are used only for the empty
     * checks.
     */
    private String NewPhoneName = "";
    private String visitNewAddressName = "";
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final int photographIdCard = 21;
    /**
     * Path of the last captured photo; it is sent as the card image and is deleted before a new
     * photo replaces it.
     */
    private String idCardPath;
    /**
     * Generated once per onCreate, so every upload from this screen instance carries the same
     * uuid.
     */
    private String uuid;
    private String shenfenzhengArray[] = {""};
    private TextView IDNumber;
    private TextView Name;
    private TextView Sex;
    private TextView Nation;
    private TextView Household;
    private ImageView Picture;
    private TextView Birthday;
    private LinearLayout beizhu1;
    private LinearLayout niaojian;
    private LinearLayout niaojian1;
    private LinearLayout photograph1;
    private RadioButton yes;
    private RadioButton No;
    private LinearLayout xindizhi;
    private LinearLayout xinhaoma;
    private RadioButton No1;
    private RadioButton yes1;

    /**
     * Needs a renyuanqiandaoModel under "PERSON_INFO"; without it the getSfz call fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renyuanqiandao);
        uuid = UUID.randomUUID().toString();
        renyuanqiandaoModel renyuanqiandao = (renyuanqiandaoModel) this
                .getIntent().getSerializableExtra("PERSON_INFO");
        String sfz = renyuanqiandao.getSfz();
        // view() must run before the setText calls below, since it assigns the TextView fields
        // they use.
        view();
        IDNumber.setText(sfz);
        String VisitBirthday = renyuanqiandao.getVisitBirthday();
        Birthday.setText(VisitBirthday);
        String VisitName = renyuanqiandao.getVisitName();
        Name.setText(VisitName);
        String VisitSex = renyuanqiandao.getVisitSex();
        Sex.setText(VisitSex);
        Nation.setText(renyuanqiandao.getVisitNation());
        Household.setText(renyuanqiandao.getVisitHousehold());
        // The card image is a file path; it is decoded only when non-empty, so an empty path
        // leaves the ImageView as laid out.
        String sfztu = renyuanqiandao.getCardimg();
        if (!TextUtils.isEmpty(sfztu)) {
            Picture.setImageBitmap(BitmapFactory.decodeFile(sfztu));
        }

    }

    /**
     * Binds all widgets, wires the toggles, spinners and buttons, and starts the location request,
     * so it must run once before any field is read.
     */
    private void view() {
        Picture = (ImageView) findViewById(R.id.photograph);
        IDNumber = (TextView) findViewById(R.id.visitSfz);
        Name = (TextView) findViewById(R.id.visitName);
        Sex = (TextView) findViewById(R.id.visitSex);
        Nation = (TextView) findViewById(R.id.visitNation);
        Birthday = (TextView) findViewById(R.id.visitBirthday);
        Household = (TextView) findViewById(R.id.visitHousehold);
        isAddressChange = (RadioGroup) findViewById(R.id.express_delivery_rg_1);
        NewPhone = (EditText) findViewById(R.id.xinhaoma);
        beizhu = (EditText) findViewById(R.id.beizhu1);
        niaojian = (LinearLayout) findViewById(R.id.niaojianjieguo);
        beizhu1 = (LinearLayout) findViewById(R.id.beizhu);
        yes = (RadioButton) findViewById(R.id.express_delivery_rb_qi_ye);
        No = (RadioButton) findViewById(R.id.express_delivery_rb_wang_dian);
        xindizhi = (LinearLayout) findViewById(R.id.sign_linear_1);
        photograph1 = (LinearLayout) findViewById(R.id.picture);
        niaojian1 = (LinearLayout) findViewById(R.id.niaojianjieguo1);
        // In a radio group, checking the other button unchecks this one and also fires this
        // listener; isChecked is not read, so any change hides the new address section and clears
        // its text.
        yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                xindizhi.setVisibility(View.GONE);
                visitNewAddress.setText("");

            }
        });
        // Shows the new address section on any check change of this button.
        No.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                xindizhi.setVisibility(View.VISIBLE);

            }
        });
        // Bound after the listeners above that use it; they only run once the user clicks, after
        // this assignment.
        visitNewAddress = (EditText) findViewById(R.id.NewAddress);
        isTelChange = (RadioGroup) findViewById(R.id.express_delivery_rg_2);
        xinhaoma = (LinearLayout) findViewById(R.id.sign_linear_2);
        No1 = (RadioButton) findViewById(R.id.express_delivery_rb_dhf);
        // Shows the new phone section on any check change of this button.
        No1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                xinhaoma.setVisibility(View.VISIBLE);

            }
        });
        yes1 = (RadioButton) findViewById(R.id.express_delivery_rb_dh);
        // Hides the new phone section and empties the phone input, mirroring the address toggle.
        yes1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                xinhaoma.setVisibility(View.GONE);
                NewPhone.setText("");

            }
        });
        // Uses the same view id as NewPhone, so both fields refer to the one phone input.
        visitNewTel = (EditText) findViewById(R.id.xinhaoma);
        visitPurposeSpinner = (Spinner) findViewById(R.id.sign_in_spinner);
        String visitPurpose[] = getResources().getStringArray(
                R.array.array_visitor_purpose);
        // SpinnerItem is given the spinner and the string array; the positions below follow the
        // order of that array.
        new SpinnerItem(qiandao_Activity.this, visitPurpose,
                visitPurposeSpinner);
        visitPurposeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Position 0 shows only the photo section, 1 shows the two drug test
                        // sections, 2 shows the remark and photo sections; any other position
                        // leaves visibility unchanged.
                        switch (position) {
                            case 0:
                                photograph1.setVisibility(View.VISIBLE);
                                niaojian.setVisibility(View.GONE);
                                beizhu1.setVisibility(View.GONE);
                                niaojian1.setVisibility(View.GONE);
                                break;
                            case 1:
                                niaojian.setVisibility(View.VISIBLE);
                                beizhu1.setVisibility(View.GONE);
                                photograph1.setVisibility(View.GONE);
                                niaojian1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                niaojian.setVisibility(View.GONE);
                                beizhu1.setVisibility(View.VISIBLE);
                                photograph1.setVisibility(View.VISIBLE);
                                niaojian1.setVisibility(View.GONE);
                                break;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        drugTest = (Spinner) findViewById(R.id.drugTest_result);
        String drugTestarray[] = getResources().getStringArray(
                R.array.array_urinalysis_consequence);
        // The selected position of this spinner is sent as the drug test code without an offset.
        new SpinnerItem(qiandao_Activity.this, drugTestarray, drugTest);
        visitAddress = (EditText) findViewById(R.id.caijidizhi);
        photograph = (ImageView) findViewById(R.id.vibox_iv_img_3);
        // Starts the camera with the card request code; the result is handled in onActivityResult.
        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photograph(photographIdCard);
            }
        });
        Return = (ImageView) findViewById(R.id.Return);
        Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                qiandao_Activity.this.finish();
            }
        });
        save = (Button) findViewById(R.id.sign_button_bc);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The model is built from the current widgets before validation, so it is
                // discarded when a check fails.
                qiandaoModel qiandao = getqiandaoModle();
                // Uploads at once when neither change is marked; otherwise only the fields marked
                // as changed must be non-empty.
                if (yes.isChecked() || yes1.isChecked()) {
                    // With both changes marked the address is checked first, so when both fields
                    // are empty only the address error is shown and focused.
                    if (yes1.isChecked() && yes.isChecked()) {
                        NewPhoneName = NewPhone.getText()
                                .toString().trim();
                        visitNewAddressName = visitNewAddress
                                .getText().toString().trim();
                        if (TextUtils.isEmpty(NewPhoneName)
                                || TextUtils.isEmpty(visitNewAddressName)) {
                            // setError(null) clears any previous error before the new message is
                            // set; requesting focus moves the user to the empty field.
                            if (TextUtils.isEmpty(visitNewAddressName)) {
                                visitNewAddress.setError(null);
                                visitNewAddress
                                        .setError(getString(R.string.error_Newadress));
                                boolean cancel = true;
                                View focusView = visitNewAddress;
                                if (cancel) {
                                    focusView.requestFocus();
                                }
                            } else if (TextUtils.isEmpty(NewPhoneName)) {
                                NewPhone.setError(null);
                                NewPhone
                                        .setError(getString(R.string.error_NewPhone));
                                boolean cancel = true;
                                View focusView = NewPhone;
                                if (cancel) {
                                    focusView.requestFocus();
                                }
                            }
                        } else {// 手机号码和新地址都有
                            new Upload().execute(qiandao);
                        }
                    } else if (yes.isChecked()) {
                        // Only the address is required here; an empty phone field is allowed
                        // because no phone change is marked.
                        visitNewAddressName = visitNewAddress
                                .getText().toString().trim();
                        if (TextUtils.isEmpty(visitNewAddressName)) {
                            visitNewAddress.setError(null);
                            visitNewAddress
                                    .setError(getString(R.string.error_Newadress));
                            boolean cancel = true;
                            View focusView = visitNewAddress;
                            if (cancel) {
                                focusView.requestFocus();
                            }
                        } else {
                            new Upload().execute(qiandao);
                        }
                    } else if (yes1.isChecked()) {
                        // Only the phone is required here; an empty address field is allowed
                        // because no address change is marked.
                        NewPhoneName = NewPhone.getText()
                                .toString().trim();
                        if (TextUtils.isEmpty(NewPhoneName)) {
                            NewPhone.setError(null);
                            NewPhone
                                    .setError(getString(R.string.error_NewPhone));
                            boolean cancel = true;
                            View focusView = NewPhone;
                            if (cancel) {
                                focusView.requestFocus();
                            }
                        } else {
                            new Upload().execute(qiandao);
                        }
                    }
                } else {
                    // Sends without reading the new address or phone inputs into the name fields.
                    new Upload().execute(qiandao);
                }


            }
        });
        // The address field shows a waiting text until onLocation replaces it with the located
        // address.
        dwxx = BaiduLocHelper.getInstance();
        visitAddress.setText("获取地址中请稍后...");
        dwxx.setLocationListener(this);
        dwxx.locate();
    }

    /**
     * Runs after a successful upload; it empties the new address and the shared phone input but
     * leaves the radio choices, spinners, remark and photo as they are.
     */
    private void clear() {
        visitNewAddress.setText("");
        visitNewTel.setText("");

    }

    /**
     * Only a successful camera result for the card request code updates the photo; a cancelled
     * capture keeps the previous path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
                case photographIdCard:
                    idCardPath = setImage(photograph, idCardPath);
                    break;
            }
        }
    }

    /**
     * 从相机获取图片---设置图片
     *
     * @param imageView
     * @param path
     * @return
     */
    private String setImage(ImageView imageView, String path) {
        // Deletes the file of the previous photo before taking the new one from
        // FileDirectory.pzls, which photograph() set.
        ImageProcessingUtil.deleteTempFile(path);
        String imageLocation = FileDirectory.pzls;
        // Processes the image file in place at the same location, then shows it and returns that
        // path for idCardPath.
        ImageProcessingUtil.saveImage(imageLocation, 90);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageLocation));
        return imageLocation;
    }

    /**
     * 调用照相机
     *
     * @param requestCode
     */
    private void photograph(int requestCode) {
        Intent takePictureIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.PATROL);
        FileDirectory.pzls = f.getAbsolutePath();
        Uri u = Uri.fromFile(f);
        takePictureIntent
                .setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to that file instead of returning a
        // thumbnail in the result intent.
        takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(takePictureIntent, requestCode);
    }

    /**
     * Copies the on-screen values, the stored user and unit settings, the location and the photo
     * path into a new model on each call.
     */
    protected qiandaoModel getqiandaoModle() {
        qiandaoModel qiandao = new qiandaoModel();
        BraceletXmlTools xml = new BraceletXmlTools(qiandao_Activity.this);
        qiandao.setUser_id(xml.getUser_id());// 执法人ID
        qiandao.setVisitName(Name.getText().toString());// 姓名
        qiandao.setVisitSex(Sex.getText().toString());// 性别
        qiandao.setVisitNation(Nation.getText().toString());// 民族
        qiandao.setVisitBirthday(Birthday.getText().toString());// 出生日期
        qiandao.setVisitSfz(IDNumber.getText().toString());// 身份证号码
        qiandao.setVisitHousehold(Household.getText().toString());// 户籍
        // Flags are sent as "1" when the yes button of that group is checked and "0" otherwise, as
        // the inline notes say.
        String isactivated = (yes.isChecked()) ? "1" : "0";// 人员居住地址是否变更0不变更1变更
        qiandao.setIsAddressChange(isactivated);
        // The new address and phone are sent even when their change flag is "0"; the toggles clear
        // them when switching back.
        qiandao.setVisitNewAddress(visitNewAddress.getText().toString());
        String istel = (yes1.isChecked()) ? "1" : "0";// 人员手机号码是否变更0不变更1变更
        qiandao.setIsTelChange(istel);
        qiandao.setVisitNewTel(NewPhone.getText().toString());
        // Purpose codes start at 1: the third item, position 2, is sent as "3".
        int laifangmude = visitPurposeSpinner.getSelectedItemPosition() + 1;// 来访目的
        qiandao.setVisitPurpose(laifangmude + "");
        // Unlike the purpose, the drug test code is the zero-based position: the first item is
        // sent as "0".
        int niaojianjieguo = drugTest.getSelectedItemPosition();// 尿检结果
        qiandao.setDrugTest(niaojianjieguo + "");
        qiandao.setVisitAddress(visitAddress.getText().toString());// 采集地址
        qiandao.setLon(lon);// 经度
        qiandao.setLat(lat);// 纬度
        qiandao.setVisitRemark(beizhu.getText().toString());// 备注
        qiandao.setUnitId(xml.getXml("deptid"));// 单位Id
        qiandao.setUnitName(xml.getXml("deptname"));// 单位名称
        qiandao.setUuid(uuid);
        // Collection time is taken from the device clock at the moment of saving, in the given
        // pattern.
        qiandao.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));// 采集时间
        qiandao.setCreater(xml.getUser_id());
        // 处理图像
        qiandao.setCardimg(idCardPath);
        qiandao.setPersonimg(shenfenzhengArray[0]);
        return qiandao;
    }

    /**
     * Callback from BaiduLocHelper; it replaces the waiting text with the address and keeps the
     * coordinates for the next save.
     */
    @Override
    public void onLocation(String lat, String lon, String addr, String city) {
        visitAddress.setText(addr);
        this.lon = lon;
        this.lat = lat;
    }

    // 上传签到信息
    class Upload extends AsyncTask<qiandaoModel, String, JWTResponse> {
        private ProgressDialog progressDialog;
        private qiandaoModel qiandao;

        /**
         * Runs off the UI thread, so it only calls the dao and must not touch widgets; a null
         * response is handled in onPostExecute.
         */
        @Override
        protected JWTResponse doInBackground(qiandaoModel... params) {

            qiandao = params[0];
            qiandaoDao qiandaoDao = new qiandaoDao();

            JWTResponse response = qiandaoDao.qiandaoUpload(qiandao);
            return response;
        }

        /**
         * Back on the UI thread: it dismisses the dialog from onPreExecute, then clears the inputs
         * on success or shows a toast on failure.
         */
        @Override
        protected void onPostExecute(JWTResponse result) {

            progressDialog.dismiss();
            // Default text used when the response is null.
            String msg = "上传失败";

            // Success shows no message; it only clears the change inputs.
            if (result != null && result.getCode() == JWTProtocol.OK) {

                clear();// 上传成功
            } else {
                // The YICHANG code gets a fixed system error text; any other non-OK code shows the
                // message from the response.
                if (result != null && result.getCode() == JWTProtocol.YICHANG)
                    msg = "系统异常请联系管理员！";
                else if (result != null)
                    msg = result.getMsg();
                Toast.makeText(qiandao_Activity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }

        }

        /**
         * Shows a progress dialog before the upload starts; it cannot be dismissed by touching
         * outside, so it stays until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(qiandao_Activity.this);
            progressDialog.setMessage("上传中...请稍后...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
