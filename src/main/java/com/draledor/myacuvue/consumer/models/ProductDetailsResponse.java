/*
 * Gson builds a List of ProductDetails from the "productDetails" array; the getter returns that
 * same list, or null when the key is missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the product look-up: one entry per scanned product.
 */
public class ProductDetailsResponse extends ServerResponseDataModel {

    @SerializedName("productDetails")
    private List<ProductDetails> productDetails;

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }
}
