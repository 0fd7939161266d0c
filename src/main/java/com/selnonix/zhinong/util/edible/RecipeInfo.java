/*
 * Serializable recipe record holding a name, an int image resource, a difficulty string, a
 * collection count and a public step list. The class is plain getters and setters, and steps
 * starts as an empty list that callers fill directly.
 */
package com.selnonix.zhinong.util.edible;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 菜谱类
 */
public class RecipeInfo implements Serializable{

	/**
	 * 菜谱名
	 */
	private String name;
	
	/**
	 * 图片资源
	 */
	private int bitmap;
	
	/**
	 * 难度
	 */
	private String difficult;
	
	/**
	 * 收藏数
	 */
	private int collection;
	
	
	/**
	 * 步骤
	 */
	public List<StepInfo> steps = new ArrayList<StepInfo>();
	
	
	/**
	 * Stored separately from steps, so nothing here keeps it equal to steps.size(); whoever fills
	 * steps must set it too.
	 */
	private int stepsNumber;
	
	
	/**
	 * Flag with no behavior attached in this class; it is false until setDisplay(true) is called.
	 */
	private boolean display;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBitmap() {
		return bitmap;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public String getDifficult() {
		return difficult;
	}

	public void setDifficult(String difficult) {
		this.difficult = difficult;
	}

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}


	public int getStepsNumber() {
		return stepsNumber;
	}

	public void setStepsNumber(int stepsNumber) {
		this.stepsNumber = stepsNumber;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

}
