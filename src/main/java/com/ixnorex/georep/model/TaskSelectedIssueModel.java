package com.ixnorex.georep.model;

/**
 * Element type of TaskActivity's issuesList field. Nothing reads or writes the list's items yet,
 * so the class carries no fields.
 */
public class TaskSelectedIssueModel {
}
