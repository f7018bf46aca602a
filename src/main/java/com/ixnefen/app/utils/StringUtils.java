package com.ixnefen.app.utils;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ixnefen.app.UtanApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文字处理：表情码换成表情图片，取出@的用户名
 */
public class StringUtils {

    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Pattern AT_USER = Pattern.compile("@([^\\s@:：,，]+)");

    /**
     * 文字中的表情码（如"[可爱]"）显示为三页表情中对应的图片，未知的码原样保留
     */
    public static SpannableString convertNormalStringToSpannableString(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        UtanApplication app = UtanApplication.getInstance();
        Matcher m = EMOJI.matcher(spannable);
        while (m.find()) {
            Bitmap bitmap = findEmoji(app.getOneEmojiPics(), m.group());
            if (bitmap == null) {
                bitmap = findEmoji(app.getTwoEmojiPics(), m.group());
            }
            if (bitmap == null) {
                bitmap = findEmoji(app.getThreeEmojiPics(), m.group());
            }
            if (bitmap != null) {
                spannable.setSpan(new ImageSpan(app, bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static Bitmap findEmoji(Map<String, Bitmap> emojis, String code) {
        return emojis == null ? null : emojis.get(code);
    }

    /**
     * "@Ann 你好 @Bob" 为 [Ann, Bob]
     */
    public static List<String> getAtUserName(String content) {
        List<String> names = new ArrayList<String>();
        if (content != null) {
            Matcher m = AT_USER.matcher(content);
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }
}
