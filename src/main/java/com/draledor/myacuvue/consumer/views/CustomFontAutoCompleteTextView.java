/*
 * Auto-complete text field whose typeface comes from a font name set in the layout's CustomFont
 * attribute. Both constructors read that attribute, map the name against string resources to an
 * asset file name and load the typeface through FontCache. With no attribute the default typeface
 * is kept.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.draledor.myacuvue.consumer.R;

public class CustomFontAutoCompleteTextView extends AutoCompleteTextView{
    /**
     * Only the attribute-taking constructors exist, so code creating this view must pass an
     * AttributeSet.
     */
    public CustomFontAutoCompleteTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    /**
     * Reads the first attribute of the CustomFont styleable; setTypeface runs only when a name is
     * present, and the TypedArray is recycled either way.
     */
    private void applyCustomFont(final Context context, final AttributeSet attrs)
    {
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        final String fontName = attributeArray.getString(0);
        if (fontName != null) {
            final Typeface customFont = selectTypeface(context, fontName);
            setTypeface(customFont);
        }
        attributeArray.recycle();
    }

    /**
     * Compares the name with each font string resource in turn and returns the cached typeface for
     * the matching file. contentEquals needs an exact, case-sensitive match, and a name matching
     * none returns null, which is then passed to setTypeface.
     */
    private Typeface selectTypeface(final Context context, final String fontName)
    {
        if (fontName.contentEquals(context.getString(R.string.font_helvetica_light))) {
            return FontCache.getTypeface(context,"Helvetica-Light.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_helvetica_regular))) {
            return FontCache.getTypeface(context,"Helvetica-Regular.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_helvetica_bold))) {
            return FontCache.getTypeface(context,"Helvetica-Bold.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_bold))) {
            return FontCache.getTypeface(context,"AvenirNext-Bold.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_boldItalic))) {
            return FontCache.getTypeface(context,"AvenirNext-BoldItalic.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_demiBold))) {
            return FontCache.getTypeface(context,"AvenirNext-DemiBold.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_demiBoldItalic))) {
            return FontCache.getTypeface(context,"AvenirNext-DemiBoldItalic.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_heavy))) {
            return FontCache.getTypeface(context,"AvenirNext-Heavy.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_heavyItalic))) {
            return FontCache.getTypeface(context,"AvenirNext-HeavyItalic.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_italic))) {
            return FontCache.getTypeface(context,"AvenirNext-Italic.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_medium))) {
            return FontCache.getTypeface(context,"AvenirNext-Medium.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_mediumItalic))) {
            return FontCache.getTypeface(context,"AvenirNext-MediumItalic.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_regular))) {
            return FontCache.getTypeface(context,"AvenirNext-Regular.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_ultraLight))) {
            return FontCache.getTypeface(context,"AvenirNext-UltraLight.ttf");

        } else if (fontName.contentEquals(context.getString(R.string.font_avenirNext_ultraLightItalic))) {
            return FontCache.getTypeface(context,"AvenirNext-UltraLightItalic.ttf");

        }

        return null;
    }
}
