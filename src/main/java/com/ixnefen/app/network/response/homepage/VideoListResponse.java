/*
 * Maps a JSON array of videos into models holding the name, picture, id, prompt text, status
 * codes, viewer count, countdown and booking fields. getIsSuccess turns false on a non-zero status
 * or a parse error.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.VideoListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private List<VideoListModel> mContent = null;
	
	public List<VideoListModel> getContent() {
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
				
				JSONArray videoList = new JSONArray(getBaseContents().getData());
				
				// The list is made only after the array parses, and only once. Later parses
				// therefore append to it, and a failed first parse leaves getContent null.
				if (mContent == null)
					mContent = new ArrayList<VideoListModel>();
				
				// An empty array still leaves an empty list, not null.
				if (videoList != null && videoList.length() > 0)
				{
					for (int i = 0; i < videoList.length(); i++) {
						
						JSONObject object = (JSONObject) videoList.get(i);
						VideoListModel videoListModel = new VideoListModel();
						videoListModel.setVideoPrompt(object.optString("videoPrompt"));
						videoListModel.setYuyueStatus(object.optInt("yuyueStatus"));						
						videoListModel.setName(object.optString("name"));
						videoListModel.setPicurl(object.optString("picurl"));
						videoListModel.setId(object.optInt("id"));
						videoListModel.setVideoStatus(object.optInt("videoStatus"));
						videoListModel.setPeopleNumOfVideo(object.optInt("peopleNumOfVideo"));
						// optInt yields 0 for any absent or non-numeric field, so a missing
						// countdownTime or status reads as 0.
						videoListModel.setCountdownTime(object.optInt("countdownTime"));
						videoListModel.setOrderStaus(object.optInt("orderStaus"));
						
						mContent.add(videoListModel);
					}
				}
				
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
