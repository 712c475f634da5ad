/*
 * Wraps any request payload together with an ERequestCode; because requestCode is transient, Gson
 * serializing this wrapper writes only requestObject, and the code stays within the app.
 */
package com.draledor.myacuvue.consumer.models;

import com.draledor.myacuvue.consumer.enums.ERequestCode;

public class ExperienceRequestDataModel
{
    /**
     * Declared as Object, so it holds whatever the caller sets; no type is enforced here.
     */
    private Object requestObject;

    public Object getRequestObject() {
        return requestObject;
    }

    public void setRequestObject(Object requestObject) {
        this.requestObject = requestObject;
    }
    
    private transient ERequestCode requestCode;
    
    public ERequestCode getRequestCode()
    {
        return requestCode;
    }
    
    public void setRequestCode(ERequestCode requestCode)
    {
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "ExperienceRequestDataModel{" +
                "requestCode=" + requestCode +
                ", requestObject=" + requestObject +
               
                '}';
    }
}
