/*
 * Overlay view that draws one white rounded outline around a rectangle supplied through
 * setTargets. setTargets can be called off the UI thread because it schedules the redraw with
 * postInvalidate. Writes and reads of the rectangle are synchronized on the view.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BarcodePreviewView extends View {
    private final Paint paint;
    private RectF targets;

    public BarcodePreviewView(Context context) {
        this(context, null);
    }

    public BarcodePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarcodePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts as an empty RectF so onDraw has a rectangle to draw before the first setTargets
        // call.
        targets = new RectF();
        paint = new Paint();
        paint.setStrokeWidth(2.5f);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (this) {
            // Uses a 50-pixel corner radius on both axes. The rectangle is drawn without a null
            // check, so setTargets must not be given null.
            canvas.drawRoundRect(targets, 50.0f, 50.0f, paint);
        }
    }

    public void setTargets(RectF targets) {
        synchronized (this) {
            // Stores the caller's RectF reference, not a copy, so later changes to that object
            // show up on the next draw.
            this.targets = targets;
            postInvalidate();
        }
    }
}
