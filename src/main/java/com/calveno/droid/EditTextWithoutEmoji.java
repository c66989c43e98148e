/*
 * An EditText that rejects any typed or pasted text containing characters in a fixed set of symbol
 * ranges. Every constructor installs a single EmojiFilter, which drops the whole insertion as soon
 * as any match is found.
 */
package com.calveno.droid;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤表情功能的EditText控件
 */
public class EditTextWithoutEmoji extends AppCompatEditText {
    public EditTextWithoutEmoji (Context context) {
        super(context);
        setupEmojiFilter();
    }

    public EditTextWithoutEmoji (Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEmojiFilter();
    }

    public EditTextWithoutEmoji (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupEmojiFilter();
    }

    /**
     * setFilters replaces the whole filter array, so this filter is the only one the view keeps.
     */
    private void setupEmojiFilter () {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EmojiFilter();
        setFilters(filters);
    }

    /**
     * 过滤表情的filter
     */
    private static class EmojiFilter implements InputFilter {
        private Pattern pattern;

        EmojiFilter () {
            String regex = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
            pattern = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        }

        @Override
        public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A match anywhere in the source returns an empty string, which discards the entire
            // insertion rather than only the matched characters; returning null keeps the input
            // unchanged.
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) return "";
            return null;
        }
    }

}
