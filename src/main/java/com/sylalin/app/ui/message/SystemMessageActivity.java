/*
 * Shows stored system messages as a list, with a drop-down filter under the title bar. filterType
 * records the chosen filter, 0 to 4, and decides both which SystemMessageStore query fills the
 * list and which popup icon is highlighted. Every message passes through addMessage, which picks a
 * row view by type, inserts it at the top and hides the empty view. An incoming LeagueAcceptData
 * is dropped when its id is already listed; otherwise it is added if its category fits the current
 * filter. The clear action marks the rows and the store read, and deleteMessage sends an update
 * with DeleteMessageCallback.
 */
package com.sylalin.app.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.controller.AddressRequest;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogAceept;
import com.sylalin.app.widget.Dialog.DialogMessageDelete;
import com.sylalin.app.widget.Dialog.DialogRemind;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.message.ItemMsgInvite;
import com.sylalin.app.widget.message.ItemMsgLogistics;
import com.sylalin.app.widget.message.ItemMsgModel;
import com.sylalin.app.widget.message.ItemMsgNewPostage;
import com.sylalin.chat.dao.message.SystemMessageStore;

import de.greenrobot.event.EventBus;

import java.util.List;

import message.LeagueAcceptData;

public class SystemMessageActivity extends BaseFragmentActivity implements
		View.OnTouchListener, PopupWindow.OnDismissListener {
	private RelativeLayout titleBar;
	private Button backButton;
	private TextView titleView;
	private PullToRefreshListView messageList;
	private ListView listView;
	ItemAdapter adapter;
	private PopupWindow filterPopup;
	private TextView clearButton;
	private ImageView filterIcon;
	private ImageView allIcon;
	private ImageView postageIcon;
	private ImageView logisticsIcon;
	private ImageView inviteIcon;
	private ImageView systemIcon;
	private RelativeLayout allFilterItem;
	private RelativeLayout postageFilterItem;
	private RelativeLayout logisticsFilterItem;
	private RelativeLayout inviteFilterItem;
	private RelativeLayout systemFilterItem;
	private RelativeLayout dimLayout;
	LinearLayout emptyView;
	CustomDialog acceptDialog;
	CustomDialog deleteDialog;
	CustomDialog remindDialog;
	/**
	 * 0 is all, 1 postage, 2 logistics, 3 expert invite and 4 system, as set by the filter rows in
	 * onViewClick.
	 */
	private int filterType = 0;
	
	private SelectionListener<SelectableData> selectionListener = new SystemMessageSelectionListener(
			this);

	/**
	 * A null or empty list only makes the empty view visible (0 is View.VISIBLE). Otherwise the
	 * empty view is hidden (8 is View.GONE) and each message goes through addMessage in list
	 * order. The adapter is not cleared here. Because each insert is at position 0, store order
	 * [a, b, c] is shown as c, b, a.
	 */
	private void showMessages(List<LeagueAcceptData> paramList) {
		if (paramList == null) {
			emptyView.setVisibility(0);
			return;
		}
		if (paramList.size() == 0) {
			emptyView.setVisibility(0);
			return;
		}
		emptyView.setVisibility(8);
		for (int i = 0;; i++) {
			if (i >= paramList.size()) {
				return;
			}
			addMessage((LeagueAcceptData) paramList.get(i));
		}
	}

	/**
	 * The row view follows getType, not the category used for filtering. Type 2 gets the new
	 * postage row, 3 the logistics row, 7 the invite row, and anything else the generic model row.
	 * getType must not be null.
	 */
	private void addMessage(LeagueAcceptData paramLeagueAcceptData) {
		emptyView.setVisibility(8);
		if (paramLeagueAcceptData.getType().intValue() == 2) {
			paramLeagueAcceptData
					.setViewName(ItemMsgNewPostage.class.getName());
		} else if (paramLeagueAcceptData.getType().intValue() == 3) {
			paramLeagueAcceptData
					.setViewName(ItemMsgLogistics.class.getName());
		} else if (paramLeagueAcceptData.getType().intValue() == 7) {
			paramLeagueAcceptData.setViewName(ItemMsgInvite.class.getName());
		} else {
			paramLeagueAcceptData.setViewName(ItemMsgModel.class.getName());
		}
		this.adapter.insert(paramLeagueAcceptData, 0);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the application's Loft, then asks AddressRequest to update the message with the
	 * value 2. The id goes through Integer.parseInt, so it must fit in an int.
	 * DeleteMessageCallback gets both this activity and the message.
	 */
	final void deleteMessage(LeagueAcceptData paramLeagueAcceptData) {
		SylalinApplication.getInstance().getLoft().refresh();
		AddressRequest.updateMessage(
				Integer.parseInt("" + paramLeagueAcceptData.getId()), 2,
				new DeleteMessageCallback(this, paramLeagueAcceptData));
	}

	/**
	 * Must run before any showMessages call, because emptyView is looked up here, last of all. One
	 * selectionListener serves the adapter and the accept, remind and delete dialogs.
	 */
	private void initViews() {
		titleBar = ((RelativeLayout) findViewById(R.id.rl_title));
		backButton = ((Button) findViewById(R.id.btn_title_back));
		backButton.setVisibility(0);
		titleView = ((TextView) findViewById(R.id.tv_title_title));
		this.titleView
				.setText(getResources().getString(R.string.delivery_postage));
		titleView.setOnClickListener(this);

		this.filterIcon = ((ImageView) findViewById(R.id.btn_title_operate));
		if (!filterIcon.isShown()) {
			filterIcon.setVisibility(0);
		}
		this.filterIcon.setImageResource(R.drawable.ic_filter_selector);
		filterIcon.setOnClickListener(this);

		this.clearButton = ((TextView) findViewById(R.id.tv_title_operate));
		this.clearButton
				.setText(getResources().getString(R.string.clear_message));
		this.clearButton.setVisibility(0);

		this.acceptDialog = new CustomDialog(this, new DialogAceept(
				this));
		this.remindDialog = new CustomDialog(this, new DialogRemind(
				this));

		messageList = ((PullToRefreshListView) findViewById(R.id.ptlv_messages));
		// In pull-from-end mode, the adapter goes on the inner ListView from getRefreshableView
		// rather than on the wrapper.
		messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		this.listView = (ListView) messageList.getRefreshableView();
		adapter = new ItemAdapter(this);
		this.adapter.setSelectionListener(this.selectionListener);
		this.listView.setAdapter(adapter);

		initFilterPopup();
		this.acceptDialog.setSelectionListener(this.selectionListener);
		this.remindDialog.setSelectionListener(this.selectionListener);
		this.clearButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		deleteDialog = new CustomDialog(this, new DialogMessageDelete(
				this));
		this.deleteDialog.setSelectionListener(this.selectionListener);
		this.dimLayout = ((RelativeLayout) findViewById(R.id.rl_message_dim));
		this.dimLayout.setOnTouchListener(this);
		this.emptyView = ((LinearLayout) findViewById(R.id.ll_message_empty));
	}

	/**
	 * The popup is inflated with no parent and wraps its content (-2 is WRAP_CONTENT). Each of the
	 * five filter rows uses this activity as its click listener, and any dismissal goes to
	 * onDismiss.
	 */
	private void initFilterPopup() {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.popup_message_filter, null);
		filterPopup = new PopupWindow(localView, -2, -2);
		this.allIcon = ((ImageView) localView
				.findViewById(R.id.iv_message_filter_all));
		this.postageIcon = ((ImageView) localView
				.findViewById(R.id.iv_message_filter_postage));
		this.logisticsIcon = ((ImageView) localView
				.findViewById(R.id.iv_message_filter_logistics));
		this.inviteIcon = ((ImageView) localView
				.findViewById(R.id.iv_message_filter_expert_invite));
		this.systemIcon = ((ImageView) localView
				.findViewById(R.id.iv_message_filter_system));
		this.allFilterItem = ((RelativeLayout) localView
				.findViewById(R.id.rl_message_filter_all));
		this.allFilterItem.setOnClickListener(this);
		this.postageFilterItem = ((RelativeLayout) localView
				.findViewById(R.id.rl_message_filter_postage));
		this.postageFilterItem.setOnClickListener(this);
		this.logisticsFilterItem = ((RelativeLayout) localView
				.findViewById(R.id.rl_message_filter_logistics));
		this.logisticsFilterItem.setOnClickListener(this);
		this.inviteFilterItem = ((RelativeLayout) localView
				.findViewById(R.id.rl_message_filter_expert_invite));
		this.inviteFilterItem.setOnClickListener(this);
		this.systemFilterItem = ((RelativeLayout) localView
				.findViewById(R.id.rl_message_filter_system));
		this.systemFilterItem.setOnClickListener(this);
		this.filterPopup.setOnDismissListener(this);
		// Outside touches and focus let the popup close on a tap elsewhere or on back.
		this.filterPopup.setOutsideTouchable(true);
		this.filterPopup.setFocusable(true);
		this.filterPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup_background_message));
	}

	/**
	 * Gives the current filter's icon its highlighted drawable; onDismiss sets all five back to
	 * unpressed. Value 4 falls through to the system icon, and values outside 0 to 4 change
	 * nothing.
	 */
	private void updateFilterIcon() {
		switch (this.filterType) {
		default:
			return;
		case 0:
			this.allIcon
					.setBackgroundResource(R.drawable.ic_message_filter_all);
			return;
		case 1:
			this.postageIcon
					.setBackgroundResource(R.drawable.ic_message_filter_postage);
			return;
		case 2:
			this.logisticsIcon
					.setBackgroundResource(R.drawable.ic_message_filter_logistics);
			return;
		case 3:
			this.inviteIcon
					.setBackgroundResource(R.drawable.ic_message_filter_expert_invite);
			return;
		case 4:
		}
		this.systemIcon
				.setBackgroundResource(R.drawable.ic_message_filter_system);

	}

	@Override
	protected void onViewClick(View paramView) {
		switch (paramView.getId()) {
		default:
			return;
		case R.id.btn_title_back:
			finish();
			return;
		case R.id.tv_title_title:
		case R.id.btn_title_operate:
			// The title and the filter icon both toggle the popup. It opens below the title bar,
			// shifted right by 30% of the screen width; for example, 1080 px gives 1080 * 3 / 10 =
			// 324 px. The dim layer and the pressed filter icon show while it is open.
			if (this.filterPopup.isShowing()) {
				this.filterPopup.dismiss();
				return;
			}
			this.filterPopup.showAsDropDown(this.titleBar, SylalinApplication
					.getInstance().getDisplayMetrics().widthPixels * 3 / 10, 0);
			this.filterIcon.setImageResource(R.drawable.ic_filter_pressed);
			this.dimLayout.setVisibility(0);
			updateFilterIcon();
			return;
		case R.id.rl_message_filter_all:
			// Picking the current filter again reloads nothing and leaves the popup open; only the
			// title is set. A new filter clears the adapter before the reload, since showMessages
			// only inserts.
			if (this.filterType != 0) {
				this.filterType = 0;
				this.adapter.clear();
				showMessages(SystemMessageStore.getMessages());
				this.filterPopup.dismiss();
			}
			this.titleView.setText(getString(R.string.delivery_postage));
			return;
		case R.id.rl_message_filter_postage:
			if (this.filterType != 1) {
				this.filterType = 1;
				this.adapter.clear();
				// Filter 1 queries store type 4; likewise filter 2 queries 2, filter 3 queries 3
				// and filter 4 queries 1, matching the category mapping in onEventMainThread.
				List<LeagueAcceptData> localArrayList9 = SystemMessageStore
						.getMessages(4);
				showMessages(localArrayList9);
				this.filterPopup.dismiss();
			}
			this.titleView.setText(getString(R.string.message_filter_postage));
			return;
		case R.id.rl_message_filter_logistics:
			if (this.filterType != 2) {
				this.filterType = 2;
				this.adapter.clear();
				List<LeagueAcceptData> localArrayList8 = SystemMessageStore
						.getMessages(2);
				showMessages(localArrayList8);
				this.filterPopup.dismiss();
			}
			this.titleView.setText(getString(R.string.message_logistics));
			return;
		case R.id.rl_message_filter_expert_invite:
			if (this.filterType != 3) {
				this.filterType = 3;
				this.adapter.clear();
				List<LeagueAcceptData> localArrayList7 = SystemMessageStore
						.getMessages(3);
				showMessages(localArrayList7);
				this.filterPopup.dismiss();
			}
			this.titleView.setText(getString(R.string.message_expert_invite));
			return;
		case R.id.rl_message_filter_system:
			if (this.filterType != 4) {
				this.filterType = 4;
				this.adapter.clear();
				List<LeagueAcceptData> localArrayList6 = SystemMessageStore
						.getMessages(1);
				showMessages(localArrayList6);
				this.filterPopup.dismiss();
			}
			this.titleView.setText(getString(R.string.message_filter_system));
			return;
		case R.id.tv_title_operate:
		}
		// The loop covers every row. markAllRead on the store still runs afterwards.
		for (int i = 0;; i++) {
			if (i >= this.adapter.getCount()) {
				this.adapter.notifyDataSetChanged();
				SystemMessageStore.markAllRead();
				return;
			}
			LeagueAcceptData localLeagueAcceptData = (LeagueAcceptData) this.adapter
					.getData(i);
			localLeagueAcceptData.setRead(Boolean.valueOf(true));
		}
	}

	/**
	 * initViews comes first because showMessages needs emptyView and the adapter; the store is
	 * read and shown before the EventBus call.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_system_message);
		initViews();
		List<LeagueAcceptData> localArrayList = SystemMessageStore
				.getMessages();
		showMessages(localArrayList);
		EventBus.a().a(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		EventBus.a().b(this);
	}

	/**
	 * Puts every filter icon back to unpressed, hides the dim layer and restores the title filter
	 * icon, whether the popup closed by a filter pick, an outside tap or the toggle.
	 */
	public void onDismiss() {
		this.allIcon.setBackgroundResource(R.drawable.ic_message_filter_all_unpressed);
		this.postageIcon.setBackgroundResource(R.drawable.ic_message_filter_postage_unpressed);
		this.logisticsIcon.setBackgroundResource(R.drawable.ic_message_filter_logistics_unpressed);
		this.inviteIcon.setBackgroundResource(R.drawable.ic_message_filter_expert_invite_unpressed);
		this.systemIcon.setBackgroundResource(R.drawable.ic_message_filter_system_unpressed);
		this.dimLayout.setVisibility(8);
		this.filterIcon.setImageResource(R.drawable.ic_filter_selector);
	}

	/**
	 * A message whose id already matches any row is ignored. Known
	 * categories map to filters as 1→4, 2→2, 3→3 and 4→1. Categories outside 1 to 4 are added
	 * under every filter.
	 */
	public void onEventMainThread(LeagueAcceptData paramLeagueAcceptData) {
		for (int i = 0; i < this.adapter.getCount(); i++) {
			LeagueAcceptData localLeagueAcceptData = (LeagueAcceptData) this.adapter
					.getData(i);
			if (paramLeagueAcceptData.getId().equals(localLeagueAcceptData.getId())) {
				return;
			}
		}
		// a message of a known category is only shown under its own filter or under "all"
		if ((this.filterType == 0)
				|| (((paramLeagueAcceptData.getCategory().intValue() != 1) || (this.filterType == 4))
						&& ((paramLeagueAcceptData.getCategory().intValue() != 2) || (this.filterType == 2))
						&& ((paramLeagueAcceptData.getCategory().intValue() != 3) || (this.filterType == 3))
						&& ((paramLeagueAcceptData.getCategory().intValue() != 4) || (this.filterType == 1)))) {
			// addMessage puts the message at the top and hides the empty view.
			addMessage(paramLeagueAcceptData);
		}
	}

	/**
	 * Returning true consumes every touch on the dim layer, so the list beneath gets none while
	 * the popup is open.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
