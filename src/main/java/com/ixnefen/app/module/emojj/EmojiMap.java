/*
 * Holds the emoji tables in one lazily created shared instance: three ordered maps, one per emoji
 * page, from a bracketed text tag to an image file name. LinkedHashMap keeps the order of the put
 * calls, so iterating a map yields its emoji in the order listed in the constructor. Each map ends
 * with the "[回退]" key for emoji_back.png, making it the final item of every page. The getters hand
 * out the maps held in the fields, so a change made by one caller is seen by every other caller.
 */
package com.ixnefen.app.module.emojj;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmojiMap {
    private Map<String, String> oneEmoji;
    private Map<String, String> twoEmoji;
    private Map<String, String> threeEmoji;
    private static EmojiMap instance;
    /**
     * Three consecutive indices, in the same order as getOneEmoji, getTwoEmoji and getThreeEmoji.
     */
    public static final int ONE_EMOTION_POSITION = 0;
    public static final int TWO_EMOTION_POSITION = 1;
    public static final int THREE_EMOTION_POSITION = 2;

    private EmojiMap() {
        // 21 entries, the last one being the back entry.
        oneEmoji = new LinkedHashMap<String, String>();
        oneEmoji.put("[窃喜]", "emoji_chuckle.png");
        oneEmoji.put("[可爱]", "emoji_cute.png");
        oneEmoji.put("[发怒]", "emoji_anger.png");
        oneEmoji.put("[鄙视]", "emoji_despise.png");
        oneEmoji.put("[闭嘴]", "emoji_shutup.png");
        oneEmoji.put("[害羞]", "emoji_shy.png");
        oneEmoji.put("[大哭]", "emoji_crying.png");
        oneEmoji.put("[睡觉]", "emoji_sleep.png");
        oneEmoji.put("[大笑]", "emoji_laugh.png");
        oneEmoji.put("[抠鼻]", "emoji_nose.png");
        oneEmoji.put("[敲打]", "emoji_knock.png");
        oneEmoji.put("[困]", "emoji_trapped.png");
        oneEmoji.put("[晕]", "emoji_halo.png");
        oneEmoji.put("[钱]", "emoji_money.png");
        oneEmoji.put("[碉堡]", "emoji_petrifaction.png");
        oneEmoji.put("[冒星星]", "emoji_light.png");
        oneEmoji.put("[委屈]", "emoji_grievance.png");
        oneEmoji.put("[扮鬼脸]", "emoji_naughty.png");
        oneEmoji.put("[恼]", "emoji_angry.png");
        oneEmoji.put("[花痴]", "emoji_anthomaniac.png");
        oneEmoji.put("[回退]", "emoji_back.png");

        // Also 21 entries, ending with the back entry.
        twoEmoji = new LinkedHashMap<String, String>();
        twoEmoji.put("[疑问]", "emoji_doubt.png");
        twoEmoji.put("[飞吻]", "emoji_kiss.png");
        twoEmoji.put("[炫酷]", "emoji_cool.png");
        twoEmoji.put("[吓]", "emoji_scared.png");
        twoEmoji.put("[流泪]", "emoji_tears.png");
        twoEmoji.put("[得意]", "emoji_proud.png");
        twoEmoji.put("[囧]", "emoji_jiong.png");
        twoEmoji.put("[开心]", "emoji_happy.png");
        twoEmoji.put("[叹气]", "emoji_sigh.png");
        twoEmoji.put("[爱心]", "emoji_heart.png");
        twoEmoji.put("[棒棒糖]", "emoji_sugar.png");
        twoEmoji.put("[大便]", "emoji_stool.png");
        twoEmoji.put("[干杯]", "emoji_cheers.png");
        twoEmoji.put("[黄瓜]", "emoji_cucumber.png");
        twoEmoji.put("[木马]", "emoji_horse.png");
        twoEmoji.put("[闹钟]", "emoji_clock.png");
        twoEmoji.put("[披萨]", "emoji_pizza.png");
        twoEmoji.put("[苹果]", "emoji_apply.png");
        twoEmoji.put("[气球]", "emoji_balloon.png");
        twoEmoji.put("[剩蛋]", "emoji_christmas.png");
        twoEmoji.put("[回退]", "emoji_back.png");

        // Only 14 entries, again ending with the back entry.
        threeEmoji = new LinkedHashMap<String, String>();
        threeEmoji.put("[晚安]", "emoji_night.png");
        threeEmoji.put("[西瓜]", "emoji_watermelon.png");
        threeEmoji.put("[相机]", "emoji_camera.png");
        threeEmoji.put("[香蕉]", "emoji_banana.png");
        threeEmoji.put("[心碎]", "emoji_broken.png");
        threeEmoji.put("[药]", "emoji_medicine.png");
        threeEmoji.put("[雨伞]", "emoji_umbrella.png");
        threeEmoji.put("[元宝]", "emoji_ingot.png");
        threeEmoji.put("[早上好]", "emoji_morning.png");
        threeEmoji.put("[炸弹]", "emoji_bomb.png");
        threeEmoji.put("[纸巾]", "emoji_paper.png");
        threeEmoji.put("[猪]", "emoji_pig.png");
        threeEmoji.put("[生日]", "emoji_birthday.png");
        threeEmoji.put("[回退]", "emoji_back.png");
    }

    /**
     * Builds the maps on the first call and returns that same object on every later call.
     */
    public static EmojiMap getInstance() {
        if (instance == null) {
            instance = new EmojiMap();
        }

        return instance;
    }

    public Map<String, String> getOneEmoji() {
        return oneEmoji;
    }

    public Map<String, String> getTwoEmoji() {
        return twoEmoji;
    }
    
    public Map<String, String> getThreeEmoji() {
        return threeEmoji;
    }
}
