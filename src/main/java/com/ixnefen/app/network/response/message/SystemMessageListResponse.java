/*
 * Parses a JSON array of system messages, saving each one to the local database and collecting it
 * into the list that getContents returns. Every message is stored as unread and tagged with the
 * logged-in user's id from shared preferences. Its fields come from the nested content object and
 * are copied only when present and not JSON null; otherwise the model keeps its defaults. One
 * invite rule can override the status before the message is saved.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.db.repository.SystemMessageRepository;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import message.SystemMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageListResponse extends GetBaseResponse {
	/**
	 * The list is created with the object and never replaced, so getContents is not null and
	 * repeated parses append to it.
	 */
	private ListEntry mContent = new ListEntry();
	private boolean mIsSuccess = true;

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public ListEntry getContents() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);

		if (getBaseContents().getStatus() != 0)
			mIsSuccess = false;
		else {
			try {
				JSONArray array = new JSONArray(getBaseContents().getData());

				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					JSONObject dataObj = object.optJSONObject("content");
					SystemMessage msg = new SystemMessage();
					msg.setMessageId(object.optLong("id"));
					msg.setHasRead(false);
					msg.setCurrentLoginUserId(UtanSharedPreference.getData("user_id", ""));
					if (!dataObj.isNull("type"))
						msg.setType(dataObj.optInt("type"));
					if (!dataObj.isNull("category"))
						msg.setCategory(dataObj.optInt("category"));
					if (!dataObj.isNull("avatar"))
						msg.setAvatar(dataObj.optString("avatar"));
					if (!dataObj.isNull("userid"))
						msg.setUserId(dataObj.optString("userid"));
					if (!dataObj.isNull("title"))
						msg.setTitle(dataObj.optString("title"));
					if (!dataObj.isNull("content"))
						msg.setContent(dataObj.optString("content"));
					if (!dataObj.isNull("imageUrl"))
						msg.setImageUrl(dataObj.optString("imageUrl"));
					if (!dataObj.isNull("orderPackId"))
						msg.setOrderPackId(dataObj.optString("orderPackId"));
					if (!dataObj.isNull("postageOld"))
						msg.setPostageOld(dataObj.optString("postageOld"));
					if (!dataObj.isNull("postageNew"))
						msg.setPostageNew(dataObj.optString("postageNew"));
					if (!dataObj.isNull("logisticBillingNo"))
						msg.setLogisticBillingNo(dataObj.optString("logisticBillingNo"));
					if (!dataObj.isNull("jumpurl"))
						msg.setJumpUrl(dataObj.optString("jumpurl"));
					// picurl is also written to the image URL. Because it is set later, it wins
					// when both imageUrl and picurl are present.
					if (!dataObj.isNull("picurl"))
						msg.setImageUrl(dataObj.optString("picurl"));
					if (!dataObj.isNull("tips"))
						msg.setTips(dataObj.optString("tips"));
					if (!dataObj.isNull("status"))
						msg.setStatus(dataObj.optInt("status"));
					if (!dataObj.isNull("createTime"))
						msg.setCreateTime(dataObj.optLong("createTime"));
					if (!dataObj.isNull("productId"))
						msg.setProductId(dataObj.optInt("productId"));
					// A type 7 message gets status 2 when an invite user id is stored and the
					// message's userid differs from it. For example, a stored 15 with userid "15"
					// keeps the status, while "16" or a non-numeric id sets 2.
					int uid = UtanSharedPreference.getData("user_invite_userid", 0);
					if (UtanSharedPreference.getData("user_invite_userid", 0) != 0
							&& msg.getType() == 7
							&& !sameUserId(uid, msg.getUserId())) {
						msg.setStatus(2);
					}

					SystemMessageRepository.insertOrUpdate(msg);
					mContent.add(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

	/**
	 * Compares the stored int id with a string id, treating an unparsable string as a mismatch
	 * instead of throwing.
	 */
	private static boolean sameUserId(int uid, String userId) {
		try {
			return uid == Integer.parseInt(userId);
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
