/*
 * Gson maps the codes array into Code objects; callers pick out the lot id and the product id by
 * each code's type.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Codes read from an uploaded box photo; a valid scan holds two (lot id and product id).
 */
public class BarcodeResponse extends ServerResponseDataModel {

    /**
     * Null when the key is missing, so test for null before checking that there are two entries.
     */
    @SerializedName("codes")
    private List<Code> codes;

    public List<Code> getCodes() {
        return codes;
    }

    /**
     * One decoded code: its symbology ("CODE128" for the lot id) and its text.
     */
    public static class Code {

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
