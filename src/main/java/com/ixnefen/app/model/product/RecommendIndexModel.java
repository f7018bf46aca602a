/*
 * Wraps one ContentListModel together with the past events address for the home page
 * recommendations. The nested model is held by reference, so edits made through the getter's
 * result change this object.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 描述：首页新版数据
 * 
 */
public class RecommendIndexModel extends Entry {
	private static final long serialVersionUID = 5358255152231545106L;
	private ContentListModel contentListModel;
	private String pastEventUrl;// 往期活动

	public ContentListModel getContentListModel() {
		return contentListModel;
	}

	public void setContentListModel(ContentListModel contentListModel) {
		this.contentListModel = contentListModel;
	}

	public String getPastEventUrl() {
		return pastEventUrl;
	}

	public void setPastEventUrl(String pastEventUrl) {
		this.pastEventUrl = pastEventUrl;
	}

}
