/*
 * Frames outgoing login and acknowledgement packets, reassembles the incoming byte stream into
 * whole packets, and turns the JSON payloads of received events into SnsMessage, GroupList,
 * UserList, SystemMessage and UdouMessage objects, most of which are written through the
 * repositories. Each packet is a 12-byte header of total length, fixed magic bytes and message id,
 * followed by the serialized payload. recvSocketMsg keeps an unfinished tail in the static
 * mHalfBytes between calls and hands each complete packet to parserRecvSocketMsg, which picks the
 * payload type by message id and passes it to the listener. The other helpers build outgoing chat
 * messages, keep conversation rows current, decide which timestamps a list shows, and classify and
 * scrape shared links.
 */
package com.ixnefen.app.socket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.SnsMessageRepository;
import com.ixnefen.app.db.repository.SystemMessageRepository;
import com.ixnefen.app.db.repository.UserListRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.eventbus.TabRedPointEvent;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.ProductShareModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.v1.ConnectionManager;
import com.ixnefen.app.socket.v1.UdouMessage;
import com.ixnefen.app.utils.StringUtils;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.GroupList;
import message.ParseableUrlContent;
import message.SnsMessage;
import message.SystemMessage;
import message.UserList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 处理聊天信息包解析、封装类
 * 
 */
public class MessageUtils {
	
	//记录未拼接全断包数据的
    private static byte[] mHalfBytes; 
    
	/**
	 * 登录验证请求数据包封装
	 * @param userId
	 * @param version
	 * @return
	 *
	 */
	public static byte[] helloRequest(int userId, String version) {
		// Builds the login request with the user id and client version; message id 1 marks it as
		// the hello packet that the server answers with id 2.
		Bestieserver.HELLO_REQ_PKG helloReqPkg = Bestieserver.HELLO_REQ_PKG.newBuilder()
				.setUserId(userId)
				.setVersion(version)
				.build();
		byte[] helloReqPkgByte4 = helloReqPkg.toByteArray();
		// The 12 added bytes are the three 4-byte header fields, so the length counts the header
		// too: a 20-byte payload gives a total of 32.
		Integer totalLength = helloReqPkgByte4.length + 12;
		//包总长度
		byte[] totalByte1 = DataTypeConvertion.intToBytes(totalLength);
		//固定头
		byte[] magicByte2 = DataTypeConvertion.hexStringToBytes("0x98765432");
		//包类型
		byte[] msgIdByte3 = DataTypeConvertion.intToBytes(1);
		
		// The buffer is sized from the actual piece lengths, so the header only fits the 12-byte
		// layout the parser expects if each converted header field is 4 bytes long.
		byte[] data = new byte[totalByte1.length + magicByte2.length + msgIdByte3.length + helloReqPkgByte4.length];
		// Pieces are laid out in order: length at offset 0, magic at 4, message id at 8, and the
		// payload from 12, which are the offsets parserRecvSocketMsg reads.
		System.arraycopy(totalByte1, 0, data, 0, totalByte1.length);
		System.arraycopy(magicByte2, 0, data, totalByte1.length, magicByte2.length);
		System.arraycopy(msgIdByte3, 0, data, totalByte1.length + magicByte2.length, msgIdByte3.length);
		System.arraycopy(helloReqPkgByte4, 0, data, totalByte1.length + magicByte2.length + msgIdByte3.length, helloReqPkgByte4.length);

		return data;
	}
	
	/**
	 * Builds an acknowledgement packet with an empty-error payload and the caller's message id in
	 * the header, using the same 12-byte header layout as helloRequest.
	 */
	public static byte[] getReplyMsgData(int msgId) {
		//当前包类型指  消息通知 ＋ 1 = 8
		Bestieserver.EVENT_NOTIFICATION_ACK_PKG replyData = Bestieserver.EVENT_NOTIFICATION_ACK_PKG.newBuilder()
			.setErrorCode(0)
			.build();
		byte[] replyMsgByte = replyData.toByteArray();
		// Total length counts the 12 header bytes plus the encoded acknowledgement.
		Integer totalLength = replyMsgByte.length + 12;
		//包总长度
		byte[] totalByte1 = DataTypeConvertion.intToBytes(totalLength);
		//固定头
		byte[] magicByte2 = DataTypeConvertion.hexStringToBytes("0x98765432");
		//包类型
		byte[] msgidByte3 = DataTypeConvertion.intToBytes(msgId);
		
		// Header fields and payload are copied back to back, in the same order and at the same
		// offsets as in helloRequest.
		byte[] data = new byte[totalByte1.length + magicByte2.length + msgidByte3.length + replyMsgByte.length];
		System.arraycopy(totalByte1, 0, data, 0, totalByte1.length);
		System.arraycopy(magicByte2, 0, data, totalByte1.length, magicByte2.length);
		System.arraycopy(msgidByte3, 0, data, totalByte1.length + magicByte2.length, msgidByte3.length);
		System.arraycopy(replyMsgByte, 0, data, totalByte1.length + magicByte2.length + msgidByte3.length, replyMsgByte.length);

		return data;
	}
	
	/**
	 * socket接受数据解析封装
	 * @param multiData
	 *
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void recvSocketMsg(byte[] multiData,ParserSocketMsgListener listener) {
		// Splits or joins raw socket reads into whole packets, relying on the 4-byte length at the
		// start of each packet and on mHalfBytes to carry an unfinished tail into the next call.
		try {
			// Any bytes left over from the previous read are put in front of the new data and the
			// buffer is cleared, so they are counted only once.
			if(null != mHalfBytes && mHalfBytes.length>0) {
				byte[] temp = new byte[mHalfBytes.length + multiData.length];
				System.arraycopy(mHalfBytes, 0, temp, 0, mHalfBytes.length);
				System.arraycopy(multiData, 0, temp, mHalfBytes.length, multiData.length);
				multiData = Arrays.copyOfRange(temp, 0, temp.length);
				mHalfBytes = null;
			}
			// Fewer than 12 bytes cannot even hold the header, so everything is kept for the next
			// read.
			if(multiData.length<12) {
				mHalfBytes = new byte[multiData.length];
				System.arraycopy(multiData, 0, mHalfBytes, 0, multiData.length);
			} else {
				byte [] totalByte = new byte[4];
				System.arraycopy(multiData, 0, totalByte, 0, 4);
				//整个数据包的长度
				int totalLength = DataTypeConvertion.bytesToInt(totalByte);
				
				// The packet is longer than what has arrived, so all bytes are kept in mHalfBytes
				// and nothing is parsed until a later read completes it.
				if(totalLength>multiData.length) {//是断包
					mHalfBytes = new byte[multiData.length];
					System.arraycopy(multiData, 0, mHalfBytes, 0, multiData.length);
				} else if(totalLength<multiData.length) {//是粘包
					byte[] test2 = new byte[totalLength];
					byte[] test1 = new byte[multiData.length-totalLength];
					System.arraycopy(multiData, 0, test2, 0, totalLength);
					System.arraycopy(multiData, totalLength, test1, 0, multiData.length-totalLength);
					parserRecvSocketMsg(test2,listener);
					// The rest is passed in with mHalfBytes already cleared above, so a short rest
					// becomes the new tail. In the example, if the 15 remaining bytes declare 25,
					// they wait in mHalfBytes.
					recvSocketMsg(test1,listener);
				} else {//是完整包
					parserRecvSocketMsg(multiData,listener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After any failure the buffer is dropped, so the next read starts a new packet rather
			// than joining corrupt bytes.
			mHalfBytes = null;
		}
		
	}
	
	/**
	 * Reads the message id from header offset 8, parses the bytes after offset 12 as the matching
	 * payload type and passes the result to the listener. Unknown ids and parse failures are
	 * dropped without a callback.
	 */
	private static void parserRecvSocketMsg(byte[] byteData,ParserSocketMsgListener listener) {
		try {
			//取出消息id
			byte [] totalByte = new byte[4];
			System.arraycopy(byteData, 8, totalByte, 0, 4);
			//包数据
			byte[] temp = new byte[byteData.length - 12];
			System.arraycopy(byteData, 12, temp, 0, temp.length);
			
			int msgId = DataTypeConvertion.bytesToInt(totalByte);
			switch (msgId) {
			case 2:
				 //登录验证成功回调
				Bestieserver.HELLO_ACK_PKG ack_PKG = Bestieserver.HELLO_ACK_PKG.parseFrom(temp);
				listener.onResult(ack_PKG);
				break;
			case 7:
				//聊天消息包
				Bestieserver.EVENT_NOTIFICATION_REQ_PKG eventReqPkg = Bestieserver.EVENT_NOTIFICATION_REQ_PKG.parseFrom(temp);
				// Chat events are acknowledged with the id one above the received id, before the
				// listener runs, so a failure in the listener does not stop the acknowledgement.
				ConnectionManager.sendReplyMsg(msgId+1);
				listener.onResult(eventReqPkg);
				break;
			case 3:
				//系统消息包
				Bestieserver.SYSTEM_MESSAGE_REQ_PKG sysMsg = Bestieserver.SYSTEM_MESSAGE_REQ_PKG.parseFrom(temp);
				listener.onResult(sysMsg);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**解析现存的消息结构
	 * @param systemMessagePkg
	 */
	public static SystemMessage parseJsonReturnSystemMessage(Bestieserver.SYSTEM_MESSAGE_REQ_PKG systemMessagePkg) {
		// Parses the system message JSON, saves it unless its type is 8, and returns the row read
		// back through the repository by message id rather than the parsed object.
		SystemMessage data = null;
		try {
			String string = systemMessagePkg.getData();
			// An empty payload gives null, with nothing written.
			if(null == string || TextUtils.isEmpty(string)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(string);

			data = parseJsonReturnSystemMessage(jsonObject);
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSON error leaves data null, so nothing is stored and null is returned below.
		if(null != data && data.getType()!=8){//type==8的消息不存库
			SystemMessageRepository.insertOrUpdate(data);
		}
		
		if(null == data) {
			return null;
		}
		// Because the result is looked up again, a type 8 message, which was not written here,
		// comes back only if the repository already has a row with that id.
		return SystemMessageFunctionRepository.getSystemMessageForCurrentLoginUserIdAndMessageId(data.getMessageId());
	}
	
	
	/**
	 * Builds an unread SystemMessage for the current login user. Each field is set only when its
	 * key is present and not JSON null, so any other field keeps the SystemMessage default.
	 */
	private static SystemMessage parseJsonReturnSystemMessage(JSONObject jsonObject){
		SystemMessage systemMessage = new SystemMessage();
		systemMessage.setCurrentLoginUserId(UtanSharedPreference.getData("user_id", ""));
		systemMessage.setHasRead(false);
		if(!jsonObject.isNull("id"))
			systemMessage.setMessageId(jsonObject.optLong("id"));
		if(!jsonObject.isNull("type"))
			systemMessage.setType(jsonObject.optInt("type"));
		if(!jsonObject.isNull("category"))
			systemMessage.setCategory(jsonObject.optInt("category"));
		if(!jsonObject.isNull("avatar"))
			systemMessage.setAvatar(jsonObject.optString("avatar"));
		if(!jsonObject.isNull("userid"))
			systemMessage.setUserId(jsonObject.optString("userid"));
		if(!jsonObject.isNull("title"))
			systemMessage.setTitle(jsonObject.optString("title"));
		if(!jsonObject.isNull("content"))
			systemMessage.setContent(jsonObject.optString("content"));
		if(!jsonObject.isNull("imageUrl"))
			systemMessage.setImageUrl(jsonObject.optString("imageUrl"));
		if(!jsonObject.isNull("orderPackId"))
			systemMessage.setOrderPackId(jsonObject.optString("orderPackId"));
		if(!jsonObject.isNull("postageOld"))
			systemMessage.setPostageOld(jsonObject.optString("postageOld"));
		if(!jsonObject.isNull("postageNew"))
			systemMessage.setPostageNew(jsonObject.optString("postageNew"));
		if(!jsonObject.isNull("logisticBillingNo"))
			systemMessage.setLogisticBillingNo(jsonObject.optString("logisticBillingNo"));
		if(!jsonObject.isNull("jumpurl"))
			systemMessage.setJumpUrl(jsonObject.optString("jumpurl"));
		// "picurl" is applied after "imageUrl", so when both are present the image URL comes from
		// "picurl".
		if(!jsonObject.isNull("picurl"))
			systemMessage.setImageUrl(jsonObject.optString("picurl"));
		if(!jsonObject.isNull("tips"))
			systemMessage.setTips(jsonObject.optString("tips"));
		if(!jsonObject.isNull("status"))
			systemMessage.setStatus(jsonObject.optInt("status"));
		if(!jsonObject.isNull("createTime"))
			systemMessage.setCreateTime(jsonObject.optLong("createTime"));
		if(!jsonObject.isNull("productId"))
			systemMessage.setProductId(jsonObject.optInt("productId"));
		if(!jsonObject.isNull("level"))
			systemMessage.setLevel(jsonObject.optString("level"));
		
		return systemMessage;
	}
	
	/**解析现存的消息结构
	 * @param eventReqPkg
	 */
	public static Object parseJsonReturn(Context context, Bestieserver.EVENT_NOTIFICATION_REQ_PKG eventReqPkg) {
		// Chooses the parser by event id. An unmatched id, an empty payload or invalid JSON all
		// give null.
		Object object = null;
		try {
			String string = eventReqPkg.getData();
			if(null == string || TextUtils.isEmpty(string)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(string);
			if(eventReqPkg.getEventId()==ConnectionManager.MESSAGE_EVENT_TYPE_SNSMESSAGE) {//发消息
				object = parseJsonSnsMessage(jsonObject);
			} else if(eventReqPkg.getEventId()==ConnectionManager.MESSAGE_EVENT_TYPE_CHANGE_GROUP_NAME) {//更新组名称
				object = parseJsonGroupList(jsonObject);
			} else if(eventReqPkg.getEventId()==ConnectionManager.MESSAGE_EVENT_TYPE_JOIN_GROUP) {//添加或删除用户
				object = parseJsonReturnUserList(jsonObject);
			} else if(eventReqPkg.getEventId()==ConnectionManager.MESSAGE_EVENT_TYPE_PROMOTION) {//系统消息
				// Unlike the overload that takes a package, this path only builds the
				// SystemMessage and does not store it.
				object = parseJsonReturnSystemMessage(jsonObject);
			} else if(eventReqPkg.getEventId()==ConnectionManager.MESSAGE_EVENT_TYPE_UDOU) {//U豆消息
				object = parseJsonReturnUdouMessage(jsonObject);
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	
	
	/**
	 * Copies "desc" and "score" as strings; optString gives an empty string for a missing key, and
	 * nothing is stored.
	 */
	public static UdouMessage parseJsonReturnUdouMessage(JSONObject jsonObject){
		UdouMessage message = new UdouMessage();
		message.setDesc(jsonObject.optString("desc"));
		message.setScore(jsonObject.optString("score"));
		return message;
	}
	
	
	/**
	 * Returns the stored group for "groupId" or creates and inserts a new one of type 2 with zero
	 * unread messages and the creation time set to now in seconds.
	 */
	public static GroupList parseJoinJsonGroupList(JSONObject jsonObject) {
		long groupId = jsonObject.optLong("groupId");
		GroupList groupList = GroupListRepository.getGroupListForId(groupId);
		
		if(null == groupList) {
			groupList = new GroupList();
			groupList.setGroupId(groupId);
			groupList.setTitle(jsonObject.optString("groupName"));
			groupList.setCreateTime(System.currentTimeMillis()/1000);
			groupList.setType(2);
			groupList.setIsHidden(false);
			groupList.setIsMute(false);
			groupList.setUnReadNum(0);
			// Banner users are the members already stored for this group id, so members added
			// after this call are not included.
			groupList.setBannerUsers(getGroupListBannerUsers(groupList.getGroupId()));
			
			GroupListRepository.insertOrUpdate(groupList);
		} else {
			// An existing group only has its title changed on the returned object; insertOrUpdate
			// is not called on this path.
			groupList.setTitle(jsonObject.optString("groupName"));
		}
		
		return groupList;
	}
	
	public static SnsMessage parseJsonSnsMessage(JSONObject jsonObject) {
		//消息去重
		String appMsgId = jsonObject.optString("appMsgId");
		SnsMessage snsMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(appMsgId);
		
		if(null == snsMessage) {
			snsMessage = new SnsMessage();
		}
		snsMessage.setGroupId(jsonObject.optLong("groupId"));
		snsMessage.setMsgType(jsonObject.optInt("type"));
		snsMessage.setMessageId(jsonObject.optLong("id"));
		snsMessage.setUserId(jsonObject.optString("userid"));
		snsMessage.setContent(jsonObject.optString("content"));
		snsMessage.setVoiceLength(jsonObject.optLong("audioDuration"));
		snsMessage.setCreateTime(jsonObject.optLong("createTime"));
		snsMessage.setAppMsgId(jsonObject.optString("appMsgId")); 
		snsMessage.setIsReadAudio(false);
		// Any message received from the server is marked as successfully sent, including one that
		// already existed locally in the sending state.
		snsMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_SUCCESS);
		//0 是文本消息
		//1 是图片消息
		//2 是语音消息
		
		if(snsMessage.getUserId().equals(UtanSharedPreference.getData("user_id", ""))) {
			snsMessage.setDispayType(ChatDbConstants.DISPLAY_TYPE_NATIVE);
			snsMessage.setIsOwn(true);
		} else {
			snsMessage.setIsOwn(false);
			snsMessage.setDispayType(ChatDbConstants.DISPLAY_TYPE_WEB);
		}
		
		SnsMessageRepository.insertOrUpdate(snsMessage);
		
		//刷新头像和昵称（防止修改昵称头像，不起作用）
		List<UserList> userLists = MessageFunctionRepository.getUserListsWithUserId(snsMessage.getUserId());
		if(null != userLists && userLists.size()>0) {
			for (UserList userList : userLists) {
				userList.setRealname(jsonObject.optString("realname"));
				userList.setAvatar(jsonObject.optString("avatar"));
				UserListRepository.insertOrUpdate(userList);
			}
		}
		// The message is read back by appMsgId after the write so the caller gets the stored row.
		return MessageFunctionRepository.getSnsMessageWithAppMsgId(appMsgId);
	}
	
	/**
	 * Renames a group already stored locally and returns it read back after the write; an unknown
	 * group id gives null and nothing is written.
	 */
	public static GroupList parseJsonGroupList(JSONObject jsonObject) {
		GroupList groupList = GroupListRepository.getGroupListForId(jsonObject.optLong("groupId"));
		if(null == groupList) {
			return null;
		}
		groupList.setTitle(jsonObject.optString("groupName"));
		GroupListRepository.insertOrUpdate(groupList);
		return GroupListRepository.getGroupListForId(groupList.getGroupId());
	}

	public static UserList parseJsonReturnUserList(JSONObject jsonObject) {
		String userId = jsonObject.optString("userid");
		long groupId = jsonObject.optLong("groupId"); 
		// Type 1 adds a member; any other type is handled as a removal.
		int type = jsonObject.optInt("type");
		UserList userList = MessageFunctionRepository.getUserListWithUserIdAndGroupId(userId, groupId);
        
		if(type==1){//添加
			// Adding a member already stored leaves that row unchanged and returns it.
			if(null == userList) {
				userList = new UserList();
				userList.setGroupId(groupId);
				userList.setUserId(userId);
				userList.setRealname(jsonObject.optString("realname"));
				userList.setAvatar(jsonObject.optString("avatar"));
				userList.setIdentity(0);//默认为成员
				userList.setSex(0);
				UserListRepository.insertOrUpdate(userList);
			}
		} else if(null != userList) {//删除
			// After deletion the returned object is the row that was just removed; removing a
			// member who is not stored returns null.
			UserListRepository.deleteUserListWithId(userList.getId());
		}
		
		return userList;
	}
	
	/**
	 * 群列表头像显示的用户id，以逗号分隔
	 * @param groupId
	 * @return
	 */
	public static String getGroupListBannerUsers(long groupId) {
		// Joins the member user ids with a comma after each one, so members 12 and 34 give
		// "12,34,", and no members gives an empty string.
		List<UserList> userLists = MessageFunctionRepository.getUserListsWithGroupId(groupId);
		
		StringBuffer bannerUsers = new StringBuffer();
		
		for (UserList userList : userLists) {
			String userId = userList.getUserId();
			bannerUsers.append(userId + ",");
		}
		return bannerUsers.toString();
	}
	
	/**
	 * Sets the conversation's preview text and time from a new message, using fixed strings for
	 * picture, voice, product and recognised link messages, and counts the message as unread when
	 * the stored chat room group id is 0. The caller saves the result.
	 */
	public static GroupList updateGroupList(Context context, GroupList groupList, SnsMessage snsMessage) {
		if(snsMessage.getMsgType()==ChatDbConstants.MESSAGE_TYPE_PIC) {
			groupList.setLastMsgContent(context.getResources().getString(R.string.msg_pic));
		} else if(snsMessage.getMsgType()==ChatDbConstants.MESSAGE_TYPE_VOICE) {
			groupList.setLastMsgContent(context.getResources().getString(R.string.msg_voice));
		} else if(snsMessage.getMsgType()==ChatDbConstants.MESSAGE_TYPE_PRODUCT) {
			groupList.setLastMsgContent(context.getResources().getString(R.string.msg_product));
		} else if(getHtmlType(snsMessage.getContent()) != -1) {
			groupList.setLastMsgContent(context.getResources().getString(R.string.msg_url));
		} else {
			groupList.setLastMsgContent(snsMessage.getContent());
		}
		
		groupList.setCreateTime(snsMessage.getCreateTime());
		// The unread count and red-point event happen only while the stored chat room group id is
		// 0.
		if(0==UtanSharedPreference.getData("chatroom_groupid", 0l)) {
			groupList.setHasRead(false);
			// A null or zero count starts at 1, otherwise it grows by one: 3 becomes 4.
			if(groupList.getUnReadNum() != null && groupList.getUnReadNum() != 0) {
				groupList.setUnReadNum(groupList.getUnReadNum() + 1);
				UtanLogcat.i("UnReadNum--1-->",groupList.getUnReadNum()+"");
			} else {
				groupList.setUnReadNum(1);
				UtanLogcat.i("UnReadNum--2-->",groupList.getUnReadNum()+"");
			}
			// Posts a TabRedPointEvent on the default EventBus to whoever subscribes to it.
			EventBus.getDefault().post(new TabRedPointEvent());
		}
		return groupList;
	}
	
	/**
	 * 同步接受的系统消息
	 * @param lastSystemMessage
	 */
	public static void buildSystemMessage(Context context, SystemMessage lastSystemMessage) {
		//消息列表插入系统消息
		GroupList systemGroupList = GroupListRepository.getGroupListForId(1L);
		
		// Group id 1 is the fixed conversation for system messages; it is created on first use
		// with type 3, marked read, and a welcome preview.
		if(null == systemGroupList){//初始化数据
			systemGroupList = new GroupList();
			systemGroupList.setGroupId(1L);
			// For this conversation the banner field holds a drawable resource id written as text
			// instead of user ids.
			systemGroupList.setBannerUsers(R.mipmap.group_list_system_icon + "");
			systemGroupList.setTitle(context.getResources().getString(R.string.system_msg));
			systemGroupList.setType(3);
			systemGroupList.setIsHidden(false);
			systemGroupList.setIsMute(false);
			systemGroupList.setHasRead(true);
			systemGroupList.setLastMsgContent(context.getResources().getString(R.string.msg_wellcome));
		}
		
		if(null != lastSystemMessage.getContent())
			systemGroupList.setLastMsgContent(lastSystemMessage.getContent());
		// A message without a time keeps the conversation's existing non-zero time; only a missing
		// or zero time is replaced with the current time in seconds.
		if(null != lastSystemMessage.getCreateTime()) {
			systemGroupList.setCreateTime(lastSystemMessage.getCreateTime());
		} else { 
			if(null != systemGroupList.getCreateTime() && systemGroupList.getCreateTime()!=0) {
			} else{
				systemGroupList.setCreateTime(System.currentTimeMillis()/1000);	
			}
		}
		// Saved every time, so a conversation created above is inserted on the first call.
		GroupListRepository.insertOrUpdate(systemGroupList);
	}
	
	/**
	 * 联系人会话不存在时初始化
	 */
	public static void buildContactMessage() {
		// Group id -1 is the fixed contact conversation; it is inserted only once, with type 4 and
		// time 0, and an existing row is left unchanged.
		GroupList contactGroupList = GroupListRepository.getGroupListForId(-1L);
		if(null == contactGroupList) {
			
			contactGroupList = new GroupList();
			contactGroupList.setGroupId(-1L);
			contactGroupList.setTitle(UtanApplication.getApplication().getResources().getString(R.string.contact_msg));
			contactGroupList.setType(4);
			contactGroupList.setIsHidden(false);
			contactGroupList.setIsMute(false);
			contactGroupList.setHasRead(true);
			contactGroupList.setLastMsgContent(UtanApplication.getApplication().getResources().getString(R.string.msg_question));
			contactGroupList.setCreateTime(0l);
			GroupListRepository.insertOrUpdate(contactGroupList);
		}
		
	}
	

	
	/**
	 * A text message keeps the sending status and own flag from getBaseSnsMessage; unlike picture
	 * and voice messages, no display type is set here.
	 */
	public static SnsMessage buildTextSnsMessage(String msg, String atUserInfo, long groupId) {
		SnsMessage snsMessage = getBaseSnsMessage();
		snsMessage.setMsgType(ChatDbConstants.MESSAGE_TYPE_TEXT);
		snsMessage.setContent(msg);
		snsMessage.setAtUserInfo(atUserInfo);
		snsMessage.setGroupId(groupId);
		snsMessage.setVoiceLength(0l);
		return snsMessage;
	}
	
	/**
	 * A product message replaces the base creation time with the given one and sets the given
	 * message id.
	 */
	public static SnsMessage buildProductSnsMessage(String msg, long groupId, long messageId, long createTime) {
		SnsMessage snsMessage = getBaseSnsMessage();
		snsMessage.setMsgType(ChatDbConstants.MESSAGE_TYPE_PRODUCT);
		snsMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_ING);
		snsMessage.setContent(msg);
		snsMessage.setGroupId(groupId);
		snsMessage.setVoiceLength(0l);
		snsMessage.setMessageId(messageId);
		snsMessage.setCreateTime(createTime);
		return snsMessage;
	}
	
	/**
	 * Picture and voice messages keep the local file path and are shown as native, with a zero
	 * voice length for pictures.
	 */
	public static SnsMessage buildPicSnsMessage(String localUrl, long groupId) {
		SnsMessage snsMessage = getBaseSnsMessage();
		snsMessage.setMsgType(ChatDbConstants.MESSAGE_TYPE_PIC);
		snsMessage.setGroupId(groupId);
		snsMessage.setVoiceLength(0l);
		snsMessage.setLocalPath(localUrl);
		snsMessage.setDispayType(ChatDbConstants.DISPLAY_TYPE_NATIVE);
		return snsMessage;
	}
	
	public static SnsMessage buildVoiceSnsMessage(String localUrl, long voiceLength, long groupId){
		SnsMessage snsMessage = getBaseSnsMessage();
		snsMessage.setMsgType(ChatDbConstants.MESSAGE_TYPE_VOICE);
		snsMessage.setGroupId(groupId);
		snsMessage.setVoiceLength(voiceLength);
		snsMessage.setLocalPath(localUrl);
		snsMessage.setIsReadAudio(false);
		snsMessage.setDispayType(ChatDbConstants.DISPLAY_TYPE_NATIVE);
		return snsMessage;
	}
	
	/**
	 * Common fields of an outgoing message: time in seconds, a new appMsgId used later to match
	 * the server echo, the sending status and the login user as owner.
	 */
	public static SnsMessage getBaseSnsMessage(){
		SnsMessage snsMessage = new SnsMessage();
		snsMessage.setCreateTime((System.currentTimeMillis()/1000));
		snsMessage.setAppMsgId(getAppMsgId());
		snsMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_ING);
		snsMessage.setUserId(UtanSharedPreference.getData("user_id", ""));
		snsMessage.setIsOwn(true);
		return snsMessage;
	}
	
	/** 滚动到最低底部
	 * @param absListView
	 */
	@SuppressLint("NewApi")
	public static void smoothListViewBottom(AbsListView absListView){
		// Scrolls smoothly only on API 11 and above and when fewer than 10 items lie after the
		// last visible one; otherwise it jumps. Example: with 50 items and position 45 last
		// visible, 5 remain and it scrolls; with position 20 last visible, 30 remain and it jumps.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && absListView.getAdapter().getCount() - absListView.getLastVisiblePosition() < 10) {
			// A position of Integer.MAX_VALUE points past any real index, aiming at the end of the
			// list.
			absListView.smoothScrollToPosition(Integer.MAX_VALUE);
		} else {
			absListView.setSelection(Integer.MAX_VALUE);
		}
	}
	
	/** 滚动到最顶部
	 * @param absListView
	 */
	@SuppressLint("NewApi")
	public static void smoothListViewTop(AbsListView absListView){
		// Smooth scrolling to the top is used from API 11; older versions jump straight there.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			absListView.smoothScrollToPosition(0);
		} else {
			absListView.setSelection(0);
		}
	}
	
	/**
	 * 时间分情况判断
	 */
	public static void refreshShowTime(EntryAdapter adapter){
		// Copies the adapter's items so the pass below walks them in list order.
		ArrayList<Entry> snsMessageList = new ArrayList<Entry>();
		for (int i=0;i<adapter.getCount();i++) {
			snsMessageList.add(adapter.getItem(i));
		}
		
		long nowlimit = 0;
		// Times are compared in seconds, matching creation times stored as
		// currentTimeMillis()/1000, so 300 is five minutes.
		int limit = 300;//5min
		
		for(Entry entry : snsMessageList){
			if(entry instanceof SnsMessage) {
				SnsMessage snsMessage = (SnsMessage) entry;
				UtanLogcat.i("time--11-->",snsMessage.getCreateTime()+"");
				// Messages with no positive time are skipped and keep their earlier flags.
				if(snsMessage.getCreateTime()>0){
					if(nowlimit==0){
						UtanLogcat.i("time--12-->",snsMessage.getCreateTime()+"");
						nowlimit = snsMessage.getCreateTime();
						snsMessage.setIsBeenShowTime(true);
						snsMessage.setIsShowTime(true);
					}else{
						// A message within five minutes of the last shown time hides its time; the
						// first one at or after that point shows it and becomes the new reference.
						// Example: 1000 shows, 1200 hides, 1300 shows, 1500 hides because 1500 <
						// 1600.
						if(snsMessage.getCreateTime() < (nowlimit+limit)){
							UtanLogcat.i("time--13-->",snsMessage.getCreateTime()+"");
							snsMessage.setIsShowTime(false);
							snsMessage.setIsBeenShowTime(false);
						}else if(snsMessage.getCreateTime() >= (nowlimit+limit)){
							UtanLogcat.i("time--14-->",snsMessage.getCreateTime()+"");
							nowlimit = snsMessage.getCreateTime();
							snsMessage.setIsBeenShowTime(true);
							snsMessage.setIsShowTime(true);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Turns the @-names found in the content into a JSON array with one single-key object per
	 * name, mapping user id to real name, for example [{"12":"A"}]. Returns null when no names are
	 * found.
	 */
	public static String getAtUser(String content, HashMap<String, UserList> userListMap) {
		JSONArray atUserNameJsonArray = null;
		try {
			List<String> atUserNames = StringUtils.getAtUserName(content);
			if(atUserNames.size()>0) {
				atUserNameJsonArray = new JSONArray();
				for (String name : atUserNames) {
					// Each name is looked up in the caller's map of display name to member.
					UserList ul = userListMap.get(name);
					JSONObject jo = new JSONObject();
					jo.put(ul.getUserId(), ul.getRealname());
					atUserNameJsonArray.put(jo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return (atUserNameJsonArray != null ? atUserNameJsonArray.toString() : null);
	}
	
	/**
	 * The id is a fixed prefix, a random number from 10 to 110, the login user id and the current
	 * time in milliseconds, so it differs per message and per user.
	 */
	public static String getAppMsgId() {
		StringBuffer appMsgId = new StringBuffer("gmlm_and");
		long randomNum = Math.round(Math.random()*100+10); 
		appMsgId.append(randomNum);
		appMsgId.append(UtanSharedPreference.getData("user_id", ""));
		appMsgId.append(System.currentTimeMillis());
		return appMsgId.toString();
	}
	
	/**
	 * Same layout as getAppMsgId, but uses the target user id instead of the login user.
	 */
	public static String getVideoChatAppMsgId(String targetUserId) {
		StringBuffer appMsgId = new StringBuffer("gmlm_and");
		long randomNum = Math.round(Math.random()*100+10); 
		appMsgId.append(randomNum);
		appMsgId.append(targetUserId);
		appMsgId.append(System.currentTimeMillis());
		return appMsgId.toString();
	}
	
	/**
	 * Classifies a string that is exactly one http link: codes 0 to 3 for four fixed hosts, 1 as
	 * well for any other http link, and -1 for empty text, text that only contains a link, or
	 * https.
	 */
	public static int getHtmlType(String html) {
		if(!TextUtils.isEmpty(html)) {
			Pattern pWx = Pattern.compile("http://mp.weixin.qq.com/[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
			Matcher mWx = pWx.matcher(html);
			Pattern pWy = Pattern.compile("http://3g.163.com/[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
			Matcher mWy = pWy.matcher(html);
			Pattern pTx = Pattern.compile("http://info.3g.qq.com/[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
			Matcher mTx = pTx.matcher(html);
			Pattern pUtan = Pattern.compile("http://www.mall.example/[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
			Matcher mUtan = pUtan.matcher(html);
			// This pattern matches any http link, so it must be tested last or it would hide the
			// host-specific codes.
			Pattern pOther = Pattern.compile("http://[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
			Matcher mOther = pOther.matcher(html);
			// Requiring the match to equal the whole string rejects links with text around them.
			if(mWx.find() && mWx.group().equals(html)) {
				return 0;
			} else if(mWy.find() && mWy.group().equals(html)) {
				return 1;
			} else if(mTx.find() && mTx.group().endsWith(html)) {
				return 2;
			} else if(mUtan.find() && mUtan.group().equals(html)) {
				return 3;
			} else if(mOther.find() && mOther.group().equals(html)) {
				return 1;
			}
		}
		return -1;
	} 
	
	/**
	 * Builds a preview from a page: the <title> text with literal "&nbsp;" replaced by a space,
	 * the text of the last element whose class attribute is exactly "fn-info-text open-app", and
	 * the first src inside the first "fn-info-img" element. Empty html gives null.
	 */
	public static ParseableUrlContent getHtmlDataIsUtan(String url, String html) {
		ParseableUrlContent data = null;
		if(!TextUtils.isEmpty(html)) {
			
			data = new ParseableUrlContent();

			Document d = Jsoup.parse(html);
			Element title = d.select("title").first();
			if(null != title) {
				data.setTitle(title.text().replace("&nbsp;", " "));
				
			}
			
			// The [class=...] selector compares the whole attribute value, so the class names must
			// appear in exactly this order and spacing.
			Element info = d.select("[class=fn-info-text open-app]").last();
			if(null != info) {
				data.setContent(info.text());
			}
			
			Element picUrl = d.select("[class=fn-info-img]").first();
			if(null != picUrl) {
				
				// The "abs:" prefix asks jsoup for the attribute resolved as an absolute URL.
				data.setPicUrl(picUrl.select("[src]").first().attr("abs:src"));
				
			}
			
			data.setUrl(url);
			
		}
		return data;
	}
	
	/**
	 * Only the page title is taken from the page; the URL doubles as the content text.
	 */
	public static ParseableUrlContent getHtmlDataIsWy(String url, String html){
		ParseableUrlContent data = null;
		if(!TextUtils.isEmpty(html)) {
			
			data = new ParseableUrlContent();

			Document d = Jsoup.parse(html);
			Element title = d.select("title").first();
			if(null != title) {
				data.setTitle(title.text().replace("&nbsp;", " "));
			}
				
			data.setUrl(url);
			data.setContent(url);
			
		}
		return data;
	}
	
	/**
	 * Uses the first element with an href anywhere in the page as the picture URL, and the URL as
	 * the content text.
	 */
	public static ParseableUrlContent getHtmlDataIsTx(String url, String html) {
		ParseableUrlContent data = null;
		if(!TextUtils.isEmpty(html)) {
			
			data = new ParseableUrlContent();

			Document d = Jsoup.parse(html);
			
			Element title = d.select("title").first();
			if(null != title) {
				data.setTitle(title.text().replace("&nbsp;", " "));
			}
			
			Element picUrl = d.select("[href]").first();
			if(null != picUrl) {
				
				data.setPicUrl(picUrl.attr("abs:href"));
				
			}
			data.setUrl(url);
			data.setContent(url);
			
		}
		return data;
	}
	
	/**
	 * Reads title, description, image and link from assignments like msg_title="..." in the page's
	 * last script. Missing values become empty strings, and a page with no script still returns an
	 * object with nothing set.
	 */
	public static ParseableUrlContent getHtmlDataIsWX(String html) {
		ParseableUrlContent data = null;
		if(!TextUtils.isEmpty(html)) {
			
			data = new ParseableUrlContent();

			Document d = Jsoup.parse(html);
			Element scripts = d.select("script").last();
			if(null != scripts) {
				// All spaces are removed before matching, including spaces inside the values:
				// msg_title = "Hello World" yields "HelloWorld".
				String script = scripts.data().replace(" ", "");
				
				// (?is) makes matching case-insensitive and lets the lazy group span line breaks,
				// stopping at the first closing quote.
				Pattern patternWXTitle = Pattern.compile("(?is)msg_title=\"(.+?)\"");
				Pattern patternWXDesc = Pattern.compile("(?is)msg_desc=\"(.+?)\"");
				Pattern patternWXCdnUrl = Pattern.compile("(?is)msg_cdn_url=\"(.+?)\"");
				Pattern patternWXLink = Pattern.compile("(?is)msg_link=\"(.+?)\"");
						
				data.setTitle(getHtmlContentWithPattern(patternWXTitle, script).replace("&nbsp;", " "));
				data.setContent(getHtmlContentWithPattern(patternWXDesc, script).replace("&nbsp;", " "));
				data.setPicUrl(getHtmlContentWithPattern(patternWXCdnUrl, script));
				data.setUrl(getHtmlContentWithPattern(patternWXLink, script));
				
			}

		}
		return data;
	}
	
	/**
	 * Returns the first capture group of the first match, or an empty string when the pattern is
	 * not found.
	 */
	private static String getHtmlContentWithPattern(Pattern pattern, String script) {
		Matcher m = pattern.matcher(script);
		String msg_link = "";
		if(m.find()) {
			msg_link = m.group(1);
		}
		return msg_link;
	}
	
	/**
	 * 解析json
	 * @param json
	 * @return
	 */
	public static ProductShareModel parseProductShareJson(String json){
		// Returns null when the text is not valid JSON; missing keys become empty strings or 0
		// through the opt methods.
		ProductShareModel productShareModel = null;
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			
			productShareModel = new ProductShareModel();
			
			productShareModel.setTitle(jsonObject.optString("title"));
			productShareModel.setPriceAgent(jsonObject.optString("priceAgent"));
			productShareModel.setPriceLevel(jsonObject.optString("priceLevel"));
			productShareModel.setPicUrl(jsonObject.optString("pic"));
			productShareModel.setProductId(jsonObject.optInt("id"));
			productShareModel.setPriceName(jsonObject.optString("priceName"));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		
		return productShareModel;
	}
	
}
