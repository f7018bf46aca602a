/*
 * Holds one product's display data: addresses, images, name, three prices, sales count, wholesale
 * rules and limited-time activity fields. Each instance field has a plain getter and setter with
 * no checks, so whatever a parser or caller stores, including null lists, comes back unchanged.
 * The picture list, the price tables and the two AttrValueListModel objects are held by reference,
 * so edits made through a getter's result show up in this object. toString builds a one-line dump
 * for logging.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.PicurlListModel;
import com.ixnefen.app.model.order.PriceTablesModel;

import java.util.List;

/**
 * 描述：首页新版数据
 * 
 * 
 */
public class BaseInfoModel extends Entry {
	/**
	 * Java serialization uses this value to match stored instances to this class, so changing it
	 * makes instances stored earlier fail to load.
	 */
	private static final long serialVersionUID = 3607479590054922781L;
	private String detailurl; // 商品详情地址
	private String shareurl; // 分享地址
	private String picurl; // 图片地址
	private List<PicurlListModel> picurlListDatas;
	private String name; // 名称
	/**
	 * Prices here are doubles, while ProductModel keeps its prices as Strings, so moving values
	 * between the two needs a conversion. Rounding and display formatting are left to callers.
	 */
	private double priceMarket;
	private double priceAgent; // 供货价 (普通代理，等级 1)
	private double priceLevel;// 供货价 (市场价，等级 0)
	private int numOrder;// 销量
	private String jumpurl; // 跳转地址
	private List<PriceTablesModel> priceTables;
	/**
	 * The two attribute value groups are separate slots rather than a list, so at most two can be
	 * carried here. Their getters and setters keep the fristData spelling.
	 */
	private AttrValueListModel fristData;
	private AttrValueListModel secondData;
	private String tip; // 提示沟通
	private String rules; // 补充规则
	/**
	 * Stored as given, so zero or negative values are not rejected and nothing here compares this
	 * minimum against a quantity.
	 */
	private int minNum; // 批发起订量
	private int isOverseas;
	private String rebates;// 返利积分
	private int isInActice;//是否在活动中
	private String activePriceTitle;//限时秒杀价标题
	/**
	 * The activity price is a String, unlike the double prices above, so it is shown exactly as
	 * received and must be parsed before any arithmetic.
	 */
	private String activePrice;//限时优惠价
	private String activeRosyPicurl;
	private String activeRosyTitle;
	private String activeBuycarRosyPicurl;
	private String activeBuycarRosyTitle;
	public String getRebates() {
		return rebates;
	}

	public void setRebates(String rebates) {
		this.rebates = rebates;
	}

	public int getIsInActice() {
		return isInActice;
	}

	public void setIsInActice(int isInActice) {
		this.isInActice = isInActice;
	}

	public String getActivePriceTitle() {
		return activePriceTitle;
	}

	public void setActivePriceTitle(String activePriceTitle) {
		this.activePriceTitle = activePriceTitle;
	}

	public String getActivePrice() {
		return activePrice;
	}

	public void setActivePrice(String activePrice) {
		this.activePrice = activePrice;
	}

	public String getActiveRosyPicurl() {
		return activeRosyPicurl;
	}

	public void setActiveRosyPicurl(String activeRosyPicurl) {
		this.activeRosyPicurl = activeRosyPicurl;
	}

	public String getActiveRosyTitle() {
		return activeRosyTitle;
	}

	public void setActiveRosyTitle(String activeRosyTitle) {
		this.activeRosyTitle = activeRosyTitle;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public List<PicurlListModel> getPicurlListDatas() {
		return picurlListDatas;
	}

	public void setPicurlListDatas(List<PicurlListModel> picurlListDatas) {
		this.picurlListDatas = picurlListDatas;
	}

	/**
	 * Overrides Entry's getName to return the name field declared in this class. setName below
	 * writes the same field, so the pair stays consistent whether the caller holds an Entry or a
	 * BaseInfoModel.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public double getPriceMarket() {
		return priceMarket;
	}

	public void setPriceMarket(double priceMarket) {
		this.priceMarket = priceMarket;
	}

	public double getPriceAgent() {
		return priceAgent;
	}

	public void setPriceAgent(double priceAgent) {
		this.priceAgent = priceAgent;
	}

	public double getPriceLevel() {
		return priceLevel;
	}

	public void setPriceLevel(double priceLevel) {
		this.priceLevel = priceLevel;
	}

	public int getNumOrder() {
		return numOrder;
	}

	public void setNumOrder(int numOrder) {
		this.numOrder = numOrder;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	public List<PriceTablesModel> getPriceTables() {
		return priceTables;
	}

	public void setPriceTables(List<PriceTablesModel> priceTables) {
		this.priceTables = priceTables;
	}

	public AttrValueListModel getFristData() {
		return fristData;
	}

	public void setFristData(AttrValueListModel fristData) {
		this.fristData = fristData;
	}

	public AttrValueListModel getSecondData() {
		return secondData;
	}

	public void setSecondData(AttrValueListModel secondData) {
		this.secondData = secondData;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	public int getIsOverseas() {
		return isOverseas;
	}

	public void setIsOverseas(int isOverseas) {
		this.isOverseas = isOverseas;
	}

	
	
	public String getActiveBuycarRosyPicurl() {
		return activeBuycarRosyPicurl;
	}

	public void setActiveBuycarRosyPicurl(String activeBuycarRosyPicurl) {
		this.activeBuycarRosyPicurl = activeBuycarRosyPicurl;
	}

	public String getActiveBuycarRosyTitle() {
		return activeBuycarRosyTitle;
	}

	public void setActiveBuycarRosyTitle(String activeBuycarRosyTitle) {
		this.activeBuycarRosyTitle = activeBuycarRosyTitle;
	}

	@Override
	public String toString() {
		// The output is labelled BaseInfoData and lists fields only through isOverseas, so
		// rebates, isInActice and all the active fields are not printed. A new field appears in
		// logs only if it is appended here, and lists and nested models are printed through their
		// own toString.
		return "BaseInfoData{detailurl='" + detailurl + "', shareurl='"
				+ shareurl + "', picurl='" + picurl + "', picurlListDatas="
				+ picurlListDatas + ", name='" + name + "', priceMarket="
				+ priceMarket + ", priceAgent=" + priceAgent + ", priceLevel="
				+ priceLevel + ", numOrder=" + numOrder + ", jumpurl='"
				+ jumpurl + "', priceTables=" + priceTables + ", fristData="
				+ fristData + ", secondData=" + secondData + ", tip='" + tip
				+ "', rules='" + rules + "', minNum=" + minNum + ", isOverseas="
				+ isOverseas + "}";
	}

	
}
