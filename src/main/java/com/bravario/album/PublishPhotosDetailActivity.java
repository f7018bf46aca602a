/*
 * Previews the currently selected images, one per page, in a ViewPager. onCreate reads the type
 * extra and uses AlbumHelper.mSelectedImageInfosList itself as the page list, so the pages show
 * the same shared list the album picker fills. initView builds a PublishPhotosDetailAdapter on
 * that list, using a loader from ImageLoaderFactory. The close image and the confirm text both
 * just finish the screen, which leaves the selection unchanged.
 */
package com.bravario.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.adapter.publish.PublishPhotosDetailAdapter;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;

import java.util.List;

public class PublishPhotosDetailActivity extends BaseFragmentActivity {

    private static final String TAG = PublishPhotosDetailActivity.class.getName();
    @Bind(R.id.textImageNum)
    TextView textImageNum;
    @Bind(R.id.textSure)
    TextView textSure;
    @Bind(R.id.pager)
    ViewPager pager;
    private PublishPhotosDetailAdapter publishPhotosDetailAdapter;
    private List<ImageInfo> mPreviewImageInfoList;
    private ImageLoaderWrapper mImageLoaderWrapper;
    private ViewPager.OnPageChangeListener mPreviewChangeListener;
    private String type = "";

    @Override
    @OnClick({R.id.imgFinish, R.id.textSure})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgFinish:
                this.finish();
                break;

            case R.id.textSure:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getExtras().getString("type");
        mPreviewImageInfoList = AlbumHelper.mSelectedImageInfosList;
        setContentView(R.layout.activity_publish_photos_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The counter starts at 1 for the first page, and PreviewChangeListener keeps it in step
        // as the user swipes.
        textImageNum.setText("1");
        // The confirm label shows how many images are selected, for example 3 for a three-image
        // selection.
        textSure.setText(String.format(getString(R.string.text_select_num), "" + mPreviewImageInfoList.size()));
        mImageLoaderWrapper = ImageLoaderFactory.getLoader();
        publishPhotosDetailAdapter = new PublishPhotosDetailAdapter(this, mPreviewImageInfoList, mImageLoaderWrapper);
        pager.setAdapter(publishPhotosDetailAdapter);
        mPreviewChangeListener = new PreviewChangeListener();
        pager.addOnPageChangeListener(mPreviewChangeListener);
        pager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The confirm text is enabled again each time the screen comes back to the front.
        textSure.setEnabled(true);
    }

    @Override
    protected void onClickable(View view) {

    }

    /**
     * Only page selection matters here, so the scroll callbacks are left empty.
     */
    private class PreviewChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages count from 0 and the counter from 1, so page 0 shows 1 and page 4 shows 5.
            textImageNum.setText(position + 1 + "");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
