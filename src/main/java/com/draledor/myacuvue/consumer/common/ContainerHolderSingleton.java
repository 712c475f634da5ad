/*
 * Holds one process-wide ContainerHolder in a static field. The synchronized getter and setter let
 * any thread read or replace it, and it is null until set.
 */
package com.draledor.myacuvue.consumer.common;

import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerHolderSingleton  {

    private static ContainerHolder containerHolder;
    /** Utility class; don't instantiate. */
    private ContainerHolderSingleton() {}
    public static synchronized ContainerHolder getContainerHolder() {
        return containerHolder;
    }
    public static synchronized void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}
