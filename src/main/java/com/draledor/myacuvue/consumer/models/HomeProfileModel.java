/*
 * Profile returned inside HomeProfileResponse: the detail, points and store blocks plus a
 * last-modified date string. The accessor names drop the Model suffix of the fields, while JSON
 * binds through the keys profileDetail, lastModifiedDate, pointsDetail and storeDetail. Java
 * serialization of an instance also writes the nested models, so each of them must itself be
 * Serializable or the write fails with NotSerializableException.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProfileModel implements Serializable {
    @SerializedName("profileDetail")
    private HomeProfileDetailsModel profileDetailModel;
    /**
     * Kept as the raw string. No date parsing happens here.
     */
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("pointsDetail")
    private HomeProfilePointsDetailModel pointsDetailModel;
    @SerializedName("storeDetail")
    private HomeProfileStoreDetailModel storeDetailModel;

    public HomeProfileDetailsModel getProfileDetail() {
        return profileDetailModel;
    }

    public void setProfileDetail(HomeProfileDetailsModel profileDetailModel) {
        this.profileDetailModel = profileDetailModel;
    }


    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public HomeProfilePointsDetailModel getPointsDetail() {
        return pointsDetailModel;
    }

    public void setPointsDetail(HomeProfilePointsDetailModel pointsDetailModel) {
        this.pointsDetailModel = pointsDetailModel;
    }


    public HomeProfileStoreDetailModel getStoreDetail() {
        return storeDetailModel;
    }

    public void setStoreDetail(HomeProfileStoreDetailModel storeDetailModel) {
        this.storeDetailModel = storeDetailModel;
    }

    @Override
    public String toString() {
        return "HomeProfileModel{" +
                "profileDetailModel=" + profileDetailModel +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", pointsDetailModel=" + pointsDetailModel +
                ", storeDetailModel=" + storeDetailModel +
                '}';
    }
}
