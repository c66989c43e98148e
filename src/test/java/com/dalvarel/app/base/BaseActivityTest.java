/*
 * Uses PointsProtocolActivity to check the layout its base activity builds: the action bar title
 * sits in the first child of the content root and the screen's own view in the second. The title
 * must stay empty after create alone. It fills only once the activity is started, resumed and made
 * visible.
 */
package com.dalvarel.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.ui.bean.protocol.PointsProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void toolbarAboveContentAndPresenterSubscribedWhenShown() {
        ActivityController<PointsProtocolActivity> controller = Robolectric.buildActivity(PointsProtocolActivity.class).create();
        PointsProtocolActivity activity = controller.get();
        // The content frame's first child is the wrapper. Its child 0 must contain the title and
        // not the page view, and its child 1 must contain the page view, so the bar sits above the
        // content.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(root.getChildAt(0).findViewById(R.id.tv_actionbar_title));
        assertNull(root.getChildAt(0).findViewById(R.id.tv_protocol));
        assertNotNull(root.getChildAt(1).findViewById(R.id.tv_protocol));

        TextView title = activity.findViewById(R.id.tv_actionbar_title);
        // settle lets pending work run first, so an empty title here shows that create alone
        // loaded nothing into it.
        TestSupport.settle();
        assertEquals("", title.getText().toString());

        controller.start().resume().visible();
        // Only after the remaining lifecycle steps does a non-empty title have to appear.
        TestSupport.waitFor(() -> title.getText().length() > 0);
    }
}
