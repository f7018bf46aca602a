/*
 * Parses a paged comment list into one model that holds the page, the page count, a comment count
 * and the comments. parseFrom runs the base parse. On status 0 it builds a fresh list of entries
 * from commentList, each with its nested answerComment strings, and sets that list on the model
 * made with the response.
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
 * @desc 扩展-评论列表
 */
public class CommentListResponse extends GetBaseResponse{

	private boolean mIsSuccess = true;
	
	private CommentListModel mContent = new CommentListModel();
	
	
	public CommentListModel getContent() {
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
				mContent.setPage(jo.optInt("page"));
				mContent.setPages(jo.optInt("pages"));
				// numComment is read from the top level and need not equal the number of entries
				// on this page. optInt gives 0 when it is missing.
				mContent.setNumComment(jo.optInt("numComment"));

				JSONArray commentListArrays = jo.optJSONArray("commentList");
				List<CommentListModel.CommentListEntity> commentList = new ArrayList<>();
				// A missing commentList still leaves an empty list on the model, because the list
				// is set after this block either way.
				if(commentListArrays!=null){
					for(int i = 0;i<commentListArrays.length();i++){
						JSONObject json = commentListArrays.optJSONObject(i);
						CommentListModel.CommentListEntity commentListEntity = new CommentListModel.CommentListEntity();
						commentListEntity.setId(json.optInt("id"));
						commentListEntity.setUserId(json.optInt("userId"));
						commentListEntity.setUserName(json.optString("userName"));
						commentListEntity.setUserAvatar(json.optString("userAvatar"));
						commentListEntity.setAtUserid(json.optString("atUserid"));
						commentListEntity.setAtUserName(json.optString("atUserName"));
						commentListEntity.setContent(json.optString("content"));
						commentListEntity.setPicurl(json.optString("picurl"));
						commentListEntity.setZanNum(json.optInt("zanNum"));
						commentListEntity.setIsZan(json.optInt("isZan"));
						commentListEntity.setCreateTime(json.optInt("createTime"));
						
						// Each comment's replies arrive as plain strings. A missing array gives an
						// empty list, matching the single-comment parse in the add-comment
						// response.
						JSONArray answerComment = json.optJSONArray("answerComment");
						List<String> answerCommentList = new ArrayList<String>();
						if (null != answerComment){
							for (int j=0; j<answerComment.length(); ++j){
								answerCommentList.add(answerComment.optString(j));
							}
						}
						commentListEntity.setAnswerComment(answerCommentList);
						commentList.add(commentListEntity);
					}
				}
				mContent.setCommentList(commentList);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}else {
			mIsSuccess = false;
		}
	}

}
