/*
 * Shows the messages of one chat group. onCreate inflates the layout, and initViews sets up the
 * header, a pull-to-refresh list with pulling disabled, and an ItemAdapter that shares one
 * ChatSelectionListener with a footer view. loadMessages reads the group from the intent extras,
 * loads its messages from ChatApi, reverses them and adds up to four to the adapter, while the
 * title shows the full count. Each onResume reloads the group from ChatGroupTable and repopulates
 * the footer with it.
 */
package com.sylalin.app.ui.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.chatroom.ItemChatMessage;
import com.sylalin.app.widget.chatroom.ItemChatMessageFooter;
import com.sylalin.chat.db.group.ChatGroupTable;
import com.sylalin.chat.db.message.ChatApi;

import java.util.Collections;
import java.util.List;

import message.ChatGroup;
import message.ChatUser;

public class ChatMessageActivity extends BaseFragmentActivity {
	private XButton backButton;
	private TextView titleView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	ItemAdapter adapter;
	private SelectionListener<SelectableData> selectionListener = new ChatSelectionListener(
			this);
	ChatGroup group;
	List<ChatUser> messages;
	private ItemChatMessageFooter footerView;

	private void initViews() {
		View view = findViewById(R.id.chat_message_header);
		backButton = (XButton) view.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.tv_app_title);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pullrefreshlistview);
		// DISABLED turns off pulling, so the wrapper acts as a plain ListView here.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = refreshListView.getRefreshableView();
		adapter = new ItemAdapter(this);
		adapter.setSelectionListener(selectionListener);
		listView.setAdapter(adapter);
		// loadMessages needs titleView, assigned above, for updateTitle. footerView is created
		// after it and is first used in onResume, which runs after onCreate.
		loadMessages();
		footerView = new ItemChatMessageFooter(this);
		footerView.setSelectionListener(selectionListener);
		listView.addFooterView(footerView);
	}

	private void loadMessages() {
		// The extras must carry the group under this key, and the group stored here is what
		// onResume later reads for its id.
		Bundle bundle = getIntent().getExtras();
		group = (ChatGroup) bundle.get("gmlm.intent.extra.data.chatroom.group");
		messages = ChatApi.getMessages(
				group.getId());
		// Reversing means the messages shown are those ChatApi returned last: m1 to m6 become m6
		// to m1, and m6, m5, m4 and m3 are displayed.
		Collections.reverse(messages);
		// show at most the first four messages
		int maxDisplay = 4;
		// With fewer than four messages, for example two, maxDisplay drops to 2 so the loop stays
		// inside the list.
		if (messages.size() < 4)
			maxDisplay = messages.size();

		for (int i = 0; i < maxDisplay; i++) {
			ChatUser item = messages.get(i);
			item.setViewName(ItemChatMessage.class.getName());
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
		updateTitle();
	}

	private void updateTitle() {
		// The count covers all loaded messages, not only the four shown: six messages gives the
		// string resource followed by "6)".
		titleView.setText(getResources().getString(R.string.str_chat_message)
				+ messages.size() + ")");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_message_layout);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The group is reloaded on every resume so that the footer reflects changes made while
		// this activity was in the background.
		ChatGroup tempGroup = ChatGroupTable.load(
				group.getId());

		footerView.populate(tempGroup);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (ClickUtils.isFastDoubleClick())
				return;
			finish();
			break;
		default:
			break;
		}

	}
}
