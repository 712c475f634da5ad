package com.draledor.myacuvue.consumer.models;

/**
 * Reply to the rewards checkout: success is an empty error message, nothing else is read.
 */
public class RewardCheckOutResponse extends ServerResponseDataModel {
}
