/*
 * Callbacks for an OTP arriving with its message text, and for the wait timing out.
 */
package com.draledor.myacuvue.consumer.interfaces;

public interface OtpReceivedInterface {
	void onOtpReceived(String messageText);
	void onOtpTimeout();
}
