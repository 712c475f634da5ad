/*
 * Gson reads the lead look-up reply into these private String fields, and each getter hands its
 * field back unchanged, with no parsing or checking. Every field is bound to the JSON key in its
 * annotation, so renaming a Java field is harmless, but changing an annotation value breaks the
 * mapping. A key the reply leaves out stays null, so callers must null-check a value before using
 * it.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Lead registration data for the phone number, used to pre-fill the first profile.
 * The date of birth reads as "dd-MM-yyyy".
 */
public class LeadDataResponse extends ServerResponseDataModel {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @SerializedName("outletNumber")
    private String outletNumber;

    @SerializedName("salesforceLeadId")
    private String salesforceLeadId;

    @SerializedName("leadSource")
    private String leadSource;

    /**
     * The two wear flags are Strings, not booleans, so whatever text the server sends passes
     * through untouched.
     */
    @SerializedName("wearContactLens")
    private String wearContactLens;

    @SerializedName("wearSpectacles")
    private String wearSpectacles;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getOutletNumber() {
        return outletNumber;
    }

    public String getSalesforceLeadId() {
        return salesforceLeadId;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public String getWearContactLens() {
        return wearContactLens;
    }

    public String getWearSpectacles() {
        return wearSpectacles;
    }
}
