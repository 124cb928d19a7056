/*
 * The three values are fixed by the constructor and read back through getters; there are no
 * setters, though same-package code could still write the package-private fields.
 */
package com.ixnorex.georep.DataObject;

/**
 * One reason a product can be returned for, with its id and code. Built once through the
 * constructor.
 */
public class ProductReturnReason {
    int reason_id;
    String reason;
    String reason_code;

    public ProductReturnReason(int reason_id, String reason, String reason_code) {
        this.reason_id = reason_id;
        this.reason = reason;
        this.reason_code = reason_code;
    }

    public int getReason_id() {
        return reason_id;
    }

    public String getReason() {
        return reason;
    }

    public String getReason_code() {
        return reason_code;
    }
}
