/*
 * Android screen that collects a record for a leisure massage venue from a form, three camera
 * photos, a police-station and community pick and a device location, then posts it as a multipart
 * request. initViews wires the listeners, and loadData fills fields from the launching intent,
 * builds the station spinner from a cached or fetched JSON directory, and starts a location
 * request. On submit, getThMassageModel snapshots the form, sjjy validates it, and upload first
 * sends the attached check record, then sends the venue only after that succeeds. The photo slots
 * share the static FileDirectory.pzls path between photograph and onActivityResult, and the
 * selected station and community ids live in paiChuSuoID and sheQuID until the snapshot reads
 * them.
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
import com.tordatra.bean.ThMassageModel;
import com.tordatra.config.AppConstant;
import com.tordatra.helper.BaiduLocHelper;
import com.tordatra.http.SpecialIndustryCheckDao;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.FileDirectory;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.view.SpinnerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Implements the location listener so that BaiduLocHelper can deliver coordinates and an address
 * back through onLocation.
 */
public class SpecialIndustryMassageActivity extends AppBaseActivity implements BaiduLocHelper.OnLocationListener{	
	@ThinkView
	private ImageView title_iv_back, title_iv_list;
	@ThinkView
	private TextView title_tv_title;
	@ThinkView
    private Button submit_put, submit_cache;
	@ThinkView
	private Spinner specialIndustryPCSSpinner,specialIndustryOperatingStatusSpinner,specialIndustryJQSpinner;
	@ThinkView
	private EditText specialIndustryNameEditText,specialIndustryAddressEditText,specialIndustryBusinessLicenseNumberEditText,
	specialIndustryBusinessLicenseNameEditText,specialIndustryFloorEditText,specialIndustrySecurityLeaderEditText,
	specialIndustryLeaderTelnumberEditText,specialIndustryLeaderIdcardEditText,specialIndustryManagerNameEditText,
	specialIndustryManagerIdcardEditText,specialIndustryManagerTelnumberEditText,specialIndustryRoomNumEditText;
	@ThinkView
	private ImageView specialIndustryPlanimgImageView,specialIndustryNearImageView,specialIndustryFarImageView;
	@ThinkView
    private Button specialIndustryRefreshButton;
	
	/**
	 * Holds the outer instance so the anonymous listeners and background tasks below can use it as
	 * their context.
	 */
	private Activity activity;
	private String tag;
	/**
	 * Request codes that tell onActivityResult which of the three photo slots a camera result
	 * belongs to; they are final constants so the switch can use them as case labels.
	 */
	private final int planimgCode = 1,nearCode = 2,farCode = 3;
	/**
	 * lon and lat start as empty strings, so sjjy refuses submission until onLocation has filled
	 * them; jksqy holds the station/community directory JSON.
	 */
	private String jksqy,paiChuSuoID,sheQuID,planimgPath,nearPath,farPath,lon = "",lat = "",uuid;
	/**
	 * Both lists back their spinners, and index 0 of each is a placeholder entry whose id is
	 * empty.
	 */
	private List<PaiChuSuoModel> paiChuSuoList;
	private List<SheQu> sheQuList;
	private SpecialIndustryCheckModel checkModel;
	/**
	 * Set inside the background load once the check record is accepted, and never reset; a later
	 * upload attempt on this screen therefore skips resending the check record.
	 */
	private volatile boolean checkUploaded;

	public SpecialIndustryMassageActivity() {
		activity = this;
		tag = getClass().getSimpleName();
	}

	@Override
	protected void initVariavles() {}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.special_industry_massage_activity);
		// Generated once per screen, so repeated submit taps after a failure all send the same
		// uuid.
		uuid = UUID.randomUUID().toString();
		title_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				finish();
			}
		});
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("休闲按摩场所采集");
		submit_cache.setVisibility(View.GONE);
		submit_put.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Submission path: snapshot the form, validate it, then upload only if every check
				// passes; otherwise the first failing check's message is shown.
				ThMassageModel thMassageModel = getThMassageModel();
				SJJYBean sjjyBean = sjjy(thMassageModel);
				if(sjjyBean.getIsTrue()){
					upload(thMassageModel);
				}else{
					Tool.initToast(activity, sjjyBean.getMsg());
				}
			}
		});
		// Position in this spinner becomes the operatingStatus code in getThMassageModel.
		String[]  operatingStatusArray = getResources().getStringArray(R.array.specialIndustryOperatingStatusArray);
		new SpinnerItem(activity, operatingStatusArray, specialIndustryOperatingStatusSpinner);
		specialIndustryPlanimgImageView.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v){
				photograph(planimgCode);
			}
		});
		specialIndustryNearImageView.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v){
				photograph(nearCode);
			}
		});
		specialIndustryFarImageView.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v){
				photograph(farCode);
			}
		});
		specialIndustryRefreshButton.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v){
				// The placeholder text stays in the address field until onLocation overwrites it.
				specialIndustryAddressEditText.setText("获取地址中请稍后...");
				BaiduLocHelper.getInstance().setLocationListener(SpecialIndustryMassageActivity.this);
				BaiduLocHelper.getInstance().locate();
			}
		});
	}

	@Override
	protected void loadData() {
	    // The manager fields below read this model directly, so callers are expected to pass the
	    // "model" extra; upload also sends it before the venue.
	    checkModel = (SpecialIndustryCheckModel) getIntent().getSerializableExtra("model");
	    String number = getIntent().getStringExtra("number");
	    if(!TextUtils.isEmpty(number)){
	    	specialIndustryBusinessLicenseNumberEditText.setText(number);
	    }
		// A directory already cached in AppConstant is reused; only when it is empty does getUnit
		// fetch it over the network.
		jksqy = AppConstant.jksqy;
		if(!TextUtils.isEmpty(jksqy)){
			shiPeiPaiChuSuo("624");
		}else{
			getUnit(); 
		}		
		specialIndustryManagerNameEditText.setText(checkModel.getName());
		specialIndustryManagerIdcardEditText.setText(checkModel.getIdcardno());
		specialIndustryManagerTelnumberEditText.setText(new BraceletXmlTools(activity).getPhone_number());
		// This text is non-empty, so the address check in sjjy passes on it alone, but submission
		// still waits for lon and lat from onLocation.
		specialIndustryAddressEditText.setText("获取地址中请稍后...");
		BaiduLocHelper.getInstance().setLocationListener(this);
		BaiduLocHelper.getInstance().locate();
	}
	
	/**
	 * @Title: photograph 
	 * @Description: 照相
	 * @param capture 
	 */
	private void photograph(int capture) {
		// The camera app writes the photo to the file passed as EXTRA_OUTPUT, and the slot's
		// request code is returned to onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = ImageProcessingUtil.getAlbumDir(FileDirectory.HOSTE);
		// Stored in a static field because onActivityResult reads the captured file back from this
		// path.
		FileDirectory.pzls = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
		startActivityForResult(intent, capture);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only successful captures with mounted storage are processed; a cancelled capture leaves
		// the slot's previous path and image unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		String sdStatus = Environment.getExternalStorageState();
		if(resultCode == RESULT_OK){
			if(sdStatus.equals(Environment.MEDIA_MOUNTED)){
				switch (requestCode) {
				case planimgCode:
					// Deletes the slot's previous temp photo before replacing its path, so
					// retaking a photo keeps one file per slot.
					ImageProcessingUtil.deleteTempFile(planimgPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					planimgPath = FileDirectory.pzls;
					specialIndustryPlanimgImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case nearCode:
					ImageProcessingUtil.deleteTempFile(nearPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					nearPath = FileDirectory.pzls;
					specialIndustryNearImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case farCode:
					ImageProcessingUtil.deleteTempFile(farPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					farPath = FileDirectory.pzls;
					specialIndustryFarImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				}
			}else{
				Log.i("内存卡错误", "请检查您的内存卡");
			}
		}
	};
	
	
	/**
	 * @Title shiPeiPaiChuSuo
	 * @Description 适配派出所信息列表框
	 * @param fjid
	 */
	private void shiPeiPaiChuSuo(String fjid){
		// Placeholder with an empty ID is placed at index 0, and sjjy rejects an empty pcsid, so
		// it can't be submitted while selected.
		PaiChuSuoModel paiChuSuoModel = new PaiChuSuoModel();
		paiChuSuoModel.setID("");
		paiChuSuoModel.setNAME("请选择派出所");
		// The directory JSON has a "pcs" object mapping a group key to a JSON array of stations;
		// when the key has no array, the null branch below leaves the placeholder as the only
		// entry.
		JSONObject object = JSON.parseObject(jksqy);
	    JSONObject jsonObject = object.getJSONObject("pcs");
        String json = jsonObject.getString(fjid);	    
	    paiChuSuoList = JSON.parseArray(json,PaiChuSuoModel.class);
	    if(paiChuSuoList == null){
	    	paiChuSuoList = new ArrayList<PaiChuSuoModel>();
	    	paiChuSuoList.add(paiChuSuoModel);
	    }else{
	    	paiChuSuoList.add(0, paiChuSuoModel);
	    }
		// A previously saved "pcsid" preselects its station and fills the community spinner at
		// once; because of the placeholder, a match on the second parsed station gives k = 2.
		paiChuSuoID = new BraceletXmlTools(activity).getXml("pcsid");	
		int k=0;
		if(!TextUtils.isEmpty(paiChuSuoID)){
		for (int i=0;i<paiChuSuoList.size();i++){
		    if (paiChuSuoID.equals(paiChuSuoList.get(i).getID())){
		    	k=i;
		    	shiPeiSheQu(paiChuSuoID);
		    }
		}
		}
		ArrayAdapter<PaiChuSuoModel> adapter = new ArrayAdapter<PaiChuSuoModel>(this,R.layout.simple_spinner_item, paiChuSuoList); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialIndustryPCSSpinner.setAdapter(adapter);
		specialIndustryPCSSpinner.setSelection(k,true);
		specialIndustryPCSSpinner.setPrompt("请选择所属派出所：");
		specialIndustryPCSSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Every station selection rebuilds the community list from that station's entry,
				// so the community choice always matches the current station.
				paiChuSuoID = paiChuSuoList.get(position).getID();
				shiPeiSheQu(paiChuSuoID);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
	}
	
	/**
	 * @Title shiPeiSheQu
	 * @Description 适配社区信息列表框
	 * @param id
	 */
	private void shiPeiSheQu(String id){
		// Same placeholder-plus-directory pattern as the station spinner, reading the "jq" object
		// keyed by station id.
		SheQu sheQuModel = new SheQu();
		sheQuModel.setFullid("");
		sheQuModel.setId("");
		sheQuModel.setName("请选择社区");
		JSONObject object = JSON.parseObject(jksqy);
	    JSONObject jsonObject = object.getJSONObject("jq");
        String json = jsonObject.getString(id);	    
	    sheQuList = JSON.parseArray(json,SheQu.class);
	    if(sheQuList == null){
	    	sheQuList = new ArrayList<SheQu>();
	    	sheQuList.add(sheQuModel);
	    }else{
	    	sheQuList.add(0, sheQuModel);
	    }
		// A previously saved "jqid" preselects its community when it appears in the list; with no
		// match the spinner stays on the placeholder at index 0.
		sheQuID = new BraceletXmlTools(activity).getXml("jqid");	
		int k=0;
		if(!TextUtils.isEmpty(sheQuID)){
		for (int i=0;i<sheQuList.size();i++){
		    if (sheQuID.equals(sheQuList.get(i).getId())){
		    	k=i;
		    }
		}
		}
		ArrayAdapter<SheQu> adapter = new ArrayAdapter<SheQu>(this,R.layout.simple_spinner_item, sheQuList); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialIndustryJQSpinner.setAdapter(adapter);
		specialIndustryJQSpinner.setSelection(k,true);
		specialIndustryJQSpinner.setPrompt("请选择所属社区：");
		specialIndustryJQSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// sjjy does not check this id, so a submission can carry an empty sqid when the
				// placeholder is selected.
				sheQuID = sheQuList.get(position).getId();	
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
	}
	
	/**
	 * @Title getUnit
	 * @Description 获取单位
	 */
	private void getUnit(){
		// load runs off the UI thread, and result then builds the spinners from whatever load
		// stored in jksqy.
		new AsyncTaskThread(activity, true){
			@Override
			protected Object load(){
				jksqy = JWTHttpClient.getPaiChuSuo1();
				// The shared cache is written only on a non-empty response, so a failed fetch
				// doesn't clear a directory cached earlier.
				if(!TextUtils.isEmpty(jksqy)){
					AppConstant.jksqy = jksqy;
				}
				return null;
			}
			
			@Override
			protected void result(Object result){
				String tip = "单位获取失败";
				if(!TextUtils.isEmpty(jksqy)){					
					// The fetched JSON is read under the same station group key as the cached
					// path in loadData.
					shiPeiPaiChuSuo("624");
				}else{
					// After a failed fetch the station spinner is left unfilled, so paiChuSuoID
					// stays unset and sjjy rejects submission.
					Tool.initToast(activity, tip);
				}
			}
		};
	}
	
	/**
	 * @Title getThMassageModel
	 * @Description 获取待提交的按摩信息
	 */
	private ThMassageModel getThMassageModel(){
		// Snapshot of the form at submit time; lon and lat come from the last onLocation call and
		// the photos are local file paths, null for a slot never taken.
		ThMassageModel massageModel = new ThMassageModel();
		BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
		massageModel.setUser_id(braceletXmlTools.getUser_id());
		massageModel.setLon(lon);
		massageModel.setLat(lat);
		massageModel.setMassageName(specialIndustryNameEditText.getText().toString());
		massageModel.setMassageAddress(specialIndustryAddressEditText.getText().toString());
		massageModel.setBusinessLicenseNumber(specialIndustryBusinessLicenseNumberEditText.getText().toString());
		massageModel.setBusinessLicenseName(specialIndustryBusinessLicenseNameEditText.getText().toString());
		massageModel.setActualOperatingFloor(specialIndustryFloorEditText.getText().toString());
		massageModel.setSecurityLeader(specialIndustrySecurityLeaderEditText.getText().toString());
		massageModel.setLeaderTelnumber(specialIndustryLeaderTelnumberEditText.getText().toString());
		massageModel.setLeaderIdcard(specialIndustryLeaderIdcardEditText.getText().toString());
		massageModel.setManagerName(specialIndustryManagerNameEditText.getText().toString());
		massageModel.setManagerIdcard(specialIndustryManagerIdcardEditText.getText().toString());
		massageModel.setManagerTelnumber(specialIndustryManagerTelnumberEditText.getText().toString());
		massageModel.setRoomNum(specialIndustryRoomNumEditText.getEditableText().toString());
		// Codes are one-based: the first status entry sends "1", the third sends "3".
		massageModel.setOperatingStatus((specialIndustryOperatingStatusSpinner.getSelectedItemPosition()+1)+"");
		massageModel.setIsTrue("1");
		massageModel.setPcsid(paiChuSuoID);
		massageModel.setSqid(sheQuID);
		massageModel.setUuid(uuid);
		// Collection time is the moment of submission, not when the form was opened.
		massageModel.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		massageModel.setCreater(braceletXmlTools.getUser_id());
		massageModel.setPlanimg(planimgPath);
		massageModel.setProspectimg(nearPath);
		massageModel.setCloserangeimg(farPath);
		
		return massageModel;
	}
	
	/**
	 * @Title upload
	 * @Description 上传按摩信息
	 * @param massageModel
	 */
	private void upload(final ThMassageModel massageModel){
		new AsyncTaskThread(activity, true){
			@Override
			protected Object load(){
			    String result = null;
			    // Photo parts are built from local paths here in the background thread, before any
			    // request is sent.
			    Part[] parts = new Part[] {
					ThinkHttpClientUtils.newStringPart("user_id", massageModel.getUser_id()),
					ThinkHttpClientUtils.newStringPart("lon", massageModel.getLon()),
					ThinkHttpClientUtils.newStringPart("lat", massageModel.getLat()),
					ThinkHttpClientUtils.newStringPart("massageName", massageModel.getMassageName()),
					ThinkHttpClientUtils.newStringPart("massageAddress", massageModel.getMassageAddress()),
					ThinkHttpClientUtils.newStringPart("businessLicenseNumber", massageModel.getBusinessLicenseNumber()),
					ThinkHttpClientUtils.newStringPart("businessLicenseName", massageModel.getBusinessLicenseName()),
					ThinkHttpClientUtils.newStringPart("actualOperatingFloor", massageModel.getActualOperatingFloor()),
					ThinkHttpClientUtils.newStringPart("securityLeader", massageModel.getSecurityLeader()),					
					ThinkHttpClientUtils.newStringPart("leaderTelnumber", massageModel.getLeaderTelnumber()),
					ThinkHttpClientUtils.newStringPart("leaderIdcard", massageModel.getLeaderIdcard()),
					ThinkHttpClientUtils.newStringPart("managerName", massageModel.getManagerName()),
					ThinkHttpClientUtils.newStringPart("managerIdcard", massageModel.getManagerIdcard()),
					ThinkHttpClientUtils.newStringPart("managerTelnumber", massageModel.getManagerTelnumber()),
					ThinkHttpClientUtils.newStringPart("roomNum", massageModel.getRoomNum()),					
					ThinkHttpClientUtils.newStringPart("operatingStatus", massageModel.getOperatingStatus()),
					ThinkHttpClientUtils.newStringPart("isTrue", massageModel.getIsTrue()),
					ThinkHttpClientUtils.newStringPart("pcsid", massageModel.getPcsid()),
					ThinkHttpClientUtils.newStringPart("sqid", massageModel.getSqid()),
					ThinkHttpClientUtils.newStringPart("uuid", massageModel.getUuid()),
					ThinkHttpClientUtils.newStringPart("collecttime", massageModel.getCollecttime()),					
					ThinkHttpClientUtils.newStringPart("creater", massageModel.getCreater()),
					ThinkHttpClientUtils.newFilePart("planimg", massageModel.getPlanimg()),
					ThinkHttpClientUtils.newFilePart("prospectimg", massageModel.getProspectimg()),
					ThinkHttpClientUtils.newFilePart("closerangeimg", massageModel.getCloserangeimg())				
					};
				// Endpoint under the configured server address that receives the venue record.
				String url = QfyApplication.server_ip + "ThMassage/CreateEntity.do";
				try {
					// Two-step send: the check record goes first through SpecialIndustryCheckDao,
					// and the venue is posted only after checkUploaded is true. If checkModel is
					// null or the check upload fails, result stays null and result shows the
					// failure toast; a retry then tries the check record again.
					if(checkModel!=null){
						if(!checkUploaded){
						MyLog.i(tag, checkModel.toString());
						String jsonString = new SpecialIndustryCheckDao().upload(checkModel);
			            if(!TextUtils.isEmpty(jsonString)){
			            	HttpClientResponse checkResult = JSON.parseObject(jsonString, HttpClientResponse.class);
			            	if(checkResult!=null&&checkResult.isSuccess()){
			            		// The check record is sent once; a retry posts only the venue.
			            		ImageProcessingUtil.deleteTempFile(checkModel.getImg());
			            		checkUploaded = true;
			            	}
			            }						
						}
						if(checkUploaded)
							result = ThinkHttpClientUtils.potHttpClient(url, parts);
					}	
				} catch (Exception e){
					// Any exception from either request leaves result null, which result treats as
					// a failed upload.
					e.printStackTrace();
				}		
				return result;			
			}
			@Override
			protected void result(Object result){
				String tips = "上传失败";
				// On a successful response, two shared-preference values are saved, the three temp
				// photos are deleted and the screen closes. Any other outcome only shows the
				// toast, so the photo files remain for a retry.
				if(result != null){
					String resultJson = (String) result;
					HttpClientResponse response = JSON.parseObject(resultJson,HttpClientResponse.class);
					if(response!=null&&response.isSuccess()){
						BraceletXmlTools braceletXmlTools = new BraceletXmlTools(activity);
						braceletXmlTools.setXml("courier", "1");
						braceletXmlTools.setXml("specia_industry_name", massageModel.getMassageName());
						ImageProcessingUtil.deleteTempFile(massageModel.getPlanimg());
						ImageProcessingUtil.deleteTempFile(massageModel.getProspectimg());
						ImageProcessingUtil.deleteTempFile(massageModel.getCloserangeimg());
						activity.finish();
						return;
					}
				}
				Tool.initToast(activity, tips);
			}
		};
	}
	
	/**
	 * @Title sjjy
	 * @Description 数据校验
	 */
	private SJJYBean sjjy(ThMassageModel massageModel){
		// Checks run in a fixed order and only the first failing one's message is returned. For
		// example, an empty license name and an empty address give only the license-name message.
		// The manager ID number must be exactly 18 characters, and the floor plan photo and
		// community are not required.
		SJJYBean sjjyBean = new SJJYBean();
		Boolean isTrue = false;
		String msg = "";
		if(TextUtils.isEmpty(massageModel.getBusinessLicenseName())){
			msg = "请输入营业执照登记名称";
		}else if(TextUtils.isEmpty(massageModel.getBusinessLicenseNumber())){
			msg = "请输入营业执照号";
		}else if(TextUtils.isEmpty(massageModel.getMassageName())){
			msg = "请输入场所名称";
		}else if(TextUtils.isEmpty(massageModel.getMassageAddress())||TextUtils.isEmpty(massageModel.getLon())||
				TextUtils.isEmpty(massageModel.getLat())){
			msg = "请刷新获取地址";
		}else if(TextUtils.isEmpty(massageModel.getManagerName())){
			msg = "请输入管理人员";
		}else if(TextUtils.isEmpty(massageModel.getManagerIdcard())||massageModel.getManagerIdcard().length()!=18){
			msg = "请输入正确的管理人员身份证号";
		}else if(TextUtils.isEmpty(massageModel.getManagerTelnumber())){
			msg = "请输入管理人员联系电话";
		}else if(TextUtils.isEmpty(massageModel.getOperatingStatus())){
			msg = "请选择经营状态";
		}else if(TextUtils.isEmpty(massageModel.getPcsid())){
			msg = "请选择派出所";
		}else if(TextUtils.isEmpty(massageModel.getProspectimg())){
			msg = "请拍摄场所门口近照";
		}else if(TextUtils.isEmpty(massageModel.getCloserangeimg())){
			msg = "请拍摄场所门口远照";
		}else{
			isTrue = true;
		}
		sjjyBean.setIsTrue(isTrue);
		sjjyBean.setMsg(msg);
		return  sjjyBean;
	}
	
	@Override
	public void onLocation(String lat, String lon, String addressStr, String city){
		this.lat = lat;
		this.lon = lon;
		if(TextUtils.isEmpty(addressStr)){
			addressStr = "无法获取位置信息";
		}
		specialIndustryAddressEditText.setText(addressStr);			
	}
}
