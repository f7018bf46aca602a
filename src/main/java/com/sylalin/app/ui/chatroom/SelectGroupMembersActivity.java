/*
 * Lists the members of one chat group, except the signed-in user, and returns the tapped member to
 * the caller. onCreate reads the group from the intent, and initViews builds the list and loads
 * members from the local store once. A tap packs the member into the result intent under code 6
 * and closes the screen. Cancel closes without setting a result, so the caller receives the
 * default canceled code.
 */
package com.sylalin.app.ui.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.common.ItemAdapter;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.chatroom.ItemSelectGroupMembers;
import com.sylalin.chat.db.query.ChatIdHelper;

import message.ChatGroup;
import message.ChatUser;

import java.util.List;

public class SelectGroupMembersActivity extends BaseFragmentActivity {

    private XButton backButton;
    private TextView cancelButton;
    private TextView titleView;
    private PullToRefreshListView membersList;
    private ListView listView;
    private ItemAdapter memberAdapter;
    private ChatGroup chatGroup;

    /**
     * Holds every loaded member, including the signed-in user; the adapter gets only the others.
     */
    private List<ChatUser> members;

    private SelectionListener<SelectableData> selectionListener = new SelectionListener<SelectableData>() {

        @Override
        public void onItemSelected(SelectableData item) {
            // The adapter holds only ChatUser rows, so every selection can be cast.
            ChatUser user = (ChatUser) item;
            Intent intent = new Intent();
            intent.putExtra("gmlm.intent.extra.message.atsomeone.user", user);
            // the chat room reads the mentioned member under result code 6
            setResult(6, intent);
            finish();
        }

    };

    private void initViews() {
        backButton = (XButton) findViewById(R.id.top_bar).findViewById(R.id.left);

        backButton.setVisibility(View.GONE);
        cancelButton = (TextView) findViewById(R.id.top_bar).findViewById(R.id.left_text);
        cancelButton.setVisibility(View.VISIBLE);

        cancelButton.setText(getResources().getString(R.string.title_cancel));
        cancelButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.top_bar).findViewById(R.id.center);
        titleView.setText(getResources().getString(R.string.title_select_group_members));

        membersList = (PullToRefreshListView) findViewById(R.id.group_members_list);
        // Pull-to-refresh is turned off, so the widget serves as a plain list holding the whole
        // member set.
        membersList.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = membersList.getRefreshableView();
        memberAdapter = new ItemAdapter(this);
        memberAdapter.setSelectionListener(selectionListener);
        listView.setAdapter(memberAdapter);

        loadMembers();
    }

    private void loadMembers() {
        members = ChatIdHelper.loadMembers(chatGroup.getGroupId());
        for (ChatUser user : members) {
            // User ids are compared with equals, so the signed-in user is skipped only when the
            // stored id matches the session's id value.
            if (!user.getUserId().equals(UserSession.getUserId())) {
                user.setViewName(ItemSelectGroupMembers.class.getName());
                memberAdapter.add(user);
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                finish();
            }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // chatGroup must be set before initViews, because loadMembers reads its group id.
        chatGroup = (ChatGroup) getIntent().getExtras().get("gmlm.intent.extra.data.chatroom.group");
        setContentView(R.layout.activity_group_members_select);
        initViews();
    }

}
