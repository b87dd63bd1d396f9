/*
 * Feeds an expandable list with two groups of BenDiGuanLiBean records: group 0 reads successList,
 * group 1 reads failList, and group titles come from the group list. Each row shows the bean's bt
 * and sj, a category label (group 0 only), a status button picked from the zt string, and an image
 * when tp is set. Clicks and long presses hand work back to the BenDiFragment: opening details,
 * re-uploading one row, or deleting or uploading the whole failList. In group 1 zt also serves as
 * a selection mark, and the canChoose flag decides whether a row click toggles that mark or opens
 * details, while the bendiHidden bar in bendiv is shown or hidden to match.
 */
package com.tordatra.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tordatra.R;
import com.tordatra.activity.fragment.BenDiFragment;
import com.tordatra.bean.BenDiGuanLiBean;
import com.tordatra.util.ImgConfig;
import com.tordatra.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class GuanLiBaseExpandableListAdapter extends BaseExpandableListAdapter{
	private Context cx;
	public List<BenDiGuanLiBean> successList;
	public List<BenDiGuanLiBean> failList;
	private ArrayList<String> group;
	/**
	 * Fragment that receives detail, re-upload and batch callbacks; its yihuan_list is collapsed
	 * and re-expanded to redraw group 1.
	 */
	private BenDiFragment bendi;
	/**
	 * Root view searched for the bendiHidden batch bar and its upload and delete buttons.
	 */
	private View bendiv;
	/**
	 * Starts false, is set true by the long-press select-all action and is cleared by either
	 * batch-bar button; while true, clicking an unmarked failed row marks it instead of opening
	 * details.
	 */
	private boolean canChoose = false;
	
	/**
	 * Leaves the lists, group titles, fragment and root view null, so they must be supplied before
	 * the list is bound; setList fills only the two lists.
	 */
	public GuanLiBaseExpandableListAdapter(Context context) {
		this.cx = context;
	}
	public GuanLiBaseExpandableListAdapter(Context context,List<BenDiGuanLiBean> successList,List<BenDiGuanLiBean> failList,ArrayList<String> group,BenDiFragment bendi,View bendiv){
		this.cx = context;
		this.successList = successList;
		this.failList = failList;
		this.group = group;
		this.bendi = bendi;
		this.bendiv = bendiv;
	}
	
	/**
	 * Replaces both lists without notifying the list view, so the caller has to trigger a redraw
	 * itself.
	 */
	public void setList(List<BenDiGuanLiBean> successList,List<BenDiGuanLiBean> failList)
	{
		this.successList = successList;
		this.failList = failList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Any group other than 1, and group 1 when failList is null, reads from successList.
		if (groupPosition == 1 && failList != null) return failList.get(childPosition);
		BenDiGuanLiBean uploadInfo = new BenDiGuanLiBean();
		uploadInfo = successList.get(childPosition);
		return uploadInfo;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder in its tag; only a fresh row is inflated
		// and has its six views looked up once.
		if (convertView==null)
		{
			convertView = LayoutInflater.from(cx).inflate(R.layout.upload_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.uploadListHead = (ImageView) convertView.findViewById(R.id.uploadListHead);
			viewHolder.itemAddress = (TextView) convertView.findViewById(R.id.itemAddress);
			viewHolder.itemTime = (TextView) convertView.findViewById(R.id.itemTime);
			viewHolder.openButton = (Button) convertView.findViewById(R.id.open);
			viewHolder.uploadButton = (Button) convertView.findViewById(R.id.upload);
			viewHolder.itemType = (TextView) convertView.findViewById(R.id.hclb_item_lx);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Used only to resolve the status button colours.
		Resources res = convertView.getResources();
		if (groupPosition==0)
		{
			final BenDiGuanLiBean uploadInfo = successList.get(childPosition);
			String cjlx = null;
			// Codes 0 to 4 and 6 get labels; any other code leaves cjlx null, which clears the
			// type text.
			switch(uploadInfo.getCjlx())
	         {
	         case 0:
	        	 cjlx = "监控室采集";
	        	 break;
	         case 1:
	        	 cjlx = "摄像头采集";
	        	 break;
	         case 2:
	        	 cjlx = "日常工作采集";
	        	 break;
	         case 3://出租屋采集
	        	 cjlx = "出租屋采集";
	        	 break;
	         case 4:
	        	 cjlx = "出租屋安防";
	        	 break;
	         case 6://出租屋
	        	 cjlx = "出租屋举报";
	        	 break;
	         }
			viewHolder.itemAddress.setText(uploadInfo.getBt());
			viewHolder.itemTime.setText(uploadInfo.getSj());
			viewHolder.itemType.setText(cjlx);
			
			// The three zt checks are independent and zt must be non-null; a value other than "0",
			// "1" or "-1" matches none and leaves the buttons as the recycled row last set them.
			// For example "1" shows openButton with the pass label and hides uploadButton.
			if (uploadInfo.getZt().equals("0"))
			{
				viewHolder.openButton.setVisibility(View.VISIBLE);
				viewHolder.openButton.setText("待审核");
				viewHolder.openButton.setBackgroundColor(res.getColor(R.color.color_green9));
				viewHolder.uploadButton.setVisibility(View.GONE);
			}
			if (uploadInfo.getZt().equals("1"))
			{
				viewHolder.openButton.setVisibility(View.VISIBLE);
				viewHolder.openButton.setText("通过");
				viewHolder.openButton.setBackgroundColor(res.getColor(R.color.color_green7));
				viewHolder.uploadButton.setVisibility(View.GONE);
			}
			if (uploadInfo.getZt().equals("-1"))
			{
				viewHolder.openButton.setVisibility(View.GONE);
				viewHolder.uploadButton.setText("未通过");
				viewHolder.uploadButton.setBackgroundColor(res.getColor(R.color.color_green8));
				viewHolder.uploadButton.setVisibility(View.VISIBLE);
			}
			
			// Listeners are rebuilt on every bind so they capture this row's bean, not the bean of
			// whatever row the view was recycled from.
			viewHolder.openButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Trace.i("openButton is pressed!!!");
					toDetail(uploadInfo);
					
				}
			});
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					toDetail(uploadInfo);
										
				}
			});
			// Clears listeners a recycled group-1 row may have left, so success rows neither
			// re-upload nor open the long-press dialog.
			viewHolder.uploadButton.setOnClickListener(null);
			convertView.setOnLongClickListener(null);
			if(uploadInfo.getTp()!=null)ImgConfig.showImg(uploadInfo.getTp(),viewHolder.uploadListHead);
		}
		else if (groupPosition==1)
		{
			// Index captured for the click, delete and select-all callbacks; it refers to failList
			// as it was when this row was bound.
			final int failIndex = childPosition;
		
			final BenDiGuanLiBean uploadInfo = failList.get(childPosition);

			viewHolder.itemAddress.setText(uploadInfo.getBt());
			viewHolder.itemTime.setText(uploadInfo.getSj());
			
			// In this group zt is also the selection mark, so a row marked by select-all or a
			// click shows the pass label until it is set back to "-1".
			if (uploadInfo.getZt().equals("0"))
			{
				viewHolder.openButton.setVisibility(View.VISIBLE);
				viewHolder.openButton.setText("待审核");
				viewHolder.openButton.setBackgroundColor(res.getColor(R.color.color_green9));
				viewHolder.uploadButton.setVisibility(View.GONE);
			}
			if (uploadInfo.getZt().equals("1"))
			{
				viewHolder.openButton.setVisibility(View.VISIBLE);
				viewHolder.openButton.setText("通过");
				viewHolder.openButton.setBackgroundColor(res.getColor(R.color.color_green7));
				viewHolder.uploadButton.setVisibility(View.GONE);
			}
			if (uploadInfo.getZt().equals("-1"))
			{
				viewHolder.openButton.setVisibility(View.GONE);
				viewHolder.uploadButton.setText("未通过");
				viewHolder.uploadButton.setBackgroundColor(res.getColor(R.color.color_green8));
				viewHolder.uploadButton.setVisibility(View.VISIBLE);
			}
			// Re-uploads only this row's bean, independent of any selection marks.
			viewHolder.uploadButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Trace.i("uploadButton is pressed!!!");
					reUpload(uploadInfo);			
				}
			});
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// A row whose status is already "1" is unmarked back to "-1"; the loop then
					// hides the batch bar only when the last row was reached without meeting any "1".
					if (uploadInfo.getZt().equals("1"))
					{
						failList.get(failIndex).setZt("-1");
						int length = failList.size();
				        for(int i=0;i<length;i++)
				        {
				        	if (failList.get(i).getZt().equals("1"))break;
				        	if (i==length-1)
				        	{
				    			RelativeLayout bendiHidden = (RelativeLayout)bendiv.findViewById(R.id.bendiHidden);
				    			bendiHidden.setVisibility(View.GONE);
				        	}
				        }
					}
					else
					{
						// Marking this row "1" guarantees the scan finds a "1" and shows the bar;
						// e.g. with marks ["-1","1"] the loop stops at i=1, so the i==length-1
						// hide branch runs only when no row is "1".
						if (canChoose)
						{
							failList.get(failIndex).setZt("1");
							int length = failList.size();
					        for(int i=0;i<length;i++)
					        {
					        	if (failList.get(i).getZt().equals("1"))
					        	{
					    			RelativeLayout bendiHidden = (RelativeLayout)bendiv.findViewById(R.id.bendiHidden);
					    			bendiHidden.setVisibility(View.VISIBLE);
					    			break;
					        	}
					        	if (i==length-1)
					        	{
					    			RelativeLayout bendiHidden = (RelativeLayout)bendiv.findViewById(R.id.bendiHidden);
					    			bendiHidden.setVisibility(View.GONE);
					        	}
					        }
						}
						else
						toDetail(uploadInfo);
					}					
				}
			});
			// Returning true consumes the long press, so the row's click listener does not also
			// fire for the same gesture.
			convertView.setOnLongClickListener(new OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					final Dialog d = new Dialog(cx,R.style.myDialog);//创建Dialog并设置样式主题
				    d.setContentView(R.layout.bendi_long_press_dia); //设置布局
				    d.setTitle(null);      
				    Button bendiDelete = (Button) d.findViewById(R.id.bendiDelete);
				    Button bendiAllSelect = (Button) d.findViewById(R.id.bendiAllSelect);				    				    
				    bendiDelete.setOnClickListener(new OnClickListener() {//设置按钮监听
				         
				        @Override
				        public void onClick(View arg0) {
				        	// Removes by the captured index, then collapses and re-expands group 1
				        	// so the list redraws with the shorter failList.
				        	failList.remove(failIndex);
				        	bendi.yihuan_list.collapseGroup(1);
				        	bendi.yihuan_list.expandGroup(1);
				        	d.dismiss();
				        }
				    });
				    bendiAllSelect.setOnClickListener(new OnClickListener() {//设置按钮监听
				        
				        @Override
				        public void onClick(View arg0) {
				        	// Marks every failed row "1", redraws group 1, shows the batch bar and
				        	// wires its buttons; both buttons clear canChoose before passing the
				        	// whole failList to the fragment.
				        	canChoose = true;
				        	int length = failList.size();
				        	for (int i=0;i<length;i++)
				        	{
				        		failList.get(i).setZt("1");
				        	}
				        	bendi.yihuan_list.collapseGroup(1);
				        	bendi.yihuan_list.expandGroup(1);				        	
						    RelativeLayout bendiHidden = (RelativeLayout)bendiv.findViewById(R.id.bendiHidden);
						    bendiHidden.setVisibility(View.VISIBLE);
						    Button bendiUpload = (Button) bendiHidden.findViewById(R.id.bendiUpload);
						    Button bendiDelete = (Button) bendiHidden.findViewById(R.id.bendiDelete);
						    bendiUpload.setOnClickListener(new OnClickListener() {	
						        @Override
						        public void onClick(View v) {
						        	canChoose = false;
						        	uploadItems();
						        }
							});
						    bendiDelete.setOnClickListener(new OnClickListener() {
						        @Override
						        public void onClick(View v) {
						       		canChoose = false;
						        	deleteItems();
						        }
						    });
				        	d.dismiss();
				        }
				    });         
				    d.show();
					return true;
				}
			});
			if(uploadInfo.getTp()!=null)ImgConfig.showImg(uploadInfo.getTp(), viewHolder.uploadListHead);
		}
		return convertView;
	}
	
	/**
	 * The bean travels through the fragment's yiUploadInfo field, so it must be set before the
	 * argument-less toDetail call.
	 */
	public void toDetail(BenDiGuanLiBean uploadInfo)
	{
		bendi.yiUploadInfo = uploadInfo;
		bendi.toDetail();
	}
	
	/**
	 * Same hand-off pattern as toDetail, through reUploadInfo, before upLoadFile is called.
	 */
	public void reUpload(BenDiGuanLiBean uploadInfo)
	{
		bendi.reUploadInfo = uploadInfo;
		bendi.upLoadFile();
	}
	
	public void deleteItems()
	{
		// Passes the entire failList, zt marks included, rather than a filtered list of chosen
		// rows.
		bendi.deleteItems(failList);
	}
	
	public void uploadItems()
	{
		bendi.uploadItems(failList);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Same fallback as getChild: a null failList makes group 1 count successList.
		if (groupPosition == 1 && failList != null) return failList.size();
		return successList.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		// The size of the title list alone decides how many groups are shown.
		return group.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Same reuse pattern as getChildView, caching only the title view.
		ViewHolder2 viewHolder = null;
		if (convertView==null)
		{
			viewHolder = new ViewHolder2();
			convertView = LayoutInflater.from(cx).inflate(R.layout.group_item, null);
			viewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder2) convertView.getTag();
		}
		viewHolder.groupName.setText(group.get(groupPosition));
		// Group 1's title is set to wrap-content size and aligned to the bottom of its row.
		if (groupPosition == 1)
		{
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			viewHolder.groupName.setLayoutParams(params);
		}
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Cached views of a group row.
	 */
	private static class ViewHolder2 
	{
	    public TextView groupName;
	}
	/**
	 * Cached views of a child row, filled once per inflated view and reused on rebind.
	 */
	private static class ViewHolder 
	{
	    public TextView itemAddress;
	    public TextView itemTime;	   
	    public ImageView uploadListHead;
	    public Button openButton;
	    public Button uploadButton;
	    public TextView itemType;
	}
}
