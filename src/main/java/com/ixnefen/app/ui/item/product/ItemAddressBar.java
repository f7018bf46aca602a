/*
 * Shows a user's address in a tappable bar, or an add-address panel when the address is empty.
 * populate casts the entry to UserAddressInfoModel and switches between the two panels. Three
 * click targets report back through the SelectionListener set by setSelectionListener. The add
 * button passes the stored model as it is, while the add-address button and the bar itself first
 * attach an Intent with a fixed action, creating an empty model if none was populated. A click is
 * dropped when ClickUtils.isFastClick returns true, and nothing is sent until a listener is set.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemAddressBar extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    private UserAddressInfoModel mData;
    private TextView mTvAddress;
    private TextView mTvMobile;
    private TextView mTvIDCard;
    private TextView mTvRealName;
    private SelectionListener<Entry> mListener;
    private RelativeLayout mRlAddress;
    private RelativeLayout mRlAddAddress;

    public ItemAddressBar(Context context) {
        this(context, null);
    }

    public ItemAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout editor preview isInEditMode is true, so no content is inflated and every
        // view field stays null; populate, the click handlers and hideGotoImageView all rely on
        // initView having run.
        if (!this.isInEditMode()) {
            initView();
        }
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // addView below attaches it with this bar's default layout params.
        View contentView = (LayoutInflater.from(getContext())).inflate(R.layout.address_bar, null);

        mTvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        mTvMobile = (TextView) contentView.findViewById(R.id.tv_mobile);
        mTvIDCard = (TextView) contentView.findViewById(R.id.tv_idcard);
        mTvRealName = (TextView) contentView.findViewById(R.id.tv_realname);

        mRlAddress = (RelativeLayout)contentView.findViewById(R.id.rl_address);
        mRlAddAddress = (RelativeLayout)contentView.findViewById(R.id.rl_add_address);

        contentView.findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!ClickUtils.isFastClick()) {
                    if (mListener != null) {
                        // mData may still be null here if populate was never called; it is passed
                        // as is, with whatever Intent it last carried.
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            }
        });

        contentView.findViewById(R.id.btn_add_address).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(!ClickUtils.isFastClick()) {
                    if (mListener != null) {
                        Intent intent = new Intent();
                        intent.setAction("comkituri.app.intent.action.set.address");
                        // Creating a model on demand lets the add-address action work before any
                        // data is populated; the new model then stays in mData.
                        if (mData == null) {
                            mData = new UserAddressInfoModel();
                        }
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            }
        });

        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!ClickUtils.isFastClick())
                {
                    if (mListener != null)
                    {
                        Intent intent = new Intent();
                        intent.setAction("comkituri.app.intent.action.set.address");
                        if (mData == null) {
                            mData = new UserAddressInfoModel();
                        }
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            }
        });

        addView(contentView);
    }

    private void setData(UserAddressInfoModel data) {

        // getAddress must return non-null, since equals is called on it; only the exact empty
        // string selects the add-address panel, so an address of spaces still shows the address
        // panel.
        if(data.getAddress().equals(""))
        {
            mRlAddress.setVisibility(GONE);
            mRlAddAddress.setVisibility(VISIBLE);
        }else {
            mRlAddress.setVisibility(VISIBLE);
            mRlAddAddress.setVisibility(GONE);

            mTvAddress.setText(data.getAddress());
            mTvMobile.setText(data.getMobile());
            // The ID card line is hidden on every bind that has an address, and its text is never
            // set.
            mTvIDCard.setVisibility(GONE);
            mTvRealName.setText(data.getRealname());
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The entry must be a UserAddressInfoModel or the cast throws; a null entry leaves the
            // previous model and views untouched.
            mData = (UserAddressInfoModel) data;
            setData(mData);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    public void hideGotoImageView() {
        // Looks the icon up in this bar's inflated content, so initView must have run first.
        findViewById(R.id.ibtn_address).setVisibility(View.GONE);
    }

}
