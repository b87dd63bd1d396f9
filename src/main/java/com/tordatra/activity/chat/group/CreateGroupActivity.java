/*
 * Lets the user name a new chat group, hands off to GroupPickContactsActivity to choose members,
 * then creates the group with the Hyphenate SDK and opens its chat. select checks the name and
 * starts the picker for a result. onActivityResult runs the blocking createGroup call on a new
 * thread, then returns to the UI thread to report the outcome. The groupName field carries the
 * name from select to onActivityResult, so a picker result only makes sense after select has
 * stored it. On success a local "ACTION_GROUP_CHANAGED" broadcast is sent, which GroupListActivity
 * listens for to reload its list.
 */
package com.tordatra.activity.chat.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatra.R;
import com.tordatra.activity.chat.ChatActivity;
import com.tordatra.base.ProgressActivity;
import com.tordatra.util.MyLog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class CreateGroupActivity extends ProgressActivity {
    private static final String TAG = "CreateGroupActivity";

    /**
     * Request code checked in onActivityResult so that results from other launches are ignored.
     */
    public static final int CREATE_GROUP_REQ_CODE = 10;

    private EditText tvGroupName;
    private String groupName;

    LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);

        setContentView(R.layout.activity_create_group);

        tvGroupName = (EditText) findViewById(R.id.et_group_name);
        ((TextView)findViewById(R.id.top_title)).setText("创建群");
        findViewById(R.id.top_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void select(View view) {
        // The name is trimmed, so a name of only spaces counts as empty and is rejected with a
        // toast instead of opening the picker.
        groupName = tvGroupName.getText().toString().trim();
        if(TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
        }else {
            startActivityForResult(new Intent(this, GroupPickContactsActivity.class)
                    .putExtra("groupName", groupName), CREATE_GROUP_REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK for this request, such as a cancelled pick, falls
        // through without creating anything.
        if(requestCode == CREATE_GROUP_REQ_CODE && resultCode == RESULT_OK) {
            showDialog();
            // createGroup is a blocking network call, so it runs off the UI thread. The progress
            // dialog shown just before is dismissed on both the success path and the failure path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String[] members = data.getStringArrayExtra("newmembers");
                        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                        option.maxUsers = 2000;

                        String reason = "";
                        String desc = "";

                        // Because reason starts empty, it ends up as the current user id joined
                        // directly to the group name; for user "u1" and group "Team" it becomes
                        // "u1Team".
                        reason = EMClient.getInstance().getCurrentUser() + reason+ groupName;
                        // Groups are created public and open to join, capped at 2000 members by
                        // the option set above.
                        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;

                        final EMGroup emGroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
                        List<String> memberList = emGroup.getMembers();
                        for(String member : memberList) {
                            MyLog.i(TAG, "member :" + member);
                        }
                        MyLog.i(TAG, String.format("创建成功 group :%s", emGroup.getGroupId()));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The broadcast is sent before finishing so that the group list,
                                // if it is open, reloads and shows the new group.
                                broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
                                dismissDialog();
                                Toast.makeText(CreateGroupActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                // Opens the chat for the new group with the same type value 2 that
                                // GroupListActivity passes when opening a group chat. This
                                // activity then finishes, so pressing back does not return to the
                                // creation form.
                                ChatActivity.start(CreateGroupActivity.this,emGroup.getGroupId()+"",2);
                                CreateGroupActivity.this.finish();
                            }
                        });
                    } catch (final HyphenateException e) {
                        // Only HyphenateException is caught. The failure toast shows its message,
                        // and the user stays on this screen and can try again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                Toast.makeText(CreateGroupActivity.this, "创建失败：" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
