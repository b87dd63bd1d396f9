package com.tordatra.activity.chat.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.base.SuperActivity;
import com.tordatra.bean.EaseUser;
import com.tordatra.helper.EaseEmHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the members of the group named by the "groupName" extra from the contacts and returns
 * their user names as the "newmembers" string array.
 */
public class GroupPickContactsActivity extends SuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		((TextView) findViewById(R.id.top_title)).setText("选择「" + getIntent().getStringExtra("groupName") + "」的成员");
		findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final List<EaseUser> contacts = new ArrayList<EaseUser>(EaseEmHelper.getInstance().getAllContact().values());
		List<String> names = new ArrayList<String>();
		for (EaseUser user : contacts) {
			names.add(user.getNick());
		}
		final ListView lv = (ListView) findViewById(R.id.group_pick_lv);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		findViewById(R.id.group_pick_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> members = new ArrayList<String>();
				SparseBooleanArray checked = lv.getCheckedItemPositions();
				for (int i = 0; i < contacts.size(); i++) {
					if (checked.get(i)) {
						members.add(contacts.get(i).getUsername());
					}
				}
				if (members.isEmpty()) {
					Toast.makeText(GroupPickContactsActivity.this, "请选择群成员", Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
				finish();
			}
		});
	}
}
