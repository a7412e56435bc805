/*
 * A spinner that reports a selection even when the same position is chosen again; the base Spinner
 * only calls onItemSelected when the selection changes.
 */
package com.mivolia.ceo.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NDSpinner extends AppCompatSpinner {

    private static Logger logger = LoggerFactory.getLogger(NDSpinner.class);

    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Captured before super.setSelection, which moves the selection and would make the
        // comparison always true.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        // When the position was unchanged, the listener is called directly with the current view
        // and item id; this is skipped if no listener is set.
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
                    position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        // Here there is no null check; any exception from the call, including when no listener is
        // set, is caught and logged as a warning.
        if (sameSelected) {
            try {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
                        position, getSelectedItemId());
            } catch (Exception e) {
                logger.warn("setSelection Error", e);
            }
        }
    }
}
