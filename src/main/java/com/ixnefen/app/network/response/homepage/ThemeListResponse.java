/*
 * Reads one page of a theme list. A JSON object supplies page and pages counters plus a themeList
 * array, and each array item becomes a model with an id, name, picture, counts, jump link and
 * favourite flag. The page container exists from construction, so getContent never returns null.
 * getIsSuccess turns false on a non-zero status or a parse error.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.ThemeListAndPageModel;
import com.ixnefen.app.model.homepage.ThemeListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private ThemeListAndPageModel mContent = new ThemeListAndPageModel();
	
	public ThemeListAndPageModel getContent() {
		return mContent;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		if (getBaseContents().getStatus() == 0) {
			try {
				JSONObject content = new JSONObject(getBaseContents().getData());
				// The payload is logged only after it has parsed as an object.
				UtanLogcat.i("ThemeListResponse-->", getBaseContents().getData());
				mContent.setPage(content.optInt("page"));
				mContent.setPages(content.optInt("pages"));
				JSONArray themeList = content.optJSONArray("themeList");
				// A fresh list replaces the previous one on each parse, so repeated calls do not
				// accumulate themes. A missing or empty themeList gives an empty list.
				List<ThemeListModel> themeListModels = new ArrayList<ThemeListModel>();
				if (themeList != null && themeList.length() > 0)
				{
					for (int i = 0; i < themeList.length(); i++) {
						JSONObject themeListJsonObject = (JSONObject)themeList.get(i);
						ThemeListModel themeListModel = new ThemeListModel();

						themeListModel.setId(themeListJsonObject.optInt("id"));
						themeListModel.setName(themeListJsonObject.optString("name"));
						themeListModel.setPicurl(themeListJsonObject.optString("picurl"));
						themeListModel.setNumHits(themeListJsonObject.optInt("numHits"));
						themeListModel.setNumFav(themeListJsonObject.optInt("numFav"));
						// The numComment count is stored through setCommentZan.
						themeListModel.setCommentZan(themeListJsonObject.optInt("numComment"));
						themeListModel.setJumpUrl(themeListJsonObject.optString("jumpUrl"));
						themeListModel.setIsFavorite(themeListJsonObject.optInt("isFavorite"));	
						
						themeListModels.add(themeListModel);
					}	
				}
				
				mContent.setThemeListModels(themeListModels);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}	
		}
		else
		{
			mIsSuccess = false;
		}
	}
}
