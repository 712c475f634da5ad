/*
 * Callback reporting the chosen store as a StoreZoneDetailsModel.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

public interface StoreSelectedListener {
	void onStoreSelected(StoreZoneDetailsModel storeZoneDetailsModel);
}
