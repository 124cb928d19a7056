/*
 * Plain data carrier for task questions, with a getter and setter per field and no logic of its
 * own. A value read back is exactly what was last set, and unset fields keep Java defaults: 0 for
 * ints and null for strings. The same type holds both question definitions and queued answers, so
 * which fields are meaningful depends on where an instance came from.
 */
package com.ixnorex.georep.model;

/**
 * One task question as stored by TaskQuestionsModel, and one answered question queued offline by
 * TaskQuestionsSyncTable (which adds the answer, task_submission_id and location_id).
 */
public class Question {
	int task_question_id;
	int task_id;
	String question_text;
	String type_of_answer;
	String answer;
	/**
	 * compulsory and editable are strings, not booleans, so callers must compare their text.
	 */
	String compulsory;
	/**
	 * The spellings task_qusetion_group_id and anwer_details run through their getters and setters
	 * too, so renaming a field means renaming its accessors with it.
	 */
	int task_qusetion_group_id;
	String anwer_details;
	int option;
	/**
	 * order is a plain int, and nothing here sorts by it; any ordering of questions happens in
	 * callers.
	 */
	int order;
	int alternate_dependent;
	String question_tag;
	String campaign_type;
	String editable;
	int task_submission_id;
	int location_id;
	/**
	 * questionRadio has a setter but no getter, so this class offers no way to read it back.
	 */
	String questionRadio;

	public int getTask_question_id() {
		return task_question_id;
	}

	public void setTask_question_id(int task_question_id) {
		this.task_question_id = task_question_id;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public String getQuestion_text() {
		return question_text;
	}

	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}

	public String getType_of_answer() {
		return type_of_answer;
	}

	public void setType_of_answer(String type_of_answer) {
		this.type_of_answer = type_of_answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCompulsory() {
		return compulsory;
	}

	public void setCompulsory(String compulsory) {
		this.compulsory = compulsory;
	}

	public int getTask_qusetion_group_id() {
		return task_qusetion_group_id;
	}

	public void setTask_qusetion_group_id(int task_qusetion_group_id) {
		this.task_qusetion_group_id = task_qusetion_group_id;
	}

	public String getAnwer_details() {
		return anwer_details;
	}

	public void setAnwer_details(String anwer_details) {
		this.anwer_details = anwer_details;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getAlternate_dependent() {
		return alternate_dependent;
	}

	public void setAlternate_dependent(int alternate_dependent) {
		this.alternate_dependent = alternate_dependent;
	}

	public String getQuestion_tag() {
		return question_tag;
	}

	public void setQuestion_tag(String question_tag) {
		this.question_tag = question_tag;
	}

	public String getCampaign_type() {
		return campaign_type;
	}

	public void setCampaign_type(String campaign_type) {
		this.campaign_type = campaign_type;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public int getTask_submission_id() {
		return task_submission_id;
	}

	public void setTask_submission_id(int task_submission_id) {
		this.task_submission_id = task_submission_id;
	}

	public int getLocation_id() {
		return location_id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setQuestionRadio(String questionRadio) {
		this.questionRadio = questionRadio;
	}
}
