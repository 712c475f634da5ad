/*
 * Gson maps the reply's default key to defaultName and its variations array to a list of
 * InstanceVariationsModel, while error fields come from ServerResponseDataModel. The getter hands
 * back the same list reference the object holds.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstanceDetailModel extends ServerResponseDataModel
{
    /**
     * The field is renamed because default is a reserved word in Java and cannot be a field name.
     */
    @SerializedName("default")
    private  String defaultName;
    @SerializedName("variations")
    private List<InstanceVariationsModel> variations;

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public List<InstanceVariationsModel> getVariations() {
        return variations;
    }

    public void setVariations(List<InstanceVariationsModel> variations) {
        this.variations = variations;
    }

    @Override
    public String toString() {
        return "InstanceDetailModel{" +
                "defaultName='" + defaultName + '\'' +
                ", variations=" + variations +
                '}';
    }
}
