package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ReasonDataModel : reason data sent to the server
 */
public class ReasonDataModel {
    /**
     * Kept explicit so that creating an empty instance and filling it through setters stays
     * possible even if another constructor is added.
     */
    public ReasonDataModel() {

    }

    @SerializedName("lotId")
    @Expose
    private String lotId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("consumerId")
    @Expose
    private String consumerId;

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return The lotId
     */
    public String getLotId() {
        return lotId;
    }

    /**
     * @param lotId The lotId
     */
    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    /**
     * @return The consumerId
     */
    public String getConsumerId() {
        return consumerId;
    }

    /**
     * @param consumerId The consumerId
     */

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }
}
