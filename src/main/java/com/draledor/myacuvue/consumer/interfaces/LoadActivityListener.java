/*
 * Callback asking the implementer to load an activity, passing the activity and a Bundle.
 */
package com.draledor.myacuvue.consumer.interfaces;

import android.app.Activity;
import android.os.Bundle;

public interface LoadActivityListener {
    void onLoadActivityRequested(Activity activity, Bundle bundle);
}
