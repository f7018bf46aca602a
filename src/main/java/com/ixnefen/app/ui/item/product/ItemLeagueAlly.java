/*
 * Shows one league member row: avatar, name, sex icon, a crown chosen by level, a divider line
 * and, in one mode, an earned rebate amount. initView inflates item_down_league once and caches
 * its child views. populate casts the entry, and setData then rewrites each of those views from
 * the model. Each visibility is set in both directions, so a reused row does not keep the state of
 * an earlier member.
 */
package com.ixnefen.app.ui.item.product;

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
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.LeagueSubordinateModel;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Populatable;

public class ItemLeagueAlly extends RelativeLayout implements Populatable<Entry> {
    /**
     * Model from the last non-null populate; setData reads its rebate when it formats the profit
     * text.
     */
    private LeagueSubordinateModel mData;

    private ImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvSex;
    private ImageView mIvLine;
    private ImageView mIvCrown;
    private LinearLayout llEarnProfit;
    private TextView tvEarnProfit;

    public ItemLeagueAlly(Context context) {
        this(context, null);

    }

    public ItemLeagueAlly(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_down_league, null);
        mIvAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar_league);
        mIvAvatar.setBackgroundResource(R.drawable.default_detail_female);
        mTvName = (TextView) contentView.findViewById(R.id.tv_name_league);
        mIvSex = (ImageView) contentView.findViewById(R.id.iv_sex_league);
        mIvLine = (ImageView) contentView.findViewById(R.id.item_line);
        mIvCrown = (ImageView) contentView.findViewById(R.id.iv_crown);
        llEarnProfit = (LinearLayout) contentView.findViewById(R.id.ll_earn_profit);
        tvEarnProfit = (TextView) contentView.findViewById(R.id.tv_earn_profit);
        addView(contentView);
    }

    private void setData(LeagueSubordinateModel data) {

        // Only an exact empty string picks the sex-based default; any other value, including null,
        // goes to ImageLoader.
        if(!"".equals(data.avatar))
        {
            ImageLoader.display(mIvAvatar,data.avatar);
        }else{
            // Clearing the foreground image lets the default background show instead of an avatar
            // loaded for an earlier member. Sex 0 gives the female default and any other value the
            // male one.
            mIvAvatar.setImageDrawable(null);
            mIvAvatar.setBackgroundResource(data.sex == 0 ?R.drawable.default_detail_female
                    :R.drawable.default_detail_male );		}

        // No level, or "PuTong", hides the crown but keeps its space. "Yin", "Jin" and "BoJin" map
        // to silver_crown, gold_crown and silver_crown_plus, and any other non-empty level to
        // gold_crown_plus.
        if(TextUtils.isEmpty(data.level))
        {
            mIvCrown.setVisibility(View.INVISIBLE);
        }else{

            if(data.level.equals("PuTong"))
            {
                mIvCrown.setVisibility(View.INVISIBLE);
            }else if(data.level.equals("Yin"))
            {
                // isShown is false while the crown or any ancestor is hidden, so this brings back
                // a crown that was hidden for an earlier member.
                if(!mIvCrown.isShown())
                {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.silver_crown);
            }else if(data.level.equals("Jin"))
            {
                if(!mIvCrown.isShown())
                {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.gold_crown);
            }else if(data.level.equals("BoJin"))
            {
                if(!mIvCrown.isShown())
                {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.silver_crown_plus);
            }else{

                if(!mIvCrown.isShown())
                {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.gold_crown_plus);
            }
        }

        mTvName.setText(data.realname);
        mIvSex.setBackgroundResource(data.sex == 0 ? R.drawable.iv_falme : R.drawable.iv_man);
        // An id of 0 removes the divider line entirely rather than just hiding it.
        if(data.id == 0){
            mIvLine.setVisibility(View.GONE);
        }else{
            mIvLine.setVisibility(View.VISIBLE);
        }

        // The amount appears only when rebate is non-zero and UtanApplication.isFromLevel is 1,
        // with two decimals, so 12.5 becomes " ¥ 12.50". Otherwise a visible box is hidden.
        if(data.rebate!=0&&UtanApplication.isFromLevel==1){
            llEarnProfit.setVisibility(View.VISIBLE);
            tvEarnProfit.setText(" ¥ "+String.format("%.2f", mData.rebate));
        }else if(llEarnProfit.getVisibility()==View.VISIBLE){
            llEarnProfit.setVisibility(View.GONE);
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (LeagueSubordinateModel) data;
            setData(mData);
        }
    }


}
