/*
 * Plain holder with getters and setters for one row of TaskGroupModel's table. task_id ties the
 * group to its task, and dependent is an int copied to and from its column with no meaning given
 * to it here.
 */
package com.ixnorex.georep.model;

/**
 * One question group of a task, as stored by TaskGroupModel. Questions point to their group
 * through the task group id.
 */
public class TaskGroup {
	int task_group_id;
	String taskGroupName;
	int task_id;
	int dependent;

	public int getTask_group_id() {
		return task_group_id;
	}

	public void setTask_group_id(int task_group_id) {
		this.task_group_id = task_group_id;
	}

	public String getTaskGroupName() {
		return taskGroupName;
	}

	public void setTaskGroupName(String taskGroupName) {
		this.taskGroupName = taskGroupName;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getDependent() {
		return dependent;
	}

	public void setDependent(int dependent) {
		this.dependent = dependent;
	}
}
