/*
 * Binds one row of a rebate list from a RebateData: an avatar from its URL or a default picked by
 * sex, a crown image picked by level name, the name, a sex icon and a rebate label. The rebate
 * label's width comes from a static width shared by every row. That width is reset when position 0
 * is bound and widened as each row measures its label, so rows bound in order line up. Tapping the
 * row area builds a new Entry whose Intent carries a fixed action and the user id, then passes it
 * to the listener. populate and setSelectionListener must both have run before that tap.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanLogcat;

import message.RebateData;

public class ItemLeague extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

    /**
     * These are static, so every ItemLeague shares them for the life of the process; the width
     * starts again from position 0 and grows to the widest profit label bound since.
     */
    private static int mWidth;

    private RebateData mData;

    private SimpleDraweeView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvSex;
    private ImageView mIvLine;
    private LinearLayout llEarnProfit;
    private TextView tvEarnProfit;
    private RelativeLayout mRlClick;
    private ImageView mIvCrown;

    private SelectionListener<Entry> mListener;

    public ItemLeague(Context context) {
        this(context, null);
    }

    public ItemLeague(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = (LayoutInflater.from(getContext())).inflate(R.layout.item_down_league, null);

        mIvAvatar = (SimpleDraweeView) contentView.findViewById(R.id.iv_avatar_league);
        mTvName = (TextView) contentView.findViewById(R.id.tv_name_league);
        mIvSex = (ImageView) contentView.findViewById(R.id.iv_sex_league);
        mIvLine = (ImageView) contentView.findViewById(R.id.item_line);
        mIvCrown = (ImageView) contentView.findViewById(R.id.iv_crown);
        llEarnProfit = (LinearLayout) contentView.findViewById(R.id.ll_earn_profit);
        tvEarnProfit = (TextView) contentView.findViewById(R.id.tv_earn_profit);

        mRlClick = (RelativeLayout) contentView.findViewById(R.id.rv_click);

        mRlClick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    // Only this new Entry goes to the listener, not the RebateData; the userid
                    // extra is read from whatever mData holds at tap time.
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.sylalin.app.intent.action.alliance.companion");
                    mIntent.putExtra("userid", mData.getUserid());
                    Entry entry = new Entry();
                    entry.setIntent(mIntent);
                    mListener.onSelectionChanged(entry, true);
                }
            }

        });

        addView(contentView);
    }

    private void setData(RebateData data) {
        // An empty or null avatar URL falls back to a bundled picture: sex 0 gets the female
        // default and every other value the male one.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            mIvAvatar.setImageURI(Uri.parse(data.getAvatar()));
        } else {
            if (data.getSex() == 0) {
                ImageLoader.displayResImageView(mIvAvatar, R.drawable.default_detail_female);
            } else {
                ImageLoader.displayResImageView(mIvAvatar, R.drawable.default_detail_male);
            }
        }

        // Four level names map to crown images; an empty level, "PuTong" and any unknown name hide
        // the crown with INVISIBLE, so it keeps its space in the row.
        if (TextUtils.isEmpty(data.getLevel())) {
            mIvCrown.setVisibility(INVISIBLE);
        } else if (data.getLevel().equals("PuTong")) {
            mIvCrown.setVisibility(INVISIBLE);
        } else if (data.getLevel().equals("Yin")) {
            // A reused row may have hidden the crown earlier, so it is made visible again before
            // the image is swapped.
            if (!mIvCrown.isShown()) {
                mIvCrown.setVisibility(VISIBLE);
            }
            mIvCrown.setImageResource(R.drawable.silver_crown);
        } else if (data.getLevel().equals("Jin")) {
            if (!mIvCrown.isShown()) {
                mIvCrown.setVisibility(VISIBLE);
            }
            mIvCrown.setImageResource(R.drawable.gold_crown);
        } else if (data.getLevel().equals("BoJin")) {
            if (!mIvCrown.isShown()) {
                mIvCrown.setVisibility(VISIBLE);
            }
            mIvCrown.setImageResource(R.drawable.silver_crown_plus);
        } else if (data.getLevel().equals("ZuanShi")) {
            if (!mIvCrown.isShown()) {
                mIvCrown.setVisibility(VISIBLE);
            }
            mIvCrown.setImageResource(R.drawable.gold_crown_plus);
        } else {
            mIvCrown.setVisibility(INVISIBLE);
        }

        mTvName.setText(data.getRealname());
        // Sex 0 selects one icon and every other value, including unexpected ones, selects the
        // other.
        mIvSex.setBackgroundResource(data.getSex() == 0 ? R.drawable.iv_falme : R.drawable.iv_man);


        // A nonzero rebate is shown with two decimals, for example 12.5 as "¥ 12.50"; zero hides
        // the whole profit block with GONE.
        if (data.getRebate() != 0) {
            llEarnProfit.setVisibility(View.VISIBLE);
            UtanLogcat.i("getRebate-->", data.getRebate() + "");
            tvEarnProfit.setText("¥ " + String.format("%.2f", data.getRebate()).trim());
        } else {
            if (llEarnProfit.getVisibility() == View.VISIBLE) {
                llEarnProfit.setVisibility(View.GONE);
            }
        }

        // Position 0 starts the shared width again; each shown profit label is measured and the
        // shared width grows to the widest one, so it is reused by all items
        if (data.getPosition() == 0) {
            mWidth = 0;
        }
        if (data.getRebate() != 0 && (data.getWidth() == null || data.getWidth() == 0)) {
            // The label is measured with no size limit to get its natural width, and 14 px is
            // added, so 86 becomes 100.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            UtanLogcat.i("getRebate--MeasureSpec--1-->", width + "");
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tvEarnProfit.measure(width, height);
            // Rows bound later can only widen the shared value, and rows bound earlier keep the
            // width they were given: with labels of 86 and 120 px at positions 0 and 1, row 0 gets
            // 100 and row 1 gets 134 until row 0 is bound again.
            mWidth = Math.max(mWidth, tvEarnProfit.getMeasuredWidth() + 14);
            UtanLogcat.i("getRebate--MeasureSpec--2-->", mWidth + "");
            // Writing into the label's existing layout params gives it a fixed width in place of
            // its layout's own sizing.
            tvEarnProfit.getLayoutParams().width = mWidth;
        } else {
            // Items with no shown rebate or a preset width take the stored width. Before any
            // measurement that width is 0.
            tvEarnProfit.getLayoutParams().width = mWidth;
            UtanLogcat.i("getRebate--MeasureSpec--3-->", tvEarnProfit.getLayoutParams().width + "");
        }


    }

    @Override
    public void populate(Entry data) {
        if (null != data) {
            this.mData = (RebateData) data;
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
        this.mListener = listener;
    }


}
