/*
 * A plain holder with no Gson annotations that pairs a product ID with a lot number and a struck
 * flag. All three values are set through the constructor and can be changed afterwards through the
 * setters.
 */
package com.draledor.myacuvue.consumer.models;

import java.io.Serializable;

public class LotNumberDataModel implements Serializable {

    private String productId;
    /**
     * Because the field name is capitalized, the constructor and the setter assign it without
     * this., since the lowercase parameter lotNumber does not shadow it.
     */
    private String LotNumber;
    private boolean isStriked;

    public LotNumberDataModel(String productId, String lotNumber, boolean isStriked) {
        this.productId = productId;
        LotNumber = lotNumber;
        this.isStriked = isStriked;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLotNumber() {
        return LotNumber;
    }

    public void setLotNumber(String lotNumber) {
        LotNumber = lotNumber;
    }

    public boolean isStriked() {
        return isStriked;
    }

    public void setIsStriked(boolean isStriked) {
        this.isStriked = isStriked;
    }
}
