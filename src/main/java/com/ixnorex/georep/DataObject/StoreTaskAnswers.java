/*
 * Ties one answer to its task and question by int ids. Both answer fields are free text with no
 * parsing, so how lists or images are encoded is fixed by the code that writes and reads them.
 */
package com.ixnorex.georep.DataObject;

/**
 * One answer to a task question as stored on the device before submission. taskAnswer holds the
 * answer text, which for some question types is a list of ids or an encoded image; indices keeps
 * the chosen option positions for questions that use them.
 */
public class StoreTaskAnswers {
    int task_id;
    int task_question_id;
    String taskAnswer;
    /**
     * Stays null unless set.
     */
    String indices;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(int task_question_id) {
        this.task_question_id = task_question_id;
    }

    public String getTaskAnswer() {
        return taskAnswer;
    }

    public void setTaskAnswer(String taskAnswer) {
        this.taskAnswer = taskAnswer;
    }

    public String getIndices() {
        return indices;
    }

    public void setIndices(String indices) {
        this.indices = indices;
    }
}
