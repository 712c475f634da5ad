/*
 * Server reply holding two AgeConfigModel entries, one keyed for English and one for Chinese. Gson
 * matches these JSON keys exactly, spaces included, and keys with spaces cannot be field names, so
 * @SerializedName is required.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AgeDataResponse extends ServerResponseDataModel {

    /**
     * If the key is absent, this field is left null.
     */
    @SerializedName("Age Limit English")
    private AgeConfigModel ageLimitEnglish;

    @SerializedName("Age Limit Chinese")
    private AgeConfigModel ageLimitChinese;

    public AgeConfigModel getAgeLimitEnglish() {
        return ageLimitEnglish;
    }

    public void setAgeLimitEnglish(AgeConfigModel ageLimitEnglish) {
        this.ageLimitEnglish = ageLimitEnglish;
    }

    public AgeConfigModel getAgeLimitChinese() {
        return ageLimitChinese;
    }

    public void setAgeLimitChinese(AgeConfigModel ageLimitChinese) {
        this.ageLimitChinese = ageLimitChinese;
    }

    @Override
    public String toString() {
        return "AgeDataResponse{" +
                "ageLimitEnglish='" + ageLimitEnglish + '\'' +
                ", ageLimitEnglish='" + ageLimitEnglish + '\'' +
                '}';
    }
}
