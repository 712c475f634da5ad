/*
 * Gson-mapped reply holding a default entry and a list of variation models; each is null when its
 * key is missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseUrlDetailModel extends ServerResponseDataModel {

    /**
     * default is a reserved word in Java, so this JSON key is mapped onto the field defaultName.
     */
    @SerializedName("default")
    private String defaultName;

    @SerializedName("variations")
    private List<BaseurlVariationsModel> variations;

    public BaseUrlDetailModel() {
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public List<BaseurlVariationsModel> getVariations() {
        return variations;
    }

    public void setVariations(List<BaseurlVariationsModel> variations) {
        this.variations = variations;
    }
}
