/*
 * Opens a share dialog using parameters from the caller's map, then sends the chosen target to a
 * matching share routine. invoke copies the title, content, url, picUrl, article title and id into
 * fields. It builds a Weibo SSO handler when the context is an Activity, shows the dialog and
 * records the share for analytics. The dialog's selection listener closes open dialogs and, for
 * the four share actions, calls share(). share() reads the same fields, so invoke must set them
 * before any selection is made.
 */
package com.callaRen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.ixnefen.app.manager.AnalyticsManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.ui.activity.shop.ClassListActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.HashMap;

/**
 * 分享Action
 *
 */
public class PluginShareAction extends MaAction {

    /**
     * A new share dialog is created on each invoke, and the listener dismisses it once an entry is
     * picked.
     */
    private CustomDialog mShareDialog;
    private CustomDialog mGraphicShareDialog;
    private Context mContext;
    /**
     * When this is null, share() shows a toast for the weibo action instead of posting.
     */
    private SsoHandler mSsoHandler;
    /**
     * These start empty, but invoke overwrites them with map values, which are null for absent
     * keys.
     */
    private String title = "";
    private String content = "";
    private String url = "";
    private String picUrl = "";
    private String articleTitle = "";
    private String articleId = "";

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {
        mContext = currentContext;
        title = data.get("title");
        content = data.get("content");
        url = data.get("url");
        picUrl = data.get("picUrl");
        articleTitle = data.get("articleTitle");
        articleId = data.get("articleId");

        // The SSO handler needs an Activity. Any other context leaves mSsoHandler as the previous
        // call set it, or null.
        if (mContext instanceof Activity) {
            mSsoHandler = new SsoHandler((Activity) mContext, new AuthInfo(
                    mContext, "WEIBO_APP_KEY",
                    "http://www.app.example/oauth/weibo/successcallback/", ""));
        }
        showShareDialog();
        // Analytics is recorded when the dialog opens, whether or not the user goes on to share.
        AnalyticsManager.analyticsShare(articleId, url, articleTitle);
        MaActionResult result = new MaActionResult.Builder().code(0).msg("分享").build();
        return result;
    }

    private void showShareDialog() {
        mShareDialog = new CustomDialog(mContext, new DialogShare(mContext));
        mShareDialog.setSelectionListener(mShareListener);
        ListEntry mListEntry = ShareManager.getShareList("ALL_WITH_CHAT");
        Intent intent = new Intent();
        // Marks the share list as coming from a webview, using an extra on the intent attached to
        // the list.
        intent.putExtra("renyuxian.extra.share.is.from.webview", true);
        mListEntry.setIntent(intent);
        mShareDialog.populate(mListEntry);
        mShareDialog.show();
    }

    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Entries without an intent are ignored. Otherwise, open dialogs are closed before the
            // action string is dispatched, so the chosen target runs with no share dialog on
            // screen.
            if (item.getIntent() != null) {
                String mAction = item.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }

                if (!TextUtils.isEmpty(mAction)) {
                    // The four share actions go to share(), the url action opens a browser page,
                    // and any other action does nothing.
                    switch (mAction) {
                        case "com.sylalin.app.intent.action.share.weixin":
                        case "com.sylalin.app.intent.action.share.weixin_friend":
                        case "com.sylalin.app.intent.action.share.weibo":
                        case "com.sylalin.app.intent.action.share.guimi_chat":
                            share(mAction);
                            break;

                        case "renyuxian.intent.action.renyuxian.url":
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                            break;
                        default:

                            break;
                    }
                }
            }
        }
    };

    private void share(String shareUrl) {
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(title);
        shareContent.setContent(content);
        shareContent.setUrl(url);
        shareContent.setPic(picUrl);
        // For example, the weixin action passes the parameters built above unchanged to shareWx,
        // while the weibo action first clears the picture.
        switch (shareUrl) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(mContext, shareContent);
                break;

            case "com.sylalin.app.intent.action.share.weixin_friend":
                ShareAction.shareWxZone(mContext, shareContent);
                break;

            case "com.sylalin.app.intent.action.share.weibo":
                if (mSsoHandler != null) {
                    // Weibo shares are sent without the picture. The content is set back to its
                    // own value, so it stays the same.
                    shareContent.setPic("");
                    shareContent.setContent(shareContent.getContent());
                    ShareAction.shareSinaWeibo(mContext, mSsoHandler, shareContent);
                } else {
                    UtanToast.toastShow("缺少Activity");
                }
                break;

            case "com.sylalin.app.intent.action.share.guimi_chat":
                // The guimi_chat action ignores the share parameters and only starts
                // ClassListActivity from the stored context.
                android.content.Intent classIntent = new android.content.Intent(mContext, ClassListActivity.class);
                mContext.startActivity(classIntent);
                break;
        }
    }
}
