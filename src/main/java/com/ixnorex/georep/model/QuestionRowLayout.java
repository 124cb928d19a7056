/*
 * Holds a LinearLayout together with the question id, order and input type it was built for. Only
 * the layout and the question id have getters, so orderId and inputType can be set but not read
 * through this class.
 */
package com.ixnorex.georep.model;

import android.widget.LinearLayout;

/**
 * Ties a task question to the layout TaskActivity built for it, so answers and visibility can be
 * looked up by question id. orderId and inputType record the question's order and answer type.
 */
public class QuestionRowLayout {
	LinearLayout linearLayout;
	int orderId;
	int questionId;
	String inputType;

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
}
