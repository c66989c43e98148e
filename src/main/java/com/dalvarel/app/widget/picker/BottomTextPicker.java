/*
 * Wraps a TextPickerView in a bottom popup dialog with a header and passes the picked text to a
 * Listener on confirm. makeContentView stores the view in a field that onContentViewCreated and
 * onClickConfirm read, so both rely on it having run first.
 */
package com.dalvarel.app.widget.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvarel.app.widget.picker.text.TextPicker;
import com.dalvarel.app.widget.picker.text.TextPickerView;
import com.calveno.droid.BottomPopupDialog;

public class BottomTextPicker extends BottomPopupDialog {
    public interface Listener {
        void onTextPickerCreated(TextPicker textPicker);

        void onTextPickedConfirm(String pickedText);
    }

    private Listener listener;
    private TextPickerView textPickerView;

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup container) {
        setHeaderEnabled(true);
        textPickerView = new TextPickerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textPickerView.setLayoutParams(layoutParams);
        return textPickerView;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // setListener only stores the listener, so a listener set after the content view exists
        // never gets this callback with the TextPicker.
        if (listener != null) {
            listener.onTextPickerCreated(textPickerView);
        }
    }

    @Override
    protected void onClickConfirm(View view) {
        super.onClickConfirm(view);
        // The listener receives the text from getPickedText unchanged, and only after the base
        // confirm handling has run.
        String pickedText = textPickerView.getPickedText();
        if (listener != null) {
            listener.onTextPickedConfirm(pickedText);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
