/*
 * Parses the chat-room list and mirrors it into the local database as it goes. Each room is looked
 * up by id, created with defaults when unknown and renamed from the payload. Its members are
 * upserted before the room itself is saved. The saved room objects are also collected into the
 * ListEntry that getContents returns, so parsing has database side effects and does not only build
 * an in-memory result.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.UserListRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import message.GroupList;
import message.UserList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取聊天室列表
public class GetListOfChatroomResponse extends GetBaseResponse {
	private ListEntry mContent = null;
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
				JSONArray tArray = new JSONArray(getBaseContents().getData());
				mContent = new ListEntry();
				for (int i = 0; i < tArray.length(); i++) {
					JSONObject obj = tArray.optJSONObject(i);

					long groupid = obj.optLong("id");
					GroupList grouplist = GroupListRepository.getGroupListForId(groupid);
					// A room that is unknown locally starts as type 2, visible, unmuted and read
					// with zero unread, and its creation time is now in Unix seconds. An existing
					// row keeps its own values for these fields.
					if ( grouplist == null )
					{
						grouplist = new GroupList();
						grouplist.setGroupId(groupid);				
						grouplist.setCreateTime(System.currentTimeMillis()/1000);
						grouplist.setType(2);
						grouplist.setIsHidden(false);
						grouplist.setIsMute(false);
						grouplist.setHasRead(true);
						grouplist.setUnReadNum(0);
					}
					grouplist.setTitle(obj.optString("name"));					
					
					JSONArray userlist = obj.optJSONArray("userList");
					// Member user ids are joined with a trailing comma, so users 7 and 9 give
					// "7,9,". With no userList the string stays empty.
					StringBuffer bannerUsers = new StringBuffer();
									
					for (int j=0;userlist!=null && j<userlist.length();j++)
					{
						JSONObject jobj = userlist.optJSONObject(j);
						String userid = jobj.optString("userid");
						bannerUsers.append(userid+",");
						// The lookup uses the user id together with the room id, so a user already
						// stored for a different room gets a new UserList object here.
						UserList userlist_db = MessageFunctionRepository.getUserListWithUserIdAndGroupId(userid,groupid);
						if ( userlist_db == null )
							userlist_db = new UserList();
						
						userlist_db.setGroupId(groupid);
						userlist_db.setUserId(userid);
						userlist_db.setRealname(jobj.optString("realname"));
						userlist_db.setAvatar(jobj.optString("avatar"));
						userlist_db.setIdentity(jobj.optInt("identity"));
						userlist_db.setSex(jobj.optInt("sex"));
						userlist_db.setLevel(jobj.optString("level"));
						UserListRepository.insertOrUpdate(userlist_db);
					}					
					
					grouplist.setBannerUsers(bannerUsers.toString());
					GroupListRepository.insertOrUpdate(grouplist);
					
					mContent.add(grouplist);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}

	}
}
