package com.draledor.myacuvue.consumer.models;

/**
 * The account recovery section of the settings, the same shape as the notification sections.
 */
public class SettingsRecoveryResponseModel extends SettingsNotificationResponseModel {
}
