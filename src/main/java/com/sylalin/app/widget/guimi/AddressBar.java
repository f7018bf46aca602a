/*
 * A bar that shows the user's delivery address, or an add-address prompt when the address is
 * empty. populate casts the entry to UserAddress and picks which of the two rows to show. Three
 * tap targets notify the listener. The arrow sends the held address as it is. The add row and the
 * bar itself attach a set-address Intent, creating an empty UserAddress if none is held. Every
 * handler first drops taps that ClickUtils reports as a fast repeat.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.user.UserAddress;
import com.sylalin.app.model.Intent;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class AddressBar extends LinearLayout implements Populatable<Entry>,
        Selectable<Entry> {
    /**
     * Read when a tap happens, so it may be set before or after populate.
     */
    SelectionListener<Entry> mListener;

    /**
     * Last populated address; the set-address taps create an empty one when none has been set.
     */
    UserAddress mData;

    private RelativeLayout mRlAddress;

    private RelativeLayout mRlAddAddress;

    // 地址
    private TextView mTvAddress;

    // 电话
    private TextView mTvMobile;

    // 收件人
    private TextView mTvRealName;

    // 身份证
    private TextView mTvIDCard;

    public AddressBar(Context context) {
        this(context, null);
    }

    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skips inflation in the layout editor preview.
        if (!isInEditMode()) {
            initView();
        }
    }

    private void initView() {
        // Inflated with no root, so the layout's root layout attributes are dropped and addView
        // below applies this bar's default params.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_address_bar, null);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mTvIDCard = (TextView) view.findViewById(R.id.tv_ic);
        mTvRealName = (TextView) view.findViewById(R.id.tv_realname);
        mRlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        mRlAddAddress = (RelativeLayout) view.findViewById(R.id.rl_add_address);
        // The arrow forwards the address without an Intent, so it passes null if populate never
        // ran.
        view.findViewById(R.id.imgbtn_arrow)
                .setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtils reports as too quick a repeat are dropped; each
                        // handler here makes the same check.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (mListener != null) {
                            mListener.onSelectionChanged(mData, true);
                        }
                    }
                });
        // The add row attaches the set-address Intent before notifying the listener.
        view.findViewById(R.id.item_add_address).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (mListener != null) {
                            Intent intent = new Intent();
                            intent.setAction("comkituri.app.intent.action.set.address");
                            if (mData == null) {
                                mData = new UserAddress();
                            }
                            mData.setIntent(intent);
                            mListener.onSelectionChanged(mData, true);
                        }
                    }
                });
        // Taps elsewhere on the bar are handled the same way as the add row.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("comkituri.app.intent.action.set.address");
                    if (mData == null) {
                        mData = new UserAddress();
                    }
                    mData.setIntent(intent);
                    mListener.onSelectionChanged(mData, true);
                }
            }
        });

        addView(view);
    }

    /**
     * Only an exactly empty address shows the add prompt. Otherwise the details row is filled, and
     * the ID-card field stays hidden in every case.
     */
    private void setData(UserAddress data) {
        if (data.getAddress().equals("")) {
            mRlAddress.setVisibility(View.GONE);
            mRlAddAddress.setVisibility(View.VISIBLE);
        } else {
            mRlAddress.setVisibility(View.VISIBLE);
            mRlAddAddress.setVisibility(View.GONE);
            mTvAddress.setText(data.getAddress());
            mTvMobile.setText(data.getMobile());
            mTvIDCard.setVisibility(View.GONE);
            mTvRealName.setText(data.getRealName());
        }
    }

    /**
     * 右侧的箭头隐藏
     */
    public void hideGotoImageView() {
        // Uses the generated id of the arrow view.
        findViewById(R.id.imgbtn_arrow).setVisibility(View.GONE);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The cast expects a UserAddress; a null entry leaves the previous data and views
            // unchanged.
            mData = (UserAddress) data;
            setData(mData);
        }
    }

    /**
     * This bar does not track selection, so this method and setXSelected do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean selected) {
    }
}
