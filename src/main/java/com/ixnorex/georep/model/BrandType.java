/*
 * Holds a single brand name string; the field is package-private, so classes in this package can
 * also set it directly.
 */
package com.ixnorex.georep.model;

/**
 * One product brand (the server's detail_Level_1) as kept by BrandTypeModel. Screens also build
 * placeholder entries such as "Brand" or "All" for the first spinner rows.
 */
public class BrandType {
    String brand_type;

    public String getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(String brand_type) {
        this.brand_type = brand_type;
    }
}
