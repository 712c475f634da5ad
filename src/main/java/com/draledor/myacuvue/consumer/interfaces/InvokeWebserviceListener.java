/*
 * Callback asking the implementer to invoke a web service for a given request code.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.enums.ERequestCode;

public interface InvokeWebserviceListener {
    void onInvokeWebServiceRequested(ERequestCode eRequestCode);
}
