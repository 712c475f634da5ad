/*
 * Gson mapping of a user's profile details: names, contact data, store, loyalty points, referral
 * codes and lens-wear answers. All of these are strings except two Boolean flags. Several JSON
 * keys differ from the field names, so the @SerializedName value, not the field name, decides what
 * binds. Two pairs of accessors share a field: getEmailID and getEmailId both use emailId, and
 * getIsChangeStoreEnabled and getChangeStoreEnabled both use isChangeStoreEnabled, so a write
 * through one pair is seen through the other. The class is Serializable and holds only String and
 * Boolean fields.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProfileDetailsModel implements Serializable {

    @SerializedName("uniqueID")
    private String uniqueID;
    /**
     * The key is referalCode with one r, while the field is spelled referralCode. Only the key
     * spelling binds.
     */
    @SerializedName("referalCode")
    private String referralCode;
    /**
     * Bound to the key toatalLoyaltyPoints, which is separate from totalLoyaltyPoints below. The
     * two fields are filled independently from their own keys and may hold different values.
     */
    @SerializedName("toatalLoyaltyPoints")
    private String loyaltyPoints;
    /**
     * Filled from the key myStoreID. getStoreId returns it.
     */
    @SerializedName("myStoreID")
    private String storeId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("emailId")
    private String emailId;
    @SerializedName("friendsReferalCode")
    private String friendsReferalCode;
    @SerializedName("myStoreName")
    private String storeName;
    @SerializedName("storeAddress")
    private String storeAddress;
    @SerializedName("phone")
    private String phone;
    @SerializedName("totalLoyaltyPoints")
    private String totalLoyaltyPoints;
    /**
     * Keeps the raw DOB string as sent. No date format is parsed or checked here.
     */
    @SerializedName("DOB")
    private String dateOfBirth;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("gender")
    private String gender;
    /**
     * A boxed Boolean, so it is null when the key is absent. Unboxing it in an if or into a
     * boolean variable then throws NullPointerException.
     */
    @SerializedName("isChangeStoreEnabled")
    private Boolean isChangeStoreEnabled;
    @SerializedName("lockStoreMessage")
    private String lockStoreMessage;

    @SerializedName("wearSpectacles")
    private String wearSpectacles;
    /**
     * The key is wearContactLense, but the accessors use the name wearLenses.
     */
    @SerializedName("wearContactLense")
    private String wearLenses;
    @SerializedName("tenureOfLenses")
    private String tenureOfLenses;
    @SerializedName("mailingAddress")
    private String mailingAddress;
    @SerializedName("sfdcId")
    private String sfdcId;
    /**
     * Boxed like isChangeStoreEnabled: null means the key was absent, which is distinct from
     * false.
     */
    @SerializedName("notifyMarketing")
    private Boolean notifyMarketing;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Uses the same field as getEmailId/setEmailId further down, so either pair reads and writes
     * one value.
     */
    public String getEmailID() {
        return emailId;
    }

    public void setEmailID(String emailID) {
        this.emailId = emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFriendsReferalCode() {
        return friendsReferalCode;
    }

    public void setFriendsReferalCode(String friendsReferalCode) {
        this.friendsReferalCode = friendsReferalCode;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalLoyaltyPoints() {
        return totalLoyaltyPoints;
    }

    public void setTotalLoyaltyPoints(String totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getIsChangeStoreEnabled() {
        return isChangeStoreEnabled;
    }

    public String getLockStoreMessage() {
        return lockStoreMessage;
    }

    public void setIsChangeStoreEnabled(Boolean isChangeStoreEnabled) {
        this.isChangeStoreEnabled = isChangeStoreEnabled;
    }

    public void setLockStoreMessage(String lockStoreMessage) {
        this.lockStoreMessage = lockStoreMessage;
    }

    public String getWearSpectacles() {
        return wearSpectacles;
    }

    public void setWearSpectacles(String spectacles) {
        this.wearSpectacles = spectacles;
    }

    public String getWearLenses() {
        return wearLenses;
    }

    public void setWearLenses(String wearLenses) {
        this.wearLenses = wearLenses;
    }

    /**
     * A second accessor pair for isChangeStoreEnabled. It returns and sets the same value as
     * getIsChangeStoreEnabled/setIsChangeStoreEnabled.
     */
    public Boolean getChangeStoreEnabled() {
        return isChangeStoreEnabled;
    }

    public void setChangeStoreEnabled(Boolean changeStoreEnabled) {
        isChangeStoreEnabled = changeStoreEnabled;
    }

    public String getSfdcId() {
        return sfdcId;
    }

    public void setSfdcId(String sfdcId) {
        this.sfdcId = sfdcId;
    }

    @Override
    public String toString() {
        // Prints each field, including tenureOfLenses, mailingAddress and notifyMarketing, whose
        // accessors follow this method. The Boolean notifyMarketing is wrapped in quotes like the
        // strings.
        return "HomeProfileDetailsModel{" +
                "uniqueID='" + uniqueID + '\'' +
                ", referralCode='" + referralCode + '\'' +
                ", loyaltyPoints='" + loyaltyPoints + '\'' +
                ", storeId='" + storeId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", emailID='" + emailId + '\'' +
                ", friendsReferalCode='" + friendsReferalCode + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", phone='" + phone + '\'' +
                ", totalLoyaltyPoints='" + totalLoyaltyPoints + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", isChangeStoreEnabled=" + isChangeStoreEnabled +
                ", lockStoreMessage='" + lockStoreMessage + '\'' +
                ", wearSpectacles='" + wearSpectacles + '\'' +
                ", wearLenses='" + wearLenses + '\'' +
                ", tenureOfLenses='" + tenureOfLenses + '\'' +
                ", mailingAddress='" + mailingAddress + '\'' +
                ", sfdcID='" + sfdcId + '\'' +
                ", notifyMarketing='" + notifyMarketing + '\'' +
                '}';
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getTenureOfLenses() {
        return tenureOfLenses;
    }

    public void setTenureOfLenses(String tenureOfLenses) {
        this.tenureOfLenses = tenureOfLenses;
    }

    public Boolean getNotifyMarketing() {
        return notifyMarketing;
    }

    public void setNotifyMarketing(Boolean notifyMarketing) {
        this.notifyMarketing = notifyMarketing;
    }

}
