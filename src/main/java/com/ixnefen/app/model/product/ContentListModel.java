/*
 * Groups a home page content block's live video theme list and recommendation list as a plain
 * holder. Both setters keep the caller's list reference, and a list that was never set reads back
 * as null.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 * 描述：首页新版数据
 * 
 */
public class ContentListModel extends Entry{
	private static final long serialVersionUID = 86330438688160592L;
	private List<LiveVideoListModel> liveVideoListModels;//直播视频主题
	private List<RecommendListModel> recommendListModels;//推荐的list

	public List<LiveVideoListModel> getLiveVideoListModels() {
		return liveVideoListModels;
	}

	public void setLiveVideoListModels(
			List<LiveVideoListModel> liveVideoListModels) {
		this.liveVideoListModels = liveVideoListModels;
	}

	public List<RecommendListModel> getRecommendListModels() {
		return recommendListModels;
	}

	public void setRecommendListModels(
			List<RecommendListModel> recommendListModels) {
		this.recommendListModels = recommendListModels;
	}


	
}
