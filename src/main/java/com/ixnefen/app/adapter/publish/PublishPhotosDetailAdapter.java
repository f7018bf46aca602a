package com.ixnefen.app.adapter.publish;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bravario.album.ImageInfo;
import com.bravario.album.ImageLoaderWrapper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Preview pages of the picked images, one zoomable image per page.
 */
public class PublishPhotosDetailAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageInfo> mImageInfoList;
    private ImageLoaderWrapper mImageLoaderWrapper;

    public PublishPhotosDetailAdapter(Context context, List<ImageInfo> imageInfoList,
                                      ImageLoaderWrapper imageLoaderWrapper) {
        mContext = context;
        mImageInfoList = imageInfoList;
        mImageLoaderWrapper = imageLoaderWrapper;
    }

    @Override
    public int getCount() {
        return mImageInfoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photo = new PhotoView(mContext);
        container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageLoaderWrapper.displayImage(photo, mImageInfoList.get(position).getImageFile(), null);
        return photo;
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
