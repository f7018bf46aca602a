/*
 * Holds one inside message: int ids for the message, the thread and the user shown, plus a talk
 * count and a flag. It also keeps the user name, avatar, a RelationShipModel, the content, a
 * creation value and an update value. The int fields start at zero, so an unset id reads the same
 * as a real zero. The object fields start at null.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.user.RelationShipModel;

public class InsideMessageModel extends Entry {

	private static final long serialVersionUID = -8119762618440073337L;
	/**
	 * Zero until setMsgId is called, like the other int fields below.
	 */
	private int mMsgId = 0;
	/**
	 * 会话ID
	 */
	private int mThreadId = 0;
	/**
	 * 用于展示详情
	 */
	private int mShowUserId = 0;
	/**
	 * 后台使用的对话数
	 */
	private int mTalkNum = 0;
	/**
	 * 用此来区分对方私聊还是群聊
	 */
	private int mFlag = 0;
	private String mUserName;
	private String mUserAvatar;
	/**
	 * Null until setRelationShip is called; the getter returns the stored reference.
	 */
	private RelationShipModel mRelationShip;
	private String mContent;
	/**
	 * The creation value is kept as text and the update value as a nullable Long, so comparing the
	 * two needs a conversion first.
	 */
	private String mCreated;
	private Long mUpdated;

	public int getMsgId() {
		return this.mMsgId;
	}

	public void setMsgId(int msgId) {
		this.mMsgId = msgId;
	}

	public int getThreadId() {
		return this.mThreadId;
	}

	public void setThreadId(int threadId) {
		this.mThreadId = threadId;
	}

	public int getShowUserId() {
		return this.mShowUserId;
	}

	public void setShowUserId(int showUserId) {
		this.mShowUserId = showUserId;
	}

	public int getTalkNum() {
		return this.mTalkNum;
	}

	public void setTalkNum(int talkNum) {
		this.mTalkNum = talkNum;
	}

	public int getFlag() {
		return this.mFlag;
	}

	public void setFlag(int flag) {
		this.mFlag = flag;
	}

	public String getUserName() {
		return this.mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getUserAvatar() {
		return mUserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.mUserAvatar = userAvatar;
	}

	public String getContent() {
		return this.mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getCreated() {
		return this.mCreated;
	}

	public void setCreated(String created) {
		this.mCreated = created;
	}

	public Long getUpdated() {
		return this.mUpdated;
	}

	public void setUpdated(Long updated) {
		this.mUpdated = updated;
	}

	public RelationShipModel getRelationShip() {
		return this.mRelationShip;
	}

	public void setRelationShip(RelationShipModel relationShip) {
		this.mRelationShip = relationShip;
	}
}
