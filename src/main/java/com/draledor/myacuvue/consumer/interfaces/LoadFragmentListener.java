/*
 * Argument-free callback asking the implementer to load a fragment.
 */
package com.draledor.myacuvue.consumer.interfaces;

public interface LoadFragmentListener {
    void onLoadFragmentRequested();
}
