/*
 * Serves as the base for server response models. It holds the parsed payload, request and response
 * codes, a numeric code and two error texts. Subclasses add their own payload fields, and their
 * toString methods often read getErrorMessage.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.enums.EResponseCode;

/**
 * This model is used by Response Data Object to
 * Provide Response Info
 */
public class ServerResponseDataModel {

    /**
     * Primitive, so it reads 0 until setActualCode is called or a JSON key actualCode is parsed.
     */
    private int actualCode;
    /**
     * On parsing, Gson accepts either errorMsg or ErrorMsg. On writing, it always uses errorMsg.
     */
    @SerializedName(
            value = "errorMsg",
            alternate = "ErrorMsg"
    )
    private String errorMessage;
    /**
     * Stored as Object, so callers must cast it to the type they expect.
     */
    private Object responseObject;
    private ERequestCode requestCode;
    private EResponseCode responseCode;
    /**
     * Kept apart from errorMessage. Nothing here fills it from JSON under any annotated key.
     */
    private String serverErrorMessage;

    public ERequestCode getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(ERequestCode requestCode) {
        this.requestCode = requestCode;
    }

    public EResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(EResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    @Override
    public String toString() {
        // Leaves out errorMessage and actualCode.
        return "ServerResponseDataModel {" +
                " requestCode=" + requestCode +
                ", responseCode=" + responseCode +
                ", responseObject=" + responseObject +
                ", serverErrorMessage=" + serverErrorMessage +
                '}';
    }

    public int getActualCode() {
        return actualCode;
    }

    public void setActualCode(int actualCode) {
        this.actualCode = actualCode;
    }
}
