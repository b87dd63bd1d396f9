/*
 * Wraps the Hyphenate chat client (EMClient) for the app. init configures the client, creates the
 * two DAOs and a LocalBroadcastManager, and registers contact, group and connection listeners. The
 * listener callbacks write invite records and contacts to local storage through the DAOs, then
 * announce the change with local broadcasts such as "action_contact_changed" and
 * "ACTION_GROUP_CHANAGED". Each successful connection starts background syncs of contacts and
 * joined groups. Each sync has a boolean flag that skips a new request while an earlier one is
 * marked running. Most accessors use userDao or inviteMessgeDao directly, so init must run before
 * they are called.
 */
package com.tordatra.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tordatra.bean.ContactInfo;
import com.tordatra.bean.EaseUser;
import com.tordatra.dao.InviteMessgeDao;
import com.tordatra.dao.UserDao;
import com.tordatra.db.EaseDBManager;
import com.tordatra.db.InviteMessage;
import com.tordatra.util.MyLog;
import com.tordatra.util.ThreadPoolCached;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 环信助手类
 */

public class EaseEmHelper {

    private static final String TAG = "EaseEmHelper";
    /**
     * Set only by init. It is used to create the DAOs and the broadcast manager, and by the lazy
     * DAO creation in getAllContact and onContactInvited.
     */
    private Context mContext;
    private EaseEmHelper() {
    }

    /**
     * Lazy holder: the JVM creates the single instance when Holder is first loaded, which is on
     * the first getInstance call, and class initialization guarantees it is created once.
     */
    static class Holder {
        final static EaseEmHelper ins = new EaseEmHelper();
    }

    public static EaseEmHelper getInstance() {
        return Holder.ins;
    }


    /**
     * These fields stay null until init runs. The listener callbacks use them without checks, so
     * they must be set before the listeners are registered.
     */
    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    private LocalBroadcastManager broadcastManager;
    /**
     * The order matters. The broadcast manager and the DAOs are created before the listeners are
     * registered, because the SDK may call the listeners as soon as they are added. Friend
     * requests are not auto-accepted, so they reach onContactInvited. Group invitations are
     * accepted automatically.
     */
    public void init(Context context) {
        this.mContext = context;
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        initDao();
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(true);
        EMClient.getInstance().init(mContext, options);
        EMClient.getInstance().setDebugMode(false);

        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
        EMClient.getInstance().addConnectionListener(new MyEMConnectionListener());
    }


    /**
     * Returns false, rather than throwing, when init has not yet created the DAO.
     */
    public boolean isNewFriendNoti() {
        return inviteMessgeDao != null && inviteMessgeDao.isNewFriendNoti();
    }

    /**
     * A null or empty account is not looked up. It returns a placeholder EaseUser with an empty
     * name, so callers always get an object back.
     */
    public EaseUser getContact(String account) {
        return !TextUtils.isEmpty(account)?userDao.getcontact(account) : new EaseUser("");
    }

    /**
     * Wipes contacts, contact info and invite records. All three calls need the DAOs that init
     * creates.
     */
    public void ClearAllDB() {
        userDao.deleteAllContact();
        userDao.deleteAllContactInfo();
        inviteMessgeDao.deleteAllInvite();
    }


    private void initDao() {
        inviteMessgeDao = new InviteMessgeDao(mContext);
        userDao = new UserDao(mContext);
    }

    /**
     * Each flag is set to true when a background fetch is queued. The pooled task clears it when
     * it finishes, fails, or finds the user logged out.
     */
    private boolean isSyncingContactsWithServer = false;
    private boolean isSyncingGroupsWithServer = false;

    /**
     * Loads the whole local contact map on every call and checks for the key. An empty or null
     * account gives false.
     */
    public boolean isMyFriend(String account) {
        if (!TextUtils.isEmpty(account)) {
            Map<String, EaseUser> users = userDao.getContactList();
            if (users.containsKey(account)) {
                return true;
            }
        }
        return false;
    }

    public void deleteContact(String account) {
        if (!TextUtils.isEmpty(account)) {
            userDao.deleteContact(account);
        }
    }

    /**
     * Creates the DAO on demand if it is still null, because the background contact sync calls
     * this method.
     */
    public Map<String, EaseUser> getAllContact() {
        if (userDao == null) {
            userDao = new UserDao(mContext);
        }
        return userDao.getContactList();
    }

    /**
     * 更新联系人
     */
    public void updateContacts(String userID, ContentValues values) {
        // Skips a null or empty id and null values. This write goes to EaseDBManager directly, not
        // through userDao.
        if (!TextUtils.isEmpty(userID) && values != null) {
            EaseDBManager.getInstance().updateContact(userID, values);
        }
    }

    /**
     * Reports the SDK's stored login state, not whether the connection is currently up.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void saveGroupMembers(List<ContactInfo> beans) {
        if (beans != null) {
            userDao.saveGroupMembers(beans);
        }
    }

    /**
     * Same placeholder rule as getContact: an empty sender gives a ContactInfo with an empty name
     * instead of a query.
     */
    public ContactInfo getGroupMember(String from) {
        return !TextUtils.isEmpty(from) ? userDao.getGroupMember(from) : new ContactInfo("");
    }

    public EaseUser getUserInfo(String account) {
        return !TextUtils.isEmpty(account) ? userDao.getUserInfo(account) : new EaseUser("");
    }

    /**
     * Receives contact events from the SDK. Every callback except onContactRefused ends by
     * broadcasting "action_contact_changed".
     */
    class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String hxId) {
            MyLog.i(TAG, String.format("onContactAdded :%s", hxId));
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactDeleted(String hxId) {
            MyLog.i(TAG, String.format("onContactDeleted :%s", hxId));
            // Removes any stored invite record from the deleted user before notifying receivers.
            inviteMessgeDao.deleteMessage(hxId);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactInvited(String hxId, String reason) {
            MyLog.i(TAG, String.format("onContactInvited :%s", hxId));

            if (inviteMessgeDao == null) {
                inviteMessgeDao = new InviteMessgeDao(mContext);
            }

            // Removes older person-to-person requests (groupId null) from the same sender, so only
            // the newest request is kept. Example: an old request from "bob" is deleted, then the
            // new one below is saved.
            List<InviteMessage> messages = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : messages) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(hxId)) {
                    inviteMessgeDao.deleteMessage(hxId);
                }
            }

            // The new record holds the sender, the current time and the reason, with status
            // BEINVITEED.
            InviteMessage msg = new InviteMessage();
            msg.setFrom(hxId);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            MyLog.i(TAG, hxId + "apply to be your friend,reason: " + reason);

            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            inviteMessgeDao.saveMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactAgreed(String hxId) {
            MyLog.i(TAG, String.format("onContactAgreed :%s", hxId));
            // If any invite record from this user exists, whatever its status or group, the method
            // returns early. It saves no contact, writes no message and sends no broadcast.
            List<InviteMessage> messages = inviteMessgeDao.getMessagesList();
            for (InviteMessage inviteMessage : messages) {
                if (inviteMessage.getFrom().equals(hxId)) {
                    return;
                }
            }
            // The contact is saved only when it is missing, so repeated agreements create no
            // duplicate rows.
            Map<String, EaseUser> users = userDao.getContactList();// 获取本地好友列表
            EaseUser user = new EaseUser(hxId);
            if (!users.containsKey(hxId)) {
                userDao.saveContact(user);
            }

            // Builds a received text message locally, with a random UUID id and SUCCESS status.
            // The agreement then shows in the conversation without any message from the server.
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.Chat);
            msg.setFrom(hxId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(hxId + "同意您的请求"));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // 保存同意消息
            EMClient.getInstance().chatManager().saveMessage(msg);

            // Also records the agreement as a BEAGREED invite record for the invitation list.
            InviteMessage msg1 = new InviteMessage();
            msg1.setFrom(hxId);
            msg1.setTime(System.currentTimeMillis());
            MyLog.i(TAG, hxId + "accept your request");
            msg1.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            inviteMessgeDao.saveMessage(msg1);

            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onContactRefused(String hxId) {
            MyLog.i(TAG, String.format("onContactRefused :%s", hxId));
        }
    }


    /**
     * Returns a fixed name whichever account is logged in.
     */
    public String getCurrentUsernName() {
        return "sample_chat_user";
    }

    class MyEMConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            MyLog.i(TAG, "连接成功");
            // Both syncs restart on every reconnect. Their flags skip a request while an earlier
            // one is still marked running.
            asyncFetchContactsFromServer();
            asyncFetchGroupsFromServer();
        }

        @Override
        public void onDisconnected(int i) {
            MyLog.i(TAG, String.format("连接已断开 errorCode %s", i));
        }
    }


    /**
     * Fetches the server contact list on a pooled thread and saves only the names missing locally.
     * Example: server [a, b, c] and local {a} saves b and c. Local contacts absent on the server
     * are left alone.
     */
    private void asyncFetchContactsFromServer() {
        if (!isSyncingContactsWithServer) {
            MyLog.i(TAG, "正在同步联系人");

            isSyncingContactsWithServer = true;

            ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                        MyLog.i(TAG, String.format("共有联系人 ： %s", usernames.size()));
                        // Checked after the network call, which can take a while. A logout during
                        // the fetch then discards the result instead of writing it.
                        if (!isLoggedIn()) {
                            isSyncingContactsWithServer = false;
                            return;
                        }

                        List<EaseUser> contactList = new ArrayList<>();
                        Map<String, EaseUser> users = getAllContact();
                        for (String userid : usernames) {
                            if (!users.containsKey(userid)) {
                                EaseUser user = new EaseUser(userid);
                                contactList.add(user);
                            }
                        }
                        userDao.saveContactList(contactList);
                    } catch (Exception e) {
                        MyLog.e(TAG, e);
                    }
                    // Reached after both the normal path and the exception path, so a failed fetch
                    // does not block later syncs.
                    isSyncingContactsWithServer = false;
                }
            });
        }
    }


    /**
     * Same as the three-argument login, with no callback.
     */
    public void login(String userName, String pwd) {
        login(userName, pwd, null);
    }

    public void login(final String userName, final String pwd, final EMCallBack back) {
        // When the SDK already holds a session, it skips the server. It loads groups and
        // conversations into memory and reports success at once on the caller's thread.
        if (EMClient.getInstance().isLoggedInBefore()) {
            MyLog.i(TAG, "已经登录过不需要登录");
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            if (back != null) {
                back.onSuccess();
            }
        } else {
            // An empty name or password is logged and reported to the callback through onError.
            if (TextUtils.isEmpty(userName)) {
                MyLog.i(TAG, "用户名为空");
                if (back != null) {
                    back.onError(EMError.INVALID_USER_NAME, "用户名为空");
                }
            } else if (TextUtils.isEmpty(pwd)) {
                MyLog.i(TAG, "密码为空");
                if (back != null) {
                    back.onError(EMError.INVALID_PASSWORD, "密码为空");
                }
            } else {
                MyLog.i(TAG, String.format("登录 ：name : %s", userName));
                // The SDK login runs from a pooled thread. back may therefore be called either on
                // the caller's thread (existing session or empty fields) or from the SDK's login
                // callback.
                ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                MyLog.i(TAG, "登录成功");
                                // Loads the same data as the existing-session branch, so both
                                // paths leave the client in the same state before success is
                                // reported.
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                if (back != null) {
                                    back.onSuccess();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String s) {

                                MyLog.i(TAG, String.format("登录失败 errorCode : %s , message :%s", errorCode, s));

                                if (back != null) {
                                    back.onError(errorCode, s);
                                }
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * Receives group events. All callbacks except onInvitationDeclined and onApplicationDeclined
     * broadcast "ACTION_GROUP_CHANAGED".
     */
    class MyGroupChangeListener implements EMGroupChangeListener {


        @Override
        public void onInvitationReceived(String s, String s1, String s2, String s3) {
            MyLog.i(TAG, "onInvitationReceived");
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onInvitationAccpted(String s, String s1, String s2) {
            MyLog.i(TAG, "onInvitationAccpted");
            // Passes the first callback argument to deleteMessage, the same call the contact
            // callbacks make with a user id.
            inviteMessgeDao.deleteMessage(s);
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onInvitationDeclined(String s, String s1, String s2) {
            MyLog.i(TAG, String.format("onInvitationDeclined "));
            inviteMessgeDao.deleteMessage(s);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            MyLog.i(TAG, String.format("onUserRemoved "));
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
            // A second broadcast carries the groupId extra, so receivers can tell which group the
            // user was removed from.
            Intent intent = new Intent("ACTION_USER_REMOVED");
            intent.putExtra("groupId", groupId);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public void onGroupDestroy(String s, String s1) {
            MyLog.i(TAG, String.format("onGroupDestroy "));
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
            // Like onUserRemoved: a general change broadcast, then a specific one carrying the
            // destroyed group's id.
            Intent intent = new Intent("ACTION_GROUP_DESTROY");
            intent.putExtra("groupId", s);
            broadcastManager.sendBroadcast(intent);
        }


        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
            MyLog.i(TAG, String.format("onAutoAcceptInvitationFromGroup "));
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
        }


        @Override
        public void onApplicationReceived(String s, String s1, String s2, String s3) {
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onApplicationAccept(String s, String s1, String s2) {
            MyLog.i(TAG, String.format("onApplicationAccept  groupId :%s,groupName : %s ,accepter : %s", s, s1, s2));
            broadcastManager.sendBroadcast(new Intent("ACTION_GROUP_CHANAGED"));
        }

        @Override
        public void onApplicationDeclined(String s, String s1, String s2, String s3) {

        }

    }

    /**
     * synchronized makes the check and the set of the flag atomic between callers. The pooled task
     * clears the flag on each of its three exits: logged out, done, or HyphenateException.
     */
    public synchronized void asyncFetchGroupsFromServer() {
        if (!isSyncingGroupsWithServer) {
            isSyncingGroupsWithServer = true;

            ThreadPoolCached.getInstance().submitCachedPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                        if (!isLoggedIn()) {
                            isSyncingGroupsWithServer = false;
                            return;
                        }
                        isSyncingGroupsWithServer = false;
                    } catch (HyphenateException e) {
                        isSyncingGroupsWithServer = false;
                    }
                }
            });
        }
    }
}
