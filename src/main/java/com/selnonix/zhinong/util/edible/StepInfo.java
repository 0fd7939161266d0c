/*
 * Serializable model holding the text of one recipe step.
 */
package com.selnonix.zhinong.util.edible;

import java.io.Serializable;

/**
 * 菜谱的一个步骤。
 */
public class StepInfo implements Serializable {
	private String step;

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}
}
