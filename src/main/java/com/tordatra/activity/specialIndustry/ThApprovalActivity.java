/*
 * Shows one special-industry hotel case and lets the user approve or reject it, or view it
 * read-only when opened for status checking. initVariavles reads the intent extras, initViews
 * wires the widgets, and loadData then calls getData. getData asks the server for the case through
 * an AsyncTaskThread, fills the process strip and next-approver choices, and hands the business
 * record to setData. setData picks the application, change or annual-review renderer, and each one
 * also builds annexList for the attachment screen. Submitting sends the chosen flag, opinion text
 * and next node role through uploadData, which closes the screen when the server reports success.
 */
package com.tordatra.activity.specialIndustry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordatra.QfyApplication;
import com.tordatra.R;
import com.tordatra.adapter.ProcessStatusAdapter;
import com.tordatra.base.AppBaseActivity;
import com.tordatra.bean.APPROVALPEOPLEMSG;
import com.tordatra.bean.THApprovalTouristModel;
import com.tordatra.bean.ThAllApprovalProcessModel;
import com.tordatra.bean.ThApplicationAnnexModel;
import com.tordatra.bean.ThApprovalListModel;
import com.tordatra.bean.ThBgDataModel;
import com.tordatra.bean.ThNsDataMdoel;
import com.tordatra.inject.ThinkView;
import com.tordatra.util.AsyncTaskThread;
import com.tordatra.util.BraceletXmlTools;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThinkHttpClientUtils;
import com.tordatra.util.Tool;
import com.tordatra.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.multipart.Part;

public class ThApprovalActivity extends AppBaseActivity {

	@ThinkView
	private LinearLayout	thApprovalFloorLinearLayout;
	@ThinkView
	private View			thApprovalFloorView;
	@ThinkView
	private RadioButton		thApprovalYesRadioButton;
	@ThinkView
	private RadioButton		thApprovalNoRadioButton;
	@ThinkView
	private RadioGroup		thApprovalReplyRadioGroup;
	@ThinkView
	private LinearLayout	thApprovalNextLinearLayout;
	@ThinkView
	private LinearLayout	thApprovalReplyLinearLayout;
	@ThinkView
	private EditText		thApprovalOpinionEditText;

	/**
	 * Replaced by a new instance in getData once the process list arrives, so code that keeps a
	 * reference from initViews must not expect it to stay current.
	 */
	private ProcessStatusAdapter	processStatusAdapter;

	/**
	 * Candidate next approvers parsed from NEXTAPPROVALPEOPLEMSG; the next-node button opens its
	 * picker only while this is non-null.
	 */
	private List<APPROVALPEOPLEMSG>	NEXTAPPROVALPEOPLEMSG;
	/**
	 * Previous-node approvers parsed from UPAPPROVALPEOPLEMSG; only assigned in getData.
	 */
	private List<APPROVALPEOPLEMSG>	UPAPPROVALPEOPLEMSG;

	@ThinkView
	private TextView				title_tv_title;
	@ThinkView
	private ImageView				title_iv_back;
	@ThinkView
	private ImageView				title_iv_list;
	private Activity				activity	= this;
	private String					tag			= getClass().getSimpleName();
	/**
	 * Steps of the whole approval flow; submit uploads only while this holds at least one step.
	 */
	private List<ThAllApprovalProcessModel>	thAllApprovalProcessModelList	= new ArrayList<ThAllApprovalProcessModel>();
	/**
	 * Approval result sent as sflag: "1" when the yes radio button is checked, "2" for any other
	 * choice.
	 */
	private String					sflag		= "1";
	@ThinkView
	private Button					thApprovalSubmitButton;							// 提交
	/**
	 * Case id sent to both getApprovalMsg.do and submitApproval.do; stays null when no model extra
	 * was passed.
	 */
	private String					flcaseid;
	/**
	 * Node type from the list model; "6" or empty enables the next-approver picker, and "6" also
	 * hides the reply and opinion widgets.
	 */
	private String					NODETYPE	= "";
	ThApprovalListModel				thApprovalListModel;

	@ThinkView
	private HorizontalListView		thHorizonListView;
	@ThinkView
	private TextView thApprovalNameTextView;
	
	@ThinkView
	private TextView thApprovalRoomTextView;
	@ThinkView
	private TextView thApprovalFloorTextView;
	
	@ThinkView
	private TextView thApprovalPcsTextView;
	
	@ThinkView
	private TextView thApprovalZlqdTextView;
	@ThinkView
	private TextView thApprovalAddressTextView;
	
	/**
	 * Business kind that setData switches on: "1" application, "2" change, "3" annual review.
	 */
	private String APPROVALTYPE="";
	/**
	 * Only sent when the screen is in status mode, to getUserApplyMsg.do.
	 */
	private String infoId = "";
	
	@ThinkView
	private TextView thApplication3TextView;
	@ThinkView
	private TextView thApprovalStatusTextView;
	
	@ThinkView
	private TextView thApprovalSmTextView;
	@ThinkView
	private TextView thApprovalLicenseTextView;
	
	@ThinkView
	private TextView thApprovalFaRenTextView;
	
	@ThinkView
	private TextView thApprovalYjbhTextView;
	
	@ThinkView
	private TextView thApprovalFcbhTextView;
	
	@ThinkView
	private Button thApprovalNextButton;
	
	/**
	 * Raw APPROVALBUSINESSMSG JSON text, parsed again by whichever renderer setData selects.
	 */
	String thData;
	@ThinkView
	private FrameLayout thApprovalImageFrameLayout;
	
	/**
	 * Role of the next node sent with the submit; set either from the step after the current one
	 * in getData or from the picker dialog.
	 */
	protected String nodeRole = "";
	/**
	 * Static, so the index of the current step found in getData is shared by every instance and
	 * keeps its old value when no step matches.
	 */
	public static int node = 0;
	/**
	 * Holds "th_status" when the screen only shows an application's status; normalised to "" so
	 * later equals calls never see null.
	 */
	private String thStatus = "";
	
	/**
	 * Attachment entries handed to the attachment list screen; only the three init...EnnexList
	 * methods add to it, and nothing clears it.
	 */
	List<ThApplicationAnnexModel> annexList = new ArrayList<>();
	/**
	 * Suffix used by setTitle: "审批" when a list model was passed, otherwise "状态查看".
	 */
	String title = "";

	@Override
	protected void initVariavles() {
		
		thApprovalListModel = (ThApprovalListModel) getIntent().getSerializableExtra("model");
		if (thApprovalListModel != null) {
			flcaseid = thApprovalListModel.getFLCASEID();
			NODETYPE = thApprovalListModel.getNODETYPE();
			// Appending "" turns the model's value into text so it can be compared with "1", "2"
			// and "3" in setData.
			APPROVALTYPE = thApprovalListModel.getAPPROVALTYPE() + "";
			title = "审批";
		}else {
			title = "状态查看";
		}
		thStatus = getIntent().getStringExtra("th_status");
		if (TextUtils.isEmpty(thStatus)) {
			thStatus = "";
		}
		infoId = getIntent().getStringExtra("infoId");
		
		// The intent's approvaltype extra is used only when the model did not supply a type, which
		// includes the status-view path where no model is passed.
		if (TextUtils.isEmpty(APPROVALTYPE)) {
			APPROVALTYPE  = ""+ getIntent().getStringExtra("approvaltype");
		}
		
	}

	@Override
	protected void initViews( Bundle savedInstanceState ) {
		setContentView( R.layout.th_approval_activity );

		title_iv_back.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				ThApprovalActivity.this.finish();
			}
		} );

		title_iv_list.setVisibility( View.GONE );

		// Placeholder title; setTitle replaces it once the business data has been rendered.
		title_tv_title.setText( "旅业审批" );
		processStatusAdapter = new ProcessStatusAdapter( this, 0 );
		thHorizonListView.setAdapter( processStatusAdapter );

		thApprovalReplyRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				if( checkedId == R.id.thApprovalYesRadioButton ) {
					sflag = "1";
				} else {
					sflag = "2";
				}
			}
		} );
		
		// Read-only mode: when the list screen's static type is 1 or this is a status view, the
		// submit button only goes back and the reply, opinion and next-node widgets are hidden.
		if (ThApprovalListActivity.type==1||thStatus.equals("th_status")) {
			thApprovalSubmitButton.setText("返回");
			thApprovalReplyLinearLayout.setVisibility(View.GONE);
			
			thApprovalSmTextView.setVisibility(View.GONE);
			thApprovalOpinionEditText.setVisibility(View.GONE);
			thApprovalNextLinearLayout.setVisibility(View.GONE);
		}
		

		thApprovalSubmitButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				// Uploads only when not read-only and the process list is non-empty; in every
				// other case the button just closes the screen.
				if ((ThApprovalListActivity.type!=1)&&(thAllApprovalProcessModelList!=null&&thAllApprovalProcessModelList.size()!=0) && !thStatus.equals("th_status") ) {
					uploadData();
				}else {
					finish();
				}
			}
		} );


		thApprovalZlqdTextView.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {

				// annexList starts as an empty list and is never set to null, so this branch opens
				// the attachment screen even before any entries exist.
				if (annexList == null) {
					Tool.initToast(activity, "未获取到数据");
				}else {
					String imgUrl = "";
					Intent intent = new Intent(activity, ThApplicationAnnexListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", imgUrl);
					bundle.putString("title", "资料清单");
					bundle.putString("infoId", "");
					// The list is passed as a Serializable extra under "array"; the url and infoId
					// extras are sent empty.
					bundle.putSerializable("array", (Serializable) annexList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		} );
		
		thApprovalNextButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				if (NEXTAPPROVALPEOPLEMSG != null) {
					// The picker is offered only for an empty node type or type "6"; other types
					// keep the names filled in by getData as plain text.
					if (TextUtils.isEmpty(NODETYPE) ||NODETYPE.equals("6")) {
						final String[] items = new String[NEXTAPPROVALPEOPLEMSG.size()];
						for( int i = 0; i < NEXTAPPROVALPEOPLEMSG.size(); i++ ) {
							items[i] = NEXTAPPROVALPEOPLEMSG.get( i ).getNEXTNODEROLENAME();
						}
						AlertDialog.Builder builder = new AlertDialog.Builder( activity );
						builder.setTitle( "选择节点审批人" );
						// Item 0 is shown as checked, but nodeRole changes only when the user taps
						// an entry, so closing the dialog any other way keeps the role chosen in
						// getData.
						builder.setSingleChoiceItems( items, 0, new DialogInterface.OnClickListener() {
							@Override
							public void onClick( DialogInterface dialog, int which ) {				
								nodeRole = NEXTAPPROVALPEOPLEMSG.get( which ).getNEXTNODEROLE();
								thApprovalNextButton.setText( NEXTAPPROVALPEOPLEMSG.get( which ).getNEXTNODEROLENAME() );
								dialog.dismiss();
							}
						} );
						builder.show();
					}
				}
			}
		} );
		
		

	}

	@Override
	protected void loadData() {
		if (!TextUtils.isEmpty(NODETYPE)&&NODETYPE.equals("6")) {
			thApprovalReplyLinearLayout.setVisibility( View.GONE );
			thApprovalSmTextView.setVisibility( View.GONE );
			thApprovalOpinionEditText.setVisibility( View.GONE );
		}
		getData(flcaseid);
	}
	
	
	/**
	 * Builds an AsyncTaskThread whose load() picks the endpoint and whose result() parses the
	 * response; every UI change here happens in result().
	 */
	private void getData(final String flcaseid) {
		
		new AsyncTaskThread(activity, true){
			protected void result(Object object) {
				// A null response, a JSON value that fails to parse, or a false success flag
				// leaves the screen unchanged and skips setData.
				if (object != null) {
					String res = (String) object;
					JSONObject jsonObject = JSON.parseObject(res);
					if (jsonObject != null) {
						boolean success = jsonObject.getBoolean("success");
						if (success) {
							String data = jsonObject.getString("data");
							if (!TextUtils.isEmpty(data)) {
								JSONObject json = JSON.parseObject(data);
								// Kept in a field because setData reads it after the process and
								// approver parsing below.
								thData = json.getString("APPROVALBUSINESSMSG");
								
								String CURRENTFLNODEID = json.getString("CURRENTFLNODEID");
								
								String AllApprovalProcess = json.getString("ALLAPPROVALPROCESS");
								if (!TextUtils.isEmpty(AllApprovalProcess)) {
									// Each entry is one step of the flow; the matching loop below
									// compares each step's FLNODEID with CURRENTFLNODEID.
									thAllApprovalProcessModelList = JSON.parseArray(AllApprovalProcess, ThAllApprovalProcessModel.class);
									if (thAllApprovalProcessModelList!=null) {
										processStatusAdapter = new ProcessStatusAdapter(activity, 0);
										thHorizonListView.setAdapter(processStatusAdapter);
										
										if (thAllApprovalProcessModelList != null) {
											for( int i = 0; i < thAllApprovalProcessModelList.size(); i++ ) {
												ThAllApprovalProcessModel thAllApprovalProcessModel = thAllApprovalProcessModelList.get(i);
												// Example: with steps A, B and C and CURRENTFLNODEID
												// equal to B's id, node becomes 1, nodeRole takes
												// C's role and the opinion reads "同意,呈报" plus C's
												// name; if C's id matched instead, the opinion
												// becomes "审批通过" and nodeRole is left as it was.
												if (thAllApprovalProcessModel!=null&&!TextUtils.isEmpty(thAllApprovalProcessModel.getFLNODEID())&&thAllApprovalProcessModel.getFLNODEID().equals(CURRENTFLNODEID)) {
													node = i;
													
													if (i==thAllApprovalProcessModelList.size()-1) {
														thApprovalOpinionEditText.setText("审批通过");
													}else {
														// 下一节点的角色
														nodeRole = thAllApprovalProcessModelList.get(i+1).getNODEROLE();
														thApprovalOpinionEditText.setText("同意,呈报"+thAllApprovalProcessModelList.get(i+1).getNODENAME());
													}
												}
											}
										}
										MyLog.i("MyLog", String.format("node:%s", node));
										// The adapter is refilled with the whole flow so the strip
										// shows every step, not only the current one.
										processStatusAdapter.clear();
										processStatusAdapter.addAll( thAllApprovalProcessModelList);
										processStatusAdapter.notifyDataSetChanged();
									}
								}else {
									
									// No flow steps came back, so the submit button is turned into
									// a back button and the opinion inputs are hidden, which
									// matches the submit check that needs a non-empty list.
									thApprovalSubmitButton.setText("返回");
									thApprovalReplyLinearLayout.setVisibility(View.GONE);
									thApprovalSmTextView.setVisibility(View.GONE);
									thApprovalOpinionEditText.setVisibility(View.GONE);
								}
							
								// Approver lists are read only outside the list screen's read-only
								// type 1.
								if (ThApprovalListActivity.type != 1) {
									String next = json.getString("NEXTAPPROVALPEOPLEMSG");
									if (!TextUtils.isEmpty(next)) {
										NEXTAPPROVALPEOPLEMSG= JSON.parseArray(next, APPROVALPEOPLEMSG.class);
										
										if (NEXTAPPROVALPEOPLEMSG!=null&&NEXTAPPROVALPEOPLEMSG.size()>0) {
											String name = "";
											for (int i = 0; i < NEXTAPPROVALPEOPLEMSG.size(); i++) {
												// Joins the names with two tabs between them, none
												// after the last: ["X", "Y", "Z"] gives
												// "X\t\tY\t\tZ", and a single entry gives just its
												// name.
												if ((i < NEXTAPPROVALPEOPLEMSG.size() - 1&&NEXTAPPROVALPEOPLEMSG.size()!=1)) {
													name += NEXTAPPROVALPEOPLEMSG.get(i).getNEXTNODEROLENAME() + "\t\t";
												} else {
													name += NEXTAPPROVALPEOPLEMSG.get(i).getNEXTNODEROLENAME();
												}
											}
											thApprovalNextButton.setText(name);
										}
										
									}
									String upa = json.getString("UPAPPROVALPEOPLEMSG");
									if (!TextUtils.isEmpty(upa)) {
										UPAPPROVALPEOPLEMSG  = JSON.parseArray(upa, APPROVALPEOPLEMSG.class);
									}
								}
							}
							
							// Runs whenever success is true, even when data was empty; setData
							// then shows nothing if thData was never filled.
							setData();
						}
					}
				}
			};
			
			protected Object load() {
				
				
				MyLog.i("MyLog", String.format("infoId:%s flcaseid:%s approvalType:%s", infoId,flcaseid,APPROVALTYPE));
				
				String url;
				String urlSta;
				String res = null;
				try {
					
					// Status view asks getUserApplyMsg.do with the user id, infoId and approval
					// type; the approval view asks getApprovalMsg.do with the case id, approval
					// type and user id.
					if (thStatus.equals("th_status")) {
						Part[]  partSta= new Part[]{
								ThinkHttpClientUtils.newStringPart("userId", new BraceletXmlTools(activity).getUser_id()),
								ThinkHttpClientUtils.newStringPart("infoId", infoId),
								ThinkHttpClientUtils.newStringPart("approvalType", APPROVALTYPE),	};
						urlSta = QfyApplication.server_ip + "THApproval/getUserApplyMsg.do";
						return res = ThinkHttpClientUtils.potHttpClient(urlSta, partSta);
					}else {
						Part[] part = new Part[] {// 审批业务消息
								ThinkHttpClientUtils.newStringPart( "flcaseid", flcaseid ),
								ThinkHttpClientUtils.newStringPart( "approvalType", APPROVALTYPE ),
								ThinkHttpClientUtils.newStringPart("userId", new BraceletXmlTools(activity).getUser_id()),	};
						url = QfyApplication.server_ip + "THApproval/getApprovalMsg.do";
						return res = ThinkHttpClientUtils.potHttpClient(url, part);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			};
		};
		
	}
	
	/**
	 * Prefixes "特行" and appends the mode title, so t = "年审" with title "审批" gives "特行年审审批".
	 */
	void setTitle(String t){
		title_tv_title.setText("特行"+t+title);
	}
	
	
	/**
	 * Dispatches on APPROVALTYPE; any value other than "1", "2" or "3", or an empty thData, leaves
	 * the detail fields as the layout set them.
	 */
	private void setData() {
		MyLog.i(tag, "返回的特行详情-------------"+ thData);
		if (!TextUtils.isEmpty(thData)) {
			if ("1".equals(APPROVALTYPE)) {
				setThSq();
			}
			if ("2".equals(APPROVALTYPE)) {
				setThBg();
			}
			if ("3".equals(APPROVALTYPE)) {
				setThNs();
			}
		}
	}
	
	// 申请展示的数据
	void setThSq(){
		THApprovalTouristModel thApprovalModel = JSON.parseObject(thData, THApprovalTouristModel.class);
		setTitle("申请");
		if (thApprovalModel!=null) {
			thApprovalNameTextView.setText(thApprovalModel.getCompanyName());// 经营商家名称
			thApprovalLicenseTextView.setText(thApprovalModel.getInfoCode());// 旅业单位编码
			thApprovalAddressTextView.setText(thApprovalModel.getBusinessAddress());// 经营地址
			thApprovalFaRenTextView.setText(thApprovalModel.getLegalPerson());// 法人
			thApprovalRoomTextView.setText(""+thApprovalModel.getRoomNum());// 经营房间数
			thApprovalFloorTextView.setText(""+thApprovalModel.getBedNum());// 床位数
			thApprovalYjbhTextView.setText(thApprovalModel.getFireSafetyCode());// 消安验收编号
			thApprovalFcbhTextView.setText(thApprovalModel.getCertificateReceiptCode());// 发证编号
			thApplication3TextView.setText("经济性质");
			thApprovalStatusTextView.setText(thApprovalModel.getEconomicAttribute());// 经济性质
			thApprovalPcsTextView.setText(thApprovalModel.getBelongPcs());// 所属派出所
			
			
			initSqEnnexList(thApprovalModel);
		}
	}

	/**
	 * Builds the twelve application attachments in display order 1 to 12, tagging each with "1"
	 * for the application type; each entry holds one image value from the model.
	 */
	private void initSqEnnexList(THApprovalTouristModel thApprovalModel) {
		
		List<String> thxkzimgList = new ArrayList<>();
		thxkzimgList.add(thApprovalModel.getThxkzimg());
		annexList.add(new ThApplicationAnnexModel(null,thxkzimgList, "", 1, "1 、《深圳市旅馆业特种行业许可审批表》","1"));
		
		List<String> jgaqximgList = new ArrayList<>();
		jgaqximgList.add(thApprovalModel.getJgaqximg());
		annexList.add(new ThApplicationAnnexModel(null,jgaqximgList, "", 2, "2、结构安全性检测报告","1"));
		
		List<String> fwzlpzimgList = new ArrayList<>();
		fwzlpzimgList.add(thApprovalModel.getFwzlpzimg());
		annexList.add(new ThApplicationAnnexModel(null,fwzlpzimgList, "", 3, "3、房屋租赁凭证","1"));
		
		List<String> ggjzcsxfaqimgList = new ArrayList<>();
		ggjzcsxfaqimgList.add(thApprovalModel.getGgjzcsxfaqimg());
		annexList.add(new ThApplicationAnnexModel(null,ggjzcsxfaqimgList, "", 4, "4、《公共聚众场所投入使用、营业前消防安全检查合格证》","1"));
		
		List<String> gsyyzzimgList = new ArrayList<>();
		gsyyzzimgList.add(thApprovalModel.getGsyyzzimg());
		annexList.add(new ThApplicationAnnexModel(null,gsyyzzimgList, "", 5, "5、《工商营业执照》","1"));
		
		List<String> glxximgList = new ArrayList<>();
		glxximgList.add(thApprovalModel.getGlxximg());
		annexList.add(new ThApplicationAnnexModel(null,glxximgList, "", 6, "6、旅馆业治安管理信息系统安装情况资料","1"));
		
		List<String> aqjsffimgList = new ArrayList<>();
		aqjsffimgList.add(thApprovalModel.getAqjsffimg());
		annexList.add(new ThApplicationAnnexModel(null,aqjsffimgList, "", 7, "7、旅业单位提供的《安全技术防范设施》安装情况资料说明","1"));
		
		List<String> zbhjimgList = new ArrayList<>();
		zbhjimgList.add(thApprovalModel.getZbhjimg());
		annexList.add(new ThApplicationAnnexModel(null,zbhjimgList, "", 8, "8、旅业单位的周边环境说明书","1"));
				
		List<String> pmtimgList = new ArrayList<>();
		pmtimgList.add(thApprovalModel.getPmtimg());
		annexList.add(new ThApplicationAnnexModel(null,pmtimgList, "", 9, "9、平面图：需标明房号、服务台、消防设备、监控设备、出入通道等","1"));
		 
		List<String> lyryimgList = new ArrayList<>();
		// The staff forms can hold several images joined by ";": "a.jpg;b.jpg" becomes two entries
		// in this item's list.
		String lyryimg = ""+thApprovalModel.getLyryimg();
		String[] lyryArray = lyryimg.split(";");
		for (int i = 0; i < lyryArray.length; i++) {
			lyryimgList.add(lyryArray[i]);
		}
		annexList.add(new ThApplicationAnnexModel(null,lyryimgList, "", 10, "10、旅馆业法定达标人（经营负责人）、个人股东、经理、前台服务员、保安员的旅馆业经营管理人员信息登记表","1"));
		
		List<String> bawfzjlimgList = new ArrayList<>();
		bawfzjlimgList.add(thApprovalModel.getBawfzjlimg());
		annexList.add(new ThApplicationAnnexModel(null,bawfzjlimgList, "", 11, "11、保安负责人户口所在地无犯罪证明记录","1"));
		
		List<String> otherimgList = new ArrayList<>();
		otherimgList.add(thApprovalModel.getOtherimg());
		annexList.add(new ThApplicationAnnexModel(null,otherimgList, "", 12, "12、其他补充图片","1"));
	}

	// 年审展示的数据
	void setThNs(){
		ThNsDataMdoel thNsDataMdoel = JSON.parseObject(thData, ThNsDataMdoel.class);
		setTitle("年审");
		if (thNsDataMdoel!=null) {
			thApprovalNameTextView.setText(thNsDataMdoel.getCompanyName());// 经营商家名称
			thApprovalLicenseTextView.setText(thNsDataMdoel.getThCode());// 旅业单位编码
			thApprovalAddressTextView.setText(thNsDataMdoel.getBusinessAddress());// 经营地址
			thApprovalFaRenTextView.setText(thNsDataMdoel.getLegalPerson());// 法人
			thApprovalRoomTextView.setText(""+thNsDataMdoel.getRoomNum());// 房间数
			thApprovalFloorTextView.setText(""+thNsDataMdoel.getBedNum());// 床位数
			thApprovalFcbhTextView.setText(thNsDataMdoel.getCertificateReceiptCode());// 发证编号
			thApplication3TextView.setText("开业时间");
			thApprovalStatusTextView.setText(thNsDataMdoel.getOpeningTime());// 开业时间
			thApprovalPcsTextView.setText(thNsDataMdoel.getBelongPcs());// 所属派出所
			initNsEnnexList(thNsDataMdoel);
		}
		
	}

	/**
	 * Builds eleven annual-review attachments tagged "3"; the floor plan and staff forms are split
	 * on ";" into several images, and every other item holds one value.
	 */
	private void initNsEnnexList(ThNsDataMdoel thNsDataMdoel) {
		List<String> gsyyzzimgList = new ArrayList<>();
		gsyyzzimgList.add(thNsDataMdoel.getGsyyzzimg());
		
		List<String> aqjsffimgList = new ArrayList<>();
		aqjsffimgList.add(thNsDataMdoel.getAqjsffimg());
		
		List<String> glxximgList = new ArrayList<>();
		glxximgList.add(thNsDataMdoel.getGlxximg());
		
		List<String> zbhjimgList = new ArrayList<>();
		zbhjimgList.add(thNsDataMdoel.getZbhjimg());
		
		List<String> zsdjimgList = new ArrayList<>();
		zsdjimgList.add(thNsDataMdoel.getZsdjimg());
		
		List<String> lfdjimgList = new ArrayList<>();
		lfdjimgList.add(thNsDataMdoel.getLfdjimg());
		
		List<String> zbxcimgList = new ArrayList<>();
		zbxcimgList.add(thNsDataMdoel.getZbxcimg());
		
		List<String> qkbgimgList = new ArrayList<>();
		qkbgimgList.add(thNsDataMdoel.getQkbgimg());
		
		List<String> jyfzjlimgList = new ArrayList<>();
		jyfzjlimgList.add(thNsDataMdoel.getJyfzjlimg());
		
		List<String> planimgList = new ArrayList<>();
		String planimg = ""+thNsDataMdoel.getPlanimg();
		String[] planArray = planimg.split(";");
		for (int i = 0; i < planArray.length; i++) {
			planimgList.add(planArray[i]);
		}
		
		List<String> lyryimgList = new ArrayList<>();
		String lyry = ""+thNsDataMdoel.getLyryimg();
		String[] lyryArray = lyry.split(";");
		for (int i = 0; i < lyryArray.length; i++) {
			lyryimgList.add(lyryArray[i]);
		}
		
		
		annexList.add(new ThApplicationAnnexModel(null,gsyyzzimgList, "", 1, "1、《工商营业执照》","3"));
		annexList.add(new ThApplicationAnnexModel(null,aqjsffimgList, "", 2, "2、旅业单位提供的《安全技术防范设施》安装情况资料说明","3"));
		annexList.add(new ThApplicationAnnexModel(null,glxximgList, "", 3, "3、旅馆业治安管理信息系统安装情况资料","3"));
		annexList.add(new ThApplicationAnnexModel(null,zbhjimgList, "", 4, "4、旅业单位的周边环境说明书","3"));
		annexList.add(new ThApplicationAnnexModel(null,zsdjimgList, "", 5, "5、住宿登记制度情况报告","3"));
		annexList.add(new ThApplicationAnnexModel(null,lfdjimgList, "", 6, "6、来访登记制度情况报告","3"));
		annexList.add(new ThApplicationAnnexModel(null,zbxcimgList, "", 7, "7、值班巡查制度情况报告","3"));
		annexList.add(new ThApplicationAnnexModel(null,qkbgimgList, "", 8, "8、情况报告制度情况报告","3"));
		annexList.add(new ThApplicationAnnexModel(null,jyfzjlimgList, "", 9, "9、经营管理人员无违法犯罪证明","3"));
		annexList.add(new ThApplicationAnnexModel(null,planimgList, "", 10, "10、平面图","3"));
		annexList.add(new ThApplicationAnnexModel(null,lyryimgList, "", 11, "10、旅馆法定《经营管理人员信息表》多张","3"));
		
	}
	

	// 变更展示的数据
	void setThBg(){
		ThBgDataModel thBgDataModel = JSON.parseObject(thData, ThBgDataModel.class);
		setTitle("变更");
		if (thBgDataModel!=null) {
			thApprovalNameTextView.setText(thBgDataModel.getCompanyName());// 经营商家名称
			thApprovalLicenseTextView.setText(thBgDataModel.getInfoCode());// 旅业单位编码
			thApprovalAddressTextView.setText(thBgDataModel.getBusinessAddress());// 经营地址
			thApprovalFaRenTextView.setText(thBgDataModel.getLegalPerson());// 法人
			thApplication3TextView.setText("变更类型");
			// Maps change codes to labels: "1" legal representative, "2" company name, "3" added
			// floors; an empty code shows nothing, and any other code is shown as it came.
			String type = thBgDataModel.getChangeType();
			if (TextUtils.isEmpty(type)) {
				type = "";
			}else{
				if ("1".equals(type)) {
					type = "变更法定代表人";
				}else if ("2".equals(type)) {
					type = "变更企业名称";
				}else if ("3".equals(type)) {
					type = "变更（增加）楼层";
				}
			}
			thApprovalStatusTextView.setText(type);// 变更类型
			thApprovalFloorLinearLayout.setVisibility(View.GONE);// 房间数与床位数
			thApprovalFloorView.setVisibility(View.GONE);
			thApprovalRoomTextView.setText("");// 房间数
			thApprovalFloorTextView.setText("");// 床位数
			thApprovalFcbhTextView.setText("");// 发证编号
			
			thApprovalPcsTextView.setText(thBgDataModel.getBelongPcs());// 所属派出所
			initBgEnnexList(thBgDataModel);
		}
		
	}

	/**
	 * Chooses attachments by change type: type "1" adds three items, "2" and "3" add four each,
	 * and any other type adds none, so the attachment screen then gets an empty list.
	 */
	private void initBgEnnexList(ThBgDataModel thBgDataModel) {
		List<String> gsyyzzimgList = new ArrayList<>();
		gsyyzzimgList.add(thBgDataModel.getGsyyzzimg());
		
		List<String> glrydjbimgList = new ArrayList<>();
		glrydjbimgList.add(thBgDataModel.getGlrydjbimg());
		
		List<String> thxkzimgList = new ArrayList<>();
		thxkzimgList.add(thBgDataModel.getThxkzimg());
		
		List<String> xfaqimgList = new ArrayList<>();
		xfaqimgList.add(thBgDataModel.getXfaqimg());
		
		List<String> xhhtimgList = new ArrayList<>();
		xhhtimgList.add(thBgDataModel.getXhhtimg());
		
		List<String> lcjgimgList = new ArrayList<>();
		lcjgimgList.add(thBgDataModel.getLcjgimg());
		
		List<String> planimgList = new ArrayList<>();
		// The floor plan can list several images joined by ";", each becoming its own entry; only
		// change type "3" uses this list.
		String[] planArrAy = (""+thBgDataModel.getPlanimg()).split(";");
		for (int i = 0; i < planArrAy.length; i++) {
			planimgList.add(planArrAy[i]);
		}
		
		String changeType  = ""+thBgDataModel.getChangeType();
		if ("1".equals(changeType)) {
			annexList.add(new ThApplicationAnnexModel(null,gsyyzzimgList, "", 1, "1、变更后的《工商营业执照》","2"));
			annexList.add(new ThApplicationAnnexModel(null,glrydjbimgList, "", 2, "2、新法人《深圳市旅馆业经营管理人员信息登记表》","2"));
			annexList.add(new ThApplicationAnnexModel(null,thxkzimgList, "", 3, "3、原《深圳市旅馆业特种行业许可证》","2"));
		}
		if ("2".equals(changeType)) {
			annexList.add(new ThApplicationAnnexModel(null,gsyyzzimgList, "", 1, "1、变更后的《工商营业执照》","2"));
			annexList.add(new ThApplicationAnnexModel(null,xfaqimgList, "", 2, "2、变更后的《消防安全检查合格证》","2"));
			annexList.add(new ThApplicationAnnexModel(null,xhhtimgList, "", 3, "3、变更后的星火公司合同","2"));
			annexList.add(new ThApplicationAnnexModel(null,thxkzimgList, "", 4, "4、原《深圳市旅馆业特种行业许可证》","2"));
		}
		if ("3".equals(changeType)) {
			annexList.add(new ThApplicationAnnexModel(null,xfaqimgList, "", 1, "1、变更后的《消防安全检查合格证》","2"));
			annexList.add(new ThApplicationAnnexModel(null,lcjgimgList, "", 2, "2、增加楼层的《深圳宾馆（旅馆）结构安全性检测鉴定结论》","2"));
			annexList.add(new ThApplicationAnnexModel(null,planimgList, "", 3, "3、平面图","2"));
			annexList.add(new ThApplicationAnnexModel(null,thxkzimgList, "", 4, "4、原《深圳市旅馆业特种行业许可证》","2"));
		}
	}

	/**
	 * Sends the decision for the current case; the screen closes only when the server reports
	 * success, and any message it returns is shown as a toast either way.
	 */
	private void uploadData() {
		new AsyncTaskThread(activity, true){
			protected void result(Object object) {
				
				// A null or empty response means the request failed or threw, so only a failure
				// toast is shown and the screen stays open.
				if (object == null) {
					Tool.initToast(activity, "请求失败");
				}else {
					String res = (String) object;
					if (TextUtils.isEmpty(res)) {
						Tool.initToast(activity, "请求失败");
					}else {
						String msg = JSON.parseObject(res).getString("msg");
						if (!TextUtils.isEmpty(msg)) {
							Tool.initToast(activity, msg);
						}
						boolean success = JSON.parseObject(res).getBoolean("success");
						if (success) {
							finish();
						}
					}
				}
			}
			
			protected Object load() {
				
				// The opinion is read when the request is built, so whatever text the user left in
				// the box is what gets submitted.
				String sdesc = thApprovalOpinionEditText.getText().toString();
				String url;
				String res = null;
				String userId = new BraceletXmlTools(activity).getUser_id();
				// sflag comes from the radio group and nodeRole from getData or the picker; both
				// keep their defaults ("1" and "") if neither ever set them.
				Part[] part = new Part[] {
						ThinkHttpClientUtils.newStringPart( "flcaseid", flcaseid ),
						ThinkHttpClientUtils.newStringPart( "sflag", sflag ),
						ThinkHttpClientUtils.newStringPart( "sdesc", sdesc ),
						ThinkHttpClientUtils.newStringPart( "nodeRole", nodeRole ),// 选择节点
						ThinkHttpClientUtils.newStringPart("userId", userId),	};
				url = QfyApplication.server_ip + "THApproval/submitApproval.do";
				try {
					return res = ThinkHttpClientUtils.potHttpClient(url, part);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			};
		};
		
	}
}
