/*
 * Lists chat groups as rows of a message screen and keeps the title in step with the message type
 * in view. Rows come from ChatGroup objects, either handed to onEventMainThread or replayed there
 * by onResume from ChatIdHelper. Types 2, 3 and 4 get their own row view class, a row with the
 * same id is removed, and the group goes in at the top. onCreate drops the stored group with id -1
 * and schedules DelayedLoadRunnable after 500 ms.
 */
package com.sylalin.app.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.controller.AddressRequest;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.data.MessageTypeEvent;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.message.ItemAllianceChatRoom;
import com.sylalin.app.widget.message.ItemSystemMsg;
import com.sylalin.chat.dao.group.ChatGroupStore;
import com.sylalin.chat.dao.message.ChatIdHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.ChatGroup;
import message.ChatUser;

public class MessageActivity extends BaseFragmentActivity {
	private PullToRefreshListView messageList;
	private TextView titleView;
	private XButton backButton;
	private Handler handler = new Handler();
	ItemAdapter adapter;

	private SelectionListener<SelectableData> selectionListener = new MessageSelectionListener(
			this);

	/**
	 * Builds the avatar list for a group. memberIds is split on commas, and each id is looked up
	 * together with the group id. A user with an avatar contributes it. A user without one gets
	 * the woman drawable URI for gender 0 and the man one otherwise, and an id with no user gets
	 * the woman drawable. A null or empty string gives an empty list. The list is reversed at the
	 * end, so for "7,9", with 7 having an avatar and 9 unknown, the result is [woman URI, avatar
	 * of 7].
	 */
	private ArrayList<String> getDisplayNames(String paramString,
			int paramInt) {
		ArrayList<String> localArrayList = new ArrayList<String>();
		String[] localObject2;
		if (!TextUtils.isEmpty(paramString)) {
			localObject2 = paramString.split(",");
			for (int i = 0; i < localObject2.length; i++) {
				ChatUser localChatUser = ChatIdHelper.getUser(
						localObject2[i],paramInt);
				if (localChatUser != null) {
					if (TextUtils.isEmpty(localChatUser.getAvatar())) {
						if (localChatUser.getGender().intValue() == 0) {
							Object localObject1 = ScreenUtils.getResourceUri(
									R.drawable.ic_avatar_woman);
							localArrayList.add(localObject1.toString());
						} else {
							Object localObject1 = ScreenUtils.getResourceUri(
									R.drawable.ic_avatar_man);
							localArrayList.add(localObject1.toString());
						}
					} else {
						localArrayList.add(localChatUser.getAvatar());
					}
				} else {
					Object localObject1 = ScreenUtils.getResourceUri(
							R.drawable.ic_avatar_woman);
					localArrayList.add(localObject1.toString());
				}
			}
		}
		Collections.reverse(localArrayList);
		return localArrayList;
	}

	private void initViews() {
		backButton = ((XButton) findViewById(R.id.inc_title)
				.findViewById(R.id.btn_title_back));
		titleView = ((TextView) findViewById(R.id.inc_title)
				.findViewById(R.id.tv_title_title));
		titleView
				.setText(getResources().getString(R.string.message));
		this.messageList = ((PullToRefreshListView) findViewById(R.id.ptlv_messages));
		this.messageList.setMode(PullToRefreshBase.Mode.DISABLED);
		this.adapter = new ItemAdapter(this);
		this.adapter.setSelectionListener(this.selectionListener);
		this.messageList.setAdapter(this.adapter);
		this.backButton.setOnClickListener(this);
	}

	/**
	 * Passes the id to AddressRequest.requestMessage; MessageRequestCallback receives the result
	 * with this activity.
	 */
	public void loadMessage(long paramLong) {
		AddressRequest.requestMessage(paramLong, new MessageRequestCallback(this));
	}

	@Override
	protected void onViewClick(View paramView) {
		// Only the back button reacts, by finishing the activity; any other id returns at once.
		switch (paramView.getId()) {
		default:
			return;
		case R.id.btn_title_back:
		}
		finish();
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_messages);
		EventBus.a().a(this);
		initViews();
		// A group stored under id -1 is removed before any rows are built.
		if (ChatGroupStore.find(-1L) != null) {
		    ChatGroupStore.remove(-1L);
		}
		// The first load waits 500 ms on the activity's own Handler, which was created with the
		// activity on the main thread.
		this.handler.postDelayed(new DelayedLoadRunnable(this), 500L);
	}

	protected void onDestroy() {
		super.onDestroy();
		EventBus.a().b(this);
	}

	public void onEventMainThread(
			MessageTypeEvent paramInt) {
		// Types map to titles as follows: -1 gives customer service, 0 and 3 give message, 1 gives
		// system and 2 gives postage. Any other type leaves the title as it is.
		switch (paramInt.getType()) {
		default:
			return;
		case -1:
			this.titleView.setText(getString(R.string.customer_service));
			return;
		case 0:
		case 3:
			this.titleView.setText(getString(R.string.message));
			return;
		case 1:
			this.titleView.setText(getString(R.string.message_system));
			return;
		case 2:
		}
		this.titleView.setText(getString(R.string.message_postage));
	}

	/**
	 * Type 2 gets member avatars from getDisplayNames and the alliance chat room row. Types 3 and
	 * 4 get the system message row, and any other type keeps its view name. In each branch a row
	 * with the same id is dropped and the group is inserted at position 0 before the adapter is
	 * notified, so a group already listed once moves to the top instead of appearing twice. Every
	 * adapter row is cast to ChatGroup.
	 */
	public void onEventMainThread(ChatGroup paramChatGroup) {
		switch (paramChatGroup.getType()) {
		default:
			for (;;) {
				for (int i = 0;; i++) {
					if (i >= this.adapter.getCount()) {
						this.adapter.insert(paramChatGroup, 0);
						this.adapter.notifyDataSetChanged();
						return;
					}
					ChatGroup localChatGroup = (ChatGroup) this.adapter
							.getData(i);
					if (paramChatGroup.getId().longValue() == localChatGroup
							.getId().longValue()) {
						this.adapter.removeData(localChatGroup);
					}
				}
			}
		case 2:
			// The group id reaches getDisplayNames through Integer.parseInt, so it must fit in an
			// int or a NumberFormatException is thrown.
			paramChatGroup
					.setMemberAvatars(getDisplayNames(
							paramChatGroup.getMemberIds(),Integer.parseInt(""
									+ paramChatGroup.getId())));
			paramChatGroup.setViewName(ItemAllianceChatRoom.class
					.getName());
			for (int i = 0;; i++) {
				if (i >= this.adapter.getCount()) {
					this.adapter.insert(paramChatGroup, 0);
					this.adapter.notifyDataSetChanged();
					return;
				}
				ChatGroup localChatGroup = (ChatGroup) this.adapter
						.getData(i);
				if (paramChatGroup.getId().longValue() == localChatGroup
						.getId().longValue()) {
					this.adapter.removeData(localChatGroup);
				}
			}
		case 3:
		case 4:
		}
		paramChatGroup
				.setViewName(ItemSystemMsg.class.getName());
		for (int i = 0;; i++) {
			if (i >= this.adapter.getCount()) {
				this.adapter.insert(paramChatGroup, 0);
				this.adapter.notifyDataSetChanged();
				return;
			}
			ChatGroup localChatGroup = (ChatGroup) this.adapter
					.getData(i);
			if (paramChatGroup.getId().longValue() == localChatGroup
					.getId().longValue()) {
				this.adapter.removeData(localChatGroup);
			}
		}
	}

	public void onResume() {
		super.onResume();
		List<ChatGroup> lists = ChatIdHelper
				.getChatGroups();
		// Each stored group is replayed through the ChatGroup handler, which swaps an existing row
		// with the same id; a null or empty list changes nothing.
		if ((lists != null) && (lists.size() > 0)) {
			for (ChatGroup list : lists) {
				onEventMainThread(list);
			}
		}
	}
}
