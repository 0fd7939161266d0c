/*
 * Models one answer to a question: its text, its author, links back to the question by object, URL
 * and guid, its comments, a useful count, location strings and an anonymity flag. It implements
 * Serializable and holds a Users_Question, which in turn keeps lists of AnswerInfo; standard Java
 * serialization writes an object reached from both sides only once. Setters store references as
 * given, and the comment list is the only field created lazily.
 */
package com.selnonix.zhinong.util.consult;

import com.selnonix.zhinong.util.mine.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerInfo implements Serializable {
	private String answer;
	private Users_Question users_Question;
	private UserInfo userInfo;
	private String guid;
	private String userUrl; //答主url
	private String questionUrl; //问题url
	private String questionGuid; //问题guid
	private List<CommentInfo> commentInfos;
	private String created_at; //创建时间
	/**
	 * Holds a count set by callers rather than one computed from commentInfos, so it can differ
	 * from getCommentInfos().size().
	 */
	private int commentsNumber;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Kept apart from created_at; both are free-form strings, and neither is parsed or derived
	 * from the other here.
	 */
	private String time; 
	private String userBelongToProvince; //用户所属省
	private String userBelongToCounty; //用户所属市
	/**
	 * Starts at 0, as commentsNumber does, until its setter runs.
	 */
	private int  useful ; //有用
	
	
	
	private boolean isAnonymity; // 是否匿名回答
	
	public boolean isAnonymity() {
		return isAnonymity;
	}

	public void setAnonymity(boolean isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public String getUserBelongToProvince() {
		return userBelongToProvince;
	}

	public void setUserBelongToProvince(String userBelongToProvince) {
		this.userBelongToProvince = userBelongToProvince;
	}

	public String getUserBelongToCounty() {
		return userBelongToCounty;
	}

	public void setUserBelongToCounty(String userBelongToCounty) {
		this.userBelongToCounty = userBelongToCounty;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getCommentsNumber() {
		return commentsNumber;
	}

	public void setCommentsNumber(int commentsNumber) {
		this.commentsNumber = commentsNumber;
	}

	public int getUseful() {
		return useful;
	}

	public void setUseful(int useful) {
		this.useful = useful;
	}

	

	public Users_Question getUsers_Question() {
		return users_Question;
	}

	public void setUsers_Question(Users_Question users_Question) {
		this.users_Question = users_Question;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	public String getQuestionUrl() {
		return questionUrl;
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	/**
	 * Creates the list on the first call and then returns that same instance, so a comment added
	 * through the result stays on this answer; after setCommentInfos(null) the next call returns a
	 * new empty list.
	 */
	public List<CommentInfo> getCommentInfos() {
		if(commentInfos == null){
			commentInfos = new ArrayList<CommentInfo>();
		}
		return commentInfos;
	}

	public void setCommentInfos(List<CommentInfo> commentInfos) {
		this.commentInfos = commentInfos;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getQuestionGuid() {
		return questionGuid;
	}

	public void setQuestionGuid(String questionGuid) {
		this.questionGuid = questionGuid;
	}

}
