/*
 * Five loosely related fields with plain accessors. Nothing here checks which role an instance
 * plays, so the fields of the other role simply stay null.
 */
package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * Holder used for tiered multi-level answers in two ways. While syncing it carries a task's level
 * count (task_tieredlevels) or its raw level-name JSON (taskNameJsonString); on the task screen it
 * carries one level's display name and the distinct values offered at that level.
 */
public class LevelObject {
    String task_id;
    /**
     * The level count is kept as text, so using it as a number needs a parse by the caller.
     */
    String task_tieredlevels;
    String taskNameJsonString;
    String levelName;
    /**
     * Stored by reference: the setter keeps the caller's list, so later changes to that list show
     * through getList.
     */
    ArrayList<String> list;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_tieredlevels() {
        return task_tieredlevels;
    }

    public void setTask_tieredlevels(String task_tieredlevels) {
        this.task_tieredlevels = task_tieredlevels;
    }

    public String getTaskNameJsonString() {
        return taskNameJsonString;
    }

    public void setTaskNameJsonString(String taskNameJsonString) {
        this.taskNameJsonString = taskNameJsonString;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
