/*
 * Copies text to and reads text from the system clipboard. The dialog method shows a copy action
 * before copying.
 */
package com.tordatra.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordatra.R;

/**
 * 复制、粘贴工具类
 *
 */
public class CopyUtil {

	/**
	 * 复制
	 *
	 * @param content
	 * @param context
	 */
	public static void dialog(final String content, final Context context) {

		// Copying happens only when copy_tv_copy is tapped, which also shows a toast and closes
		// the dialog. Closing it any other way copies nothing.
		final Dialog log = new Dialog(context, R.style.myDialog);
		log.setContentView(R.layout.item_copy);
		log.setTitle(null);

		TextView copy = (TextView) log.findViewById(R.id.copy_tv_copy);
		/**
		 * 复制
		 */

		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用复制字段方法
				copy(content,context);
				//提示框
				Tool.initToast(context, "已复制");
				log.dismiss();
			}
		});

		log.show();

	}
	/**
	 * Replaces the current primary clip with a plain-text clip labelled "text".
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		//创建一个新的文本clip对象
		ClipData clip = ClipData.newPlainText("text", content);
		//把clip对象放在剪贴板中
		cmb.setPrimaryClip(clip);
	}



	/**
	 * 从系统剪贴板里面获取到数据
	 *
	 * @param activity
	 * @return
	 */
	public static String pasteToResult(Context activity) {
		// 得到剪贴板管理器
		ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Gives "" when there is no primary clip. Otherwise every item is coerced to text and
		// concatenated in order, so items "ab" and "c" give "abc".
		String resultString = "";
		if (!(mClipboard.hasPrimaryClip())) {

		} else {
			// 获取内容
			resultString = "";
			ClipData clipData = mClipboard.getPrimaryClip();
			int count = clipData.getItemCount();
			for (int i = 0; i < count; ++i) {
				ClipData.Item item = clipData.getItemAt(i);
				// coerceToText turns non-text items such as URIs into text rather than skipping
				// them.
				CharSequence str = item.coerceToText(activity);
				resultString += str;

			}
		}
		return resultString;
	}


}
