package com.draledor.myacuvue.consumer.models;

/**
 * Reply of secondaryLogin/delete: only a "msg" text to show, the same reply as
 * NotificationEnableDisableResponse, whose getMsg() it inherits.
 */
public class DisableRecoveryResponse extends NotificationEnableDisableResponse {
}
