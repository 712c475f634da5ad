package com.draledor.myacuvue.consumer.models;

/**
 * Reply to a submitted review: a message and its code, the same body as ProfileSaveResponse.
 */
public class RateAndReviewResponse extends ProfileSaveResponse {
}
