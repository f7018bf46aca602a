/*
 * Records user-interaction analytics events through the shared AlyticsAgent builder. Each static
 * method fills one event with a page label from where, an action code and button or content
 * fields, then builds and submits it at once. The methods keep no state of their own, so they may
 * be called in any order.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;

public class AnalyticsManager {

    /**
     *  闪屏页广告
     * @param urlPage 闪屏页ID
     * @param linkurl 链接
     * @param action 行为
     */
    public static void analyticsSplashScreen(String urlPage, String linkurl, String action) {
        // The same urlPage and linkurl values fill both the article fields and the goods fields,
        // so one event carries them under both kinds.
        AlyticsAgent.getInstance()
                .where("", "", "广告页")
                .action(action)
                .setButton_type("10")//按钮id
                .setButton_name("闪屏广告")//按钮描述
                .setArticle_id(urlPage)
                .setArticle_url(linkurl)
                .setGoods_id(urlPage)
                .setGoods_url(linkurl)
                .build()
                .submit();
    }

    /**
     *  分享
     */
    public static void analyticsShare(String articleId,String shareUrl,String title) {
        AlyticsAgent.getInstance()
                .where("", "", "课程详情")
                .action("1")//点击
                .setButton_type("4")
                .setArticle_type("")
                .setArticle_id(articleId)
                .setArticle_title(title)
                .setArticle_url(shareUrl)
                .setButton_name("分享")
                .setButton_type("4")
                .build()
                .submit();
    }

    /**
     * 金字塔圈数据采集
     */
    public static void analyticsPyramidEntry(String buttonName, String pageType, int actionType) {
        AlyticsAgent.getInstance()
                .where("", "", pageType)
                .action("1")
                .setButton_name(buttonName)
                .build()
                .submit();
    }
}
