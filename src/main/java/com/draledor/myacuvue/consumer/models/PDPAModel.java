/*
 * Gson fills the three fields from the nested object. show is a primitive, so a missing "show" key
 * reads as false, while link and description stay null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * The data-protection (PDPA) notice of the home timestamp reply: whether to show it, its page
 * link and its title.
 */
public class PDPAModel {

    @SerializedName("show")
    private boolean show;

    @SerializedName("link")
    private String link;

    @SerializedName("description")
    private String description;

    public boolean getShow() {
        return show;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
