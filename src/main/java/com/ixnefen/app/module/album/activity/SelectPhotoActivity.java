/*
 * Hosts SelectPhotoFragment and relays the fragment's results to whoever opened this screen. The
 * selection type is read from the intent extra in onCreate and handed to the fragment before the
 * fragment is committed. Later, result codes coming back from screens the fragment started are
 * copied into this activity's own result, and then the activity closes.
 */
package com.ixnefen.app.module.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenriro.R;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;

/**
 * 相册选择页
 */
public class SelectPhotoActivity extends BaseFragmentActivity {

    /**
     * These result codes mirror the ones in SelectPhotoFragment and ClipAvatarActivity; changing
     * one side breaks the matching in these switches.
     */
    public static final int FROM_WEBVIEW = 6;
    private static final int FROM_EDIT = 3;
    private static final int FROM_CLIP = 4;
    private static final int FROM_MESSAGE = 5;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo_);
        mType = getIntent().getExtras().getString("com.sylalin.app.intent.extra.multialbum.selecttype");
        initView();

    }

    /**
     * 初始化
     */
    private void initView() {
        final SelectPhotoFragment fragment = new SelectPhotoFragment();
        // The type must be set before commit, because the fragment reads it later when photos are
        // tapped and when the done button is pressed.
        fragment.setType(mType);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_replace, fragment).commit();
    }

    @Override
    protected void onClickable(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, because ClipAvatarActivity signals its
        // outcome with custom codes like 4. The camera's RESULT_OK (-1) and RESULT_CANCELED (0)
        // match none of these cases and fall to default.
        switch (resultCode) {
            case FROM_EDIT:
                //用于编辑页
                setResult(FROM_EDIT, data);
                finish();
                break;
            case FROM_CLIP:
                setResult(FROM_CLIP, data);
                finish();
                break;
            case FROM_WEBVIEW:
                setResult(FROM_WEBVIEW, data);
                finish();
                break;
            default:
                break;
        }
        // Passes the result on so the fragment's own onActivityResult runs; the camera capture is
        // only handled there.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
