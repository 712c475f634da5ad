/*
 * Describes a store as returned by the server, adding an address, phone, name, chain object and
 * three service flags to the inherited error fields. Gson fills each field from its JSON key. The
 * flags are typed unevenly: dtpEnabled and homeDeliveryEnabled are Strings whose text callers must
 * interpret, while the self-scan flag is a primitive boolean.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A Model class that represents the Response from the WebService.
 */
public class HomeStoreResponse extends ServerResponseDataModel {

    @SerializedName("address")
    private String address;

    @SerializedName("phone")
    private String phone;

    @SerializedName("dtpEnabled")
    private String dtpEnabled;

    /**
     * The JSON key is isSelfScanEnabled but the field is isSelfScan. Because it is a primitive, it
     * reads false when the key is absent, so absent and disabled look the same to callers.
     */
    @SerializedName("isSelfScanEnabled")
    private boolean isSelfScan;

    @SerializedName("homeDeliveryEnabled")
    private String homeDeliveryEnabled;

    @SerializedName("name")
    private String name;

    @SerializedName("chain")
    private Chain chain;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // The name, the home-delivery flag and the chain are not printed. The self-scan boolean is
        // wrapped in quotes as if it were a string.
        return "HomeStoreResponse{" +
                "address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", dtpEnabled='" + dtpEnabled + '\'' +
                ", selfscanEnabled='" + isSelfScan + '\'' +
                ", errorMsg=" + getErrorMessage() +
                '}';
    }

    public String getDtpEnabled() {
        return dtpEnabled;
    }

    public void setDtpEnabled(String dtpEnabled) {
        this.dtpEnabled = dtpEnabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHomeDeliveryEnabled() {
        return homeDeliveryEnabled;
    }

    public void setHomeDeliveryEnabled(String homeDeliveryEnabled) {
        this.homeDeliveryEnabled = homeDeliveryEnabled;
    }

    public boolean isSelfScan() {
        return isSelfScan;
    }

    public void setSelfScan(boolean selfScan) {
        isSelfScan = selfScan;
    }

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }
}
