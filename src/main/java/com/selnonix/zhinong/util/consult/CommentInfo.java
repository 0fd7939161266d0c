/*
 * Serializable model for one comment, filled through setters. It holds the text, a raw created_at
 * and a separate display time, the commenter's UserInfo, whether the commenter asked the question,
 * and a like count.
 */
package com.selnonix.zhinong.util.consult;

import com.selnonix.zhinong.util.mine.UserInfo;

import java.io.Serializable;

/**
 * 一条评论：内容、时间、评论者，以及评论者是否为提问者。
 */
public class CommentInfo implements Serializable {
	private String guid;
	private String comment_content;
	private String created_at; //创建时间
	private String time; //显示用的时间
	/**
	 * Serialising a comment with a non-null userInfo requires UserInfo to be Serializable too;
	 * otherwise it throws NotSerializableException.
	 */
	private UserInfo userInfo;
	private boolean questioner; //是否为提问者
	private int user_useful; //点赞数

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Same value as getTime().
	 */
	public String getComment_Time() {
		return time;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isQuestioner() {
		return questioner;
	}

	public void setQuestioner(boolean questioner) {
		this.questioner = questioner;
	}

	public int getUser_useful() {
		return user_useful;
	}

	public void setUser_useful(int user_useful) {
		this.user_useful = user_useful;
	}
}
