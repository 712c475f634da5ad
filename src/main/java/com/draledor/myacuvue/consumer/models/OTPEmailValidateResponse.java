package com.draledor.myacuvue.consumer.models;

/**
 * Reply to the e-mail OTP check: a message only, the same body as MyECPSaveResponse.
 */
public class OTPEmailValidateResponse extends MyECPSaveResponse {
}
