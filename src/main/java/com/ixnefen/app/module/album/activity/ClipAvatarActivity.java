/*
 * Shows the picture whose path arrives in the intent extra, lets the user frame it, and returns
 * the cropped image to the caller. The path is read in onCreate before initView, because initView
 * loads that path into the clip view. Pressing the clip button crops the image and saves the
 * bitmap to a file through ImageUtils. The saved path is then sent back under result code 4. The
 * back button simply finishes without setting a result.
 */
package com.ixnefen.app.module.album.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.module.album.view.ClipImageView;
import com.ixnefen.app.module.album.view.ClipView;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.ImageUtils;

/**
 * 相册裁剪页 (仅供头像使用)
 */
public class ClipAvatarActivity extends BaseFragmentActivity {

    private ClipImageView mImageView;
    private Button mBtnClip;
    private Button mBtnBack;
    private String mData;
    private ClipView mCvView;

    /**
     * Must stay equal to FORM_CLIP in SelectPhotoFragment and FROM_CLIP in SelectPhotoActivity,
     * because those classes switch on this custom result code.
     */
    private static final int FROM_CLIP = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multialbum_clip_avatar);
        mData = getIntent().getExtras()
                .getString("com.sylalin.app.intent.extra.multialbum.data");
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mImageView = (ClipImageView) findViewById(R.id.civ_clip);
        mCvView = (ClipView) findViewById(R.id.cv_view);
        // Both the overlay and the image view get the same "avatar" source type, so they are
        // configured for the same avatar mode.
        mCvView.setSourceType("avatar");
        mBtnClip = (Button) findViewById(R.id.btn_clip);
        mBtnBack = (Button) findViewById(R.id.btn_top_bar_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.account_avatar_move));
        mImageView.setSourceType("avatar");
        ImageLoader.displayPhoto(mImageView, mData);
        mBtnClip.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_clip:
                // The crop is taken from the image view's current framing at the moment of the
                // tap.
                Bitmap bitmap = mImageView.clip();
                String bm = ImageUtils.saveMyBitmap(bitmap);
                Intent data = new Intent();
                data.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath",
                        bm);
                // A custom code of 4 is used instead of RESULT_OK. SelectPhotoActivity matches on
                // 4 to forward the path and close itself too.
                setResult(FROM_CLIP, data);
                finish();
                break;
            case R.id.btn_top_bar_left:
                // No result is set, so the caller receives the default cancelled code of 0, which
                // none of its cases match.
                finish();
                break;
            default:
                break;
        }
    }
}
