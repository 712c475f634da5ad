/*
 * Profile reply carrying the user's first name and a nested account-deletion model on top of the
 * base response fields. Gson fills both from the keys named in @SerializedName and leaves either
 * one null when its key is absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponse extends ServerResponseDataModel {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("accountDeletion")
    private AccountDeletionModel accountDeletion;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public AccountDeletionModel getAccountDeletion() {
        return accountDeletion;
    }

    public void setAccountDeletion(AccountDeletionModel accountDeletion) {
        this.accountDeletion = accountDeletion;
    }

    @Override
    public String toString() {
        // firstName is quoted, while accountDeletion is printed through its own toString, or as
        // null; base response fields are left out.
        return "UserProfileResponse{" +
                "firstName='" + firstName + '\'' +
                ", accountDeletion=" + accountDeletion +
                '}';
    }
}
