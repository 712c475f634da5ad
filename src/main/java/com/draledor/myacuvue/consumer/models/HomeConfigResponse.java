/*
 * Response carrying a list of HomeConfigDetailModel entries under the key details, plus the error
 * message kept by ServerResponseDataModel.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeConfigResponse extends ServerResponseDataModel {

    /**
     * Left null rather than empty when the key is absent, so check it before iterating.
     */
    @SerializedName("details")
    private List<HomeConfigDetailModel> details;

    public List<HomeConfigDetailModel> getDetails() {
        return details;
    }

    public void setDetails(List<HomeConfigDetailModel> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "HomeConfigResponse{" +
                "details=" + details +
                "errorMsg=" + getErrorMessage() +
                '}';
    }
}
