/*
 * Builds support-library AlertDialogs. Every confirm/cancel overload ends in the seven-argument
 * showAlertDialog, and tips shows a single-button notice that back press and outside touch cannot
 * close.
 */
package com.tordatra.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtil {

	/**
	 * Passes null button names and title, so the dialog has no title and uses the labels 确定 and
	 * 取消.
	 */
	public static void showAlertDialog(Context activity,String msg,OnDialogClickListener listener,boolean isCancel){
		showAlertDialog(null, null, activity, null, msg,listener,isCancel);
	}
	
	/**
	 * Defaults to a cancelable dialog, unlike the six-argument overload, which passes false.
	 */
	public static void showAlertDialog(Context activity,String msg,OnDialogClickListener listener){
		showAlertDialog(activity, msg, listener, true);
	}
	
	public static void showAlertDialog(Context activity,String msg){
		showAlertDialog(activity, msg,null,true);
	}
	
	/**
	 * @param onConfirmName 确定
	 * @param onCancelName 取消
	 * @param activity context
	 * @param titile 标题
	 * @param msg 提示信息
	 * @param listener 确定取消回调事件
	 */
	public static void showAlertDialog(String onConfirmName,String onCancelName,Context activity,String titile,String msg,final OnDialogClickListener listener){
		showAlertDialog(onConfirmName, onCancelName, activity, titile, msg, listener, false);
	}
	
	public static void showAlertDialog(String onConfirmName,String onCancelName,Context activity,String titile,String msg,final OnDialogClickListener listener,boolean isCancel){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		if (titile!=null) {
			builder.setTitle(titile);			
		}
		builder.setMessage(msg);
		// Null or empty names fall back to 确定 and 取消.
		if (TextUtils.isEmpty(onConfirmName)) {
			onConfirmName = "确定";
		}
		if (TextUtils.isEmpty(onCancelName)) {
			onCancelName = "取消";
		}
		builder.setPositiveButton(onConfirmName, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null listener is allowed, and the button then only closes the dialog.
				if (listener!=null) {
					listener.onConfirm();;
				}
			}
		});
		
		builder.setNegativeButton(onCancelName, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener!=null) {
					listener.onCancel();
				}
			}
		});
		
		// Closing by back press or outside touch calls neither onConfirm nor onCancel, because no
		// cancel listener is set.
		builder.setCancelable(isCancel);
		builder.setCancelable(isCancel);
		builder.show();
		
	}

	public interface OnDialogClickListener{
		void onConfirm();
		void onCancel();
	}
	
	
	public static void tips(Context activity,String msg){
		tips(activity,msg,null);
	}
	
	public static void tips(Context activity,String msg,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setCancelable(false);
		// The listener may be null, in which case the button only dismisses the notice.
		builder.setPositiveButton("知道了", listener);
		builder.show();
	}
}
