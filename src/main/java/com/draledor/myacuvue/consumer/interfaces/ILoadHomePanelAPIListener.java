/*
 * Callback asking the implementer to load a home panel, chosen by its view type.
 */
package com.draledor.myacuvue.consumer.interfaces;

import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;

public interface ILoadHomePanelAPIListener {
    void onLoadHomePanelAPI(EHomePanelViewType eHomePanelViewType);
}
