/*
 * Binds one row of an activity list from a RebateData, following the rebate row except that the
 * label shows a formatted count from numCount. The avatar, crown and sex icon follow the same
 * rules, and a tap sends a fixed companion action with the user id to the listener. The count
 * label's width is shared through statics by all rows of this class. The first position-0 row
 * records a measured width, and every other bind measures its label, widens the shared value and
 * applies it.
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

import message.RebateData;

public class ItemLeagueActivite extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

    /**
     * These statics are separate from ItemLeague's, so each class keeps its own label width
     * for the process.
     */
    private static int mWidth;
    /**
     * Set to false once the first position-0 measurement is done; nothing in this class sets it
     * back to true or resets mWidth, so the width only grows while the process lives.
     */
    private static boolean mFrist = true;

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

    public ItemLeagueActivite(Context context) {
        this(context, null);
    }

    public ItemLeagueActivite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = (LayoutInflater.from(getContext())).inflate(R.layout.item_down_league_activte, null);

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
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.sylalin.app.intent.action.alliance.companion");
                    // mData and mListener are read at tap time, so populate and
                    // setSelectionListener must both have run first.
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
        // An empty or null URL uses a default picture: sex 0 gets the female one and any other
        // value the male one.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            mIvAvatar.setImageURI(Uri.parse(data.getAvatar()));
        } else {
            if (data.getSex() == 0) {
                ImageLoader.displayResImageView(mIvAvatar, R.drawable.default_detail_female);
            } else {
                ImageLoader.displayResImageView(mIvAvatar, R.drawable.default_detail_male);
            }
        }

        // An empty level, "PuTong" or any unknown name hides the crown as INVISIBLE; each of the
        // other four names picks its own image.
        if (TextUtils.isEmpty(data.getLevel())) {
            mIvCrown.setVisibility(INVISIBLE);
        } else if (data.getLevel().equals("PuTong")) {
            mIvCrown.setVisibility(INVISIBLE);
        } else if (data.getLevel().equals("Yin")) {
            // Made visible again in case a reused row had hidden it.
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
        mIvSex.setBackgroundResource(data.getSex() == 0 ? R.drawable.iv_falme : R.drawable.iv_man);


        // A nonzero count fills the resource format string and shows the block; zero hides it with
        // GONE but leaves the old label text in place.
        if (data.getNumCount() != 0) {
            llEarnProfit.setVisibility(View.VISIBLE);
            tvEarnProfit.setText(String.format(getResources().getString(R.string.activite_numCount), data.getNumCount()));
        } else {
            if (llEarnProfit.getVisibility() == View.VISIBLE) {
                llEarnProfit.setVisibility(View.GONE);
            }
        }

        // The first item measures the count label once; later items reuse the shared width, widening it when their label is wider
        if (data.getPosition() == 0 && mFrist) {
            // A preset width skips the measurement and leaves mFrist true, so the next position-0
            // row tries again.
            if (data.getWidth() == null || data.getWidth() == 0) {
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tvEarnProfit.measure(width, height);
                // This branch only records the width: the label's layout width is not set here, so
                // the first row keeps the width its layout gave it. No margin is added, unlike the
                // rebate row.
                mWidth = Math.max(mWidth, tvEarnProfit.getMeasuredWidth());
                mFrist = false;
            }
        } else {
            // Later items, and position 0 after the first measurement, take the stored width,
            // widened first to fit this item's own label.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Unlike the first branch, this one measures even when a preset width exists. Example:
            // first row 80 px, then a second row of 60 px gives 80 and a third row of 95 px gives
            // 95, while rows already bound keep their earlier width.
            tvEarnProfit.measure(spec, spec);
            mWidth = Math.max(mWidth, tvEarnProfit.getMeasuredWidth());
            tvEarnProfit.getLayoutParams().width = mWidth;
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
