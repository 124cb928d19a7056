/*
 * Pairs a numeric reason id with its text. Getters and setters only store and return them, and
 * toString exposes the text alone, so a displayed list shows no id.
 */
package com.ixnorex.georep.DataObject.stock_module;

/**
 * One reason that can be given when stock is swapped or returned. Spinners list these objects
 * directly and the submit code reads the selected item's text, so toString returns the reason.
 */
public class StockModuleReasons {
    int stockreason_id;
    String reason;

    public int getStockreason_id() {
        return stockreason_id;
    }

    public void setStockreason_id(int stockreason_id) {
        this.stockreason_id = stockreason_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Returns null when the reason was never set.
        return reason;
    }
}
