/*
 * Strips characters from text by regex; each FILTER constant is a negated character class, so
 * filter keeps only the listed kinds, e.g. filter(FILTER_NUMBER, "a1b2") returns "12".
 */
package com.bravario.label;

public class RegExUtils {

    public static final String FILTER_SPECIAL_CHARACTER = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
    public static final String FILTER_CHINESE = "[^(\\u4e00-\\u9fa5)]";
    public static final String FILTER_ENGLISH = "[^(A-Za-z)]";
    public static final String FILTER_NUMBER = "[^(0-9)]";

    public static String filter(String regex, String text) {
        return text.replaceAll(regex, "");
    }
}
