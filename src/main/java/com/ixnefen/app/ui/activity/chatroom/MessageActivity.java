/*
 * Message list screen that shows chat room groups and system message groups as rows, newest first.
 * onCreate registers with EventBus and deletes any stored group with id -1. Half a second later it
 * builds a system message row, asks the server for system messages after the newest stored one,
 * and requests the chat room list. Each GroupList that arrives, either from the bus or replayed
 * from the repository in onResume, goes through onEventMainThread(GroupList). That method picks
 * the row type, removes the row that has the same group id and inserts the new one at the top.
 * Status events change the title, and tapping a row acts on its intent action.
 */
package com.ixnefen.app.ui.activity.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.eventbus.MessageStatusEvent;
import com.ixnefen.app.eventbus.TabRedPointEvent;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.message.ItemAllianceChatRoom;
import com.ixnefen.app.ui.item.message.ItemSystemMsg;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.Utility;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.GroupList;
import message.SystemMessage;
import message.UserList;

public class MessageActivity extends BaseFragmentActivity {

    private PullToRefreshListView mPullListView;
    private TextView mTvTopBarTitle;
    private XButton mXButton;

    private EntryAdapter mEntryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_message);
        // Registration must be matched by the unregister in onDestroy. The onEventMainThread
        // methods are delivered on the main thread.
        EventBus.getDefault().register(this);

        initView();

        if (GroupListRepository.getGroupListForId(Long.valueOf(-1)) != null) {
            GroupListRepository.deleteGroupListWithId(Long.valueOf(-1));
        }

        // Posted to the activity's main-thread handler. If the activity is destroyed before the
        // half second is up, onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageUtils.buildSystemMessage(MessageActivity.this, new SystemMessage());

                // 如果数据库中有数据， 首页显示数据库中最后一条数据
                List<SystemMessage> systemMessagesList = SystemMessageFunctionRepository
                        .getSystemMessagesForCurrentLoginUserId();
                if (systemMessagesList != null && systemMessagesList.size() > 0) {
                    MessageUtils.buildSystemMessage(MessageActivity.this,
                            systemMessagesList.get(systemMessagesList.size() - 1));
                    // The newest stored message's id is passed as msgId; when nothing is stored, 0
                    // is passed instead.
                    getSystemMessageList(systemMessagesList.get(systemMessagesList.size() - 1).getMessageId());
                } else {
                    getSystemMessageList(0);
                }
                UtanApplication.getInstance().getListOfChatroomRequest();
            }
        }, 500);
    }

    private Handler mHandler = new Handler();

    private void initView() {
        mXButton = (XButton) findViewById(R.id.activity_top_bar).findViewById(R.id.btn_top_bar_left);
        mTvTopBarTitle = (TextView) findViewById(R.id.activity_top_bar).findViewById(R.id.tv_title);
        mTvTopBarTitle.setText(getResources().getString(R.string.title_msg));
        mPullListView = (PullToRefreshListView) findViewById(R.id.lv_msg);
        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(mSelecctionListener);
        mPullListView.setAdapter(mEntryAdapter);
        mXButton.setOnClickListener(this);
    }

    /**
     * Only a successful result with at least one entry has an effect. It un-hides group 1 and
     * marks it unread, saves it, posts TabRedPointEvent, and builds a system message row from the
     * last entry returned.
     */
    public void getSystemMessageList(long msgId) {
        MessageManager.getSystemMessageList(msgId, new RequestListener() {
            @Override
            public void onResult(int result, Object returnValue) {
                if (returnValue != null && result == 0) {
                    ListEntry listEntry = (ListEntry) returnValue;
                    if (listEntry != null && listEntry.getEntries().size() > 0) {
                        GroupList groupList = GroupListRepository.getGroupListForId(Long.valueOf(1));
                        if(groupList != null) {
                            groupList.setIsHidden(false);
                            groupList.setHasRead(false);
                            GroupListRepository.insertOrUpdate(groupList);
                        }
                        EventBus.getDefault().post(new TabRedPointEvent());
                        MessageUtils.buildSystemMessage(MessageActivity.this,
                                (SystemMessage) listEntry.getEntries().get(listEntry.getEntries().size() - 1));
                    }
                }
            }
        });
    }

    /**
     * Type 2 groups get avatars and the chat room row view, and types 3 and 4 get the system
     * message row view. Any other type keeps the view name it already has.
     */
    public void onEventMainThread(GroupList groupList) {
        switch (groupList.getType()) {
            case 2:
                groupList.setAvatarList(
                        getAvatarList(groupList.getBannerUsers(), Integer.parseInt("" + groupList.getGroupId())));
                groupList.setViewName(ItemAllianceChatRoom.class.getName());
                break;
            case 3:
                groupList.setViewName(ItemSystemMsg.class.getName());
                break;
            case 4:
                groupList.setViewName(ItemSystemMsg.class.getName());
                break;
        }

        // Replace any existing entry of the same group and put it on top
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            GroupList groupList1 = (GroupList) mEntryAdapter.getItem(i);
            // The ids are compared with longValue because == on two Long objects compares
            // references, not values.
            if (groupList.getGroupId().longValue() == groupList1.getGroupId().longValue()) {
                mEntryAdapter.remove(groupList1);
            }
        }
        // Inserting at index 0 puts the latest group on top. Replaying stored groups A then B
        // therefore lists B above A.
        mEntryAdapter.insert(groupList, 0);
        mEntryAdapter.notifyDataSetChanged();
    }

    /**
     * Statuses 0 and 3 both restore the plain title. Any status not listed leaves the title as it
     * is.
     */
    public void onEventMainThread(MessageStatusEvent event) {
        switch (event.getStatus()) {
            case 0:
                mTvTopBarTitle.setText(getString(R.string.title_msg));
                break;
            case 1:
                mTvTopBarTitle.setText(getString(R.string.title_msg_ing));
                break;
            case 2:
                mTvTopBarTitle.setText(getString(R.string.title_msg_get_ing));
                break;
            case -1:
                mTvTopBarTitle.setText(getString(R.string.title_msg_no));
                break;
            case 3:
                mTvTopBarTitle.setText(getString(R.string.title_msg));
                break;
        }
    }

    /**
     * banner_users is a comma-separated list of user ids. Each id gets that user's avatar in this
     * group. A user with no avatar gets the female default when sex is 0 and the male default
     * otherwise. An unknown user gets the female default. Example: "5,7" where 5 has avatar a and
     * 7 is unknown gives [a, female], which is reversed to [female, a]. Null or empty input
     * returns an empty list.
     */
    private ArrayList<String> getAvatarList(String banner_users, int group_id) {
        ArrayList<String> avatarList = new ArrayList<String>();
        if (!TextUtils.isEmpty(banner_users)) {
            String[] banners = banner_users.split(",");
            for (int i = 0; i < banners.length; i++) {
                // 取用户头像，没有则按性别取默认头像
                UserList userList = MessageFunctionRepository.getUserListWithUserIdAndGroupId(banners[i],
                        group_id);
                if (userList != null) {
                    if (TextUtils.isEmpty(userList.getAvatar())) {
                        if (userList.getSex().intValue() == 0) {
                            avatarList.add(
                                    Utility.getResourceUri(R.drawable.default_detail_female).toString());
                        } else {
                            avatarList.add(
                                    Utility.getResourceUri(R.drawable.default_detail_male).toString());
                        }
                    } else {
                        avatarList.add(userList.getAvatar());
                    }
                } else {
                    avatarList.add(
                            Utility.getResourceUri(R.drawable.default_detail_female).toString());
                }
            }
        }

        // 数据倒序显示
        Collections.reverse(avatarList);
        return avatarList;
    }

    /**
     * Rows with no entry or no intent are ignored. Every other row is cast to GroupList, which
     * holds because only GroupList objects are inserted into this adapter.
     */
    private SelectionListener<Entry> mSelecctionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry t, boolean selected) {
            if (t == null || t.getIntent() == null) {
                return;
            }
            String action = t.getIntent().getAction();
            GroupList groupList = (GroupList)t;
            // 跳转到系统消息
            if (action.equals("com.sylalin.app.intent.action.systemmessage.click")) {
                // The group is marked read in the row and in the database, and TabRedPointEvent
                // lets the tab red point listeners refresh before the system message screen opens.
                groupList.setHasRead(true);
                mEntryAdapter.notifyDataSetChanged();
                GroupListRepository.insertOrUpdate(groupList);
                EventBus.getDefault().post(new TabRedPointEvent());
                Intent intent = new Intent(MessageActivity.this,
                        SystemMessageActivity.class);
                startActivity(intent);
            } else if(action.equals("com.sylalin.app.intent.action.systemmessage.alimance.click")) {
                groupList.setHasRead(true);
                mEntryAdapter.notifyDataSetChanged();
                GroupListRepository.insertOrUpdate(groupList);
                EventBus.getDefault().post(new TabRedPointEvent());
                // 记录跳转到哪一个联盟
                UtanSharedPreference.setData(
                        "chatroom_groupid", groupList.getGroupId().longValue());
                Intent intent = new Intent(MessageActivity.this,
                        ChatRoomActivity.class);
                // The whole GroupList goes along as an extra, and the chat room id is also saved
                // in shared preferences just above.
                intent.putExtra("gmlm.intent.extra.data.chatroom.group", groupList);
                startActivity(intent);
            } else if(action.equals("intent.action.contact.message.click")) {
                // The contact row opens a fixed page in the app's browser activity and does not
                // touch the read state.
                UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://alliance.example/info/contact");
            }
        }
    };

    @Override
    public void onResume() {
        // Stored groups are replayed through the same handler as bus events. Because each one
        // replaces the row with its group id, a resume does not add duplicate rows.
        super.onResume();
        List<GroupList> groupLists = MessageFunctionRepository.getGroupListForIsHidden();
        if (groupLists != null && groupLists.size() > 0) {
            for (GroupList groupList : groupLists) {
                onEventMainThread(groupList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MessageActivity.this);
        // Clears the delayed startup runnable if it is still pending, along with any other queued
        // posts.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickable(View view) {
        // Only the top bar back button is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.btn_top_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
