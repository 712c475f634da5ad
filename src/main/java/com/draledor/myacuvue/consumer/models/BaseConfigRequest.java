/*
 * Write-only body: the three values are set before the call and go out under their own keys; any
 * value not set is left out.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST consumer on the base-config host: app version, source and region.
 */
public class BaseConfigRequest extends ServerRequestDataModel {

    @SerializedName("version")
    private String version;

    /**
     * Free text; the model does not limit it to a fixed set of values.
     */
    @SerializedName("source")
    private String source;

    @SerializedName("region")
    private String region;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
