/*
 * Holds the home page's four advertisement and recommendation lists. Each list sits behind a plain
 * getter and setter that store and return the caller's reference unchanged, and an unset list
 * reads back as null.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 * 描述：首页新版数据
 * 
 */
public class IndexAdvModel extends Entry{
	
	private static final long serialVersionUID = 723876969740760042L;
	private List<BanaerRecommendModel> banaerRecommendModels; //轮播的广告推荐
	private List<JingpinRecommendModel> jingpinRecommendModels;//精品推荐
	/**
	 * These two fields start with a capital letter, and the setter parameters differ from them
	 * only in that letter, which is why the setters below can assign without this. Renaming a
	 * field to lower case would make its setter assign the parameter to itself.
	 */
	private List<MustBuyRecommendModel> MustBuyRecommendModels;
	private List<BottomRecommendModel> BottomRecommendModels;
	
	public List<BanaerRecommendModel> getBanaerRecommendModels() {
		return banaerRecommendModels;
	}
	public void setBanaerRecommendModels(
			List<BanaerRecommendModel> banaerRecommendModels) {
		this.banaerRecommendModels = banaerRecommendModels;
	}
	public List<JingpinRecommendModel> getJingpinRecommendModels() {
		return jingpinRecommendModels;
	}
	public void setJingpinRecommendModels(
			List<JingpinRecommendModel> jingpinRecommendModels) {
		this.jingpinRecommendModels = jingpinRecommendModels;
	}
	public List<MustBuyRecommendModel> getMustBuyRecommendModels() {
		return MustBuyRecommendModels;
	}
	public void setMustBuyRecommendModels(
			List<MustBuyRecommendModel> mustBuyRecommendModels) {
		MustBuyRecommendModels = mustBuyRecommendModels;
	}
	public List<BottomRecommendModel> getBottomRecommendModels() {
		return BottomRecommendModels;
	}
	public void setBottomRecommendModels(
			List<BottomRecommendModel> bottomRecommendModels) {
		BottomRecommendModels = bottomRecommendModels;
	}
	

}
