/*
 * Stand-in for Google Tag Manager's container holder (play-services-tagmanager is not served
 * here). The code only stores and returns one, so it has no members.
 */
package com.google.android.gms.tagmanager;

public interface ContainerHolder {
}
