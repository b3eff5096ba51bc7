/*
 * Draws 27 index letters in equal cells down the view and turns each touch into a letter. The
 * letter shows in the linked text view and scrolls the linked list, and lifting the finger hides
 * the text view again. setListView and setTextView must both be called before the first touch.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A-Z index beside a contact list: touching a letter shows it in the given text view and
 * moves the list to the first contact under it.
 */
public class CommunicationContactsSideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mTextView;

    public CommunicationContactsSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height: 540 px over 27 letters gives 20 px cells.
        float cell = getHeight() / (float) LETTERS.length();
        mPaint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits at 0.8 of each cell, matching the text size, so a letter fills
            // most of its cell.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales the touch height to a letter index. y = 50 in a 540 px view gives 50 / 540 * 27 =
        // 2.5, which truncates to 2, 'C'.
        int i = (int) (event.getY() / getHeight() * LETTERS.length());
        // Clamping keeps drags above or below the view on the first or last letter.
        char letter = LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, i)));
        // Release or cancel only hides the popup letter; the list stays where the last move put
        // it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mTextView.setVisibility(INVISIBLE);
            return true;
        }
        mTextView.setText(String.valueOf(letter));
        mTextView.setVisibility(VISIBLE);
        // Only adapters that implement SectionIndexer can map a letter to a row. Otherwise the
        // letter shows but the list does not move.
        if (mListView.getAdapter() instanceof SectionIndexer) {
            int position = ((SectionIndexer) mListView.getAdapter()).getPositionForSection(letter);
            // A negative position from the indexer leaves the list where it is.
            if (position >= 0) {
                mListView.setSelection(position);
            }
        }
        return true;
    }
}
