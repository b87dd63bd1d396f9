/*
 * Drives an on-screen KeyboardView for one EditText in place of the system input method, starting
 * on the text layout and switching to letters or symbols on key presses. onKey edits the field at
 * the cursor, moves the cursor, or toggles visibility. showKeyboard also hides the system
 * keyboard. Both showKeyboard and hideKeyboard record the state in
 * Xxcj_cheLiangCaiJiActivity.jianPanFanHui: false while shown, true while hidden.
 */
package com.tordatra.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tordatra.R;
import com.tordatra.activity.Xxcj_cheLiangCaiJiActivity;

/**
 *  自定义键盘工具类
 *
 */
public class KeyboardUtil {
	
	private Context ctx;
	private KeyboardView keyboardView;
	// 字母键盘
	private Keyboard k1;
	// 符号键盘
	private Keyboard k2;
	//文字键盘
	private Keyboard k3;

	/**
	 * isnun tracks the letters/symbols choice and isupper the text/letters choice; each is flipped
	 * only by its own key.
	 */
	public boolean isnun = false;
    public boolean isupper = false;
	private EditText ed;

	/**
	 * The activity's layout must contain R.id.keyboard_view, or findViewById returns null and
	 * setKeyboard throws.
	 */
	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.ctx = ctx;
		this.ed = edit;
		k1 = new Keyboard(ctx, R.xml.qwerty);
		k2 = new Keyboard(ctx, R.xml.symbols);
		k3 = new Keyboard(ctx, R.xml.wenzi);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		//默认为文字键盘
		keyboardView.setKeyboard(k3);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		//设置事件
		keyboardView.setOnKeyboardActionListener(listener);
		//系统输入法管理
		inputMethodManager = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE );
		
	}

    public void moRenJianPan(){
		// Toggles the system soft input rather than only showing it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}
	/**
	 * Shift alternates layouts: with isupper false it shows k1 and sets isupper to true, otherwise
	 * it returns to k3.
	 */
	private void changeKey() {
		if (isupper) {//切换回文字键盘
			isupper = false;
			keyboardView.setKeyboard(k3);
		} else {//切换到字母键盘
			keyboardView.setKeyboard(k1);
			isupper = true;
		}
	}
	private InputMethodManager inputMethodManager;

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void onRelease(int primaryCode) {
			
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			if (primaryCode == -3) {// 切换自定义键盘显示
				showKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退

				// Deletes only the character just before the cursor; at position 0 nothing
				// changes.
				if (editable != null && editable.length() > 0) {
					if (start > 0) {
							editable.delete(start - 1, start);
						}
					}
				} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 文字与字母键盘切换
				changeKey();
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 字母与符号切换
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(k1);
				} else {
					isnun = true;
					keyboardView.setKeyboard(k2);
				}
			}else if(primaryCode == 57419){// go left
				if(start>0){
					ed.setSelection(start-1);
				}
			}else if(primaryCode == 57421){//go right
				// Moving right stops at the end of the text, so with the cursor at length nothing
				// happens.
				if (start < ed.length()) {
					ed.setSelection(start+1);
				}
			} else if(primaryCode ==99999999){//默认键盘
				// Toggles the custom keyboard and then toggles the system one.
				showKeyboard();
				moRenJianPan();
			}else {
				// Any other code is treated as a character and inserted at the cursor; for
				// example, 65 inserts "A".
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

	};
	 /**
	   * 切换键盘显示
	   */
	  public void showKeyboard() {
			// Hides the system keyboard before toggling the custom view.
			inputMethodManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
			int visibility = keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				keyboardView.setVisibility(View.VISIBLE);
				Xxcj_cheLiangCaiJiActivity.jianPanFanHui=false;
			} else if(visibility == View.VISIBLE){
				keyboardView.setVisibility(View.INVISIBLE);
				Xxcj_cheLiangCaiJiActivity.jianPanFanHui=true;

			}
		}
	  /**
	   * Only hides: a keyboard that is already hidden and the system input method are left
	   * untouched.
	   */
	  public void hideKeyboard() {
		  int visibility = keyboardView.getVisibility();
			if(visibility == View.VISIBLE){
				keyboardView.setVisibility(View.INVISIBLE);
				Xxcj_cheLiangCaiJiActivity.jianPanFanHui=true;
			}
		}
}
