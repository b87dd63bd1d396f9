/*
 * Fills an expandable list inside a fragment: the strings in group are the headers, and every
 * entry of failList is drawn as a child of group 0. Each child row gets a type label chosen from
 * its cjlx code. Tapping a row opens its detail view and adjusts its marking and the fragment's
 * bendiHidden panel. The upload button and a long press both open the same three-button dialog,
 * which can delete the entry, start background uploads of every stored record in both collection
 * tables, or pass the entry to the fragment for re-upload. After failList changes, the handlers
 * collapse and re-expand group 0 so the list redraws.
 */
package com.tordatra.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.bean.BenDiGuanLiBean;
import com.tordatra.bean.JianKongShi;
import com.tordatra.bean.SheXiangTou;
import com.tordatra.dao.AppDao;
import com.tordatra.util.DealImage;
import com.tordatra.util.ImageProcessingUtil;
import com.tordatra.util.JKSUploadThread;
import com.tordatra.util.SXTCJUploadThread;
import com.tordatra.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class GuanLiBaseExpandableListAdapter2 extends BaseExpandableListAdapter{

	private Context	context;
	public List<BenDiGuanLiBean> successList;
	/**
	 * Backing data for every child row. The handlers in getChildView remove entries from this
	 * list, clear it and set its entries' zt in place.
	 */
	public List<BenDiGuanLiBean> failList;
	private ArrayList<String> group;
	private BenDiFragment bendi;
	private View bendiv;
	private boolean canChoose = false;
	private AppDao appdao;
	/**
	 * These are static, so every adapter instance shares them. Each bulk-upload click clears and
	 * refills them before passing them to a new upload thread.
	 */
	private static List<SheXiangTou> uploadSXTCJ = new ArrayList<SheXiangTou>();
	private static List<JianKongShi> uploadJKSCJ = new ArrayList<JianKongShi>();
	/**
	 * Sets up only the context and the database helper. The lists and group stay null until they
	 * are supplied.
	 */
	public GuanLiBaseExpandableListAdapter2(Context context) {
		this.context = context;
		appdao = new AppDao(context);
	}
	
	/**
	 * v is the fragment's root view, searched later for the bendiHidden panel. group supplies both
	 * the header texts and the group count.
	 */
	public GuanLiBaseExpandableListAdapter2(Context context,List<BenDiGuanLiBean> successList,List<BenDiGuanLiBean> failList,ArrayList<String> group,BenDiFragment bendi,View v) {
		this.context = context;
		this.successList = successList;
		this.failList = failList;
		this.group  = group ;
		this.bendi = bendi;
		bendiv = v;
		appdao = new AppDao(context);
	}
	
	
	
	/**
	 * Swaps the lists without notifying the list view, so the caller must trigger the redraw.
	 */
	public void setList(List<BenDiGuanLiBean> successList,List<BenDiGuanLiBean> failList) {
		this.successList = successList;
		this.failList = failList;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		BenDiGuanLiBean uploadInfo = new BenDiGuanLiBean();
		uploadInfo = failList.get(childPosition);
		return uploadInfo;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		// View-holder reuse: the child views are looked up once on inflate, then taken from the
		// tag when a row is recycled.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.upload_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.uploadListHead = (ImageView) convertView.findViewById(R.id.uploadListHead);
			viewHolder.itemAddress = (TextView) convertView.findViewById(R.id.itemAddress);
			viewHolder.itemTime = (TextView) convertView.findViewById(R.id.itemTime);
			viewHolder.openButton = (Button) convertView.findViewById(R.id.open);
			viewHolder.uploadButton = (Button) convertView.findViewById(R.id.upload);
            viewHolder.itemType =  (TextView) convertView.findViewById(R.id.hclb_item_lx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		convertView.getResources();
		// Final copy so the tap listener can recolour this exact row.
		final View rowView = convertView;
		// Only group 0 gets content. For a child of any other group, the inflated or recycled view
		// is returned unchanged.
		switch (groupPosition) {
		case 0:
			// The index is captured at bind time. The dialog and tap handlers use it to index into
			// failList and to remove from it.
			final int failIndex = childPosition;
			final BenDiGuanLiBean uploadInfo = failList.get(childPosition);
			String cjlx = null;
			// Maps cjlx to the type label. Code 5 and any code not listed leave cjlx null, and
			// setText(null) then shows an empty type.
			switch (uploadInfo.getCjlx()) {
			case 0:
				cjlx = "监控室采集";
				break;
			case 1:
				cjlx = "摄像头采集";
				break;
			case 2:
				cjlx = "日常工作采集";
				break;
			case 3:
				cjlx = "出租屋采集";
				break;
			case 4:
				cjlx = "出租屋安防";
				break;
			case 6:
				cjlx = "出租屋举报";
				break;
			default:
				break;
			}
			// A zt of "0" marks the entry, and its row is shaded. getZt() must not return null
			// here.
			if (uploadInfo.getZt().equals("0")) {
				convertView.setBackgroundColor(0xd3d3d3d3);
			}
			viewHolder.itemAddress.setText(uploadInfo.getBt());
			viewHolder.itemTime.setText(uploadInfo.getSj());
			viewHolder.itemType.setText(cjlx);
			viewHolder.openButton.setVisibility(View.GONE);
			viewHolder.uploadButton.setVisibility(View.VISIBLE);
			// Opens the action dialog. This version deletes without removing image files, and its
			// re-upload button also closes the dialog.
			viewHolder.uploadButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Trace.i("uploadButton is pressed!!!");
					final Dialog d = new Dialog (context, R.style.myDialog);
					d.setContentView (R.layout.bendi_long_press_dia);
					d.setTitle (null);
					Button bendiDelete = (Button) d.findViewById(R.id.bendiDelete);
					Button bendiAllSelects = (Button) d.findViewById(R.id.bendiAllSelects);
					Button bendiAllSelect = (Button) d.findViewById(R.id.bendiAllSelect);
					bendiDelete.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setTitle("温馨提示！")
							.setMessage("确定删除本条数据吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only cjlx 0 and 1 update the database. Entries of any other
									// type are only removed from the list.
									switch (uploadInfo.getCjlx()) {
									case 0:
										appdao.updateJKSCJ(uploadInfo.getId());
										break;
									case 1:
										appdao.updateSXTCJ(uploadInfo.getId());
										break;
									default:
										break;
									}
									// Removing shifts the later entries down by one. The
									// collapse/expand pair rebinds group 0 so every row captures
									// its new index.
									failList.remove(failIndex);
									bendi.weihuan_list.collapseGroup(0);
								    bendi.weihuan_list.expandGroup(0);
									d.dismiss();
									dialog.dismiss();
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.create().show();
						}
					});
					bendiAllSelect.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Each table's existence is checked before it is queried. Records
							// fetched with "0" are copied into the shared list and given to a
							// fresh thread. An empty result starts no thread.
							if (appdao.tabbleIsExist("xxcj_jkscj")) {
								List<JianKongShi> uploadJKSCJs = appdao.chaXunJKSCJ("0");
								if (uploadJKSCJs.size() > 0) {
									uploadJKSCJ.clear();
									uploadJKSCJ.addAll(uploadJKSCJs);
									JKSUploadThread jks = new JKSUploadThread(uploadJKSCJ, appdao);
									jks.start();
								}
							}
							if (appdao.tabbleIsExist("xxcj_sxtcj")) {
								List<SheXiangTou> uploadSXTCJs = appdao.chaXunSXTCJ("0");
								if (uploadSXTCJs.size() > 0) {
									uploadSXTCJ.clear();
									uploadSXTCJ.addAll(uploadSXTCJs);
									SXTCJUploadThread sxt = new SXTCJUploadThread(uploadSXTCJ, appdao);
									sxt.start();
								}
							}
							// The notice cannot be cancelled, so the list is cleared and the
							// action dialog closed only through its confirm button.
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setTitle("温馨提示！")
							.setMessage("所有采集已在进行上传！你可以进行其他操作，但请勿关闭群防仪！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									failList.clear();
									bendi.weihuan_list.collapseGroup(0);
									bendi.weihuan_list.expandGroup(0);
									d.dismiss();
								}
							});
							alert.setCancelable(false);
							alert.create().show();
						}
					});
					bendiAllSelects.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Sets the fragment's reUploadInfo to this entry and calls its
							// upLoadFile.
							reUpload(uploadInfo);
							d.dismiss();
						}
					});
					d.show();
				}
			});
			// A tap first opens the detail view, then updates the marking. For a marked row, zt is
			// written as "0" and the row turns white. The scan then hides bendiHidden if it
			// reaches the last entry without finding a zt of "0".
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toDetail(uploadInfo);
					if (uploadInfo.getZt().equals("0")) {
						failList.get(failIndex).setZt("0");
						rowView.setBackgroundColor(0xffffffff);
						int length = failList.size();
						for (int i = 0; i < length; i++) {
							if (failList.get(i).getZt().equals("0")) {
								break;
							}
							if (i == length - 1) {
								RelativeLayout bendiHidden = (RelativeLayout) bendiv.findViewById(R.id.bendiHidden);
								bendiHidden.setVisibility(View.GONE);
							}
						}
					}else{
					// An unmarked row is marked only while canChoose is true. The scan shows
					// bendiHidden at the first entry whose zt is "0", and hides it if none is
					// found. An empty list leaves the panel as it is.
					if (canChoose) {
						failList.get(failIndex).setZt("0");
						rowView.setBackgroundColor(0xd3d3d3d3);
						int length = failList.size();
						for (int i = 0; i < length; i++) {
							if (failList.get(i).getZt().equals("0")) {
								RelativeLayout bendiHidden = (RelativeLayout) bendiv.findViewById(R.id.bendiHidden);
								bendiHidden.setVisibility(View.VISIBLE);
								break;
							}
							if (i == (length - 1)) {
								RelativeLayout bendiHidden = (RelativeLayout) bendiv.findViewById(R.id.bendiHidden);
								bendiHidden.setVisibility(View.GONE);
							}
						}
					}
				}
				}
			});
			// Opens the same three-button dialog as the upload button. Returning true consumes the
			// long press, so the tap handler does not also fire.
			convertView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					final Dialog d = new Dialog (context, R.style.myDialog);
					d.setContentView (R.layout.bendi_long_press_dia);
					d.setTitle (null);
					Button bendiDelete = (Button) d.findViewById(R.id.bendiDelete);
					Button bendiAllSelects = (Button) d.findViewById(R.id.bendiAllSelects);
					Button bendiAllSelect = (Button) d.findViewById(R.id.bendiAllSelect);
					bendiDelete.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setTitle("温馨提示！")
							.setMessage("确定删除本条数据吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// For cjlx 0 and 1, the stored record is loaded so that its
									// three image files can be deleted before the database update.
									String id = uploadInfo.getId();
									switch (uploadInfo.getCjlx()) {
									case 0:
										JianKongShi jks = appdao.getJKS(id);
										ImageProcessingUtil.deleteTempFile(jks.getImg1());
										ImageProcessingUtil.deleteTempFile(jks.getImg2());
										ImageProcessingUtil.deleteTempFile(jks.getImg3());
										appdao.updateJKSCJ(id);
										break;
									case 1:
										SheXiangTou sxt = appdao.getSXT(id);
										ImageProcessingUtil.deleteTempFile(sxt.getImg1());
										ImageProcessingUtil.deleteTempFile(sxt.getImg2());
										ImageProcessingUtil.deleteTempFile(sxt.getImg3());
										appdao.updateSXTCJ(uploadInfo.getId());
										break;
									default:
										break;
									}
									failList.remove(failIndex);
									bendi.weihuan_list.collapseGroup(0);
								    bendi.weihuan_list.expandGroup(0);
									d.dismiss();
									dialog.dismiss();
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.create().show();
						}
					});
					bendiAllSelect.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							if (appdao.tabbleIsExist("xxcj_jkscj")) {
								List<JianKongShi> uploadJKSCJs = appdao.chaXunJKSCJ("0");
								if (uploadJKSCJs.size() > 0) {
									uploadJKSCJ.clear();
									uploadJKSCJ.addAll(uploadJKSCJs);
									JKSUploadThread jks = new JKSUploadThread(uploadJKSCJ, appdao);
									jks.start();
								}
							}
							if (appdao.tabbleIsExist("xxcj_sxtcj")) {
								List<SheXiangTou> uploadSXTCJs = appdao.chaXunSXTCJ("0");
								if (uploadSXTCJs.size() > 0) {
									uploadSXTCJ.clear();
									uploadSXTCJ.addAll(uploadSXTCJs);
									SXTCJUploadThread sxt = new SXTCJUploadThread(uploadSXTCJ, appdao);
									sxt.start();
								}
							}
							AlertDialog.Builder alert = new AlertDialog.Builder(context);
							alert.setTitle("温馨提示！")
							.setMessage("所有采集已在进行上传！你可以进行其他操作，但请勿关闭群防仪！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									failList.clear();
									bendi.weihuan_list.collapseGroup(0);
									bendi.weihuan_list.expandGroup(0);
									d.dismiss();
								}
							});
							alert.setCancelable(false);
							alert.create().show();
						}
					});
					bendiAllSelects.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							// Unlike the upload-button dialog, this one stays open after handing
							// the entry off.
							reUpload(uploadInfo);
						}
					});
					d.show();
					return true;
				}
			});
			// The thumbnail is read from the entry's tp value on every bind, including for
			// recycled rows.
			viewHolder.uploadListHead.setBackgroundDrawable(DealImage.readBitmapDrawable(context, uploadInfo.getTp()));
			break;
		default:
			break;
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports failList's size as its child count, although only group 0 draws
		// content.
		return failList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewHolder2 viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
			viewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		viewHolder.groupName.setText(group.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions and change whenever failList shrinks, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holds a child row's views so a recycled row skips findViewById. openButton is hidden for
	 * every group-0 row.
	 */
	private static class ViewHolder {
		
		public ImageView uploadListHead;
		public TextView itemAddress;
		public TextView itemTime;
		public TextView itemType;
		public Button openButton;
		public Button uploadButton;
		
	}
	
	private static class ViewHolder2 {

		public TextView groupName;
	}
	
	
	/**
	 * Hands the entry to the fragment through yiUploadInfo, which is set before the fragment's
	 * toDetail is called.
	 */
	public void toDetail(BenDiGuanLiBean uploadInfo) {
			bendi.yiUploadInfo = uploadInfo;
			bendi.toDetail();
	}
	
	public void uysc() {
		bendi.uysc();
	}
	
	public void reUpload(BenDiGuanLiBean uploadInfo) {
		bendi.reUploadInfo = uploadInfo;
		bendi.upLoadFile();
	}
	
	/**
	 * Passes the live failList itself to the fragment.
	 */
	public void deleteItems() {
		bendi.deleteItems(failList);
	}
	
	public void uploadItems() {
		bendi.uploadItems(failList);
	}
	
}
