/*
 * Holds a coupon image record: seven fields mapped from JSON keys by @SerializedName, plus three
 * image-name fields with no annotation. A constructor rebuilds the seven mapped fields from an
 * Android Parcel. The getters and setters store values unchanged, and toString prints only the
 * seven mapped fields.
 */
package com.draledor.myacuvue.consumer.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class CouponImageModel {

    @SerializedName("couponImageId")
    private String couponImageId;

    @SerializedName("couponType")
    private String couponType;

    @SerializedName("description")
    private String description;


    /**
     * Image content is kept as one string alongside its size, which is also a string; nothing here
     * decodes the content or checks that the two agree.
     */
    @SerializedName("content")
    private String content;

    @SerializedName("contentSize")
    private String contentSize;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("createdDate")
    private String createdDate;

    public CouponImageModel() {
    }

    public String getContent() {
        return content;
    }

    /**
     * Unlike the other setters, this returns the value it just stored, so a caller can assign and
     * use it in one expression.
     */
    public String setContent(String content) {
        this.content = content;
        return content;
    }

    public String getContentSize() {
        return contentSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public String getCouponImageId() {
        return couponImageId;
    }

    public void setCouponImageId(String couponImageId) {
        this.couponImageId = couponImageId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    private String bannerImageName;

    public String getBannerImageName() {
        return bannerImageName;
    }

    public void setBannerImageName(String bannerImageName) {
        this.bannerImageName = bannerImageName;
    }

    public String getDescriptionImageName() {
        return descriptionImageName;
    }

    public void setDescriptionImageName(String descriptionImageName) {
        this.descriptionImageName = descriptionImageName;
    }

    public String getTnCImageName() {
        return tnCImageName;
    }

    public void setTnCImageName(String tnCImageName) {
        this.tnCImageName = tnCImageName;
    }

    private String descriptionImageName;

    private String tnCImageName;

    @Override
    public String toString() {
        return "CouponImageModel{" +
                "content='" + content + '\'' +
                ", couponImageId='" + couponImageId + '\'' +
                ", contentSize='" + contentSize + '\'' +
                ", description='" + description + '\'' +
                ", couponType='" + couponType + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                '}';
    }


    /**
     * Reads seven strings in a fixed order: id, content, size, description, type, created date,
     * last-modified date. A Parcel is read in sequence, so this order must match the order the
     * values were written, or each field receives its neighbour's value. The three image-name
     * fields are not read and stay null.
     */
    public CouponImageModel(Parcel parcel) {
        this.couponImageId = parcel.readString();
        this.content = parcel.readString();
        this.contentSize = parcel.readString();
        this.description = parcel.readString();
        this.couponType = parcel.readString();
        this.createdDate = parcel.readString();
        this.lastModifiedDate = parcel.readString();

    }
}
