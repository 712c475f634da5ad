/*
 * Collects diagnostic details about one API call as String fields: names, request and response
 * text, device and user data, error data, timing and network. The object can be turned into JSON
 * in two ways: Gson uses the @SerializedName keys, and jsonToString builds an org.json JSONObject
 * by hand with the same twenty keys. Three fields have Java names that differ from their keys
 * (errorMessage as "errorMsg", deviceSpecs as "deviceOSVersion", ip as "ipAddress"), so any rename
 * must keep both mappings in step.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugAppRequestDataModel extends ServerRequestDataModel {
    /**
     * Every field is a String, including the numeric-looking turnAroundTime, responseStatusCode
     * and timeStamp; callers format these values before setting them.
     */
    @SerializedName("apiName")
    private String apiName;

    @SerializedName("apiReqParams")
    private String apiReqParams;

    @SerializedName("apiResponse")
    private String apiResponse;

    @SerializedName("userType")
    private String userType;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("userId")
    private String userId;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("errorCode")
    private String errorCode;

    /**
     * The Java name is errorMessage but the key is "errorMsg"; jsonToString repeats this key by
     * hand, so changing one without the other makes the two outputs disagree.
     */
    @SerializedName("errorMsg")
    private String errorMessage;

    /**
     * Despite the field name, the key is "deviceOSVersion", and jsonToString uses the same key for
     * it.
     */
    @SerializedName("deviceOSVersion")
    private String deviceSpecs;

    @SerializedName("stackTrace")
    private String stackTrace;

    @SerializedName("region")
    private String region;

    @SerializedName("networkType")
    private String networkType;

    @SerializedName("turnAroundTime")
    private String turnAroundTime;

    @SerializedName("errorDescription")
    private String errorDescription;

    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Stored as ip, but both Gson and jsonToString send it under "ipAddress".
     */
    @SerializedName("ipAddress")
    private String ip;

    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("timeZone")
    private String timeZone;

    @SerializedName("responseStatusCode")
    private String responseStatusCode;



    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiReqParams() {
        return apiReqParams;
    }

    public void setApiReqParams(String apiReqParams) {
        this.apiReqParams = apiReqParams;
    }

    public String getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(String apiResponse) {
        this.apiResponse = apiResponse;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMsg) {
        this.errorMessage = errorMsg;
    }

    public String getDeviceSpecs() {
        return deviceSpecs;
    }

    public void setDeviceSpecs(String deviceSpecs) {
        this.deviceSpecs = deviceSpecs;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getTurnAroundTime() {
        return turnAroundTime;
    }

    public void setTurnAroundTime(String turnAroundTime) {
        this.turnAroundTime = turnAroundTime;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Prints all twenty fields single-quoted under their Java names rather than their JSON keys,
     * so this text is not JSON and differs from what jsonToString returns.
     */
    @Override
    public String toString() {
        return "DebugAppRequestDataModel{" +
                "apiName='" + apiName + '\'' +
                ", apiReqParams='" + apiReqParams + '\'' +
                ", apiResponse='" + apiResponse + '\'' +
                ", userType='" + userType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", userId='" + userId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", deviceSpecs='" + deviceSpecs + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", region='" + region + '\'' +
                ", networkType='" + networkType + '\'' +
                ", turnAroundTime='" + turnAroundTime + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", ip='" + ip + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", responseStatusCode='" + responseStatusCode + '\'' +
                '}';
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public void setResponseStatusCode(String responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }
    /**
     * Builds a JSON string from the twenty fields declared here, under their JSON keys; anything
     * held by the parent request class is not included. JSONObject.put removes the key when the
     * value is null, so null fields are missing from the output rather than written as null.
     */
    public String jsonToString(){
        JSONObject json = new JSONObject();
        // put can throw JSONException, so all the puts share one try block; the first failure
        // stops the rest.
        try {
            json.put("errorMsg",errorMessage);
            json.put("apiName", apiName);
            json.put("apiReqParams",apiReqParams);
            json.put("apiResponse",apiResponse);
            json.put("userType", userType);
            json.put("deviceType",deviceType);
            json.put("userId", userId);
            json.put("appVersion",appVersion);
            json.put("errorCode",errorCode);
            json.put("deviceOSVersion", deviceSpecs);
            json.put("stackTrace",stackTrace);
            json.put("region",region);
            json.put("networkType",networkType);
            json.put("turnAroundTime",turnAroundTime);
            json.put("errorDescription",errorDescription);
            json.put("deviceId",deviceId);
            json.put("ipAddress",ip);
            json.put("timeStamp",timeStamp);
            json.put("timeZone",timeZone);
            json.put("responseStatusCode",responseStatusCode);

        } catch (JSONException e) {
            MyAcuvueLogger.e("Json Exception","Json Exception" + e);
            // On failure the caller gets the text "JSON Exception " plus the exception message
            // instead of JSON, so the result cannot be assumed to parse.
            return "JSON Exception "+e.getMessage();
        }
        // With every field null, this returns "{}".
        return json.toString();
    }
}
