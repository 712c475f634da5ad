/*
 * SeekBar that draws its progress value on the thumb, using its own colour, text size and bold
 * typeface. The three-argument constructor, reached by every other constructor, builds the
 * TextPaint and the reusable Rect. onDraw paints the standard bar, measures the number, and
 * positions it so it tracks the thumb centre from one end of the track to the other.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;

public class TextThumbSeekBarHome extends SeekBar {
    private TextPaint mTextPaint;
    private int mThumbSize;
    private Rect bounds;

    public TextThumbSeekBarHome(Context context) {
        this(context, null);
    }

    public TextThumbSeekBarHome(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBarHome(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Pixel size of the thumb as given by a dimension resource. It feeds the half-thumb
        // correction in onDraw.
        mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
        bounds = new Rect();
        mTextPaint = new TextPaint();
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.home_blue_light));

        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size_home));
        // Passes the text of font_helvetica_bold, which equals the string tested in the third
        // branch. Unless an earlier resource holds the same text, Helvetica-Bold.ttf is used.
        mTextPaint.setTypeface(selectTypeface(context, context.getString(R.string
                .font_helvetica_bold)));
        // With centre alignment, the x given to drawText is the text's midpoint.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // draws the progress value centered on the thumb
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The bar and thumb are painted first, and the number goes over them.
        super.onDraw(canvas);

        String text = String.valueOf(getProgress());
        // Reuses bounds, so no Rect is created on each draw.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        float textHeight = bounds.height();

        int thumbStart = getPaddingLeft() - getThumbOffset();
        int thumbEnd = getPaddingRight() - getThumbOffset();

        int thumbLength = getWidth() - thumbStart - thumbEnd;

        // A max of 0 turns this into NaN or infinity, as float division does not throw.
        float fraction = (float) getProgress() / (float) getMax();
        // Example: width 300, paddings 20, thumb offset 5 and thumb size 40 give a start of 15 and
        // a length of 270. Progress 0 of 10 yields 15 + 0 + 20 = 35, and progress 10 yields 15 +
        // 270 - 20 = 265. At each end the text moves inward by half a thumb, so it stays over the
        // thumb.
        float text_start_position = (float) (thumbStart + (double) fraction * thumbLength +
                mThumbSize * (0.5 - fraction));
        // Half the glyph height below the middle centres the digits vertically. A height of 60 and
        // a text height of 16 put the baseline at 38.
        float text_start_vertical = getHeight() / 2f + (textHeight / 2f);

        canvas.drawText(text, text_start_position, text_start_vertical,
                mTextPaint);
    }

    /**
     * Reached only from the constructor with a resource string, so fontName is not null there. A
     * null value would throw on the first comparison. Unmatched text yields null.
     */
    private Typeface selectTypeface(Context context, String fontName) {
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
            return null;
        }
    }
}
