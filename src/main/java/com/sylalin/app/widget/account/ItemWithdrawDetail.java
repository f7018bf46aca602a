/*
 * A withdrawal record row view that inflates its layout into itself and fills it from a
 * WithdrawDetailItem given to populate. setData puts the amount into a format string resource,
 * maps the state codes 0, 1 and 2 to three text resources, shows the creation time, and shows the
 * memo only when there is one. Null data is ignored.
 */
package com.sylalin.app.widget.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.account.WithdrawDetailItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.widget.Populatable;

public class ItemWithdrawDetail extends RelativeLayout implements Populatable<SelectableData>{

    private TextView mTvWithdraw;
    private TextView mTvState;
    private TextView mTvCreatetime;
    private TextView mTvMemo;

    private WithdrawDetailItem mData;
    public ItemWithdrawDetail(Context context) {
        this(context, null);
    }

    public ItemWithdrawDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_item_withdraw_detail, null);
        mTvWithdraw = (TextView) view.findViewById(R.id.tv_withdraw);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mTvCreatetime = (TextView) view.findViewById(R.id.tv_createtime);
        mTvMemo = (TextView)view.findViewById(R.id.tv_memo);

        addView(view);
    }

    private void setData(WithdrawDetailItem data) {

        // The amount goes through String.format into the withdraws string resource.
        mTvWithdraw.setText(String.format(getResources().getString(R.string.withdraws),data.getAmount()));

        // A state other than 0, 1 or 2 leaves the state text as it was.
        if (data.getState() == 0) {
            mTvState.setText(getResources().getString(R.string.not_processed));
        } else if (data.getState() == 1) {
            mTvState.setText(getResources().getString(R.string.approved_pay));
        } else if (data.getState() == 2) {
            mTvState.setText(getResources().getString(R.string.already_send_funds));
        }

        mTvCreatetime.setText(data.getCreateTime());

        // The memo is shown only when it is non-null and non-empty; otherwise the view is hidden
        // and the early return skips setText, so any old text stays in the hidden view.
        if (!"".equals(data.getMemo()) && data.getMemo() != null) {
            mTvMemo.setVisibility(View.VISIBLE);
        }else {
            mTvMemo.setVisibility(View.GONE);
            return;
        }

        mTvMemo.setText(data.getMemo());
    }

    @Override
    public void populate(SelectableData data) {

        if (data != null) {
            // Any type other than WithdrawDetailItem fails this cast.
            mData = (WithdrawDetailItem) data;
            setData(mData);
        }

    }
}
