/*
 * Builds the share targets shown as ItemShareAndOperate rows. getShareList turns a share-type
 * string into ShareAndOperateData entries: the two ALL constants expand to their fixed arrays, and
 * any other value is split on "|" with each piece looked up. Each entry gets a title, an icon and
 * an Intent carrying an action.
 */
package com.ixnefen.app.share;

import android.text.TextUtils;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.share.ItemShareAndOperate.ShareAndOperateData;
import com.ixnefen.app.ui.item.Intent;

public class ShareManager {
    
    public static ListEntry getShareList(String mShareType) {
        ListEntry list = new ListEntry();
        // A null or empty type returns an empty list.
        if(!TextUtils.isEmpty(mShareType)) {
            switch (mShareType) {
            case ItemShareAndOperate.ShareAndOperateData.SHARE_TYPE_ALL_ONLY_SHARE:
                for(String type : ItemShareAndOperate.ShareAndOperateData.SHARE_TYPE_ALL_ONLY_SHARE_ENUM) {
                    list.add(getShareAndOperateData(type));
                }
                break;
            case ItemShareAndOperate.ShareAndOperateData.SHARE_TYPE_ALL_WITH_CHAT:
                for(String type : ItemShareAndOperate.ShareAndOperateData.SHARE_TYPE_ALL_WITH_CHAT_ENUM) {
                    list.add(getShareAndOperateData(type));
                }
                break;
            default:
                // The pipe is escaped because split takes a regex. For example, "WEIXIN|WEIBO"
                // gives two entries in that order. Repeated pieces give repeated rows.
                // "WEIXIN||WEIBO" gives an empty middle piece, which matches no type.
                String[] arrayShareType = mShareType.split("\\|");
                for(String str : arrayShareType) {
                    list.add(getShareAndOperateData(str));
                }
                break;
            }
            
        }
        return list;
    }
    
    /**
     * An unknown type matches no case. The entry then keeps only its share type and an Intent with
     * no action, and its title and resId stay null.
     */
    private static ShareAndOperateData getShareAndOperateData(String mShareType) {
        ShareAndOperateData md = new ShareAndOperateData();
        md.setShareType(mShareType);
        // This Intent is com.ixnefen.app.ui.item.Intent, not android.content.Intent.
        Intent intent = new Intent();
        // mShareType is never null here, because getShareList passes only array elements or split
        // pieces.
        switch(mShareType) {
        case ShareAndOperateData.SHARE_TYPE_WEIXIN:
            md.setTitle(UtanApplication.getApplication().getResources().getString(R.string.btn_share_weixin));
            md.setResId(R.drawable.icon_share_wx);
            // The action string is the only thing on the Intent that tells the three targets
            // apart.
            intent.setAction("com.sylalin.app.intent.action.share.weixin");
            break;
        case ShareAndOperateData.SHARE_TYPE_FRIENDS:
            md.setTitle(UtanApplication.getApplication().getResources().getString(R.string.btn_share_weixin_friend));
            md.setResId(R.drawable.icon_share_friend);
            intent.setAction("com.sylalin.app.intent.action.share.weixin_friend");
            break;
        case ShareAndOperateData.SHARE_TYPE_WEIBO:
            md.setTitle(UtanApplication.getApplication().getResources().getString(R.string.btn_share_weibo));
            md.setResId(R.drawable.icon_share_sina);
            intent.setAction("com.sylalin.app.intent.action.share.weibo");
            break;
        }
        md.setIntent(intent);
        return md;
    }
    

}
