package com.tordatra.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tordatra.R;

/**
 * 给下拉框填上一组选项
 */
public class SpinnerItem {

	public SpinnerItem(Context context, String[] items, Spinner spinner) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
