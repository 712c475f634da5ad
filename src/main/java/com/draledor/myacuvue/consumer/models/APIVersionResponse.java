/*
 * Server response holding a string-to-string map of API entries, along with the error message
 * inherited from ServerResponseDataModel.
 */
package com.draledor.myacuvue.consumer.models;

import java.util.HashMap;

public class APIVersionResponse extends ServerResponseDataModel {

    private HashMap<String,String> apiHashMap;

    /**
     * Includes the inherited error message, so the text shows a failure as well as the map; a null
     * map prints as null.
     */
    @Override
    public String toString() {
        return "APIVersionResponse{" +
                "apiHashMap=" + apiHashMap +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }

    public HashMap<String, String> getApiHashMap() {
        return apiHashMap;
    }

    public void setApiHashMap(HashMap<String, String> apiHashMap) {
        this.apiHashMap = apiHashMap;
    }
}
