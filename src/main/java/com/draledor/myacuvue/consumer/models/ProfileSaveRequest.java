/*
 * Gathers the values the app sends to save a consumer's profile: personal and contact details,
 * lens habits, referral and lead data, and a set of yes/no contact choices. Gson writes each field
 * under the key in its annotation. Several keys differ from the field names, so the annotations,
 * not the Java names, define the wire format. The choice flags are boxed Booleans that start as
 * null, while dobCheck is a primitive that starts as false. toString lists the values for logging
 * and adds the language held by ServerRequestDataModel.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/*
 * This is a Pojo for saveProfile api
 */
public class ProfileSaveRequest extends ServerRequestDataModel {

    @SerializedName("firstName")
    private String firstName;


    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Boxed, so it is null until set. Under Gson's default settings a null field is left out of
     * the JSON instead of being sent as false.
     */
    @SerializedName("isParentalCheck")
    private Boolean isParentalCheck;

    @SerializedName("isEmail")
    private Boolean isEmail;

    /**
     * Named getEmail but returns the isEmail flag, which may be null.
     */
    public Boolean getEmail() {
        return isEmail;
    }

    /**
     * Returns a Boolean, not a boolean. Using it directly in an if throws a NullPointerException
     * when the flag was never set.
     */
    public Boolean isParentalCheck() {
        return isParentalCheck;
    }

    public void setParentalCheck(Boolean parentalCheck) {
        isParentalCheck = parentalCheck;
    }

    public void setEmail(Boolean email) {
        isEmail = email;
    }

    public Boolean getSms() {
        return isSms;
    }

    public void setSms(Boolean sms) {
        isSms = sms;
    }

    public Boolean getPush() {
        return isPush;
    }

    public void setPush(Boolean push) {
        isPush = push;
    }

    public Boolean getCall() {
        return isCall;
    }

    public void setCall(Boolean call) {
        isCall = call;
    }

    /**
     * The isSms, isPush and isCall flags are declared after their accessors; this placement has no
     * effect, because Gson binds by field annotation.
     */
    @SerializedName("isSms")
    private Boolean isSms;

    @SerializedName("isPush")
    private Boolean isPush;

    @SerializedName("isCall")
    private Boolean isCall;



    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFriendsReferralCode() {
        return friendsReferralCode;
    }

    public void setFriendsReferralCode(String friendsReferralCode) {
        this.friendsReferralCode = friendsReferralCode;
    }

    /**
     * Bound to the key friendsReferalCode, spelled that way on the wire, while the field and its
     * accessors use friendsReferralCode.
     */
    @SerializedName("friendsReferalCode")
    private String friendsReferralCode;


    @SerializedName("lastName")
    private String lastName;

    @SerializedName("gender")
    private String gender;

    /**
     * The consumerId key is carried in uniqueId and set through setUniqueId.
     */
    @SerializedName("consumerId")
    private String uniqueId;

    /**
     * The wire key is wearContactLense, while the field and its accessors drop the final e.
     */
    @SerializedName("wearContactLense")
    private String wearContactLens;

    @SerializedName("wearSpectacles")
    private String wearSpectacles;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("mailingAddress")
    private String mailingAddress;

    @SerializedName("tenureOfLenses")
    private String tenureOfLenses;

    /**
     * Boxed like the contact flags, so it stays null until set.
     */
    @SerializedName("notifyMarketing")
    private Boolean notifyMarketing;

    @SerializedName("leadSource")
    private String leadSource;

    @SerializedName("salesforceLeadId")
    private String salesforceLeadId;

    /**
     * Sent under the upper-case key DOB and kept as a string, so this class applies no date format
     * or check.
     */
    @SerializedName("DOB")
    private String dateOfBirth;

    /**
     * A primitive boolean, so it defaults to false. Under Gson's default settings it is written
     * even when never set, unlike the boxed flags.
     */
    @SerializedName("dobCheck")
    private boolean dobCheck;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUniqueId() {
        return uniqueId;
    }
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public boolean getDobCheck() {
        return dobCheck;
    }

    public void setDobCheck(boolean dobCheck) {
        this.dobCheck = dobCheck;
    }

    public String getWearContactLens() {
        return wearContactLens;
    }

    public void setWearContactLens(String wearContactLens) {
        this.wearContactLens = wearContactLens;
    }

    public String getWearSpectacles() {
        return wearSpectacles;
    }

    public void setWearSpectacles(String wearSpectacles) {
        this.wearSpectacles = wearSpectacles;
    }

    @Override
    public String toString() {
        // Appends the parent's language. A field left unset shows as the text null, for instance
        // lastName='null'.
        return "ProfileSaveRequest { " +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", salesforceLeadId='" + salesforceLeadId + '\'' +
                ", tenureOfLenses='" + tenureOfLenses + '\'' +
                ", leadSource='" + leadSource + '\'' +
                ", friendsReferalCode='" + friendsReferralCode + '\'' +
                ", DOB='" + dateOfBirth + '\'' +
                ", dobCheck='" + dobCheck + '\'' +
                ", wearContactLens='" + wearContactLens + '\'' +
                ", wearSpectacles='" + wearSpectacles + '\'' +
                ", consumerId='" + uniqueId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", emailId='" + emailId + '\'' +
                ", mailingAddress='" + mailingAddress + '\'' +
                ", language='" + getLanguage() + '\'' +
                ", notifyMarketing='" + notifyMarketing + '\'' +
                ", isParentalCheck='" + isParentalCheck + '\'' +
                ", consumerId='" + uniqueId + '\'' +
                ", isEmail='" + isEmail + '\'' +
                ", isPush='" + isPush + '\'' +
                ", isSms='" + isSms + '\'' +
                ", isCall='" + isCall + '\'' +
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

    public String getSalesforceLeadId() {
        return salesforceLeadId;
    }

    public void setSalesforceLeadId(String salesforceLeadId) {
        this.salesforceLeadId = salesforceLeadId;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }
}
