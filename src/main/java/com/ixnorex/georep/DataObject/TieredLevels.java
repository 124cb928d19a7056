/*
 * Pairs a stored tiered row with a list of its level values, where list index i holds the value
 * under key level i.
 */
package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * One row of a tiered multi-level task: the stored row and its level values in order, level0
 * first.
 */
public class TieredLevels {
    TieredMultiLevel tieredMultiLevels;
    ArrayList<String> levels;

    public TieredMultiLevel getTieredMultiLevels() {
        return tieredMultiLevels;
    }

    public void setTieredMultiLevels(TieredMultiLevel tieredMultiLevels) {
        this.tieredMultiLevels = tieredMultiLevels;
    }

    public ArrayList<String> getLevels() {
        return levels;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setLevels(ArrayList<String> levels) {
        this.levels = levels;
    }
}
