/*
 * Inherits the deviceId and deviceType keys, so both deletion calls identify the device the same
 * way; the survey answers nest under feedBack as an object.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the account deletion submit request: the cancel body plus the survey answers.
 */
public class AccountDelSubmitRequest extends AccountDelCancelRequest {

    /**
     * Null until setFeedBack is called; Gson then leaves the key out.
     */
    @SerializedName("feedBack")
    private FeedbackModel feedBack;

    public void setFeedBack(FeedbackModel feedBack) {
        this.feedBack = feedBack;
    }
}
