/*
 * Holds a chat room's id, name, member count and an int message status. It adds an equality check
 * on name and member count only. Object fields start at null and int fields start at zero until
 * set.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

public class BaseChatRoomModel extends Entry {

	private static final long serialVersionUID = -6122754789217904865L;
	private String roomId;
	private int messageStatus;
	private String roomName;
	private int memberNum;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}

	/**
	 * Overloads Object.equals rather than overriding it, and compares only memberNum and roomName,
	 * ignoring roomId and messageStatus. Both room and this room's name must be non-null, or a
	 * NullPointerException is thrown.
	 */
	public Boolean equals(BaseChatRoomModel room) {
		return (this.memberNum == room.getMemberNum() && this.roomName
				.equals(room.getRoomName()));
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("BaseChatRoom{");
		sb.append("roomId='").append(roomId).append('\'');
		sb.append(", messageStatus=").append(messageStatus);
		sb.append(", roomName='").append(roomName).append('\'');
		sb.append(", memberNum=").append(memberNum);
		sb.append('}');
		return sb.toString();
	}
}
