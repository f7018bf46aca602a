/*
 * Holds one banner or list entry: name, image, jump address, identifiers, a type code, favourite,
 * ordering and countdown values, plus reservation and live video status. Each instance field has a
 * plain getter and setter with no validation, so codes outside the values listed in the field
 * comments are stored and returned unchanged. The class has no behaviour of its own, and acting on
 * the codes is left to the code that reads them.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 描述：为了bannerList构造的类
 * 
 * 
 */
public class ThemeAndDiscussListModel extends Entry {
	private static final long serialVersionUID = -3135790370459177848L;
	private String name; // 名称
	private String picurl; // 图片地址
	private String jumpurl; // 跳转地址
	/**
	 * Both identifiers are Strings and are compared as text, so an id with leading zeros differs
	 * from the same number written without them.
	 */
	private String id;// ID
	private String refId;
	private int type; // 0:商品 1:特卖 3:广告 4:分类 5:类别
	private int isFavorite; // 是否收藏
	private int orders; // 描述排序
	private String index_id; // 标记index_id
	/**
	 * A long, so counts above 2147483647 seconds, the int limit, fit. The value is never
	 * decremented here and stays as set until the setter replaces it.
	 */
	private long countdownTime; // 倒计时，时间秒
	private int yuyueStatus; // 预约0未预约1已预约
	private String publishTime;// 日期
	private int numHits;// 正在观看
	private int numFav;// 预约

	
	private int videoStatus; // 0:代表没有开播没预约，1:代表的是已经直播了，2:代表的是直播了有回放视频，3:回放视频
	private String videoPrompt; // 状态的提示，比如已预约、已播出等等。。。。
	private int peopleNumOfVideo; // 视频观看人数
	
	public int getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}

	public String getVideoPrompt() {
		return videoPrompt;
	}

	public void setVideoPrompt(String videoPrompt) {
		this.videoPrompt = videoPrompt;
	}

	public int getPeopleNumOfVideo() {
		return peopleNumOfVideo;
	}

	public void setPeopleNumOfVideo(int peopleNumOfVideo) {
		this.peopleNumOfVideo = peopleNumOfVideo;
	}

	
	
	
	public int getYuyueStatus() {
		return yuyueStatus;
	}

	public void setYuyueStatus(int yuyueStatus) {
		this.yuyueStatus = yuyueStatus;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getNumHits() {
		return numHits;
	}

	public void setNumHits(int numHits) {
		this.numHits = numHits;
	}

	public int getNumFav() {
		return numFav;
	}

	public void setNumFav(int numFav) {
		this.numFav = numFav;
	}

	/**
	 * Declared after the accessors above but part of the same state, with its getter and setter
	 * further down.
	 */
	private int ptype; // 若产品图片需传ptype。0:横图 1:竖图
	
	

	/**
	 * Overrides Entry's getName to read the name field declared here, and setName writes that same
	 * field.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}


	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public String getIndex_id() {
		return index_id;
	}

	public void setIndex_id(String index_id) {
		this.index_id = index_id;
	}

	public long getCountdownTime() {
		return countdownTime;
	}

	public void setCountdownTime(long countdownTime) {
		this.countdownTime = countdownTime;
	}

	
}
