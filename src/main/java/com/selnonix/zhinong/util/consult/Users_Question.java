/*
 * Models one posted question: its text and description, two time strings, the asking user, a
 * linked Strain with its URL, three image lists, and answers split into an expert list and an
 * ordinary-user list. Two boolean flags carry display state for the delete icon and the delete
 * button. Every list field starts null and is created empty on its first get, so the six list
 * getters never return null. Setters store the caller's reference directly, and getters return
 * that live list.
 */
package com.selnonix.zhinong.util.consult;

import com.selnonix.zhinong.util.Strain;
import com.selnonix.zhinong.util.mine.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Users_Question  implements Serializable{

	/**
	  * 问题内容
	  */
	private String description;
	/**
	 * 创建时间
	 */
	private String created_at;
	private boolean isEdit; // 是否显示删除图标
	private boolean isDelete; // 是否显示删除按钮	

	/**
	 * Set by callers as a string; nothing here ties it to getExpertAnswerInfos().size(), so the
	 * two can disagree unless the caller updates both.
	 */
	private String answerTotal; //专家回答数目
	private ArrayList<Integer> questionPicture;
	private  ArrayList<String> questionPhotos;
	
	private UserInfo userInfo; //提出问题的用户信息；
	
	/**
	 * After the first call the same instance is returned, so photos added through it stay in this
	 * question; after setQuesionPhotos(null) the next call builds a fresh empty list.
	 */
	public ArrayList<String> getQuestionPhotos() {
		if(questionPhotos == null){
			questionPhotos = new ArrayList<String>();
		}
		return questionPhotos;
	}

	public void setQuesionPhotos(ArrayList<String> questionPhotos) {
		this.questionPhotos = questionPhotos;
	}
	
	/**
	 * Holds Integer values, kept apart from the two string-based photo lists, and follows the same
	 * rule of creating an empty list on first use.
	 */
	public ArrayList<Integer> getQuestionPicture() {
		if(questionPicture == null){
			questionPicture = new ArrayList<Integer>();
		}
		return questionPicture;
	}

	public void setQuestionPicture(ArrayList<Integer> questionPicture) {
		this.questionPicture = questionPicture;
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswerTotal() {
		return answerTotal;
	}

	public void setAnswerTotal(String answerTotal) {
		this.answerTotal = answerTotal;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public ArrayList<AnswerInfo> getExpertAnswerInfos() {
		if(expertAnswerInfos == null){
			expertAnswerInfos = new ArrayList<AnswerInfo>();
		}
		return expertAnswerInfos;
	}

	public void setExpertAnswerInfos(ArrayList<AnswerInfo> expertAnswerInfos) {
		this.expertAnswerInfos = expertAnswerInfos;
	}

	/**
	 * Returns List although the setter takes an ArrayList; the stored object is still the
	 * ArrayList that was passed in or one created here.
	 */
	public List<AnswerInfo> getUserAnswerInfos() {
		if(userAnswerInfos == null){
			userAnswerInfos = new ArrayList<AnswerInfo>(); 
		}
		return userAnswerInfos;
	}

	public void setUserAnswerInfos(ArrayList<AnswerInfo> userAnswerInfos) {
		this.userAnswerInfos = userAnswerInfos;
	}

	private String question;
	private String time; //发布问题的时间
	private ArrayList<AnswerInfo> expertAnswerInfos; //专家回答列表
	private ArrayList<AnswerInfo> userAnswerInfos; //普通用户回答的答案列表;
	
	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	/**
	 * The Strain object and strainUrl are stored separately; setting one neither fills nor clears
	 * the other.
	 */
	public Strain getStrain() {
		return strain;
	}

	public void setStrain(Strain strain) {
		this.strain = strain;
	}

	public String getStrainUrl() {
		return strainUrl;
	}

	public void setStrainUrl(String strainUrl) {
		this.strainUrl = strainUrl;
	}

	/**
	 * photoUrls and thumbnailUrls are separate lists, so the item at index 2 in one matches index
	 * 2 in the other only if callers keep them aligned.
	 */
	public ArrayList<String> getPhotoUrls() {
		if(photoUrls == null){
			photoUrls = new ArrayList<String>();
		}
		return photoUrls;
	}

	public void setPhotoUrls(ArrayList<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public ArrayList<String> getThumbnailUrls() {
		if(thumbnailUrls == null){
			thumbnailUrls = new ArrayList<String>();
		}
		return thumbnailUrls;
	}

	public void setThumbnailUrls(ArrayList<String> thumbnailUrls) {
		this.thumbnailUrls = thumbnailUrls;
	}
	/**
	 * 问题的guid
	 */
	private String guid;
	private String userUrl; 
	private String strainUrl;
	private Strain strain;
	private ArrayList<String> photoUrls;
	private ArrayList<String> thumbnailUrls;

}
