/*
 * Plain data holder passed between the currency sync and CurrencyModel, with no logic of its own;
 * unset strings stay null.
 */
package com.ixnorex.georep.model;

/**
 * The client's main currency as sent by the currency service: its symbol, the tax percentage
 * applied to sales and the price_default flag. Stored by CurrencyModel.
 */
public class Currency {
    int client_currency_id;
    String client_currency;
    int client_id;
    /**
     * Kept as text, matching its Text column, so any numeric use must parse it.
     * CurrencyTypeAndPercentage returns it unparsed.
     */
    String tax_percentage;
    /**
     * Also text in both the object and the table, and written exactly as given by insert_currency.
     */
    String price_default;

    public int getClient_currency_id() {
        return client_currency_id;
    }

    public void setClient_currency_id(int client_currency_id) {
        this.client_currency_id = client_currency_id;
    }

    public String getClient_currency() {
        return client_currency;
    }

    public void setClient_currency(String client_currency) {
        this.client_currency = client_currency;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public String getPrice_default() {
        return price_default;
    }

    public void setPrice_default(String price_default) {
        this.price_default = price_default;
    }
}
