/*
 * Holds one product entry as mutable fields with plain getters and setters: text attributes,
 * prices, quantity, lot numbers, discount, multiplier and points values. There is no validation
 * and no derived value. It implements Serializable, so the whole object, including its lot number
 * list, can be written with Java serialization.
 */
package com.draledor.myacuvue.consumer.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class shape, so adding, removing
 * or retyping a field stops copies serialized under the earlier shape from deserializing.
 */
public class NewProductDataModel implements Serializable {
    private String productName;
    private String power;
    private String base;
    private String unit;
    /**
     * unitPrice, total, discountPrice, discountAmount and productPrice are independent fields, and
     * nothing here derives total from unitPrice and quantity. For example, quantity 2 at unitPrice
     * 15.0 leaves total at 0.0 until setTotal(30.0) is called.
     */
    private double unitPrice;
    private int quantity;
    private double total;
    private String productId;
    /**
     * Null until setLotNumbers is called. Java serialization of this object writes every element,
     * so each LotNumberDataModel must be serializable, or writing throws NotSerializableException.
     */
    private ArrayList<LotNumberDataModel> lotNumbers;
    private boolean product;
    private double discountPrice;
    private double discountAmount;
    private String productType;
    /**
     * multiplierValue and the multiplier flag are stored separately and setting one never changes
     * the other, so a true flag can sit beside a value of 0.0.
     */
    private double multiplierValue;
    private String couponProductId;
    private String productExclusion;
    private String brandCode;
    private String walletId;
    private double productPrice;
    private String productDescription;
    private String recordTypeName;
    /**
     * Stored as a double, so fractional points such as 2.5 are kept rather than truncated.
     */
    private double points;
    private boolean multiplier;
    private String couponType;

    public String getProductExclusion() {
        return productExclusion;
    }

    public void setProductExclusion(String productExclusion) {
        this.productExclusion = productExclusion;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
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

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so adding or removing lot numbers through it changes this
     * object.
     */
    public ArrayList<LotNumberDataModel> getLotNumbers() {
        return lotNumbers;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setLotNumbers(ArrayList<LotNumberDataModel> lotNumbers) {
        this.lotNumbers = lotNumbers;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public double getMultiplierValue() {
        return multiplierValue;
    }

    public void setMultiplierValue(double multiplierValue) {
        this.multiplierValue = multiplierValue;
    }

    public String getCouponProductId() {
        return couponProductId;
    }

    public void setCouponProductId(String couponProductId) {
        this.couponProductId = couponProductId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }


    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public boolean isMultiplier() {
        return multiplier;
    }

    public void setMultiplier(boolean multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Omits productExclusion and couponType. It also wraps points and multiplier in quotes
     * although they are a number and a flag, e.g. points='2.5', multiplier='true'.
     */
    @Override
    public String toString() {
        return "NewProductDataModel{" +
                "productName='" + productName + '\'' +
                ", power='" + power + '\'' +
                ", base='" + base + '\'' +
                ", unit='" + unit + '\'' +
                ", unitPrice=" + unitPrice +
                ", quantity=" + quantity +
                ", total=" + total +
                ", productId='" + productId + '\'' +
                ", lotNumbers=" + lotNumbers +
                ", product=" + product +
                ", discountPrice=" + discountPrice +
                ", discountAmount=" + discountAmount +
                ", productType='" + productType + '\'' +
                ", multiplierValue=" + multiplierValue +
                ", couponProductId='" + couponProductId + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", walletId='" + walletId + '\'' +
                ", productPrice=" + productPrice +
                ", productDescription='" + productDescription + '\'' +
                ", recordTypeName='" + recordTypeName + '\'' +
                ", points='" + points + '\'' +
                ", multiplier='" + multiplier + '\'' +
                '}';
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
