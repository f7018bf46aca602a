/*
 * A coupon row view that inflates its own layout, fills it from a CouponInfo and reports taps to a
 * selection listener. populate casts the incoming data to CouponInfo, keeps it in mData and calls
 * setData, which sets colours by coupon type, sizes the quota text by its value and fills the
 * texts. Only after that does the row register itself as click listener. A click then attaches an
 * Intent with the coupon select action to the stored data and passes it to onSelectionChanged with
 * true. setSelectable and setXSelected do nothing.
 */
package com.sylalin.app.widget.account;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.account.CouponInfo;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemCoupon extends RelativeLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private TextView mTvCouponQuota;
    private TextView mTvCouponYuan;
    private TextView mTvCouponStatus;
    private TextView mTvCouponTitle;
    private TextView mTvCouponContent;
    private TextView mTvCouponPeriod;

    private CouponInfo mData;
    private SelectionListener<SelectableData> mSelectionListener;

    public ItemCoupon(Context context) {
        this(context, null);
    }

    public ItemCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root means the layout root gets no parent layout params here;
        // addView below makes it the only child of this RelativeLayout.
        View view = inflater.inflate(R.layout.view_item_coupon, null);
        mTvCouponContent = (TextView) view.findViewById(R.id.tv_coupon_content);
        mTvCouponStatus = (TextView) view.findViewById(R.id.tv_coupon_status);
        mTvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
        mTvCouponQuota = (TextView) view.findViewById(R.id.tv_coupon_quota);
        mTvCouponPeriod = (TextView) view.findViewById(R.id.tv_coupon_period);
        mTvCouponYuan = (TextView) view.findViewById(R.id.tv_coupon_yuan);

        addView(view);
    }

    private void setData(CouponInfo data) {
        int type = data.getType();
        // Types 3 and 4 are shown in white, every other type in red
        if (type == 3 || type == 4) {
            mTvCouponYuan.setTextColor(getResources().getColor(R.color.white));
            mTvCouponQuota.setTextColor(getResources().getColor(R.color.white));
            mTvCouponTitle.setTextColor(getResources().getColor(R.color.white));
            mTvCouponContent.setTextColor(getResources().getColor(R.color.white));
            mTvCouponStatus.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvCouponYuan.setTextColor(getResources().getColor(R.color.red));
            mTvCouponQuota.setTextColor(getResources().getColor(R.color.red));
            mTvCouponTitle.setTextColor(getResources().getColor(R.color.red));
            mTvCouponContent.setTextColor(getResources().getColor(R.color.red));
            // In this branch the status text takes the gray colour, not red.
            mTvCouponStatus.setTextColor(getResources().getColor(R.color.gray_search_title));
        }
        // The quota is shown as a whole number after the int cast.
        int quota = (int)data.getQuota();
        // A quota of three or more digits gets the smaller size: 100 shows at 39sp, 99 at 58sp.
        if ( quota > 99) {
            mTvCouponQuota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
        } else {
            mTvCouponQuota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
        }
        mTvCouponQuota.setText(quota + "");
        mTvCouponStatus.setText(data.getStatusText());
        mTvCouponTitle.setText(data.getName());
        mTvCouponContent.setText(data.getContent());
        // The label resource and the period are joined with no separator added here.
        String period = getResources().getString(R.string.valid_period) + data.getPeriod();
        mTvCouponPeriod.setText(period);
    }

    @Override
    public void onClick(View v) {
        if (mSelectionListener != null) {
            Intent intent = new Intent();
            intent.setAction("gmlm.action.coupon.select");
            // The stored CouponInfo itself carries the intent, so each click overwrites the one
            // set before.
            mData.setIntent(intent);
            mSelectionListener.onSelectionChanged(mData, true);
        }
    }

    @Override
    public void populate(SelectableData data) {
        // Null data is ignored and the row keeps whatever it showed before; any other type than
        // CouponInfo fails the cast.
        if (data != null) {
            mData = (CouponInfo) data;
            setData(mData);
            setOnClickListener(this);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        // May be null, in which case clicks send nothing.
        mSelectionListener = listener;
    }

}
