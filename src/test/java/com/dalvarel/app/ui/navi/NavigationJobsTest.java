/*
 * Robolectric tests of NavigationActivity. Given a place string in the "amap-poi" extra, the
 * activity stays open, shows that string as its title, creates the map and starts the location
 * client while a loading dialog is up. Given no extra, it finishes during setup.
 */
package com.dalvarel.app.ui.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map opens and the location request starts. AMap's location
 * and search servers cannot be reached here, so no fix and no search result arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {

    @Test
    public void mapOpensAndTheLocationClientStarts() {
        // Location and Wi-Fi permissions are granted before the activity is built, so permission
        // checks made during setup already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        Intent intent = new Intent().putExtra("amap-poi", "北京市朝阳区建国路88号");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("北京市朝阳区建国路88号", ((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString());
        // getMap being non-null shows the MapView built its map during setup.
        MapView map = activity.findViewById(R.id.navi_view);
        assertNotNull(map.getMap());
        // The loading dialog stays up while the fix is awaited.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The test depends on DalvarelInjection returning, for this activity, the same client the
        // activity started.
        AMapLocationClient client = DalvarelInjection.provideLocationClient(activity);
        TestSupport.waitFor(client::isStarted);
    }

    @Test
    public void navigationClosesWithoutAPlace() {
        // An intent without "amap-poi" makes the activity finish within setup.
        assertTrue(Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get().isFinishing());
    }
}
