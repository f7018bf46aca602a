/*
 * Shows a user center header variant with avatar, real name, sex icon, level crown and a shopping
 * cart red point. The constructor inflates a layout and binds the nine view fields. populate casts
 * the model to UserInfo and fills those views. setShoppingPoint toggles the red point from a
 * count.
 */
package com.ixnefen.app.ui.item.usercenter;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.user.UserInfo;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CircularImage;

public class ItemUserCenterHeaderInfo extends LinearLayout implements Populatable<BaseModel>, Selectable<BaseModel> {
    /**
     * Ids are given as numbers. The binder looks each one up as a required view and casts it to
     * the field's type.
     */
    @Bind(2131558620)
    ImageView ivSex;
    @Bind(2131558621)
    ImageView ivCrown;
    @Bind(2131558894)
    TextView tvRealname;
    @Bind(2131559213)
    RelativeLayout rlHeadPortrait;
    @Bind(2131559214)
    CircularImage ciBgCircular;
    @Bind(2131559215)
    SimpleDraweeView ivHeadPortrait;
    @Bind(2131559216)
    RelativeLayout rlShopcart;
    @Bind(2131559217)
    ImageView ivRedpoint;
    @Bind(2131559218)
    ImageView ivGotoMore;
    private SelectionListener<BaseModel> mListener;
    /**
     * Holds the last non-null model passed to populate.
     */
    private UserInfo userInfoData;

    public ItemUserCenterHeaderInfo(Context context) {
        this(context, null);
    }

    public ItemUserCenterHeaderInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, bound, then added as this layout's single child.
        View rootView = LayoutInflater.from(getContext()).inflate(2130903210, null);
        ButterKnife.bind(this, rootView);
        addView(rootView);
    }

    private void setData(UserInfo itemData) {
        // isEmpty covers null before the switch, which would throw NullPointerException on a null
        // String. An empty level and "PuTong" both get the same visibility pair as the default
        // branch below.
        if (TextUtils.isEmpty(itemData.userLevel) || itemData.userLevel.equals("PuTong")) {
            this.ivCrown.setVisibility(8);
            this.ciBgCircular.setVisibility(0);
        } else {
            // A known level swaps the two visibility values and picks a crown image. Any other
            // string lands in default and gets the same pair as an empty level.
            this.ivCrown.setVisibility(0);
            this.ciBgCircular.setVisibility(8);
            switch (itemData.userLevel) {
                case "Yin":
                    this.ivCrown.setImageResource(2130837585);
                    break;
                case "Jin":
                    this.ivCrown.setImageResource(2130837583);
                    break;
                case "BoJin":
                    this.ivCrown.setImageResource(2130837586);
                    break;
                case "ZuanShi":
                    this.ivCrown.setImageResource(2130837584);
                    break;
                default:
                    this.ivCrown.setVisibility(8);
                    this.ciBgCircular.setVisibility(0);
                    break;
            }
        }
        // The sex value picks the id given to a(): 0 takes the first, any other value such as 1
        // takes the second. The sex icon below follows the same rule.
        this.ivHeadPortrait.getHierarchy().a(itemData.sex == 0 ? 2130837669 : 2130837670);
        this.ivHeadPortrait.setImageURI(Uri.parse(itemData.avatarUrl));
        this.tvRealname.setText(itemData.realName);
        this.ivSex.setImageResource(itemData.sex == 0 ? 2130837795 : 2130837794);
    }

    @OnClick({2131559215})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void populate(BaseModel data) {
        // A null model is ignored and leaves the views unchanged. Any non-UserInfo model throws
        // ClassCastException at the cast.
        if (data != null) {
            this.userInfoData = (UserInfo) data;
            setData(this.userInfoData);
        }
    }

    @Override
    public void setSelectable(boolean enble) {
    }

    @Override
    public void setXSelected(boolean select) {
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseModel> listener) {
        this.mListener = listener;
    }

    /**
     * A positive style, e.g. 1, selects visibility 0. Zero or less selects 8, the same threshold
     * the other header uses for its red point.
     */
    public void setShoppingPoint(int style) {
        this.ivRedpoint.setVisibility(style > 0 ? 0 : 8);
    }
}
