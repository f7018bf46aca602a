/*
 * Turns a successful base response whose data is a JSON array into a list of blog labels, each
 * with an id and a title. getIsSuccess reports false when the status is non-zero or the array
 * fails to parse.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.BlogLabelModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBlogLabelResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private List<BlogLabelModel> mContent;
	
	public List<BlogLabelModel> getContent() {
		return mContent;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}
	
	
	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		//新建空集合
		if (getBaseContents().getStatus() == 0)
		{
			try {
				// The list is made only once, so a second parseFrom on the same object appends to
				// the earlier labels.
				if ( mContent == null)
					mContent = new ArrayList<BlogLabelModel>();
				
				JSONArray tList = new JSONArray(getBaseContents().getData());
				if (tList != null)
				{
					for (int i = 0; i < tList.length();i++)
					{
						JSONObject data = tList.optJSONObject(i);
						BlogLabelModel label = new BlogLabelModel();
						label.setId(data.optInt("id"));
						label.setTitle(data.optString("title"));
						mContent.add(label);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}

		}
		else
		{			
			// With a non-zero status the list is never created, so on a first call getContent
			// returns null.
			mIsSuccess = false;
		}
	}
	

}
