/*
 * Parses a two-level category tree from a JSON array. Each element becomes a second-level entry
 * holding its secondCategory text and a list of third-level categories, each with an id, name,
 * parent_id and two picture fields. The raw data and the built list are both logged. getIsSuccess
 * turns false on a non-zero status or a JSON error.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.SonCategoryListModel;
import com.ixnefen.app.model.homepage.ThirdCategoryModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SonCategoryListResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private List<SonCategoryListModel> mContent = null;
	
	public List<SonCategoryListModel> getContent() {
		return mContent;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		//新建空集合
		
		if (getBaseContents().getStatus() == 0) {
			try {
				UtanLogcat.i("SonCategoryListResponse--json-->", getBaseContents().getData());
				JSONArray tList = new JSONArray(getBaseContents().getData());
				// The list is created only after the array parses, so a malformed payload on a
				// first call leaves getContent null. Later calls reuse the list and append to it.
				if (mContent == null)
					mContent = new ArrayList<SonCategoryListModel>();

				// An empty array yields an empty list rather than null, and the result log is
				// skipped.
				if (tList != null && tList.length() > 0)
				{
					for (int i = 0; i < tList.length(); i++) 
					{
						JSONObject sonCategory = (JSONObject)tList.get(i);
						SonCategoryListModel sonCategoryListModel = new SonCategoryListModel();
						sonCategoryListModel.setSecondCategory(sonCategory.optString("secondCategory"));
						
						JSONArray thirdCategoryJsonArray = sonCategory.optJSONArray("thirdCategory");
						// Every second-level entry gets a list, which is empty when thirdCategory
						// is missing or empty, so callers need not null-check it.
						List<ThirdCategoryModel> thirdCategoryListModel = new ArrayList<ThirdCategoryModel>();
						if (thirdCategoryJsonArray != null && thirdCategoryJsonArray.length() > 0)
						{	
							for (int j = 0; j < thirdCategoryJsonArray.length(); j++) {
								JSONObject thirdCategoryJsonObject = thirdCategoryJsonArray.optJSONObject(j);
								ThirdCategoryModel thirdCategoryModel = new ThirdCategoryModel();
								thirdCategoryModel.setId(thirdCategoryJsonObject.optInt("id"));
								thirdCategoryModel.setName(thirdCategoryJsonObject.optString("name"));
								thirdCategoryModel.setParent_id(thirdCategoryJsonObject.optInt("parent_id"));
								thirdCategoryModel.setCheck_pic(thirdCategoryJsonObject.optString("check_pic"));
								thirdCategoryModel.setChecked_pic(thirdCategoryJsonObject.optString("checked_pic"));
								thirdCategoryListModel.add(thirdCategoryModel);
							}
						}
						
						sonCategoryListModel.setThirdCategory(thirdCategoryListModel);
						mContent.add(sonCategoryListModel);
					}
					UtanLogcat.i("SonCategoryListResponse--mContent-->", mContent.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}

		} else {
			// With a non-zero status mContent stays as it was, which is null on a first call.
			mIsSuccess = false;
		}
	}
}
