/*
 * Holds one answer from the app-version check: parseFrom in UpdateVersionResponse fills it through
 * the setters from the JSON data string, and UpdateVersionManager hands it to the listener when
 * the check succeeds.
 */
package com.ixnefen.app.module.upgrade.updateversion;

import com.ixnefen.app.model.Entry;

public class UpdateVersionData extends Entry {
    private static final long serialVersionUID = 2545881357814370325L;
    /**
     * Set with optInt, so a missing or non-numeric appIsUpdate key leaves 0.
     */
    private int appIsUpdate;
    /**
     * These strings are set with optString, so after a parse an absent key gives an empty string,
     * while before any parse they are null.
     */
    private String updateVersion;
    private String appUpdateUrl;
    private String systemType;
    private String updateContent;
    private String updateTitle;

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null' and an
        // empty one as ''.
        return "UpdateVersionData{" +
                "appIsUpdate=" + appIsUpdate +
                ", updateVersion='" + updateVersion + '\'' +
                ", appUpdateUrl='" + appUpdateUrl + '\'' +
                ", systemType='" + systemType + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", updateTitle='" + updateTitle + '\'' +
                '}';
    }

    public int getAppIsUpdate() {
        return appIsUpdate;
    }

    public void setAppIsUpdate(int appIsUpdate) {
        this.appIsUpdate = appIsUpdate;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }
}
