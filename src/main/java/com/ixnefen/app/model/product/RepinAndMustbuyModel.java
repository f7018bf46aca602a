/*
 * Pairs a RepinProModel list with a MustBuyProModel list behind plain getters and setters. Both
 * lists are stored and returned as the caller's references, and each reads back as null until it
 * is set.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

import java.util.List;

public class RepinAndMustbuyModel extends Entry{

	private static final long serialVersionUID = 4680019587392607677L;
	
	private List<RepinProModel> repinProModels;
	private List<MustBuyProModel> mustBuyProModels;
	public List<RepinProModel> getRepinProModels() {
		return repinProModels;
	}
	public void setRepinProModels(List<RepinProModel> repinProModels) {
		this.repinProModels = repinProModels;
	}
	public List<MustBuyProModel> getMustBuyProModels() {
		return mustBuyProModels;
	}
	public void setMustBuyProModels(List<MustBuyProModel> mustBuyProModels) {
		this.mustBuyProModels = mustBuyProModels;
	}
	
	
}
