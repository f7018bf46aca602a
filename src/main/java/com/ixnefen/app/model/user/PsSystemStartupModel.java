/*
 * Carries the app's startup settings: startup dictionary entries, small and big image lists, an
 * image delay, a set of URLs and texts, update flags and a ToolbarModel. Setters store values as
 * given and getters return the same references, so a caller that changes a returned list changes
 * this object's list. Two setters, for lecturerInfoUrl and courseRuleUrl, also pass the value to
 * UtanSharedPreference.setData under a key equal to the field name; every other setter touches
 * only its field.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import java.util.ArrayList;

public class PsSystemStartupModel extends Entry {
	private static final long serialVersionUID = 4746554662364563623L;
	private ArrayList<StartupDictModel> startupDict;// 启动页图片数组
	/**
	 * Held as an int, so it reads as 0 when never set.
	 */
	private int VersionName;
	private ArrayList<String> startupImageSmall;
	private ArrayList<String> startupImageBig;
	/**
	 * Boxed, so it stays null when never set, and unboxing that null to a double throws
	 * NullPointerException.
	 */
	private Double startupImageDelay;
	private String lecturerInfoUrl;
	private String courseRuleUrl;
	private String appShareUrl;
	private String appUrl;
	private String appcommenturl;
	private String disclaimer;
	private String rebateExplain;
	private String brandJoin;
	private String brandList;
	/**
	 * Boxed like startupImageDelay, so getAppIsUpdate returns null when unset, and comparing it
	 * with an int literal unboxes it and would throw in that case.
	 */
	private Integer appIsUpdate;
	private String appUpdateUrl;
	// 应用来源
	private String appSource;
	// 当前版本服务器端间隔修改时间
	private long spaceTime;
	private String updateTitle;
	private String updateContent;
	// 工具条信息
	private ToolbarModel toolbar;

	public ToolbarModel getToolbar() {
		return toolbar;
	}

	public void setToolbar(ToolbarModel toolbar) {
		this.toolbar = toolbar;
	}

	public ArrayList<StartupDictModel> getStartupDict() {
		return startupDict;
	}

	public void setStartupDict(ArrayList<StartupDictModel> startupDict) {
		this.startupDict = startupDict;
	}

	public int getVersionName() {
		return VersionName;
	}

	public void setVersionName(int versionName) {
		VersionName = versionName;
	}

	public ArrayList<String> getStartupImageSmall() {
		return startupImageSmall;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setStartupImageSmall(ArrayList<String> startupImage) {
		this.startupImageSmall = startupImage;
	}

	public ArrayList<String> getStartupImageBig() {
		return startupImageBig;
	}

	public void setStartupImageBig(ArrayList<String> startupImage) {
		this.startupImageBig = startupImage;
	}

	public Double getStartupImageDelay() {
		return startupImageDelay;
	}

	public void setStartupImageDelay(Double startupImageDelay) {
		this.startupImageDelay = startupImageDelay;
	}

	public String getLecturerInfoUrl() {
		return lecturerInfoUrl;
	}

	public void setLecturerInfoUrl(String lecturerInfoUrl) {
		this.lecturerInfoUrl = lecturerInfoUrl;
		// The literal key is passed along with the value, so renaming the field leaves the key
		// unchanged. The value, null included, goes to setData exactly as received, after the
		// field is set.
		UtanSharedPreference.setData("lecturerInfoUrl", lecturerInfoUrl);
	}

	public String getCourseRuleUrl() {
		return courseRuleUrl;
	}

	public void setCourseRuleUrl(String courseRuleUrl) {
		this.courseRuleUrl = courseRuleUrl;
		// Same pairing as setLecturerInfoUrl, with the key courseRuleUrl. The field is assigned
		// first, so it is already set even if setData throws.
		UtanSharedPreference.setData("courseRuleUrl", courseRuleUrl);
	}

	public String getAppShareUrl() {
		return appShareUrl;
	}

	public void setAppShareUrl(String appShareUrl) {
		this.appShareUrl = appShareUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppcommenturl() {
		return appcommenturl;
	}

	public void setAppcommenturl(String appcommenturl) {
		this.appcommenturl = appcommenturl;
	}

	public Integer getAppIsUpdate() {
		return appIsUpdate;
	}

	public void setAppIsUpdate(Integer appIsUpdate) {
		this.appIsUpdate = appIsUpdate;
	}

	public String getAppUpdateUrl() {
		return appUpdateUrl;
	}

	public void setAppUpdateUrl(String appUpdateUrl) {
		this.appUpdateUrl = appUpdateUrl;
	}

	public String getBrandJoin() {
		return brandJoin;
	}

	public void setBrandJoin(String brandJoin) {
		this.brandJoin = brandJoin;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	public String getRebateExplain() {
		return rebateExplain;
	}

	public void setRebateExplain(String rebateExplain) {
		this.rebateExplain = rebateExplain;
	}

	public String getBrandList() {
		return brandList;
	}

	public void setBrandList(String brandList) {
		this.brandList = brandList;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getAppSource() {
		return appSource;
	}

	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public long getSpaceTime() {
		return spaceTime;
	}

	public void setSpaceTime(long spaceTime) {
		this.spaceTime = spaceTime;
	}
}
