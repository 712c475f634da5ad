/*
 * Wraps the master-list object under the masterList key, alongside the error data inherited from
 * ServerResponseDataModel.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class MasterListResponse extends ServerResponseDataModel {

    @SerializedName("masterList")
    private MasterListModel masterList;

    public MasterListModel getMasterList() {
        return masterList;
    }

    public void setMasterList(MasterListModel masterList) {
        this.masterList = masterList;
    }

    /**
     * Adds the inherited error message, so a failed call whose masterList is null still logs its
     * error.
     */
    @Override
    public String toString() {
        return "MasterListResponse{" +
                "masterList=" + masterList +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
