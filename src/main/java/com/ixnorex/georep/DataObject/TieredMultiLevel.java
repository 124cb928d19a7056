/*
 * Holds one tiered row as stored. The level values and level names stay as raw JSON text and are
 * not parsed here, so tiered_levels_count is never checked against the keys actually present.
 */
package com.ixnorex.georep.DataObject;

/**
 * One stored row of a tiered multi-level task. tiered_levels is a JSON object with the keys level0
 * to level(count-1), and tiered_level_names the raw JSON that names the levels (leveltext0 and on).
 */
public class TieredMultiLevel {
    /**
     * Row id and owning task id are ints, 0 until set.
     */
    int tiered_id;
    int task_id;
    /**
     * With a count of 3, the level keys are level0, level1 and level2.
     */
    int tiered_levels_count;
    String tiered_levels;
    String tiered_level_names;
    /**
     * Deletion flag kept as text; nothing here filters rows by it.
     */
    String delete_status;

    public int getTiered_id() {
        return tiered_id;
    }

    public void setTiered_id(int tiered_id) {
        this.tiered_id = tiered_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTiered_levels_count() {
        return tiered_levels_count;
    }

    public void setTiered_levels_count(int tiered_levels_count) {
        this.tiered_levels_count = tiered_levels_count;
    }

    public String getTiered_levels() {
        return tiered_levels;
    }

    public void setTiered_levels(String tiered_levels) {
        this.tiered_levels = tiered_levels;
    }

    public String getTiered_level_names() {
        return tiered_level_names;
    }

    public void setTiered_level_names(String tiered_level_names) {
        this.tiered_level_names = tiered_level_names;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }
}
