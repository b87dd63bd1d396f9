/*
 * Shows a popup built from a layout with three title lines, a content text and a button, and
 * closes it when any of them is tapped or when the user touches outside it. The type argument
 * picks the look: 1 hides every title, 2 shows a two-line welcome banner with larger text and a
 * margin on the content, and any other value keeps the layout's own settings.
 */
package com.tordatra.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatra.R;

public class Dialog_xuanfanwindow {
	/**
	 * Shared instance; the class has no fields, so each kk call builds a new Dialog.
	 */
	public static Dialog_xuanfanwindow xuanfuwindow= new Dialog_xuanfanwindow();
	@SuppressWarnings("deprecation")
	public void kk(Context context, String content, final int type) {

			final Dialog dialog = new Dialog(context, R.style.myDialog);
			dialog.setTitle(null);
			dialog.setContentView(R.layout.activity_xuanfuwindows);
			Button bendiDelete = (Button) dialog.findViewById(R.id.windowbutton);

			TextView tv1 = (TextView) dialog.findViewById(R.id.windowtitle);
			TextView tv2 = (TextView) dialog.findViewById(R.id.windowtitle2);
			TextView tv3 = (TextView) dialog.findViewById(R.id.windowtitle3);
			TextView tv = (TextView) dialog.findViewById(R.id.windowcontent);
		    if (type == 1) {
				tv1.setVisibility(View.GONE);
				tv2.setVisibility(View.GONE);
				tv3.setVisibility(View.GONE);
			} else if (type == 2) {
				// INVISIBLE keeps tv1's space in the layout, while GONE in type 1 removes it.
				tv1.setVisibility(View.INVISIBLE);
				tv2.setVisibility(View.VISIBLE);
				tv3.setVisibility(View.VISIBLE);
				tv2.setText("欢迎您成为");
				tv3.setText("寄递物流管理员");
				tv2.setTextSize(40);
				tv3.setTextSize(40);
				tv.setTextSize(20);
				// Fills the parent both ways, with margins 20, 80, 20, 20 pixels (left, top,
				// right, bottom), so the content starts 80 pixels down.
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				layoutParam.setMargins(20, 80, 20, 20);
			tv.setLayoutParams(layoutParam);
		}
			tv.setText(content);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			tv1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			tv2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
			bendiDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		// A view holds only one click listener, so this one replaces the listener set just above;
		// the button still only dismisses the dialog.
		bendiDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

	}
}
