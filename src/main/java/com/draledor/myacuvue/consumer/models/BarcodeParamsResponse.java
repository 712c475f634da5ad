/*
 * Server reply with barcode parameters: width, height, zoom and a compression fraction. The
 * compression getter rescales the fraction instead of returning it as stored.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class BarcodeParamsResponse extends ServerResponseDataModel {

    /**
     * Boxed types, so absent keys stay null.
     */
    @SerializedName("width")
    private Integer width;

    @SerializedName("height")
    private Integer height;

    @SerializedName("compression")
    private Float compression;

    @SerializedName("zoom")
    private Integer zoom;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    // Compression as a percentage
    public int getCompression() {
        // Multiplies the stored fraction by 100 and truncates toward zero, so 0.257 becomes 25.7
        // and then 25. Compression must be set before this call, because unboxing a null Float
        // throws NullPointerException. The setter takes the fraction, not the percentage.
        return (int) (compression * 100);
    }

    public void setCompression(Float compression) {
        this.compression = compression;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }
}
