/*
 * Holds two process-wide static lists of SimpleLabelModel, one of selected tags and one of system
 * tags, which callers share and change directly; the getters return the live lists, and
 * clearTagGroup empties both.
 */
package com.bravario.label;

import java.util.ArrayList;
import java.util.List;

public class TagGroupHelper {
    public static List<SimpleLabelModel> seletedTagList = new ArrayList<SimpleLabelModel>();
    public static List<SimpleLabelModel> systemtTagList = new ArrayList<SimpleLabelModel>();

    public static void clearTagGroup() {
        seletedTagList.clear();
        systemtTagList.clear();
    }

    public static List<SimpleLabelModel> getSeltedTagList() {
        return seletedTagList;
    }

    public static List<SimpleLabelModel> getSystemTagList() {
        return systemtTagList;
    }
}
