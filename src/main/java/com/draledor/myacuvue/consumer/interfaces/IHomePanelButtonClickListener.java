/*
 * Callback for a home panel button click, carrying the panel's view type and a data string.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;

public interface IHomePanelButtonClickListener {
    void onPanelButtonClick(EHomePanelViewType viewType, String data);
}
