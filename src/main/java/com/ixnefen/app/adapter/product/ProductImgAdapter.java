package com.ixnefen.app.adapter.product;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Pages of a product's pictures, one picture per page.
 */
public class ProductImgAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mPicUrls;

    public ProductImgAdapter(Context context, List<String> picUrls) {
        mContext = context;
        mPicUrls = picUrls;
    }

    @Override
    public int getCount() {
        return mPicUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView picture = new SimpleDraweeView(mContext);
        picture.setImageURI(Uri.parse(mPicUrls.get(position)));
        container.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return picture;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
