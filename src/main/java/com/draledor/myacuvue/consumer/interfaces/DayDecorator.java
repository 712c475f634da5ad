/*
 * Single callback that hands a DayView to the implementer to act on.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.views.DayView;

public interface DayDecorator {
	void decorate(DayView view);
}
