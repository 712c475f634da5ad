/*
 * Pairs a product lot id with a product id, both strings that Gson binds from the keys
 * productLotId and productId, plus a toString for logging.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class Products {
    @SerializedName("productLotId")
    private String productLotId;

    @SerializedName("productId")
    private String productId;

    public String getProductLotId ()
    {
        return productLotId;
    }

    public void setProductLotId (String productLotId)
    {
        this.productLotId = productLotId;
    }

    public String getProductId ()
    {
        return productId;
    }

    public void setProductId (String productId)
    {
        this.productId = productId;
    }

    @Override
    public String toString()
    {
        // Null ids print as the text null inside the quotes, e.g. productLotId='null'.
        return "Products{productLotId='" + productLotId + '\'' +
         ", productId='" + productId + '\'' +
                '}';
    }
}
