/*
 * Groups a toggleName with a list of DashSale entries; the getter returns the stored list itself,
 * so changes made through it alter this object, and the list is null until it is set.
 */
package com.ixnorex.georep.DataObject.dashboard;

import java.util.ArrayList;

public class SaleToggleData {

    String toggleName;
    ArrayList<DashSale> dashSalesList;

    public String getToggleName() {
        return toggleName;
    }

    public void setToggleName(String toggleName) {
        this.toggleName = toggleName;
    }

    public ArrayList<DashSale> getDashSalesList() {
        return dashSalesList;
    }

    public void setDashSalesList(ArrayList<DashSale> dashSalesList) {
        this.dashSalesList = dashSalesList;
    }
}
