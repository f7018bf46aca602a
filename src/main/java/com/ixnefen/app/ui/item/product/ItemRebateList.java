/*
 * Displays one rebate record: avatar, name, sex icon, an order-number line, total, creation time
 * and rebate. initView inflates item_rebatelist and caches the views. populate casts the entry to
 * RebateListInfoModel, and setData fills the views, with the type deciding the order-number text
 * and whether the total appears.
 */
package com.ixnefen.app.ui.item.product;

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
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.RebateListInfoModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.utils.Utility;

/**
 * 返利信息列表
 */
public class ItemRebateList extends RelativeLayout implements Populatable<Entry> {

  private  SimpleDraweeView mIvAvatar;
  private  TextView       mTvName;
  private  ImageView      mIvSex;
  private  TextView       mTvRebate;
  private  TextView       mTvPackNo;
  private  TextView       mTvTotal;
  private  TextView       mTvCreateTime;
  private  RebateListInfoModel mData;
  public ItemRebateList(Context context) {
    this(context, null);
  }

  public ItemRebateList(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_rebatelist, null);
    mIvAvatar = (SimpleDraweeView) contentView.findViewById(R.id.iv_avatar);
    mTvName=(TextView)contentView.findViewById(R.id.tv_name);
    mTvPackNo=(TextView)contentView.findViewById(R.id.tv_packNo);
    mTvTotal=(TextView)contentView.findViewById(R.id.tv_total);
    mTvCreateTime=(TextView)contentView.findViewById(R.id.tv_createtime);
    mTvRebate=(TextView)contentView.findViewById(R.id.tv_rebate);
    mIvSex=(ImageView)contentView.findViewById(R.id.iv_sex);
    addView(contentView);
  }

  @Override
  public void populate(Entry data) {
    if (data != null) {
      mData = (RebateListInfoModel) data;
      setData(mData);
    }
  }

  private void setData(RebateListInfoModel data){
    // An empty or null avatar falls back to a bundled drawable loaded by its resource Uri. Sex 0
    // gives the female default and any other value the male one.
    if (!TextUtils.isEmpty(data.getAvatar())) {
        mIvAvatar.setImageURI(Uri.parse(data.getAvatar()));
    } else {

      if (data.getSex() == 0) {
          mIvAvatar.setImageURI(Utility.getResourceUri(R.drawable.default_detail_female));
      } else {
          mIvAvatar.setImageURI(Utility.getResourceUri(R.drawable.default_detail_male));
      }
    }
    mTvName.setText(data.getRealname());

    // Same sex rule as the avatar: 0 gives the female icon and any other value the male one.
    mIvSex.setBackgroundResource(data.getSex()==0?R.drawable.iv_falme : R.drawable.iv_man);

    // Types 0 and 2 put packNo into two different format strings, and type 1 shows a fixed text
    // without it. Any other type leaves whatever text the view held before.
    switch (data.getType()) {
      case 0:
        mTvPackNo.setText(String.format(getResources().getString(R.string.my_alliance_order_number),data.getPackNo()));
        break;
      case 1:
        mTvPackNo.setText(getResources().getString(R.string.my_alliance_order_number_2));
        break;
      case 2:
        mTvPackNo.setText(String.format(getResources().getString(R.string.my_alliance_order_number_1),data.getPackNo()));
         break;
    }
    // Type 1 hides the total. The other types show it and set its text with the order_unit_price format.
    if(data.getType()==1){
      mTvTotal.setVisibility(GONE);
    }else{
      mTvTotal.setVisibility(VISIBLE);
      mTvTotal.setText(String.format(getResources().getString(R.string.order_unit_price), data.getTotal()));
    }

    // The creation time and rebate go into their format strings exactly as the model returns them.
    mTvCreateTime.setText(String.format(getResources().getString(R.string.order_creat_time),data.getCreateTime()));
    mTvRebate.setText(String.format(getResources().getString(R.string.order_unit_price), data.getRebate()));
  }


}
