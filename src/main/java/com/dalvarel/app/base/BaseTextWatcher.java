/*
 * A TextWatcher with empty callbacks for subclasses to override, plus LengthLimiter, which trims
 * the input in afterTextChanged.
 */
package com.dalvarel.app.base;

import android.text.Editable;
import android.text.TextWatcher;

public class BaseTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    /**
     * Crops the text to maxLength, then calls afterTextCropped.
     */
    public static class LengthLimiter extends BaseTextWatcher {
        /**
         * Upper limit on the text length in characters.
         */
        private final int maxLength;

        public LengthLimiter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > maxLength) {
                // Trims the tail: pasting "abcdefg" with maxLength 5 leaves "abcde". The edit
                // fires this watcher again for the shorter text, and that pass skips the delete.
                s.delete(maxLength, s.length());
            }
            afterTextCropped(s);
        }

        /**
         * Hook for subclasses; it receives text that is already within maxLength.
         */
        public void afterTextCropped(Editable s) {
            // do nothing
        }
    }
}
