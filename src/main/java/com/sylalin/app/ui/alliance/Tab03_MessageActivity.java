/*
 * Shows the message tab: a title bar, a non-refreshing list of chat and system messages, and the
 * last stored notice. The fragment registers with the default EventBus in onCreate and unregisters
 * in onDestroy, and receives connection status and incoming messages on the main thread between
 * those calls. onCreateView builds the views and then asks MessageHistoryRequest for history
 * starting at the newest stored notice time. Every incoming or cached ChatMessage passes through
 * one handler. That handler gives the message its item view class, drops list entries with the
 * same id and puts the message at the top of the list.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.core.MessageHistoryRequest;
import com.sylalin.app.core.MessageListAdapter;
import com.sylalin.app.model.ConnectionStatusEvent;
import com.sylalin.app.model.SelectionData;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.util.ImageTextHelper;
import com.sylalin.app.util.NoticeHelper;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.message.ItemAllianceChatRoom;
import com.sylalin.app.widget.message.ItemSystemMsg;
import com.sylalin.storage.db.dao.ChatMessageDao;
import com.sylalin.storage.db.dao.NoticeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import message.ChatMedia;
import message.ChatMessage;
import message.NoticeMessage;

public class Tab03_MessageActivity extends LoftFragment
{
    private XButton actionButton;
    private TextView titleText;
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    MessageListAdapter messageAdapter;
    /**
     * One listener instance is created per fragment and handed to the adapter in bindViews, so row
     * selections go back to this fragment.
     */
    private SelectionListener<SelectionData> selectionListener = new MessageSelectionListener(this);

    /**
     * 构建消息的文字表现形式
     */
    private ArrayList<String> buildMessageTexts(String medias, int num) {
        // Splits a comma-separated list of media codes and looks each one up with num. A media
        // with text adds that text. A media without text adds a placeholder drawable, the right
        // one when side is not 0 and the left one otherwise. A code with no stored media also gets
        // the left placeholder. An empty or null input gives an empty list. For example, "a,b"
        // where a has text "hi" and b is missing gives ["hi", left], which is reversed to [left,
        // "hi"].
        ArrayList<String> messageTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(medias)) {
            String[] mediaCodes = medias.split(",");
            for (int i = 0; i < mediaCodes.length; i++) {
                ChatMedia media = ChatMessageDao.findMedia(mediaCodes[i], num);
                if (media != null) {
                    if (!TextUtils.isEmpty(media.getText())) {
                        messageTexts.add(media.getText());
                    } else {
                        if (media.getSide() == 0) {
                            messageTexts.add(ImageTextHelper.fromDrawable(R.drawable.rc_ic_bubble_no_left).toString());
                        } else {
                            messageTexts.add(ImageTextHelper.fromDrawable(R.drawable.rc_ic_bubble_no_right).toString());
                        }
                    }
                } else {
                    messageTexts.add(ImageTextHelper.fromDrawable(R.drawable.rc_ic_bubble_no_left).toString());
                }
            }
        }
        Collections.reverse(messageTexts);
        return messageTexts;
    }

    private void bindViews(View rootView) {

        // The action button and title text are looked up inside the ib_title_back view, not across
        // the whole layout.
        actionButton = (XButton) rootView.findViewById(R.id.ib_title_back)
                .findViewById(R.id.ib_title_actionbutton);
        actionButton.setVisibility(View.GONE);
        titleText = (TextView) rootView.findViewById(R.id.ib_title_back).findViewById(R.id.ib_title_text);
        titleText.setText(getResources().getString(R.string.tab_message));
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Pull-to-refresh is turned off, so the list only changes when messages are inserted
        // through the event handler.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullRefreshList.getRefreshableView();
        messageAdapter = new MessageListAdapter(getActivity());
        messageAdapter.setSelectionListener(selectionListener);
        pullRefreshList.setAdapter(messageAdapter);

    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the two onEventMainThread handlers
        // active for the fragment's whole life, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab3_message, container, false);
        bindViews(rootView);
        // An empty NoticeMessage is added and the helper refreshed before stored notices are read.
        // After that, only the last stored notice is shown again.
        NoticeMessage noticeText = new NoticeMessage();
        NoticeHelper.addNotice(getActivity(), noticeText);
        NoticeHelper.refresh();
        List<NoticeMessage> texts = NoticeDao.loadNotices();
        if (texts != null && texts.size() > 0) {
            NoticeHelper.addNotice(getActivity(), texts.get(texts.size() - 1));
            // History is requested from the time of the last stored notice. With no stored notices
            // it starts from 0.
            loadHistory(texts.get(texts.size() - 1).getTime());
        } else {
            loadHistory(0);
        }
        SylalinApplication.getInstance().onMessagePageCreated();
        return rootView;
    }

    @Override
    public void loadCachedMessages() {
        super.loadCachedMessages();
        // Each cached message goes through the same handler as a live one, so it gets its view
        // class and replaces any entry with the same id.
        List<ChatMessage> messages = ChatMessageDao.loadMessages();
        if (messages != null && messages.size() > 0) {
            for (ChatMessage message : messages) {
                onEventMainThread(message);
            }
        }
    }

    public void loadHistory(long latestTime) {
        MessageHistoryRequest.request(getActivity(), latestTime, new MessageHistoryListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConnectionStatusEvent event) {
        // Statuses 0 and 3 restore the plain tab title. Any status not listed leaves the title
        // unchanged.
        switch (event.getStatus()) {
            case -1:
                titleText.setText(getString(R.string.title_msg_no));
                break;
            case 0:
            case 3:
                titleText.setText(getString(R.string.tab_message));
                break;
            case 1:
                titleText.setText(getString(R.string.title_msg_ing));
                break;
            case 2:
                titleText.setText(getString(R.string.title_msg_get_ing));
                break;
        }
    }

    // 获取到一条消息
    public void onEventMainThread(ChatMessage message) {
        switch (message.getType()) {
            case 2: // 聊天消息
                // The long id is turned into an int through its string form. An id outside the int
                // range makes parseInt throw NumberFormatException.
                message.setTexts(buildMessageTexts(message.getMedias(),
                        Integer.parseInt(message.getId() + "")));
                message.setViewName(ItemAllianceChatRoom.class.getName());
                break;
            case 3: // 系统消息
            case 4:
                message.setViewName(ItemSystemMsg.class.getName());
                break;
            default:
                break;
        }
        // Entries whose id equals the incoming id are removed, so a message that arrives again
        // moves to the top instead of appearing twice.
        for (int i = 0; i < messageAdapter.getCount(); i++) {
            ChatMessage messageItem = (ChatMessage) messageAdapter.getEntry(i);
            if (message.getId().longValue() == messageItem.getId().longValue()) {
                messageAdapter.removeEntry(messageItem);
            }
        }
        messageAdapter.insert(message, 0);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
