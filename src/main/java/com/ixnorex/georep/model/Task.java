/*
 * Mutable data holder with a public no-argument constructor and one getter/setter pair per field.
 * No method does more than read or write a single field, and nothing is validated, so any value,
 * including null, is stored as given.
 */
package com.ixnorex.georep.model;

public class  Task   {
	/**
	 * compulsory, assignment, group and checkInType start as the empty string, so their getters
	 * return "" rather than null before anything is set. The other String fields start as null.
	 */
	String compulsory = "";
	String assignment = "";
	String group = "";
	String task_name;
	/**
	 * Kept as an int, while task_count below is a String. Callers must convert when comparing the
	 * two.
	 */
	int status;
	/**
	 * Stored as text; the class does no parsing or arithmetic on it.
	 */
	String task_count;
	String task_start_time;
	String type_of_answer;
	String question_text;
	String anwer_details;
	String locationType;
	String assign_user_type;
	String submitted_for_location;
	String submitted_on;
	String checkInType = "";


	/**
	 * The int fields default to 0 until set, so a zero id can mean the setter was never called.
	 */
	int task_id;
	int task_question_id;
	int addLocationTask;
	int task_details_id;

	/**
	 * group_split is a separate field from group; setting one leaves the other unchanged.
	 */
	String group_split;
	String submit_period_type;
	/**
	 * Both validity dates are kept as plain strings, with no format or ordering check between
	 * start and end.
	 */
	String valid_startdate;
	String valid_enddate;
	String specific_days;

	/**
	 * The fields have package access, so other classes in this package can read or write them
	 * directly without these accessors.
	 */
	public Task() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public String getCompulsory() {
		return compulsory;
	}

	public void setCompulsory(String compulsory) {
		this.compulsory = compulsory;
	}

	public String getAssignment() {
		return assignment;
	}

	public void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup_split() {
		return group_split;
	}

	public void setGroup_split(String group_split) {
		this.group_split = group_split;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	
	public String getTask_count() {
		return task_count;
	}

	public void setTask_count(String task_count) {
		this.task_count = task_count;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}
	
	public String getType_of_answer() {
		return type_of_answer;
	}

	public void setType_of_answer(String type_of_answer) {
		this.type_of_answer = type_of_answer;
	}

	public String getQuestion_text() {
		return question_text;
	}

	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}

	public int getTask_question_id() {
		return task_question_id;
	}

	public void setTask_question_id(int task_question_id) {
		this.task_question_id = task_question_id;
	}

	public String getAnwer_details() {
		return anwer_details;
	}

	public void setAnwer_details(String anwer_details) {
		this.anwer_details = anwer_details;
	}

	public int getTask_details_id() {
		return task_details_id;
	}

	public void setTask_details_id(int task_details_id) {
		this.task_details_id = task_details_id;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public int getAddLocationTask() {
		return addLocationTask;
	}

	public void setAddLocationTask(int addLocationTask) {
		this.addLocationTask = addLocationTask;
	}


	public String getSubmit_period_type() {
		return submit_period_type;
	}

	public void setSubmit_period_type(String submit_period_type) {
		this.submit_period_type = submit_period_type;
	}

	public String getValid_startdate() {
		return valid_startdate;
	}

	public void setValid_startdate(String valid_startdate) {
		this.valid_startdate = valid_startdate;
	}

	public String getValid_enddate() {
		return valid_enddate;
	}

	public void setValid_enddate(String valid_enddate) {
		this.valid_enddate = valid_enddate;
	}

	public String getSpecific_days() {
		return specific_days;
	}

	public void setSpecific_days(String specific_days) {
		this.specific_days = specific_days;
	}

	public String getAssign_user_type() {
		return assign_user_type;
	}

	public void setAssign_user_type(String assign_user_type) {
		this.assign_user_type = assign_user_type;
	}

	public String getSubmitted_for_location() {
		return submitted_for_location;
	}

	public void setSubmitted_for_location(String submitted_for_location) {
		this.submitted_for_location = submitted_for_location;
	}

	public String getSubmitted_on() {
		return submitted_on;
	}

	public void setSubmitted_on(String submitted_on) {
		this.submitted_on = submitted_on;
	}

	public String getTask_start_time() {
		return task_start_time;
	}

	public void setTask_start_time(String task_start_time) {
		this.task_start_time = task_start_time;
	}

	public String getCheckInType() {
		return checkInType;
	}

	public void setCheckInType(String checkInType) {
		this.checkInType = checkInType;
	}
}
