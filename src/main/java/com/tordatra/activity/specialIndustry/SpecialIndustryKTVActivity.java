/*
 * A data-entry screen for one KTV or dance-hall venue: the form is filled partly by hand, partly
 * from the launching intent, saved preferences and a location callback. Three photos are taken
 * with the camera and their paths kept in fields. The police-station and community pickers are
 * built from a cached or fetched JSON string whose "pcs" and "jq" objects map a parent id to a
 * child list. On submit the form is gathered into a ThKTVModel and checked by sjjy. If it passes,
 * the check record is uploaded first, then the form is posted as multipart with the photos.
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
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.activity.JWTHttpClient;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.HttpClientResponse;
import com.tordatra.bean.PaiChuSuoModel;
import com.tordatra.bean.SJJYBean;
import com.tordatra.bean.SheQu;
import com.tordatra.bean.SpecialIndustryCheckModel;
import com.tordatra.bean.ThKTVModel;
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
 * Registers itself with BaiduLocHelper as the location listener, both on load and from the refresh
 * button, so onLocation fills the address and the coordinates.
 */
public class SpecialIndustryKTVActivity extends AppBaseActivity implements
		BaiduLocHelper.OnLocationListener{

	private	Activity	activity	=	this;
	private	String tag	=	getClass().getSimpleName();
	@ThinkView
	private	Button	submit_cache;
	@ThinkView
	private	Button	submit_put;
	@ThinkView
	private	ImageView	title_iv_back;
	@ThinkView
	private	ImageView	title_iv_list;
	@ThinkView
	private	TextView	title_tv_title;
	//场所名称
	@ThinkView
	private	EditText	specialIndustryNameEditText;
	//所属派出所
	@ThinkView
	private	Spinner	specialIndustryPCSSpinner;
	//所属社区
	@ThinkView
	private	Spinner	specialIndustryJQSpinner;
	//详细地址
	@ThinkView
	private	EditText	specialIndustryAddressEditText;
	//营业执照号
	@ThinkView
	private	EditText	specialIndustryBusinessLicenseNumberEditText;
	//经营状态
	@ThinkView
	private	Spinner	specialIndustryOperatingStatusSpinner;
	//规划设计图
	@ThinkView
	private	ImageView	specialIndustryPlanimgImageView;
	/**
	 * Each photo has a path field and a request code. The code is passed to photograph and routed
	 * back in onActivityResult to the matching path and ImageView.
	 */
	private	String	planimgPath;
	private	final	int	planimgCode	=	1;
	//实际经营楼层
	@ThinkView
	private	EditText	specialIndustryFloorEditText;
	//场所门口前面近照
	@ThinkView
	private	ImageView	specialIndustryNearImageView;
	private	String	nearPath;
	private	final	int	nearCode	=	2;
	//场所门口前面远照
	@ThinkView
	private	ImageView	specialIndustryFarImageView;
	private	String	farPath;
	private	final	int	farCode	=	3;
	//安全负责人
	@ThinkView
	private	EditText	specialIndustrySecurityLeaderEditText;
	//负责人联系方式
	@ThinkView
	private	EditText	specialIndustryLeaderTelnumberEditText;
	//负责人身份证号
	@ThinkView
	private	EditText	specialIndustryLeaderIdcardEditText;
	//管理人员
	@ThinkView
	private	EditText	specialIndustryManagerNameEditText;
	//管理人员身份证号
	@ThinkView
	private	EditText	specialIndustryManagerIdcardEditText;
	//管理人员联系方式
	@ThinkView
	private	EditText	specialIndustryManagerTelnumberEditText;
	//安保人数
	@ThinkView
	private	EditText	specialIndustrySecurityNumEditText;
	//包间数量
	@ThinkView
	private	EditText	specialIndustryRoomNumEditText;
	//经度
	private	String	lon	=	"";
	//纬度
	private	String	lat	=	"";

	@ThinkView
	private Button	specialIndustryRefreshButton;

	@Override
	protected void initVariavles() {

	}
	/**
	 * Created once per screen in initViews, so every submit from the same screen sends the same
	 * uuid.
	 */
	private	String	uuid;
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.special_industry_ktv_activity);
		uuid	=	UUID.randomUUID().toString();
		title_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpecialIndustryKTVActivity.this.finish();
			}
		});
		// The list icon and the cache button are hidden, leaving submit as the only way to send
		// the form.
		title_iv_list.setVisibility(View.GONE);
		title_tv_title.setText("KTV歌舞厅场所采集");
		submit_cache.setVisibility(View.GONE);
		submit_put.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model is rebuilt from the current views on every tap, so edits made after a
				// failed upload are picked up on the next submit.
				ThKTVModel model	=	getThKTVModel();
				SJJYBean	sjjy	=	sjjy(model);
				if(sjjy.getIsTrue())
					upload(model);
				else
					Tool.initToast(activity, sjjy.getMsg());
			}
		});

		// Status labels come from a string array, and getThKTVModel sends the selected position
		// rather than the label.
		String[]	operatingStatusArray	=	getResources().getStringArray(R.array.specialIndustryOperatingStatusArray);
		new	SpinnerItem(activity, operatingStatusArray, specialIndustryOperatingStatusSpinner);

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
				// Placeholder text stays in the address field until onLocation replaces it.
				specialIndustryAddressEditText.setText("获取地址中请稍后...");
				BaiduLocHelper.getInstance().setLocationListener(SpecialIndustryKTVActivity.this);
				BaiduLocHelper.getInstance().locate();
			}
		});
	}
	/**
	 * Passed in by the launcher under the "model" extra. upload sends it before the KTV form, and
	 * loadData copies its name and ID number into the manager fields.
	 */
	private	SpecialIndustryCheckModel	checkModel;
	/**
	 * Set to true once the check record has been accepted, so a later submit skips resending it.
	 * It is volatile because it is read and written inside the upload task's load method.
	 */
	private	volatile	boolean	checkUploaded;
	private	String	paiChuSuoID;
	private	List<PaiChuSuoModel>	paiChuSuoList;
	private	String	sheQuID;
	private	List<SheQu>	sheQuList;
	/**
	 * JSON text holding the station and community lists. It is read from and written back to
	 * AppConstant.jksqy so the network fetch happens only while the cache is empty.
	 */
	private	String	jksqy;
	@Override
	protected void loadData() {
		// The licence number extra, when present, pre-fills the field, and the user can still edit
		// it.
		checkModel	=	(SpecialIndustryCheckModel)getIntent().getSerializableExtra("model");
		String	number	=	getIntent().getStringExtra("number");
		if(!TextUtils.isEmpty(number))
			specialIndustryBusinessLicenseNumberEditText.setText(number);
		jksqy	=	AppConstant.jksqy;
		// A non-empty cached jksqy skips the network request. Otherwise getUnit fetches it. The
		// two paths pass the same key to shiPeiPaiChuSuo.
		if(!TextUtils.isEmpty(jksqy)){
			shiPeiPaiChuSuo("624");
		}else{
			getUnit();
		}
		// The manager phone is not taken from checkModel but from saved preferences.
		specialIndustryManagerNameEditText.setText(checkModel.getName());
		specialIndustryManagerIdcardEditText.setText(checkModel.getIdcardno());
		BraceletXmlTools	tools	=	new	BraceletXmlTools(activity);
		specialIndustryManagerTelnumberEditText.setText(tools.getPhone_number());
		// A location request is started on every load, so lat and lon are normally filled before
		// the user submits.
		specialIndustryAddressEditText.setText("获取地址中请稍后...");
		BaiduLocHelper.getInstance().setLocationListener(this);
		BaiduLocHelper.getInstance().locate();
	}

	/**
	 * The capture target path is kept in the static FileDirectory.pzls, because onActivityResult
	 * reads it back from there rather than from the result intent.
	 */
	private	void	photograph(int	requestCode){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imgDir = ImageProcessingUtil.getAlbumDir(FileDirectory.HOSTE);
		FileDirectory.pzls = imgDir.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(imgDir));
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photos are only processed when the camera returned RESULT_OK and external storage is
		// mounted. Otherwise the previous path and preview stay unchanged.
		String sdStatus	=	Environment.getExternalStorageState();
		if(resultCode == Activity.RESULT_OK){
			if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){
				Log.i("内存卡错误", "请检查您的内存卡");
			}else{
				switch (requestCode) {
				case planimgCode:
					// The earlier temp file for this slot is deleted before the path is
					// overwritten, so retaking a photo leaves one file per slot.
					ImageProcessingUtil.deleteTempFile(planimgPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					planimgPath	=	FileDirectory.pzls;
					specialIndustryPlanimgImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case nearCode:
					ImageProcessingUtil.deleteTempFile(nearPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					nearPath	=	FileDirectory.pzls;
					specialIndustryNearImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				case farCode:
					ImageProcessingUtil.deleteTempFile(farPath);
					ImageProcessingUtil.saveImage(FileDirectory.pzls, 70);
					farPath		=	FileDirectory.pzls;
					specialIndustryFarImageView.setImageBitmap(BitmapFactory.decodeFile(FileDirectory.pzls));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Builds the police-station list for the given key, pre-selects the saved station, and on each
	 * selection rebuilds the community list through shiPeiSheQu.
	 */
	private	void	shiPeiPaiChuSuo(String fjid){
		PaiChuSuoModel	pcs	=	new	PaiChuSuoModel();
		pcs.setID("");
		pcs.setNAME("请选择派出所");
		// A placeholder with an empty ID is inserted at index 0, or used alone when the key has no
		// list. Selecting it leaves paiChuSuoID empty, which sjjy rejects.
		paiChuSuoList	=	JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("pcs").getString(fjid),PaiChuSuoModel.class);
		if(paiChuSuoList	==	null){
			paiChuSuoList	=	new	ArrayList<PaiChuSuoModel>();
			paiChuSuoList.add(pcs);
		}else{
			paiChuSuoList.add(0, pcs);
		}
		int	k	=	0;
		BraceletXmlTools	tools	=	new	BraceletXmlTools(activity);
		// The saved "pcsid" preference selects the initial entry. Example: with list [placeholder,
		// A, B] and a saved id equal to B's, k becomes 2 and the community list is built for B.
		// With no match, k stays 0.
		paiChuSuoID	=	tools.getXml("pcsid");
		if(!TextUtils.isEmpty(paiChuSuoID)){
			for(int	i	=	0;i	<	paiChuSuoList.size();i++){
				if(paiChuSuoID.equals(paiChuSuoList.get(i).getID())){
					k	=	i;
					shiPeiSheQu(paiChuSuoID);
				}
			}
		}
		ArrayAdapter<PaiChuSuoModel>	adapter	=	
				new	ArrayAdapter<PaiChuSuoModel>(this, R.layout.simple_spinner_item, paiChuSuoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialIndustryPCSSpinner.setAdapter(adapter);
		specialIndustryPCSSpinner.setSelection(k, true);
		specialIndustryPCSSpinner.setPrompt("请选择所属派出所：");
		specialIndustryPCSSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each new station choice rebuilds the community spinner, which resets sheQuID to
				// the saved "jqid" match or the placeholder.
				paiChuSuoID = paiChuSuoList.get(position).getID();
				shiPeiSheQu(paiChuSuoID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Works the same way as shiPeiPaiChuSuo, but reads the "jq" object keyed by station id. It
	 * calls nothing further.
	 */
	private	void	shiPeiSheQu(String id){
		SheQu sq	=	new	SheQu();
		sq.setFullid("");
		sq.setId("");
		sq.setName("请选择社区");
		sheQuList	=	JSON.parseArray(JSON.parseObject(jksqy).getJSONObject("jq").getString(id),SheQu.class);
		if(sheQuList	==	null){
			sheQuList	=	new	ArrayList<SheQu>();
			sheQuList.add(sq);
		}else{
			sheQuList.add(0, sq);
		}
		int	k	=	0;
		BraceletXmlTools	tools	=	new	BraceletXmlTools(activity);
		// Only the saved "jqid" decides the preselection. sjjy does not require a community, so
		// sheQuID may be sent empty.
		sheQuID	=	tools.getXml("jqid");
		if(!TextUtils.isEmpty(sheQuID)){
			for(int	i	=	0;i	<	sheQuList.size();i++){
				if(sheQuID.equals(sheQuList.get(i).getId())){
					k	=	i;
				}
			}
		}
		ArrayAdapter<SheQu>	adapter	=	
				new	ArrayAdapter<SheQu>(this, R.layout.simple_spinner_item, sheQuList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialIndustryJQSpinner.setAdapter(adapter);
		specialIndustryJQSpinner.setSelection(k, true);
		specialIndustryJQSpinner.setPrompt("请选择所属社区：");
		specialIndustryJQSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sheQuID = sheQuList.get(position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				return;
			}
		});

	}

	/**
	 * Fetches the unit JSON in load and caches it only when non-empty. result checks the jksqy
	 * field itself, because load returns null.
	 */
	private	void	getUnit(){
		new AsyncTaskThread(activity,true) {
			@Override
			protected Object load() {
				jksqy	=	JWTHttpClient.getPaiChuSuo1();
				if(!TextUtils.isEmpty(jksqy))
					AppConstant.jksqy	=	jksqy;
				return null;
			}
			@Override
			protected void result(Object object) {
				String msg = "单位获取失败";
				if(!TextUtils.isEmpty(jksqy)){
					shiPeiPaiChuSuo("624");
					return;
				}
				Tool.initToast(activity, msg);
			}
		};
	}

	/**
	 * Copies every field from the views and the location callback into a new model. It also reads
	 * user_id from preferences, which is used both as user_id and as creater.
	 */
	private	ThKTVModel	getThKTVModel(){
		ThKTVModel model	=	new	ThKTVModel();
		BraceletXmlTools	tools	=	new	BraceletXmlTools(activity);
		model.setUser_id(tools.getUser_id());
		model.setLon(lon);
		model.setLat(lat);
		model.setKtvName(specialIndustryNameEditText.getText().toString());
		model.setKtvAddress(specialIndustryAddressEditText.getText().toString());
		model.setBusinessLicenseNumber(specialIndustryBusinessLicenseNumberEditText.getText().toString());
		model.setSecurityNum(specialIndustrySecurityNumEditText.getText().toString());
		model.setActualOperatingFloor(specialIndustryFloorEditText.getText().toString());
		model.setSecurityLeader(specialIndustrySecurityLeaderEditText.getText().toString());
		model.setLeaderTelnumber(specialIndustryLeaderTelnumberEditText.getText().toString());
		model.setLeaderIdcard(specialIndustryLeaderIdcardEditText.getText().toString());
		model.setManagerName(specialIndustryManagerNameEditText.getText().toString());
		model.setManagerIdcard(specialIndustryManagerIdcardEditText.getText().toString());
		model.setManagerTelnumber(specialIndustryManagerTelnumberEditText.getText().toString());
		model.setRoomNum(specialIndustryRoomNumEditText.getEditableText().toString());
		// The position is shifted by one, so the first status gives "1" and the third gives "3".
		model.setOperatingStatus(specialIndustryOperatingStatusSpinner.getSelectedItemPosition()+1+"");
		model.setIsTrue("1");
		model.setPcsid(paiChuSuoID);
		model.setSqid(sheQuID);
		model.setUuid(uuid);
		// The timestamp is taken at submit time, so each retry carries a new collecttime but the
		// same uuid.
		model.setCollecttime(QfyApplication.TimeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		model.setCreater(tools.getUser_id());
		// The near photo is sent as prospectimg and the far photo as closerangeimg. sjjy's
		// messages follow the same mapping.
		model.setPlanimg(planimgPath);
		model.setProspectimg(nearPath);
		model.setCloserangeimg(farPath);
		return	model;
	}

	/**
	 * The check record (checkModel) is uploaded first. The KTV form is posted only when that
	 * upload reports success. If checkModel is null, or the check upload fails, or any exception
	 * is thrown, the response stays null and result shows the failure toast. If the check upload
	 * succeeds but the form post fails, a later submit posts only the form.
	 */
	private	void	upload(final ThKTVModel model){
		new AsyncTaskThread(activity,true) {
			@Override
			protected Object load() {
				Part[] part	=	new	Part[]{
						ThinkHttpClientUtils.newStringPart("user_id", model.getUser_id()),
						ThinkHttpClientUtils.newStringPart("lon", model.getLon()),
						ThinkHttpClientUtils.newStringPart("lat", model.getLat()),
						ThinkHttpClientUtils.newStringPart("ktvName", model.getKtvName()),
						ThinkHttpClientUtils.newStringPart("ktvAddress", model.getKtvAddress()),
						ThinkHttpClientUtils.newStringPart("businessLicenseNumber", model.getBusinessLicenseNumber()),
						ThinkHttpClientUtils.newStringPart("securityNum", model.getSecurityNum()),
						ThinkHttpClientUtils.newStringPart("actualOperatingFloor", model.getActualOperatingFloor()),
						ThinkHttpClientUtils.newStringPart("securityLeader", model.getSecurityLeader()),
						ThinkHttpClientUtils.newStringPart("leaderTelnumber", model.getLeaderTelnumber()),
						ThinkHttpClientUtils.newStringPart("leaderIdcard", model.getLeaderIdcard()),
						ThinkHttpClientUtils.newStringPart("managerName", model.getManagerName()),
						ThinkHttpClientUtils.newStringPart("managerIdcard", model.getManagerIdcard()),
						ThinkHttpClientUtils.newStringPart("managerTelnumber", model.getManagerTelnumber()),
						ThinkHttpClientUtils.newStringPart("roomNum", model.getRoomNum()),
						ThinkHttpClientUtils.newStringPart("operatingStatus", model.getOperatingStatus()),
						ThinkHttpClientUtils.newStringPart("isTrue", model.getIsTrue()),
						ThinkHttpClientUtils.newStringPart("pcsid", model.getPcsid()),
						ThinkHttpClientUtils.newStringPart("sqid", model.getSqid()),
						ThinkHttpClientUtils.newStringPart("uuid", model.getUuid()),
						ThinkHttpClientUtils.newStringPart("collecttime", model.getCollecttime()),
						ThinkHttpClientUtils.newStringPart("creater", model.getCreater()),
						ThinkHttpClientUtils.newFilePart("planimg", model.getPlanimg()),
						ThinkHttpClientUtils.newFilePart("prospectimg", model.getProspectimg()),
						ThinkHttpClientUtils.newFilePart("closerangeimg", model.getCloserangeimg())
				};
				// The server base address comes from QfyApplication.server_ip, with the KTV create
				// endpoint appended.
				String	uri	=	QfyApplication.server_ip+"ThKTVRooms/CreateEntity.do";
				String	response	=	null;
				try {
					// Without a check record nothing is sent, and response stays null.
					if(checkModel	!=	null){
						if(!checkUploaded){
						MyLog.i(tag, checkModel.toString());
						String upload = new SpecialIndustryCheckDao()
								.upload(checkModel);
						if(!TextUtils.isEmpty(upload)){
							HttpClientResponse hcr	=	JSON.parseObject(upload, HttpClientResponse.class);
							if(hcr	!=	null	&&	hcr.isSuccess()){
								ImageProcessingUtil.deleteTempFile(checkModel.getImg());
								checkUploaded	=	true;
							}
						}
						}
						// Also runs when checkUploaded was already true from an earlier submit, so
						// a retry goes straight to the form post.
						if(checkUploaded)
							response	=	ThinkHttpClientUtils.potHttpClient(uri, part);
					}
				} catch (Exception e) {
					// Any failure while building or sending is only logged. The null response then
					// makes result show the upload-failure toast.
					e.printStackTrace();
				}
				return	response;
			}
			@Override
			protected void result(Object object) {
				String msg = "上传失败";
				// The post counts as success only when the body parses to an HttpClientResponse
				// whose isSuccess is true. An empty or unparsable body falls through to the toast.
				if(object	!=	null){
					String response	=	(String)object;
					HttpClientResponse hcr	=	JSON.parseObject(response, HttpClientResponse.class);
					if(hcr	!=	null	&&	hcr.isSuccess()){
						BraceletXmlTools	tools	=	new	BraceletXmlTools(activity);
						// The "courier" flag and the venue name are stored in preferences for use
						// after this screen closes. Then the three photo temp files are deleted
						// and the screen finishes.
						tools.setXml("courier", "1");
						tools.setXml("specia_industry_name", model.getKtvName());
						ImageProcessingUtil.deleteTempFile(model.getPlanimg());
						ImageProcessingUtil.deleteTempFile(model.getProspectimg());
						ImageProcessingUtil.deleteTempFile(model.getCloserangeimg());
						activity.finish();
						return;
					}
				}
				Tool.initToast(activity, msg);
			}
		};
	}

	/**
	 * Checks the fields in a fixed order and reports only the first problem, so the message always
	 * names the earliest missing item. Example: with a licence number and a name but no
	 * coordinates yet, it returns false with the refresh-address message. An ID number of 17
	 * characters fails the length-18 test. The plan drawing, community, security and room fields
	 * are never checked.
	 */
	private	SJJYBean	sjjy(ThKTVModel model){
		SJJYBean	sjjy	=	new	SJJYBean();
		// msg stays empty when every check passes, and submit then uploads instead of showing it.
		Boolean isTrue	=	false;
		String msg	=	"";
		if(TextUtils.isEmpty(model.getBusinessLicenseNumber()))
			msg	=	"请输入营业执照号";
		else if(TextUtils.isEmpty(model.getKtvName()))
			msg	=	"请输入场所名称";
		else if(TextUtils.isEmpty(model.getKtvAddress())
				||TextUtils.isEmpty(model.getLon())
				||TextUtils.isEmpty(model.getLat()))
			msg	=	"请刷新获取地址";
		else if(TextUtils.isEmpty(model.getManagerName()))
			msg	=	"请输入管理人员";
		else if(TextUtils.isEmpty(model.getManagerIdcard())
				||model.getManagerIdcard().length()!=18)
			msg	=	"请输入正确的管理人员身份证号";
		else if(TextUtils.isEmpty(model.getManagerTelnumber()))
			msg	=	"请输入管理人员联系电话";
		else if(TextUtils.isEmpty(model.getOperatingStatus()))
			msg	=	"请选择经营状态";
		else if(TextUtils.isEmpty(model.getPcsid()))
			msg	=	"请选择派出所";
		else if(TextUtils.isEmpty(model.getProspectimg()))
			msg	=	"请拍摄场所门口近照";
		else if(TextUtils.isEmpty(model.getCloserangeimg()))
			msg	=	"请拍摄场所门口远照";
		else
			isTrue	=	true;
		sjjy.setIsTrue(isTrue);
		sjjy.setMsg(msg);
		return	sjjy;
	}
	@Override
	public void onLocation(String lat, String lon, String addr,String city) {
		this.lat	=	lat;
		this.lon	=	lon;
		// The fallback text is non-empty, so the address check in sjjy then depends only on lat
		// and lon.
		if(TextUtils.isEmpty(addr))
			addr	=	"无法获取位置信息";
		specialIndustryAddressEditText.setText(addr);
	}
}
