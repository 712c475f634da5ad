package com.draledor.myacuvue.consumer.models;

/**
 * type keeps "lock" unless the response carries a "type" key, because Gson builds this through its
 * default constructor.
 */
public class OtpTypeResponse {

    // Sets the default type as locked
    private String type = "lock";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
