/*
 * Builds the buttons for each row lazily in getButtons and caches them by adapter position. The
 * same lists set the swipe threshold, the drawing width in onChildDraw and the hit test in the
 * touch listener. swipedPosition marks the single open row: onSwiped sets it and closes any
 * earlier row through undo, which also drops that row's cached buttons.
 */
package com.draledor.myacuvue.consumer.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe-to-reveal for RecyclerView rows: a swipe to the left slides the row aside and shows the
 * buttons the subclass provides for it; a tap on a shown button calls its listener with the row's
 * adapter position. undo(position) closes the row again. It attaches itself to the RecyclerView.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /** Width of one button, in dp. */
    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    /**
     * Pixel width of one button, from BUTTON_WIDTH_DP and the screen density.
     */
    private final int buttonWidth;
    /** Buttons of the rows being swiped or open, by adapter position. */
    private final Map<Integer, List<UnderlayButton>> buttonsByPosition = new HashMap<>();
    /** Adapter position of the open row, -1 when none. */
    private int swipedPosition = -1;

    /**
     * Taps on the open row's buttons. It sees every event before the rows do; an ACTION_UP inside
     * the buttons' area calls the button and is taken away from the row.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (swipedPosition < 0 || e.getActionMasked() != MotionEvent.ACTION_UP) {
                return false;
            }
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(swipedPosition);
            List<UnderlayButton> buttons = buttonsByPosition.get(swipedPosition);
            if (holder == null || buttons == null || buttons.isEmpty()) {
                return false;
            }
            View row = holder.itemView;
            // The buttons sit at the right end of the row, left to right in list order
            int start = row.getRight() - buttons.size() * buttonWidth;
            // A release above or below the row, or left of the buttons, falls through to the rows
            // as a normal tap.
            if (e.getY() < row.getTop() || e.getY() > row.getBottom() || e.getX() < start) {
                return false;
            }
            // Example: row right edge 1080 and two buttons of 200 px give start 680; a release at
            // x 900 gives (900 - 680) / 200 = 1, the second button. The min keeps a release
            // exactly at the right edge on the last button.
            int index = Math.min((int) ((e.getX() - start) / buttonWidth), buttons.size() - 1);
            buttons.get(index).listener.onClick(swipedPosition);
            return true;
        }
    };

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions, only swipes to the left.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        // Example: 80 dp at density 2.0 gives 160 px per button.
        this.buttonWidth = Math.round(BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        // Added before the ItemTouchHelper so that a tap on a button is seen first
        recyclerView.addOnItemTouchListener(touchListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Adds to underlayButtons the buttons shown under the given row.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows cannot be dragged, so no move is ever accepted.
        return false;
    }

    /**
     * The swiped row stays open on its buttons; an earlier open row is closed.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        if (swipedPosition >= 0 && swipedPosition != position) {
            undo(swipedPosition);
        }
        swipedPosition = position;
        getButtons(viewHolder);
    }

    /**
     * A swipe over half of the buttons' width opens the row.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        int width = viewHolder.itemView.getWidth();
        // ItemTouchHelper reads this as a fraction of the row width. Example: two buttons of 200
        // px on a 1000 px row give 0.5 * 2 * 200 / 1000 = 0.2, a 200 px swipe; a row of width 0
        // gets 0.5, which also avoids dividing by zero.
        return width == 0 ? 0.5f : 0.5f * getButtons(viewHolder).size() * buttonWidth / width;
    }

    /**
     * Slides the row at most the buttons' width and draws the buttons in the space it leaves.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buttons = getButtons(viewHolder);
            // Example: dX -500 with two 200 px buttons becomes -400; at dX -100 each button is
            // drawn 50 px wide, starting 100 px left of the row's right edge.
            dX = Math.max(dX, -buttons.size() * buttonWidth);
            View row = viewHolder.itemView;
            float left = row.getRight() + dX;
            float width = -dX / buttons.size();
            for (UnderlayButton button : buttons) {
                button.draw(c, left, row.getTop(), left + width, row.getBottom());
                left += width;
            }
        }
        // The row itself is moved by the clamped dX, so it stops at the buttons' left edge.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Closes the row at the given position (redrawn in place).
     */
    public void undo(int position) {
        if (position == swipedPosition) {
            swipedPosition = -1;
        }
        // Dropping the cached list makes the next swipe on this position ask the subclass for
        // fresh buttons.
        buttonsByPosition.remove(position);
        // Position -1, the value for no open row, is never passed to the adapter.
        if (recyclerView.getAdapter() != null && position >= 0) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    private List<UnderlayButton> getButtons(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        // Keyed by adapter position, so the buttons built for a row are reused while it is swiped,
        // opened and tapped.
        List<UnderlayButton> buttons = buttonsByPosition.get(position);
        if (buttons == null) {
            buttons = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, buttons);
            buttonsByPosition.put(position, buttons);
        }
        return buttons;
    }

    /**
     * A button under a row: a label on a coloured background.
     */
    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener listener;

        /**
         * @param text       label
         * @param imageResId icon drawable; only the label is drawn
         * @param color      background colour
         * @param listener   called with the row's adapter position
         */
        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        private void draw(Canvas c, float left, float top, float right, float bottom) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            c.drawRect(left, top, right, bottom, paint);
            paint.setColor(Color.WHITE);
            // The text is a quarter of the row height, for example 50 px on a 200 px row.
            paint.setTextSize((bottom - top) / 4);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline until the glyphs sit centred on the button.
            c.drawText(text, (left + right) / 2, (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
