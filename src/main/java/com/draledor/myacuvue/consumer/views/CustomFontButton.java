/*
 * Button whose typeface comes from a font attribute in its layout XML. Each constructor lets
 * Button build itself and then reads the CustomFont styleable. The attribute text is matched
 * against a fixed set of font string resources, and FontCache is asked for the matching asset
 * file, so every custom-font view shares one loaded Typeface per file. A missing or unrecognised
 * name gives null, which is handed to setTypeface unchanged.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.draledor.myacuvue.consumer.R;

/**
 * CustomFontButton applies a custom font from the assets to a Button.
 */
public class CustomFontButton extends Button {
    /**
     * Used by layout inflation. The typeface picked here is set only after super has applied the
     * style's own text attributes.
     */
    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    /**
     * Same as the two-argument form, with the default style attribute forwarded to Button.
     */
    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // Resolves only the CustomFont attributes. The array must be recycled once it has been
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // getString yields null when the layout does not set the attribute.
        String fontName = typedArray.getString(R.styleable.CustomFont_font);
        Typeface typeface = selectTypeface(context, fontName);
        setTypeface(typeface);
        // Recycled after the last read, because values can no longer be read from a recycled
        // array.
        typedArray.recycle();
    }

    /**
     * Tests the branches in order and returns on the first match, and every comparison loads its
     * string resource again. contentEquals is an exact, case-sensitive match: if fontName equals
     * the value of font_helvetica_bold, the third branch loads Helvetica-Bold.ttf from the assets
     * root.
     */
    private Typeface selectTypeface(Context context, String fontName) {
        // The attribute is absent from the layout, so there is no custom typeface.
        if (fontName == null) {
            return null;
        }
        if (fontName.contentEquals(context.getString(R.string.font_helvetica_light))) {
            return FontCache.getTypeface(context, "Helvetica-Light.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_helvetica_regular))) {
            return FontCache.getTypeface(context, "Helvetica-Regular.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_helvetica_bold))) {
            return FontCache.getTypeface(context, "Helvetica-Bold.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_bold))) {
            return FontCache.getTypeface(context, "AvenirNext-Bold.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_boldItalic))) {
            return FontCache.getTypeface(context, "AvenirNext-BoldItalic.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_demiBold))) {
            return FontCache.getTypeface(context, "AvenirNext-DemiBold.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_demiBoldItalic))) {
            return FontCache.getTypeface(context, "AvenirNext-DemiBoldItalic.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_heavy))) {
            return FontCache.getTypeface(context, "AvenirNext-Heavy.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_heavyItalic))) {
            return FontCache.getTypeface(context, "AvenirNext-HeavyItalic.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_italic))) {
            return FontCache.getTypeface(context, "AvenirNext-Italic.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_medium))) {
            return FontCache.getTypeface(context, "AvenirNext-Medium.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_mediumItalic))) {
            return FontCache.getTypeface(context, "AvenirNext-MediumItalic.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_regular))) {
            return FontCache.getTypeface(context, "AvenirNext-Regular.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_ultraLight))) {
            return FontCache.getTypeface(context, "AvenirNext-UltraLight.ttf");
        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_ultraLightItalic))) {
            return FontCache.getTypeface(context, "AvenirNext-UltraLightItalic.ttf");
        } else {
            // Text that equals none of the resources also yields null.
            return null;
        }
    }
}
