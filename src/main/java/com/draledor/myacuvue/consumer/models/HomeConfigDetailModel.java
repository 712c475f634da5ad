/*
 * Read-only: Gson fills all four strings and there are no setters, so an entry changes only when a
 * new reply arrives.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the home configuration: the name selects the setting, the other values feed it.
 */
public class HomeConfigDetailModel {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * Passed through as text; which setting reads it depends on name.
     */
    @SerializedName("target")
    private String target;

    @SerializedName("description")
    private String description;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTarget() {
        return target;
    }

    public String getDescription() {
        return description;
    }
}
