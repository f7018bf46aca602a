/*
 * Parses the article category list, whose data is a bare JSON array, into a list of category
 * models. parseFrom runs the base parse. On status 0 it appends one model per array element, with
 * its id, name, sort order and two picture strings.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.CategoryListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 扩展-文章-获取分类列表
 */
public class CategoryListResponse extends GetBaseResponse{

	private boolean mIsSuccess = true;

	/**
	 * Stays null until a status-0 parse receives valid array text.
	 */
	private List<CategoryListModel> mContent = null;


	public List<CategoryListModel> getContent() {
		return mContent;
	}

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if(getBaseContents().getStatus()==0){
			JSONArray jArray = null;
			try {
				jArray = new JSONArray(getBaseContents().getData());
				// The list is created once and then appended to, so a second parseFrom adds to the
				// earlier entries instead of replacing them.
				if(mContent==null){
					mContent = new ArrayList<>();
				}
				if(jArray!=null&&jArray.length()>0){
					for(int j=0;j<jArray.length();j++){
						JSONObject json = (JSONObject) jArray.get(j);
						CategoryListModel categoryListModel = new CategoryListModel();
						categoryListModel.setId(json.optInt("id"));
						categoryListModel.setName(json.optString("name"));
						categoryListModel.setSortOrder(json.optInt("sortOrder"));
						categoryListModel.setCheckPic(json.optString("checkPic"));
						categoryListModel.setCheckedPic(json.optString("checkedPic"));
						mContent.add(categoryListModel);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}else {
			mIsSuccess = false;
		}
	}

}
