/*
 * Shows one wheel of strings, using a three-wheel layout with the second and third wheels hidden.
 * resetTextList copies the given collection into the wheel and selects the first entry, and null
 * or empty input clears the wheel. Each selection on the wheel passes the chosen string to the
 * listener if one is set.
 */
package com.dalvarel.app.widget.picker.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TextPickerView extends FrameLayout implements TextPicker {

    private WheelPicker picker;
    private TextPicker.OnTextPickListener onTextPickListener;
    private final List<String> emptyList = new ArrayList<>(0);

    public TextPickerView(Context context) {
        super(context);
        initPickerView(context);
    }

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickerView(context);
    }

    public TextPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickerView(context);
    }

    public TextPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPickerView(context);
    }

    private void initPickerView(Context context) {
        // The layout is inflated unattached and is then added by addView at the end of this
        // method.
        final View root = LayoutInflater.from(context).inflate(R.layout.layout_three_wheels_picker, this, false);
        this.picker = root.findViewById(R.id.wheelPicker1);
        this.picker.setOnItemSelectedListener((picker, data, position) -> onTextSelected(picker, data, position));
        this.picker.setItemSpace(120);
        // only the first wheel is used
        root.findViewById(R.id.wheelPicker2).setVisibility(GONE);
        root.findViewById(R.id.wheelPicker3).setVisibility(GONE);
        this.addView(root);
    }

    @Override
    public String getPickedText() {
        // This returns the entry at the wheel's current position, cast to String.
        return (String) picker.getData().get(picker.getCurrentItemPosition());
    }

    @Override
    public void resetTextList(Collection<String> textList) {
        if (textList != null && !textList.isEmpty()) {
            // The collection is copied into a new ArrayList, so later changes to the caller's
            // collection do not reach the wheel.
            picker.setData(new ArrayList<>(textList));
            picker.setSelectedItemPosition(0);
        } else {
            clearTextList();
        }
    }

    @Override
    public void clearTextList() {
        // One shared empty list is reused for every clear.
        picker.setData(emptyList);
    }

    @Override
    public void setVisibleItemCount(int itemCount) {
        // Fewer than 3 visible items is raised to 3.
        picker.setVisibleItemCount(Math.max(itemCount, 3));
    }

    @Override
    public void setOnTextPickListener(OnTextPickListener listener) {
        this.onTextPickListener = listener;
    }

    private void onTextSelected(WheelPicker picker, Object data, int position) {
        // The data argument is the selected entry itself, so it is passed on without another
        // lookup.
        notifyTextPicked((String) data);
    }

    private void notifyTextPicked(String text) {
        if (onTextPickListener != null) {
            onTextPickListener.onTextPicked(text);
        }
    }
}
