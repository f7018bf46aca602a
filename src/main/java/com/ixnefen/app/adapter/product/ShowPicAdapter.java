package com.ixnefen.app.adapter.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.app.listener.MyClickListener;
import com.ixnefen.app.module.emojj.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pages of a product's large pictures, each zoomable; a tap on a page goes to the
 * click listener.
 */
public class ShowPicAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mPicUrls;
    private MyClickListener mListener;

    public ShowPicAdapter(Context context, List<String> picUrls) {
        mContext = context;
        mPicUrls = picUrls;
    }

    public void setOnMyClickListener(MyClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPicUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView picture = new PhotoView(mContext);
        container.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.display(picture, mPicUrls.get(position));
        picture.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mListener != null) {
                    mListener.onItemClick(view);
                }
            }
        });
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
