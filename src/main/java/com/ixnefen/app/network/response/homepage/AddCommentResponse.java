/*
 * Parses the reply to posting a comment into one comment entity. parseFrom runs the base parse
 * first. On status 0 it reads the data string as a JSON object and copies its fields into the
 * entity created with the response. Callers read the new comment through getContent after
 * parseFrom.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.CommentListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 扩展-发表评论
 */
public class AddCommentResponse extends GetBaseResponse{

	private boolean mIsSuccess = true;
	
	/**
	 * Created up front and never reassigned, so getContent does not return null even when parsing
	 * fails and the fields stay at their defaults.
	 */
	private CommentListModel.CommentListEntity mContent = new CommentListModel.CommentListEntity();
	
	
	public CommentListModel.CommentListEntity getContent() {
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
			try {
				JSONObject jo = new JSONObject(getBaseContents().getData());
				mContent.setId(jo.optInt("id"));
				mContent.setUserId(jo.optInt("userId"));
				mContent.setUserName(jo.optString("userName"));
				mContent.setUserAvatar(jo.optString("userAvatar"));
				mContent.setContent(jo.optString("content"));
				mContent.setAtUserid(jo.optString("atUserid"));
				mContent.setAtUserName(jo.optString("atUserName"));
				mContent.setPicurl(jo.optString("picurl"));
				mContent.setIsZan(jo.optInt("isZan"));
				mContent.setZanNum(jo.optInt("zanNum"));
				mContent.setCreateTime(jo.optInt("createTime"));

				// A missing or non-array answerComment gives an empty list rather than null, and
				// each element is converted with optString.
				JSONArray answerComment = jo.optJSONArray("answerComment");
				List<String> answerCommentList = new ArrayList<String>();
				if (null != answerComment){
					for (int i=0; i<answerComment.length(); ++i){
						answerCommentList.add(answerComment.optString(i));
					}
				}
				mContent.setAnswerComment(answerCommentList);
				
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}else {
			mIsSuccess = false;
		}
	}

}
