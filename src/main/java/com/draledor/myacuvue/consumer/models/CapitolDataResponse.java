package com.draledor.myacuvue.consumer.models;

/**
 * Lead details (GET lead/capitol) used to prefill the profile form. The reply carries the same
 * keys (firstName, lastName, gender, email, address) as the lead registration data, so it extends
 * LeadDataResponse and declares nothing of its own.
 */
public class CapitolDataResponse extends LeadDataResponse {
}
