/*
 * SeekBar that paints its current progress number over the thumb in a fixed colour, size and
 * typeface. All constructors funnel into the three-argument one, which prepares one TextPaint and
 * one Rect. onDraw reuses both on every frame. It lets SeekBar draw the track and thumb first,
 * then measures the number and places it so it follows the thumb's centre along the track.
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

public class TextThumbSeekBar extends SeekBar {
    private TextPaint mTextPaint;
    private int mThumbSize;
    private Rect bounds;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // The thumb width used by the placement formula comes from a dimension resource, not from
        // the thumb drawable.
        mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
        bounds = new Rect();
        mTextPaint = new TextPaint();
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.colorTextBlueDark));

        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size));
        // The literal is compared with the values of the font string resources. When none equals
        // it, the paint receives null.
        mTextPaint.setTypeface(selectTypeface(context, "font_regular"));
        // Centre alignment makes the x passed to drawText the middle of the text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // draws the progress value centered on the thumb
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Drawn first so the number lands on top of the thumb.
        super.onDraw(canvas);

        String text = String.valueOf(getProgress());
        // Fills the single reused Rect, so measuring allocates nothing per frame.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        float textHeight = bounds.height();

        int thumbStart = getPaddingLeft() - getThumbOffset();
        int thumbEnd = getPaddingRight() - getThumbOffset();

        int thumbLength = getWidth() - thumbStart - thumbEnd;

        // Float division: a max of 0 gives NaN or infinity rather than an exception.
        float fraction = (float) getProgress() / (float) getMax();
        // Example: width 500, both paddings 40, thumb offset 10 and thumb size 60 give a start of
        // 30 and a length of 440. Progress 0 of 100 puts x at 30 + 0 + 30 = 60, progress 50 at
        // 250, and progress 100 at 440. The last term pulls the text in by half a thumb at each
        // end, keeping it over the thumb centre.
        float text_start_position = (float) (thumbStart + (double) fraction * thumbLength +
                mThumbSize * (0.5 - fraction));
        // The baseline sits half the text height below the vertical middle, so the glyph bounds
        // are centred. A height of 80 and a text height of 20 give a baseline of 50.
        float text_start_vertical = getHeight() / 2f + (textHeight / 2f);

        canvas.drawText(text, text_start_position, text_start_vertical,
                mTextPaint);
    }

    /**
     * Only the constructor calls this, always with a non-null string. A null name would throw at
     * the first contentEquals. No match returns null.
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
