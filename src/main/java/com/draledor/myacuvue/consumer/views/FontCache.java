/*
 * Keeps one Typeface per asset file name for the life of the process in a static map. The first
 * request loads the file from assets, and later requests return that same instance.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

class FontCache {
    private static Map<String, Typeface> cachedFonts = new HashMap<String, Typeface>();

    static Typeface getTypeface(Context context, String fontName) {
        // not cached yet, load the asset and cache it
        if (!cachedFonts.containsKey(fontName)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            cachedFonts.put(fontName, typeface);
        }
        return cachedFonts.get(fontName);
    }
}
