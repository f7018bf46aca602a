/*
 * Renders one rebate record: an avatar, a name with a sex icon, the pack number, the paid total,
 * the payment time and the earned rebate. populate casts the data to RebateItem2 and setData fills
 * every view from that record. Null data is skipped, leaving the earlier content on screen.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.RebateItem2;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.widget.Populatable;

public class ItemRebateList extends RelativeLayout implements Populatable<SelectableData> {

    private SimpleDraweeView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPackNo;
    private TextView mTvTotal;
    private TextView mTvCreateTime;
    private TextView mTvRebate;
    private ImageView mIvSex;

    private RebateItem2 mData;

    public ItemRebateList(Context context) {
        this(context, null);
    }

    public ItemRebateList(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        View view = layoutinflator.inflate(R.layout.item_rebate_list, null);
        mIvAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvPackNo = (TextView) view.findViewById(R.id.tv_pack_code);
        mTvTotal = (TextView) view.findViewById(R.id.tv_pay_total);
        mTvCreateTime = (TextView) view.findViewById(R.id.tv_pay_date);
        mTvRebate = (TextView) view.findViewById(R.id.tv_your_earnings_get);
        mIvSex = (ImageView) view.findViewById(R.id.iv_sex);
        addView(view);
    }

    private void setData(RebateItem2 data) {

        // Without an avatar URL, fall back to a default image chosen by sex
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            mIvAvatar.setImageURI(Uri.parse(data.getAvatarUrl()));
        } else {
            // A sex value of 0 selects the woman images and any other value selects the man
            // images. The same test decides the icon set a few lines below.
            if (data.getSex() == 0) {
                // resourceToUri turns the drawable id into a Uri, so local fallbacks and remote
                // avatars both go through setImageURI.
                mIvAvatar.setImageURI(ScreenUtils.resourceToUri(R.drawable.product_icon_woman));
            } else {
                mIvAvatar.setImageURI(ScreenUtils.resourceToUri(R.drawable.product_icon_man));
            }
        }
        mTvName.setText(data.getName());
        // This icon is applied as the view's background, not its image source.
        mIvSex.setBackgroundResource(data.getSex() == 0 ? R.drawable.my_icon_woman :R.drawable.my_icon_man);
        // These values are passed to String.format unchanged, so each format string's specifier
        // must fit the type of the value it receives.
        mTvPackNo.setText(String.format(this.getResources().getString(R.string.rebate_pack_no_fmt), data.getPackNo()));
        // The total and the rebate both use goods_price, so the two amounts appear in the same
        // price format.
        mTvTotal.setText(String.format(this.getResources().getString(R.string.goods_price), data.getTotal()));
        mTvCreateTime.setText(String.format(this.getResources().getString(R.string.pay_time), data.getCreateTime()));
        mTvRebate.setText(String.format(this.getResources().getString(R.string.goods_price),data.getRebate()));
    }

    @Override
    public void populate(final SelectableData data) {
        if (null != data) {
            // A non-RebateItem2 argument throws ClassCastException before any view is touched.
            this.mData = (RebateItem2) data;
            setData(mData);
        }

    }

}
