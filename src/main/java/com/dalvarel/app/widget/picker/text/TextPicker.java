/*
 * Contract for a single-list text picker: the list is replaced or cleared, and a listener receives
 * each picked string.
 */
package com.dalvarel.app.widget.picker.text;

import java.util.Collection;

public interface TextPicker {

    String getPickedText();
    void clearTextList();
    void resetTextList(Collection<String> textList);
    void setVisibleItemCount(int itemCount);
    void setOnTextPickListener(OnTextPickListener listener);

    interface OnTextPickListener {
        void onTextPicked(String text);
    }

}
