/*
 * Server reply to an abuse-score check, with a numeric score and a list of reason models, both
 * filled by Gson from the JSON keys.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbuseScoreResponse extends ServerResponseDataModel {

    /**
     * A boxed Integer, so a missing score stays null instead of becoming 0; unboxing it without a
     * null check throws.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("reasons")
    @Expose
    private List<ReasonDataModel> reasons = null;

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public List<ReasonDataModel> getReasons() {
        return reasons;
    }

    public void setReasons(List<ReasonDataModel> reasons) {
        this.reasons = reasons;
    }
}
