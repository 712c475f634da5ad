/*
 * Callers hand over the list of Products and the region, and Gson writes each list element as a
 * nested object under "products". The list reference is stored as given, not copied, so later
 * changes to it appear in any later serialisation.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body to look up the scanned products (lot and product ids) in the region's catalogue.
 */
public class ProductDetailsRequest extends ServerRequestDataModel {

    @SerializedName("products")
    private ArrayList<Products> products;

    @SerializedName("region")
    private String region;

    public void setProducts(ArrayList<Products> products) {
        this.products = products;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
