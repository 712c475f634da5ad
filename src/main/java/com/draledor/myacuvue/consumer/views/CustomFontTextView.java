/*
 * AppCompatTextView that applies a typeface chosen by a font attribute in its layout. After the
 * superclass constructor finishes, the CustomFont styleable is read and its text is compared with
 * a list of font string resources. The matching asset file is then loaded through FontCache, which
 * keeps one Typeface per file for all such views. No attribute, or a value matching no resource,
 * results in setTypeface being given null.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.draledor.myacuvue.consumer.R;

/**
 * CustomFontTextView applies a custom font from the assets to a TextView.
 */
public class CustomFontTextView extends AppCompatTextView {
    /**
     * Inflation constructor: builds the text view first, then sets the typeface from the layout
     * attribute.
     */
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    /**
     * Three-argument form: the style attribute goes to the superclass, and the same font step
     * follows.
     */
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // Reads the attribute set through the CustomFont styleable. The returned array is recycled
        // at the end of this method.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // Returns null when the attribute is missing from the layout.
        String fontName = typedArray.getString(R.styleable.CustomFont_font);
        Typeface typeface = selectTypeface(context, fontName);
        setTypeface(typeface);
        // Recycled only after its string has been read.
        typedArray.recycle();
    }

    /**
     * Matches in declaration order and stops at the first exact, case-sensitive match. Each test
     * loads the resource string afresh. As a trace, a value equal to font_helvetica_light's text
     * matches the first branch and loads Helvetica-Light.ttf.
     */
    private Typeface selectTypeface(Context context, String fontName) {
        // A missing attribute leaves the view without a custom typeface.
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
            // Any other text gives null.
            return null;
        }
    }
}
