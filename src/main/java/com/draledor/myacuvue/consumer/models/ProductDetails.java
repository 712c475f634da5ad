/*
 * Describes one product as the server sends it, mostly as plain strings plus one presence flag.
 * Gson fills each field from the key in its annotation. The getters and setters pass values
 * through unchanged, with no parsing or checks.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class ProductDetails {
    @SerializedName("productDescription")
    private String productDescription;

    /**
     * The JSON key productId fills upcCode, so getUpcCode and setUpcCode handle the product id;
     * code looking for a productId getter here will find none.
     */
    @SerializedName("productId")
    private String upcCode;

    /**
     * The price stays a String, and a value such as "12.50" is kept exactly as received; any
     * arithmetic needs parsing by the caller.
     */
    @SerializedName("supplyPrice")
    private String supplyPrice;

    @SerializedName("productName")
    private String productName;

    @SerializedName("brandCode")
    private String brandCode;

    /**
     * sph and base arrive as strings and are neither parsed nor range-checked here.
     */
    @SerializedName("sph")
    private String sph;

    @SerializedName("base")
    private String base;

    @SerializedName("unit")
    private String unit;

    /**
     * A primitive boolean, so a missing isProductPresent key reads as false; its accessors are
     * isProductPresent and setProductPresent.
     */
    @SerializedName("isProductPresent")
    private boolean isProductPresent;

    public String getProductDescription ()
    {
        return productDescription;
    }

    public void setProductDescription (String productDescription)
    {
        this.productDescription = productDescription;
    }

    public String getUpcCode ()
    {
        return upcCode;
    }

    public void setUpcCode (String upcCode)
    {
        this.upcCode = upcCode;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getSph() {
        return sph;
    }

    public void setSph(String sph) {
        this.sph = sph;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isProductPresent() {
        return isProductPresent;
    }

    public void setProductPresent(boolean productPresent) {
        isProductPresent = productPresent;
    }

    @Override
    public String toString() {
        // Prints the id under the label upcCode, not under the JSON key productId it came from.
        return "ProductDetails{" +
                "productDescription='" + productDescription + '\'' +
                ", upcCode='" + upcCode + '\'' +
                ", supplyPrice='" + supplyPrice + '\'' +
                ", productName='" + productName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", sph='" + sph + '\'' +
                ", base='" + base + '\'' +
                ", unit='" + unit + '\'' +
                ", isProductPresent=" + isProductPresent +
                '}';
    }
}
