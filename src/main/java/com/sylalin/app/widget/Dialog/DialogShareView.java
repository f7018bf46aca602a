/*
 * Hosts the share flow inside a frame and routes its results. populate builds a DialogShare filled
 * from ShareDataFactory and listens to it through mShareListener, which maps each returned action
 * to the next step. Close and link actions clear the frame and send the outer listener a
 * weight-other-click action. The share-channel and submit actions call initView again with another
 * dialog type. The preview submit forwards ShareContent outward. A tap on the frame itself clears
 * it and reports an Intent with no action.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.adapter.ShareDataFactory;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.share.ShareContent;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

/**
 * 启动dialog的入口
 */
public class DialogShareView extends FrameLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    /**
     * Dialog kinds passed to initView; only DIALOG_SHARE makes it add content.
     */
    public static final int DIALOG_SHARE = 0x01;
    public static final int DIALOG_SHARE_WEIGHT = 0x02;
    public static final int DIALOG_PRIVIEW = 0x03;

    /**
     * Replaced on each DIALOG_SHARE build; removeAllViews detaches the previous instance.
     */
    private DialogShare mShareDialog;

    SelectionListener<SelectableData> mListener;

    /**
     * This is the listener installed on each DialogShare built here, so every result from the
     * sheet passes through this routing.
     */
    public SelectionListener<SelectableData> mShareListener = new SelectionListener<SelectableData>() {

        @Override
        public void onSelectionChanged(SelectableData selectableData, boolean selected) {
            // Results without an intent are ignored.
            if (selectableData.getIntent() == null)
                return;
            String action = selectableData.getIntent().getAction();
            // An empty or null action, or the sheet's cancel, closes the sheet and sends the
            // weight-other-click action. mListener must be set here, since it is not null-checked.
            if (TextUtils.isEmpty(action) || action.equals("com.sylalin.app.intent.action.dialog.close")) {
                removeAllViews();
                Intent intent = new Intent();
                intent.setAction("renyuxian.intent.action.weight.other.onclick");
                SelectableData reply = new SelectableData();
                reply.setIntent(intent);
                mListener.onSelectionChanged(reply, true);
            } else if (action.equals("renyuxian.intent.action.renyuxian.url")) {
                removeAllViews();
                Intent intent = new Intent();
                intent.setAction("renyuxian.intent.action.weight.other.onclick");
                SelectableData reply = new SelectableData();
                reply.setIntent(intent);
                mListener.onSelectionChanged(reply, true);
                SylalinApplication.getInstance().openBrowser("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.shopapp");
            } else if (action.equals("com.sylalin.app.intent.action.share.weibo")) {
                initView(selectableData, DIALOG_SHARE_WEIGHT);
            } else if (action.equals("com.sylalin.app.intent.action.share.weixin")) {
                initView(selectableData, DIALOG_SHARE_WEIGHT);
            } else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                initView(selectableData, DIALOG_SHARE_WEIGHT);
            } else if (action.equals("renyuxian.intent.action.submit.weight")) {
                if (selectableData != null && selectableData.getIntent() != null) {
                    initView(selectableData, DIALOG_PRIVIEW);
                }
            } else if (action.equals("renyuxian.intent.action.priview.share.submit")) {
                // Only a ShareContent is forwarded, unchanged, to the outer listener; other data
                // with this action is dropped.
                if (selectableData != null && selectableData instanceof ShareContent && mListener != null) {
                    mListener.onSelectionChanged(selectableData, true);
                }
            }
        }
    };

    /**
     * Registered on the frame itself in the constructor, so taps that land on it rather than on a
     * child close the flow. The reply Intent has no action set.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                removeAllViews();
                Intent intent = new Intent();
                SelectableData reply = new SelectableData();
                reply.setIntent(intent);
                mListener.onSelectionChanged(reply, true);
            }
        }
    };

    public DialogShareView(Context context) {
        this(context, null);
    }

    public DialogShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(mClickListener);
    }

    /**
     * Clears the frame first, so each step replaces the previous one. DIALOG_SHARE loads the
     * ALL_ONLY_SHARE data from the factory rather than the passed data.
     */
    final void initView(SelectableData selectableData, int type) {
        removeAllViews();
        if (type == DIALOG_SHARE) {
            mShareDialog = new DialogShare(getContext());
            // The child reports to mShareListener rather than mListener, so each result goes
            // through the routing above.
            mShareDialog.setSelectionListener(mShareListener);
            mShareDialog.populate(ShareDataFactory.getShareData(getContext(), "ALL_ONLY_SHARE"));
            addView(mShareDialog);
        }
    }

    @Override
    public void populate(SelectableData data) {

        if (data != null) {
            // The argument only gates the build: any non-null data starts the share step.
            initView(data, DIALOG_SHARE);
        }

    }

    @Override
    public void setSelectable(boolean arg0) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean arg0) {

    }

}
