/*
 * Holds a customer's chosen store as Gson maps it from JSON: the store name, the store ID, a lock
 * date kept as raw text, and whether changing store is allowed. The getters and setters only read
 * and write the fields, and nothing is validated or parsed. Every field is a String or a Boolean,
 * so the whole object can go through Java serialization as declared by Serializable.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProfileStoreDetailModel implements Serializable
{

    @SerializedName("myStoreName")
    private String myStoreName;
    @SerializedName("myStoreID")
    private String myStoreID;
    @SerializedName("lockStoreDate")
    private String lockStoreDate;
    /**
     * This is a boxed Boolean rather than a boolean, so it stays null when the JSON lacks the key.
     * A caller that unboxes the getter's result must handle that null first.
     */
    @SerializedName("isChangeStoreEnabled")
    private Boolean isChangeStoreEnabled;


    /**
     * @return Store name
     */
    public String getMyStoreName() {
        return myStoreName;
    }

    /**
     * @param myStoreName Store name
     */
    public void setMyStoreName(String myStoreName) {
        this.myStoreName = myStoreName;
    }

    public String getMyStoreID() {
        return myStoreID;
    }

    public void setMyStoreID(String myStoreID) {
        this.myStoreID = myStoreID;
    }

    public String getLockStoreDate() {
        return lockStoreDate;
    }

    public void setLockStoreDate(String lockStoreDate) {
        this.lockStoreDate = lockStoreDate;
    }

    public Boolean getIsChangeStoreEnabled() {
        return isChangeStoreEnabled;
    }

    public void setIsChangeStoreEnabled(Boolean changeStoreEnabled) {
        isChangeStoreEnabled = changeStoreEnabled;
    }

    @Override
    public String toString() {
        return "HomeProfileStoreDetailModel{" +
                "myStoreName='" + myStoreName + '\'' +
                ", myStoreID='" + myStoreID + '\'' +
                ", lockStoreDate='" + lockStoreDate + '\'' +
                ", isChangeStoreEnabled=" + isChangeStoreEnabled +
                '}';
    }
}
