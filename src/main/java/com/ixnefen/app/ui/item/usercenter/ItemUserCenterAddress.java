/*
 * Shows one saved delivery address as a list row. The constructor inflates the address layout,
 * finds its views by id and wires the click handlers. populate fills in the name, the default
 * badge, the phone and the combined address line. A click on the row body or the confirm icon
 * passes the fast-click filter and is tagged with an action string. That string goes into an
 * Intent attached to the model, which is reported to the SelectionListener as selected. The row
 * body only reacts when the "user_address_select" preference was 1 at construction.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemUserCenterAddress extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    private LinearLayout mLlUserAddress;

    private ImageView mUserAddressSure;

    private TextView mUserAddressHostName;
    private TextView mUserAddressDefault;
    private TextView mUserAddress;
    private TextView mUserAddressPhone;
    private TextView mUserAddressIdcard;

    /**
     * Set by populate and read by the click handler; stays null until populate receives a non-null
     * entry.
     */
    private UserAddressInfoModel mUserAddressData = null;
    private SelectionListener<Entry> mListener;

    /**
     * Both clickable views share this listener, which picks the action string from the clicked
     * view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // An empty action means nothing is reported, which covers fast repeat clicks and any
            // unmatched id.
            String action = "";
            switch (view.getId()) {
                case R.id.ll_user_address:
                    // A click ClickUtils treats as too fast leaves the action empty, so it is
                    // ignored.
                    if (!ClickUtils.isFastClick())
                        action = "com.sylalin.app.ui.usercenter.item.select";
                break;
                case R.id.user_address_sure:
                    if (!ClickUtils.isFastClick())
                        action = "com.sylalin.app.ui.usercenter.item";
                    break;
            }
            if (!TextUtils.isEmpty(action)) {
                // Nothing is reported unless a listener has been set and populate has stored a
                // model; the click is silently dropped otherwise.
                if (mListener != null && mUserAddressData != null) {
                    // This is the project's own Intent class from the item package, not Android's,
                    // and it only carries the action string.
                    Intent intent = new Intent();
                    intent.setAction(action);
                    mUserAddressData.setIntent(intent);
                    // The model itself carries the chosen action through its attached Intent, so
                    // the receiver tells row taps from confirm taps by reading it.
                    mListener.onSelectionChanged(mUserAddressData, true);
                }
            }
        }
    };


    public ItemUserCenterAddress(Context context) {
        this(context, null);
    }
    public ItemUserCenterAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_personal_data_address, null);
        initView(view);

        addView(view);
    }

    private void initView(View v) {
        mUserAddressHostName = (TextView) v.findViewById(R.id.user_address_name);
        mUserAddressDefault = (TextView) v.findViewById(R.id.user_address_default);
        mUserAddress = (TextView) v.findViewById(R.id.user_address);
        mUserAddressPhone = (TextView) v.findViewById(R.id.user_address_phone);
        mUserAddressIdcard = (TextView) v.findViewById(R.id.user_address_idcard);
        mLlUserAddress = (LinearLayout) v.findViewById(R.id.ll_user_address);
        mUserAddressSure = (ImageView) v.findViewById(R.id.user_address_sure);
        // The preference is read once, when the view is built, with 0 as the default. Changing it
        // later does not affect rows that already exist.
        int flag = UtanSharedPreference.getData("user_address_select", 0);
        if (flag == 1) {
            // 当作选择地址
            mLlUserAddress.setOnClickListener(listener);
        } else {
            // For any flag other than 1, the row body has no click listener and reports nothing.
            mLlUserAddress.setOnClickListener(null);
        }
        // The confirm icon is wired whatever the flag is, so it always reports its own action.
        mUserAddressSure.setOnClickListener(listener);
    }

    /**
     * The address line joins province, city and address with single spaces. For example,
     * "Zhejiang", "Hangzhou" and "1 West Road" give "Zhejiang Hangzhou 1 West Road", and a null
     * part appears as the text "null".
     */
    private void setData(UserAddressInfoModel data) {
        mUserAddressData = data;
        // 设置收货人的姓名
        mUserAddressHostName.setText(data.getRealname());

        // 判断是否默认
        if (data.getIsDefault() == 1) {
            // Only an isDefault of exactly 1 shows the default badge; any other value hides it.
            mUserAddressDefault.setVisibility(View.VISIBLE);
        } else {
            mUserAddressDefault.setVisibility(View.GONE);
        }

        // 设置手机号码
        mUserAddressPhone.setText(data.getMobile());

        // 隐藏身份证信息
        mUserAddressIdcard.setVisibility(View.GONE);

        // 设置地址描述
        mUserAddress.setText(data.getProName() + " " + data.getCityName() + " " + data.getAddress());
    }


    @Override
    public void populate(Entry data) {
        if (data != null) {
            // An entry that is not a UserAddressInfoModel throws ClassCastException; a null entry
            // leaves the row unchanged.
            setData((UserAddressInfoModel) data);
        }
    }

    @Override
    public void setSelectable(boolean isSelectable) {

    }

    @Override
    public void setXSelected(boolean xSelected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // A null listener turns off reporting, because the click handler checks it before calling
        // it.
        mListener = listener;
    }
}
