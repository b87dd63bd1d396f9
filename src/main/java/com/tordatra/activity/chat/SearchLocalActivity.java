package com.tordatra.activity.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.EaseUser;
import com.tordatra.bean.SearchLocalBean;
import com.tordatra.helper.EaseEmHelper;

/**
 * Searches the local contacts and joined groups by name; a hit opens its chat.
 */
public class SearchLocalActivity extends SuperActivity {
	private ArrayAdapter<SearchLocalBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_local);
		((TextView) findViewById(R.id.top_title)).setText("搜索");
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<SearchLocalBean>(this, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				SearchLocalBean bean = getItem(position);
				tv.setText(bean.isGroup() ? bean.name + "（群聊）" : bean.name);
				return tv;
			}
		};
		ListView lv = (ListView) findViewById(R.id.search_local_lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchLocalBean bean = adapter.getItem(position);
				ChatActivity.start(SearchLocalActivity.this, bean.id, bean.type);
			}
		});
		((EditText) findViewById(R.id.search_local_et)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});
	}

	private void search(String key) {
		adapter.clear();
		if (TextUtils.isEmpty(key)) {
			return;
		}
		for (EaseUser user : EaseEmHelper.getInstance().getAllContact().values()) {
			if (user.getNick().contains(key) || user.getUsername().contains(key)) {
				add(user.getUsername(), user.getNick(), 1);
			}
		}
		for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
			if (group.getGroupName().contains(key)) {
				add(group.getGroupId(), group.getGroupName(), 2);
			}
		}
	}

	private void add(String id, String name, int type) {
		SearchLocalBean bean = new SearchLocalBean();
		bean.id = id;
		bean.name = name;
		bean.type = type;
		adapter.add(bean);
	}
}
