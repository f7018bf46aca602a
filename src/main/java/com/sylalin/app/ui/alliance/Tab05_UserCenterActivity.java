/*
 * A user-center tab fragment that shows a header with avatar, nickname, signature, level and
 * shopping points, a count of unread chat messages and a new-coupon marker. Taps on the order and
 * function entries are routed to app screens. onCreateView binds the views and registers on the
 * event bus before initViews and refresh run, and onDestroyView undoes both. A ListUpdateEvent
 * recounts unread messages and a UserInfoChangeEvent repopulates the header, while onResume
 * repopulates the header and uses up the session's new-coupon flag.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.data.ListUpdateEvent;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.UserInfoChangeEvent;
import com.sylalin.app.data.address.AddressData;
import com.sylalin.app.data.usercenter.UserCenterInfo;
import com.sylalin.app.model.Intent;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.ui.usercenter.AddressActivity;
import com.sylalin.app.ui.usercenter.AddressListActivity;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.usercenter.ItemUserCenterHeader;
import com.sylalin.custom.usercenter.JumpFunctionView;
import com.sylalin.custom.usercenter.OnTurnListener;
import com.sylalin.custom.usercenter.OrderTypeView;
import com.sylalin.custom.usercenter.PullScrollView;
import com.sylalin.db.local.cache.ChatIdHelper;
import de.greenrobot.event.EventBus;
import message.ChatGroup;

import java.util.List;

public class Tab05_UserCenterActivity extends LoftFragment implements OnTurnListener {

	@Bind(R.id.scrollview_content)
	PullScrollView mScrollviewContent;
	@Bind(R.id.iv_bg_header)
	ImageView mIvBgHeader;
	@Bind(R.id.itemUserCenterHeader)
	ItemUserCenterHeader mItemHeader;
	@Bind(R.id.ordertypeview_unpaid)
	OrderTypeView mOrdertypeviewUnpaid;
	@Bind(R.id.ordertypeview_paid)
	OrderTypeView mOrdertypeviewPaid;
	@Bind(R.id.ordertypeview_delivered)
	OrderTypeView mOrdertypeviewDelivered;
	@Bind(R.id.function_message)
	JumpFunctionView mFunctionMessage;
	@Bind(R.id.function_cash)
	JumpFunctionView mFunctionCash;

	@Override
	protected void onViewReady(View view) {
	}

	/**
	 * Must run after binding because it uses the bound fields; it makes the background image the
	 * pull scroll view's header and sets this fragment as its turn listener.
	 */
	private void initViews() {
		mScrollviewContent.setHeader(mIvBgHeader);
		mScrollviewContent.setOnTurnListener(this);
		mItemHeader.setSelectionListener(selectionListener);
		refreshMessageRemind();
	}

	/**
	 * Created when the field is declared, so it already exists when initViews hands it to the
	 * header item.
	 */
	private SelectionListener<SelectableData> selectionListener = new UserCenterSelectionListener(this);

	/**
	 * A fresh info object is built from session values on every call. Shopping points are pushed
	 * separately because populate receives only avatar, name, signature and level.
	 */
	private void refreshHeaderData() {
		UserCenterInfo data = new UserCenterInfo();
		data.avatar = UserSession.getAvatar();
		data.nickName = UserSession.getNickName();
		data.signature = UserSession.getSignature();
		data.level = UserSession.getLevel();
		mItemHeader.populate(data);
		mItemHeader.setShoppingPoint(UserSession.getShoppingPoint());
	}

	/**
	 * Only the shopping points are updated here; the rest of the header comes from
	 * refreshHeaderData on resume and on user-info events.
	 */
	@Override
	public void refresh() {
		mItemHeader.setShoppingPoint(UserSession.getShoppingPoint());
	}

	/** 更新未读消息数量 */
	private void refreshMessageRemind() {
		// Unread counts are summed over all cached chat groups, skipping null counts; a null or
		// empty group list leaves zero. Example: counts 3, null and 2 give 5, which is shown
		// through the message_remind format string.
		int remindCount = 0;
		List<ChatGroup> groups = ChatIdHelper.getAllGroups();
		if (groups != null && groups.size() > 0) {
			for (ChatGroup group : groups) {
				if (group.getUnreadCount() != null) {
					remindCount += group.getUnreadCount();
				}
			}
		}
		if (remindCount > 0) {
			mFunctionMessage.setFunctionRemind(String.format(getResources()
					.getString(R.string.message_remind), remindCount));
		} else {
			// An empty string clears the reminder when nothing is unread.
			mFunctionMessage.setFunctionRemind("");
		}
	}

	@Override
	@OnClick({ R.id.ordertypeview_unpaid, R.id.ordertypeview_paid,
			R.id.ordertypeview_delivered, R.id.ordertypeview_all,
			R.id.function_message, R.id.function_cash, R.id.function_address,
			R.id.function_service })
	public void onClick(View v) {
		// Taps inside the fast-click window are dropped before any navigation happens.
		if (ClickUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		// The order list opens with 0 for unpaid, 1 for paid, 2 for delivered and -1 for all
		// orders.
		case R.id.ordertypeview_unpaid:
			SylalinApplication.getInstance().openOrderPackList(0);
			break;
		case R.id.ordertypeview_paid:
			SylalinApplication.getInstance().openOrderPackList(1);
			break;
		case R.id.ordertypeview_delivered:
			SylalinApplication.getInstance().openOrderPackList(2);
			break;
		case R.id.ordertypeview_all:
			SylalinApplication.getInstance().openOrderPackList(-1);
			break;
		case R.id.function_message:
			SylalinApplication.getInstance().openMessages();
			break;
		case R.id.function_cash:
			// The cash entry opens the coupon screen with argument 1.
			SylalinApplication.getInstance().openCoupon(1);
			break;
		case R.id.function_address:
			// With no default address, or one whose detail is empty, the user goes to the edit
			// screen with a new AddressData under the item data key; otherwise the user goes to
			// the address list.
			Intent intent = new Intent();
			if (UserSession.getDefaultAddress() == null
					|| TextUtils.isEmpty(UserSession.getDefaultAddress().getAddressDetail())) {
				intent.setClass(getActivity(), AddressActivity.class);
				intent.putExtra("com.sylalin.app.ui.usercenter.item.data",
						new AddressData());
			} else {
				intent.setClass(getActivity(), AddressListActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.function_service:
			// The service entry opens a fixed contact page in the app browser.
			SylalinApplication.getInstance().openBrowser(
					"http://service.example/info/contact");
			break;
		}
	}

	@Override
	public void onTurnComplete() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the container attaches the returned view itself.
		View view = inflater.inflate(R.layout.tab_main_usercenter, container,
				false);
		ButterKnife.bind(this, view);
		// Registration lasts until onDestroyView.
		EventBus.getDefault().register(this);

		// initViews and refresh come after bind because both read bound fields.
		initViews();
		refresh();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering happens before unbinding, so no event handler can run against fields that
		// unbind has just nulled.
		EventBus.getDefault().unregister(this);
		ButterKnife.unbind(this);
	}

	/**
	 * The onEventMainThread name makes the bus deliver this on the main thread, which is where
	 * views may be touched.
	 */
	public void onEventMainThread(ListUpdateEvent event) {
		refreshMessageRemind();
	}

	public void onEventMainThread(UserInfoChangeEvent event) {
		refreshHeaderData();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshHeaderData();
		// The marker shows once, because the flag is cleared right after it is shown; the next
		// resume hides the marker unless the session sets the flag again.
		if (UserSession.hasNewCoupon()) {
			mFunctionCash.setFunctionNew(View.VISIBLE);
			UserSession.setHasNewCoupon(false);
		} else {
			mFunctionCash.setFunctionNew(View.GONE);
		}
	}
}
