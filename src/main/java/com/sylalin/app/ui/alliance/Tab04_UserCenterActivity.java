/*
 * Shows the user center tab: a header filled from UserPreferences, order-status shortcuts, and
 * function rows for messages, cash, address and contact. ButterKnife binds the views and click
 * handler in onCreateView, where the fragment also registers with EventBus, and onDestroyView
 * undoes both. The header is rebuilt on each resume and on UserInfoEvent, while MessageEvent
 * recounts the reminder total from RemindDao.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.core.UserPreferences;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.MessageEvent;
import com.sylalin.app.data.UserInfoEvent;
import com.sylalin.app.data.address.AddressData;
import com.sylalin.app.data.user.UserHeader;
import com.sylalin.app.model.Intent;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.ui.usercenter.AddressActivity;
import com.sylalin.app.ui.usercenter.AddressListActivity;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.usercenter.ItemUserCenterHeader;
import com.sylalin.chat.db.remind.RemindDao;
import com.sylalin.custom.usercenter.JumpFunctionView;
import com.sylalin.custom.usercenter.OrderTypeView;

import de.greenrobot.event.EventBus;

import java.util.List;

import message.Remind;

public class Tab04_UserCenterActivity extends LoftFragment {
    @Bind(R.id.iuh_item_header)
    ItemUserCenterHeader mItemHeader;

    @Bind(R.id.otv_unpaid)
    OrderTypeView mOrdertypeviewUnpaid;

    @Bind(R.id.otv_paid)
    OrderTypeView mOrdertypeviewPaid;

    @Bind(R.id.otv_delivered)
    OrderTypeView mOrdertypeviewDelivered;

    @Bind(R.id.jfv_message)
    JumpFunctionView mFunctionMessage;

    @Bind(R.id.jfv_cash)
    JumpFunctionView mFunctionCash;

    /**
     * Given to the header item in setupListeners, so selections in the header reach
     * UserCenterHeaderListener.
     */
    private SelectionListener<Entry> headerListener = new UserCenterHeaderListener(this);

    /**
     * Must run after ButterKnife.bind, since it uses mItemHeader and mFunctionMessage.
     */
    private void setupListeners() {
        mItemHeader.setSelectionListener(headerListener);
        refreshOrderRemind();
    }

    @OnClick(
            { R.id.otv_unpaid, R.id.otv_paid, R.id.otv_delivered, R.id.otv_all, R.id.jfv_message, R.id.jfv_cash, R.id.jfv_address,
                    R.id.jfv_interact })
    @Override
    public void onClick(View v) {
        // Each case returns early on rapid repeat taps. The three order-status views pass 0, 1 and
        // 2 to openOrderList, and the all-orders view passes -1.
        switch (v.getId()) {
            case R.id.otv_unpaid:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openOrderList(0);
                break;

            case R.id.otv_paid:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openOrderList(1);
                break;

            case R.id.otv_delivered:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openOrderList(2);
                break;

            case R.id.otv_all:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openOrderList(-1);
                break;

            case R.id.jfv_message:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openMessageCenter();
                break;

            case R.id.jfv_cash:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                SylalinApplication.getInstance().openCashCenter(1);
                break;

            case R.id.jfv_address:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
                // With no saved address, or an empty address id, the address editor opens with a
                // blank AddressData; otherwise the address list opens.
                if(UserPreferences.getAddress() == null || TextUtils.isEmpty(UserPreferences.getAddress().getAddressId())){
                    intent.setClass(getActivity(), AddressActivity.class);
                    intent.putExtra("com.sylalin.app.ui.usercenter.item.data", new AddressData());
                }else{
                    intent.setClass(getActivity(), AddressListActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.jfv_interact:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Opens a fixed contact page through the application's web page opener.
                SylalinApplication.getInstance().openWebPage("http://shop.example/info/contact");
                break;

            default:
                break;
        }
    }

    /**
     * Copies avatar, nickname, phone and user id from UserPreferences into a UserHeader for the
     * header view, then sets the shopping points separately.
     */
    private void refreshHeader() {
        UserHeader userHeaderResponse = new UserHeader();

        userHeaderResponse.avatar = UserPreferences.getAvatar();
        userHeaderResponse.nickname = UserPreferences.getNickname();
        userHeaderResponse.phone = UserPreferences.getPhone();
        userHeaderResponse.userId = UserPreferences.getUserId();

        mItemHeader.populate(userHeaderResponse);
        mItemHeader.setShoppingPoint(UserPreferences.getShoppingPoint());
    }

    /**
     * Adds up the counts of all stored reminders and skips null counts. For example, counts 2,
     * null and 3 put 5 into the formatted text, while a total of 0 clears the text with an empty
     * string.
     */
    private void refreshOrderRemind() {
        List<Remind> temps = RemindDao.getReminds();
        int messages = 0;
        if (temps != null && temps.size() > 0) {
            for (Remind temp : temps) {
                if (temp.getCount() != null) {
                    messages += temp.getCount();
                }
            }
        }

        if (messages > 0) {
            mFunctionMessage.setFunctionRemind(String.format(getResources().getString(2131099956), messages));
        } else {
            mFunctionMessage.setFunctionRemind("");
        }
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130903116, container, false);
        ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);
        setupListeners();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHeader();
        // The cash row's new marker appears on one resume only, because the flag is cleared as
        // soon as it is shown.
        if (UserPreferences.isCashNew()) {
            mFunctionCash.setFunctionNew(View.VISIBLE);
            UserPreferences.setCashNew(false);
        } else {
            mFunctionCash.setFunctionNew(View.GONE);
        }
    }

    /**
     * Showing the tab refreshes only the shopping points; the rest of the header is refreshed in
     * onResume.
     */
    @Override
    public void onShow() {
        mItemHeader.setShoppingPoint(UserPreferences.getShoppingPoint());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps event handlers from reaching views whose fields are
        // about to be nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * EventBus calls this on the main thread for each MessageEvent, so the message row text can be
     * changed directly.
     */
    public void onEventMainThread(MessageEvent remind) {
        refreshOrderRemind();
    }

    /**
     * Rebuilds the header from UserPreferences whenever a UserInfoEvent is posted.
     */
    public void onEventMainThread(UserInfoEvent ui) {
        refreshHeader();
    }

}
