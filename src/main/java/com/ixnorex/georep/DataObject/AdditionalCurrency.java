/*
 * Holds one currency row as plain fields with a getter and setter for each, so values go in and
 * out unchanged; no method computes, converts or validates anything.
 */
package com.ixnorex.georep.DataObject;

public class AdditionalCurrency {

    int additional_currencyid;
    String currency;
    /**
     * Tax percentage and exchange rate are kept as text, so any string is accepted and a caller
     * doing arithmetic must parse them itself.
     */
    String tax_percentage;
    String rate_of_exchange;
    int client_id;

    public int getAdditional_currencyid() {
        return additional_currencyid;
    }

    public void setAdditional_currencyid(int additional_currencyid) {
        this.additional_currencyid = additional_currencyid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public String getRate_of_exchange() {
        return rate_of_exchange;
    }

    public void setRate_of_exchange(String rate_of_exchange) {
        this.rate_of_exchange = rate_of_exchange;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }
}
