/*
 * Callback asking to switch to a fragment, with a flag that marks forward movement.
 */
package com.draledor.myacuvue.consumer.interfaces;

import androidx.fragment.app.Fragment;

public interface PagerChangeFragmentListener {
    void onChangeFragmentRequested(Fragment fragment, boolean moveForward);
}
