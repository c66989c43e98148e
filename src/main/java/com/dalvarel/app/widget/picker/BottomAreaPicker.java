/*
 * Wraps an AreaPickerView in a bottom popup dialog with a header and reports the confirmed
 * province, city and district to a Listener. makeContentView creates the wheel view and stores it
 * in a field that onContentViewCreated and onClickConfirm read, so both rely on it having run
 * first.
 */
package com.dalvarel.app.widget.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvarel.app.data.Area;
import com.dalvarel.app.widget.picker.area.AreaPicker;
import com.dalvarel.app.widget.picker.area.AreaPickerView;
import com.calveno.droid.BottomPopupDialog;

public class BottomAreaPicker extends BottomPopupDialog {
    public interface Listener {
        void onAreaPickerCreated(AreaPicker areaPicker);

        void onAreaPickedConfirm(Area province, Area city, Area district);
    }

    private Listener listener;
    private AreaPickerView areaPickerView;

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup container) {
        setHeaderEnabled(true);
        areaPickerView = new AreaPickerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        areaPickerView.setLayoutParams(layoutParams);
        return areaPickerView;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // setListener only stores the listener, so a listener set after the content view exists
        // never gets this callback with the AreaPicker.
        if (listener != null) {
            listener.onAreaPickerCreated(areaPickerView);
        }
    }

    @Override
    protected void onClickConfirm(View view) {
        super.onClickConfirm(view);
        Area[] pickedAreas = areaPickerView.getPickedAreas();
        if (listener != null) {
            // getPickedAreas always returns three entries; city and district are null in the
            // shallower modes or when their wheel is empty.
            listener.onAreaPickedConfirm(pickedAreas[0], pickedAreas[1], pickedAreas[2]);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
