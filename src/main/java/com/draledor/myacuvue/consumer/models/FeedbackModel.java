/*
 * Holder with setters only; an answer that is not set stays null and is left out when the body is
 * serialised.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * The two answers of the account deletion survey, nested in AccountDelSubmitRequest.
 */
public class FeedbackModel {

    @SerializedName("answer1")
    private String answer1;

    @SerializedName("answer2")
    private String answer2;

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }
}
