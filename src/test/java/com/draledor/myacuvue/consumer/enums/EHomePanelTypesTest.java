/*
 * Checks how getNameByValue turns the labels of the home config into panel types.
 */
package com.draledor.myacuvue.consumer.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The home panels are ordered by the labels the config sends; the match ignores case only. */
public class EHomePanelTypesTest {

    @Test
    public void configLabelsMapToPanels() {
        assertEquals(EHomePanelTypes.SELF_SCAN, EHomePanelTypes.getNameByValue("selfscan"));
        // The same word with a space matches nothing and gives null.
        assertNull(EHomePanelTypes.getNameByValue("Self Scan"));
    }
}
