/*
 * Pairs one heading with a list of month-wise rows. The setter stores the list reference and the
 * getter returns that same list, so adding rows through the getter changes this block.
 */
package com.ixnorex.georep.DataObject;

import java.util.ArrayList;

/**
 * One product division block of the customer sales history: the division name as heading and the
 * per-product rows of three months under it.
 */
public class CustomerSalesFinalData {
    String heading;
    /**
     * Null until the setter runs.
     */
    ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public ArrayList<CustomerSalesMonthWise> getCustomerSalesMonthWiseArrayList() {
        return customerSalesMonthWiseArrayList;
    }

    public void setCustomerSalesMonthWiseArrayList(ArrayList<CustomerSalesMonthWise> customerSalesMonthWiseArrayList) {
        this.customerSalesMonthWiseArrayList = customerSalesMonthWiseArrayList;
    }
}
