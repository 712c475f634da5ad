/*
 * Two callbacks: one delivers a server response model, and the other signals that server access is
 * needed for a request code.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;

public interface ServerResponseListener {
    void onServerResponseReceived(ServerResponseDataModel serverResponseDataModel);
    void onServerAccessRequested(ERequestCode eRequestCode);
}
