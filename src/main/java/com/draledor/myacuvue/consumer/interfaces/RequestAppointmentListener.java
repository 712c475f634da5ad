/*
 * Callback for an appointment request, passing the purpose, date and time as strings.
 */
package com.draledor.myacuvue.consumer.interfaces;

public interface RequestAppointmentListener {
	void onRequestAppointmentClicked(String purpose, String appointmentDate, String appointmentTime);
}
