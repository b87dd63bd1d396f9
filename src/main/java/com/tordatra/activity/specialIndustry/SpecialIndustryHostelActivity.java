/*
 * Collects one hostel record: typed form fields, three door photos taken with the camera, a police
 * station and a community picked from a cached JSON dataset, and coordinates and an address from
 * BaiduLocHelper. loadData prefills fields from intent extras and stored preferences, fills the
 * station spinner and starts a location request. Picking a station rebuilds the community spinner
 * for it. On submit, getThHotelModel snapshots the views into a ThHotelModel, sjjy checks it, and
 * upload posts it as a multipart request. After a successful reply, upload stores a few values
 * through BraceletXmlTools, deletes the photos and closes the screen. The photo paths, jksqy, the
 * two selected ids and lat/lon are fields shared across these steps.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.HttpClientResponse;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheQu;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.bean.ThHotelModel;
import com.tordatra.config.AppConstant;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * 旅馆业采集
 */
public class SpecialIndustryHostelActivity extends AppBaseActivity implements BaiduLocHelper.OnLocationListener {

    /**
     * Kept so the anonymous listeners and AsyncTaskThread subclasses below can reach this activity
     * as a context.
     */
    private Activity activity = this;
    @SuppressWarnings("unused")
    private String tag = this.getClass().getSimpleName();

    @ThinkView
    private ImageView title_iv_back;// 标题栏返回图标
    @ThinkView
    private ImageView title_iv_list;// 标题栏图标
    @ThinkView
    private TextView title_tv_title;// 标题栏文字
    @ThinkView
    private Button submit_cache;// 保存到缓存
    @ThinkView
    private Button submit_put;// 采集上传

    @ThinkView
    private EditText specialIndustryNameEditText;// 名称
    @ThinkView
    private EditText specialIndustryAddressEditText;// 地址
    @ThinkView
    private Button specialIndustryRefreshButton;// 刷新
    @ThinkView
    private EditText specialIndustryBusinessLicenseNumberEditText;// 营业执照号
    @ThinkView
    private EditText specialIndustryFloorEditText;// 楼层
    @ThinkView
    private EditText specialIndustrySecurityLeaderEditText;// 安全负责人
    @ThinkView
    private EditText specialIndustryLeaderTelnumberEditText;// 负责人联系电话
    @ThinkView
    private EditText specialIndustryLeaderIdcardEditText;// 负责人身份证号
    @ThinkView
    private EditText specialIndustryManagerNameEditText;// 管理人员
    @ThinkView
    private EditText specialIndustryManagerIdcardEditText;// 管理人员身份证号
    @ThinkView
    private EditText specialIndustryManagerTelnumberEditText;// 管理人员联系电话
    @ThinkView
    private EditText specialIndustryRoomNumEditText;// 房间数量
    @ThinkView
    private EditText specialIndustryBedNumEditText;// 床位数量
    @ThinkView
    private Spinner specialIndustryOperatingStatusSpinner;// 经营状态
    @ThinkView
    private EditText specialIndustryFireCodeEditText;// 消防安全代码
    @ThinkView
    private EditText specialIndustryEstateLicenseNumberEditText;// 房产证号
    @ThinkView
    private Spinner specialIndustryPCSSpinner;// 所属派出所
    @ThinkView
    private Spinner specialIndustryJQSpinner;// 社区
    @ThinkView
    private ImageView specialIndustryPlanimgImageView;// 门口正照
    @ThinkView
    private ImageView specialIndustryNearImageView;// 门口近照
    @ThinkView
    private ImageView specialIndustryFarImageView;// 门口远照

    /**
     * Absolute path of the latest photo for each of the three door slots. Each is null until that
     * slot's photo is taken, is replaced when the photo is retaken, and is sent as a file part by
     * upload.
     */
    private String planimgPath;
    private String nearPath;
    private String farPath;
    /**
     * Request codes passed to startActivityForResult and matched by the switch in
     * onActivityResult. They are compile-time constants so they can serve as case labels, and they
     * must stay distinct.
     */
    private final int planimgCode = 1;
    private final int nearCode = 2;
    private final int farCode = 3;

    /**
     * Holds a "pcs" object and a "jq" object, each mapping an id to a JSON array. It comes from
     * AppConstant.jksqy when that is filled, or else from getUnit.
     */
    private String jksqy;// 派出所及社区数据（JSON）
    private List<PaiChuSuoModel> paiChuSuoList;//派出所集合
    private List<SheQu> sheQuList;//社区集合
    /**
     * Ids of the current station and community choices. An empty string means a placeholder row is
     * selected. getThHotelModel copies both ids into the model.
     */
    private String paiChuSuoID;
    private String sheQuID;
    /**
     * Generated once per screen, so repeated submit attempts on the same screen all send the same
     * uuid.
     */
    private String uuid;
    /**
     * Taken from the "model" intent extra and may be null. When present, it only prefills the
     * manager fields.
     */
    private SpecialIndustryCheckModel checkModel;

    @Override
    protected void initVariavles() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.special_industry_hostel_activity);

        uuid = UUID.randomUUID().toString();
        title_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_iv_list.setVisibility(View.GONE);
        title_tv_title.setText("旅馆业采集");
        // The cache button is hidden, so upload is the only way the record leaves this screen.
        submit_cache.setVisibility(View.GONE);
        submit_put.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the model from the current views, then uploads only if sjjy passes.
                // Otherwise the toast shows the first failing check's message.
                ThHotelModel thHotelModel = getThHotelModel();
                SJJYBean sjjy = sjjy(thHotelModel);
                if (sjjy.getIsTrue()) {
                    upload(thHotelModel);
                } else {
                    Tool.initToast(activity, sjjy.getMsg());
                }

            }
        });

        // The entries come from a string array resource. getThHotelModel sends the selected
        // position plus one, not the entry text.
        String[] operatingStatusArray = getResources().getStringArray(R.array.specialIndustryOperatingStatusArray);
        new SpinnerItem(activity, operatingStatusArray, specialIndustryOperatingStatusSpinner);// 设置经营状态下拉

        specialIndustryPlanimgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photograph(planimgCode);
            }
        });
        specialIndustryNearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photograph(nearCode);
            }
        });
        specialIndustryFarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photograph(farCode);
            }
        });
        specialIndustryRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder text until onLocation replaces it. Before any fix arrives, lat and
                // lon stay empty, so sjjy rejects the record with the refresh-address message even
                // though this text is not empty.
                specialIndustryAddressEditText.setText("获取地址中请稍后...");
                //获取地址
                BaiduLocHelper.getInstance().setLocationListener(SpecialIndustryHostelActivity.this);
                BaiduLocHelper.getInstance().locate();
            }
        });
    }

    @Override
    protected void loadData() {

        // Both extras are optional. A non-empty "number" prefills the business licence field.
        checkModel = (SpecialIndustryCheckModel) getIntent().getSerializableExtra("model");
        String number = getIntent().getStringExtra("number");
        if (!TextUtils.isEmpty(number)) specialIndustryBusinessLicenseNumberEditText.setText(number);

        // A non-empty cached dataset is used directly. Otherwise getUnit fetches it and fills the
        // spinners in its result step.
        jksqy = AppConstant.jksqy;
        if (!TextUtils.isEmpty(jksqy)) {
            // The cached path reads station lists under key "624", as does the freshly fetched path
            // in getUnit. Changing one does not change the other.
            shiPeiPaiChuSuo("624");//适配派出所集合
        } else {
            getUnit();
        }

        if (checkModel != null) {
            specialIndustryManagerNameEditText.setText(checkModel.getName());//管理人员
            specialIndustryManagerIdcardEditText.setText(checkModel.getIdcardno());//管理人员身份证号
        }

        BraceletXmlTools tools = new BraceletXmlTools(activity);
        // The manager's phone is prefilled from the value stored through BraceletXmlTools.
        specialIndustryManagerTelnumberEditText.setText(tools.getPhone_number());//管理人员联系电话

        // Same location request as the refresh button, issued once when the screen loads.
        specialIndustryAddressEditText.setText("获取地址中请稍后...");
        //获取地址
        BaiduLocHelper.getInstance().setLocationListener(this);
        BaiduLocHelper.getInstance().locate();
    }

    // 拍照
    private void photograph(int CODE) {
        // The camera writes into the file returned by getAlbumDir. That file's path goes into the
        // static FileDirectory.pzls, because onActivityResult reads the path from there and not
        // from the returned intent. The request code decides which slot gets the path: tapping the
        // near image passes 2, so the result is stored in nearPath.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定存放拍摄照片的位置
        File f = ImageProcessingUtil.getAlbumDir(FileDirectory.HOSTE);
        // Must be assigned before the camera starts, since onActivityResult reads whatever value
        // is there when the result arrives.
        FileDirectory.pzls = f.getAbsolutePath();
        Uri u = Uri.fromFile(f);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(takePictureIntent, CODE);
    }

    // 拍照返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sdStatus = Environment.getExternalStorageState();
        // Any result other than RESULT_OK, such as a cancel, leaves the slot's previous path and
        // preview unchanged.
        if (resultCode == RESULT_OK) {
            // When external storage is not mounted, the result is only logged and no slot path is
            // updated.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                Log.i("内存卡错误", "请检查您的内存卡");
            } else {
                switch (requestCode) {
                    case planimgCode:// 门口正照
                        // Deletes the file from this slot's previous photo so a retake leaves only
                        // one file behind.
                        ImageProcessingUtil.deleteTempFile(planimgPath);// 删除上次拍照留下的文件
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);// 保存拍照
                        planimgPath = FileDirectory.pzls;
                        // Decodes the full file at pzls and shows it as the slot's preview.
                        specialIndustryPlanimgImageView.setImageBitmap(BitmapFactory
                                .decodeFile(FileDirectory.pzls));
                        break;
                    case nearCode:// 门口近照
                        ImageProcessingUtil.deleteTempFile(nearPath);// 删除上次拍照留下的文件
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);// 保存拍照
                        nearPath = FileDirectory.pzls;
                        specialIndustryNearImageView.setImageBitmap(BitmapFactory
                                .decodeFile(FileDirectory.pzls));
                        break;

                    case farCode:// 门口远照
                        ImageProcessingUtil.deleteTempFile(farPath);// 删除上次拍照留下的文件
                        ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);// 保存拍照
                        farPath = FileDirectory.pzls;
                        specialIndustryFarImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    //适配派出所
    private void shiPeiPaiChuSuo(String fjid) {
        // The placeholder row has an empty ID and is always kept at index 0. Selecting it sets
        // paiChuSuoID to "", which sjjy rejects with the choose-station message.
        PaiChuSuoModel paiChuSuoModel = new PaiChuSuoModel();
        paiChuSuoModel.setID("");
        paiChuSuoModel.setNAME("请选择派出所");
        JSONObject root = JSON.parseObject(jksqy);
        // The array stored under key fjid inside "pcs" is parsed. If it is missing, the list is
        // null and is replaced by a list holding only the placeholder.
        paiChuSuoList = JSON.parseArray(root.getJSONObject("pcs").getString(fjid), PaiChuSuoModel.class);
        if (paiChuSuoList == null) {
            paiChuSuoList = new ArrayList<>();
            paiChuSuoList.add(paiChuSuoModel);
        } else {
            paiChuSuoList.add(0, paiChuSuoModel);
        }

        // Restores the station saved under "pcsid". If that id is in the list, its row is selected
        // and its communities are loaded; with no match, index stays 0 on the placeholder.
        BraceletXmlTools tools = new BraceletXmlTools(activity);
        paiChuSuoID = tools.getXml("pcsid");
        int index = 0;
        if (!TextUtils.isEmpty(paiChuSuoID)) {
            for (int i = 0; i < paiChuSuoList.size(); i++) {
                if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())) {
                    index = i;
                    shiPeiSheQu(paiChuSuoID);
                }
            }
        }

        // The spinner shows the PaiChuSuoModel objects themselves, so each row's text is whatever
        // that class returns as its string form.
        ArrayAdapter<PaiChuSuoModel> paiChuSuoSpinnerAdapter = new ArrayAdapter<PaiChuSuoModel>(this,
                R.layout.simple_spinner_item, paiChuSuoList);
        paiChuSuoSpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialIndustryPCSSpinner.setAdapter(paiChuSuoSpinnerAdapter);
        specialIndustryPCSSpinner.setSelection(index, true);
        specialIndustryPCSSpinner.setPrompt("请选择所属派出所：");
        specialIndustryPCSSpinner
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Each station change overwrites paiChuSuoID and rebuilds the community
                        // spinner from scratch for the new station's id.
                        paiChuSuoID = paiChuSuoList.get(position).getID();
                        shiPeiSheQu(paiChuSuoID);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    //适配社区
    private void shiPeiSheQu(String ID) {
        // Uses the same pattern as the station list: an empty placeholder at index 0, and the
        // array under key ID inside "jq", or only the placeholder when that key has no entry.
        SheQu sheQu = new SheQu();
        sheQu.setFullid("");
        sheQu.setId("");
        sheQu.setName("请选择社区");
        sheQuList = JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("jq").getString(ID), SheQu.class);
        if (sheQuList == null) {
            sheQuList = new ArrayList<>();
            sheQuList.add(sheQu);
        } else {
            sheQuList.add(0, sheQu);
        }

        BraceletXmlTools tools = new BraceletXmlTools(activity);
        // The community saved under "jqid" is preselected only if it appears in the list built for
        // this station; otherwise position stays 0.
        sheQuID = tools.getXml("jqid");
        int position = 0;
        if (!TextUtils.isEmpty(sheQuID)) {
            for (int i = 0; i < sheQuList.size(); i++) {
                if (sheQuID.equals(sheQuList.get(i).getId())) position = i;
            }
        }

        ArrayAdapter<SheQu> sheQuArrayAdapter = new ArrayAdapter<SheQu>(this,
                R.layout.simple_spinner_item, sheQuList);
        sheQuArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialIndustryJQSpinner.setAdapter(sheQuArrayAdapter);
        specialIndustryJQSpinner.setSelection(position, true);
        specialIndustryJQSpinner.setPrompt("请选择所属社区：");
        specialIndustryJQSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // An empty id from the placeholder is still accepted, because sjjy never checks
                // sqid.
                sheQuID = sheQuList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 获取单位
     */
    private void getUnit() {
        // load fetches the dataset and caches it in AppConstant only when non-empty. result then
        // builds the station spinner, or shows the failure toast if nothing came back.
        new AsyncTaskThread(activity, true) {

            @Override
            protected Object load() {
                jksqy = JWTHttpClient.getPaiChuSuo1();
                if (!TextUtils.isEmpty(jksqy)) AppConstant.jksqy = jksqy;
                return null;
            }

            @Override
            protected void result(Object object) {
                String tip = "单位获取失败";
                if (!TextUtils.isEmpty(jksqy)) {
                    shiPeiPaiChuSuo("624");
                } else {
                    Tool.initToast(activity, tip);
                }
            }
        };
    }

    /**
     * 获取实体对象
     *
     * @return
     */
    private ThHotelModel getThHotelModel() {
        // Snapshots the current form state. lon and lat are whatever the last onLocation call
        // stored, or empty strings before any fix. Photo paths are null for slots that were never
        // taken. creater is set to the same user id as user_id.
        ThHotelModel thHotelModel = new ThHotelModel();
        BraceletXmlTools tools = new BraceletXmlTools(activity);
        thHotelModel.setUser_id(tools.getUser_id());
        thHotelModel.setLon(lon);
        thHotelModel.setLat(lat);
        thHotelModel.setHotelName(specialIndustryNameEditText.getText().toString());
        thHotelModel.setHotelAddress(specialIndustryAddressEditText.getText().toString());
        thHotelModel.setBusinessLicenseNumber(specialIndustryBusinessLicenseNumberEditText.getText().toString());
        thHotelModel.setActualOperatingFloor(specialIndustryFloorEditText.getText().toString());
        thHotelModel.setSecurityLeader(specialIndustrySecurityLeaderEditText.getText().toString());
        thHotelModel.setLeaderTelnumber(specialIndustryLeaderTelnumberEditText.getText().toString());
        thHotelModel.setLeaderIdcard(specialIndustryLeaderIdcardEditText.getText().toString());
        thHotelModel.setManagerName(specialIndustryManagerNameEditText.getText().toString());
        thHotelModel.setManagerIdcard(specialIndustryManagerIdcardEditText.getText().toString());
        thHotelModel.setManagerTelnumber(specialIndustryManagerTelnumberEditText.getText().toString());
        thHotelModel.setRoomNum(specialIndustryRoomNumEditText.getEditableText().toString());
        thHotelModel.setBedNum(specialIndustryBedNumEditText.getText().toString());
        // The operating status is sent as a 1-based position. For example, the first entry is
        // position 0 and is sent as "1".
        thHotelModel.setOperatingStatus((specialIndustryOperatingStatusSpinner.getSelectedItemPosition() + 1) + "");
        thHotelModel.setFireCode(specialIndustryFireCodeEditText.getText().toString());
        thHotelModel.setEstateLicenseNumber(specialIndustryEstateLicenseNumberEditText.getText().toString());
        thHotelModel.setIsTrue("1");
        thHotelModel.setPcsid(paiChuSuoID);
        thHotelModel.setSqid(sheQuID);
        thHotelModel.setUuid(uuid);
        // Collection time is the current moment, formatted as year-month-day and 24-hour time.
        thHotelModel.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        thHotelModel.setCreater(tools.getUser_id());
        thHotelModel.setPlanimg(planimgPath);
        thHotelModel.setProspectimg(nearPath);
        thHotelModel.setCloserangeimg(farPath);
        return thHotelModel;
    }

    // 提交
    private void upload(final ThHotelModel thHotelModel) {
        new AsyncTaskThread(activity, true) {
            @Override
            protected Object load() {

                // Every model field goes out as a string part under its own name. The three photo
                // paths are sent as file parts named planimg, prospectimg and closerangeimg.
                Part[] part = {
                        ThinkHttpClientUtils.newStringPart("user_id", thHotelModel.getUser_id()),
                        ThinkHttpClientUtils.newStringPart("lon", thHotelModel.getLon()),
                        ThinkHttpClientUtils.newStringPart("lat", thHotelModel.getLat()),
                        ThinkHttpClientUtils.newStringPart("hotelName", thHotelModel.getHotelName()),
                        ThinkHttpClientUtils.newStringPart("hotelAddress", thHotelModel.getHotelAddress()),
                        ThinkHttpClientUtils.newStringPart("businessLicenseNumber", thHotelModel.getBusinessLicenseNumber()),
                        ThinkHttpClientUtils.newStringPart("actualOperatingFloor", thHotelModel.getActualOperatingFloor()),
                        ThinkHttpClientUtils.newStringPart("securityLeader", thHotelModel.getSecurityLeader()),
                        ThinkHttpClientUtils.newStringPart("leaderTelnumber", thHotelModel.getLeaderTelnumber()),
                        ThinkHttpClientUtils.newStringPart("leaderIdcard", thHotelModel.getLeaderIdcard()),
                        ThinkHttpClientUtils.newStringPart("managerName", thHotelModel.getManagerName()),
                        ThinkHttpClientUtils.newStringPart("managerIdcard", thHotelModel.getManagerIdcard()),
                        ThinkHttpClientUtils.newStringPart("managerTelnumber", thHotelModel.getManagerTelnumber()),
                        ThinkHttpClientUtils.newStringPart("roomNum", thHotelModel.getRoomNum()),
                        ThinkHttpClientUtils.newStringPart("bedNum", thHotelModel.getBedNum()),
                        ThinkHttpClientUtils.newStringPart("operatingStatus", thHotelModel.getOperatingStatus()),
                        ThinkHttpClientUtils.newStringPart("fireCode", thHotelModel.getFireCode()),
                        ThinkHttpClientUtils.newStringPart("estateLicenseNumber", thHotelModel.getEstateLicenseNumber()),
                        ThinkHttpClientUtils.newStringPart("isTrue", thHotelModel.getIsTrue()),
                        ThinkHttpClientUtils.newStringPart("pcsid", thHotelModel.getPcsid()),
                        ThinkHttpClientUtils.newStringPart("sqid", thHotelModel.getSqid()),
                        ThinkHttpClientUtils.newStringPart("uuid", thHotelModel.getUuid()),
                        ThinkHttpClientUtils.newStringPart("collecttime", thHotelModel.getCollecttime()),
                        ThinkHttpClientUtils.newStringPart("creater", thHotelModel.getCreater()),
                        ThinkHttpClientUtils.newFilePart("planimg", thHotelModel.getPlanimg()),
                        ThinkHttpClientUtils.newFilePart("prospectimg", thHotelModel.getProspectimg()),
                        ThinkHttpClientUtils.newFilePart("closerangeimg", thHotelModel.getCloserangeimg())
                };

                // The endpoint path is appended directly to server_ip.
                String serverUrl = QfyApplication.server_ip + "ThHotel/CreateEntity.do";
                String data = null;
                // Any exception is only printed, so data stays null and result shows the
                // upload-failure toast.
                try {
                    data = ThinkHttpClientUtils.potHttpClient(serverUrl, part);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return data;
            }

            @Override
            protected void result(Object object) {
                // Success requires a non-null reply that parses into a HttpClientResponse whose
                // isSuccess() is true. Every other case falls through to the failure toast.
                String tip = "上传失败";
                if (object != null) {
                    String data = (String) object;
                    HttpClientResponse res = JSON.parseObject(data, HttpClientResponse.class);
                    if (res != null && res.isSuccess()) {

                        BraceletXmlTools tools = new BraceletXmlTools(activity);
                        // On success, "courier" is set to "1" and the hotel name and licence
                        // number are stored through setXml.
                        tools.setXml("courier", "1");
                        tools.setXml("specia_industry_name", thHotelModel.getHotelName());
                        tools.setXml("businessLicenseNumber", thHotelModel.getBusinessLicenseNumber());

                        //上传成功删除图片
                        ImageProcessingUtil.deleteTempFile(thHotelModel.getPlanimg());
                        ImageProcessingUtil.deleteTempFile(thHotelModel.getProspectimg());
                        ImageProcessingUtil.deleteTempFile(thHotelModel.getCloserangeimg());
                        // The return keeps the failure toast below from showing after a successful
                        // upload.
                        SpecialIndustryHostelActivity.this.activity.finish();
                        return;
                    }
                }
                Tool.initToast(activity, tip);
            }
        };
    }

    //数据检验
    private SJJYBean sjjy(ThHotelModel m) {
        // Checks run in a fixed order and only the first failure's message is returned. For
        // example, with the licence and name filled but lon still empty, the result is the
        // refresh-address message. The front-door photo and the community are not required. The
        // near and far photos are.
        SJJYBean b = new SJJYBean();
        Boolean is = false;
        String msg = "";
        if (TextUtils.isEmpty(m.getBusinessLicenseNumber())) {
            msg = "请输入营业执照号";
        } else if (TextUtils.isEmpty(m.getHotelName())) {
            msg = "请输入场所名称";
        } else if (!TextUtils.isEmpty(m.getHotelAddress()) && !TextUtils.isEmpty(m.getLon()) && !TextUtils.isEmpty(m.getLat())) {
            if (TextUtils.isEmpty(m.getManagerName())) {
                msg = "请输入管理人员";
            } else if (!TextUtils.isEmpty(m.getManagerIdcard()) && m.getManagerIdcard().length() == 18) {
                if (TextUtils.isEmpty(m.getManagerTelnumber())) {
                    msg = "请输入管理人员联系电话";
                } else if (TextUtils.isEmpty(m.getOperatingStatus())) {
                    msg = "请选择经营状态";
                } else if (TextUtils.isEmpty(m.getPcsid())) {
                    msg = "请选择派出所";
                } else if (TextUtils.isEmpty(m.getProspectimg())) {
                    msg = "请拍摄场所门口近照";
                } else if (TextUtils.isEmpty(m.getCloserangeimg())) {
                    msg = "请拍摄场所门口远照";
                } else {
                    is = true;
                }
            } else {
                msg = "请输入正确的管理人员身份证号";
            }
        } else msg = "请刷新获取地址";
        b.setIsTrue(is);
        b.setMsg(msg);
        return b;
    }

    /**
     * Both start empty, so sjjy blocks submission until onLocation delivers a fix.
     */
    private String lon = "";// 经度
    private String lat = "";// 纬度

    @Override
    public void onLocation(String lat, String lon, String locationDescribe,
                           String city) {

        // The coordinates are stored exactly as received. An empty description is replaced by
        // fallback text, so the address field is never left empty by a callback.
        this.lat = lat;
        this.lon = lon;
        if (TextUtils.isEmpty(locationDescribe)) {
            locationDescribe = "无法获取位置信息";
        }

        specialIndustryAddressEditText.setText(locationDescribe);
    }
}
