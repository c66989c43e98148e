/*
 * Checks CityPickerActivity: the hot-city list, the full list grouped under pinyin letter headers,
 * keyword search via the search button, and the result a tapped city returns. rows reads each
 * row's tv_title in adapter order, so headers and city names appear together. A list pick finishes
 * the screen with RESULT_OK, the city code and the province code.
 */
package com.dalvarel.app.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPickerJobsTest {

    /** Hot cities and the A-Z list by pinyin; a search narrows the list; a tap returns the city id. */
    @Test
    public void pickerListsSearchesAndReturnsTheCity() {
        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rv_hot_cities);
        RecyclerView cities = activity.findViewById(R.id.recyclerView);
        // The list loads asynchronously, and a non-zero count means it has been filled.
        TestSupport.waitFor(() -> cities.getAdapter().getItemCount() > 0);

        List<String> hotNames = new ArrayList<>();
        for (Object city : ((BaseQuickAdapter<?, ?>) hot.getAdapter()).getData()) {
            // Relies on each hot city's toString giving its name.
            hotNames.add(city.toString());
        }
        // The names are sorted before comparing, so the hot list's own order does not matter.
        hotNames.sort(null);
        assertEquals("[上海市, 北京市, 广州市, 杭州市, 深圳市]", hotNames.toString());
        // Headers B, G, H and S precede their cities. 上海市 and 深圳市 share S, and shang sorts before
        // shen, so 上海市 comes first.
        assertEquals("[B, 北京市, G, 广州市, H, 杭州市, S, 上海市, 深圳市]", rows(cities).toString());

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("州");
        // The search runs when the button is tapped, not while typing.
        TestSupport.click(activity.findViewById(R.id.tv_search));
        // 州 matches 广州市 and 杭州市, and each keeps its letter header.
        assertEquals("[G, 广州市, H, 杭州市]", rows(cities).toString());

        // A section header is not a city.
        TestSupport.click(TestSupport.row(cities, 2));
        assertFalse(activity.isFinishing());

        // Row 3 is 杭州市. Tapping it finishes the screen with both the city code and the province
        // code.
        TestSupport.click(TestSupport.row(cities, 3));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("330100", result.getStringExtra("arg-city-code"));
        assertEquals("330000", result.getStringExtra("arg-prov-code"));
    }

    /** An empty search brings the whole list back, after a search with no match too; a hot city returns its own id. */
    @Test
    public void emptySearchRestoresAndHotCityReturns() {
        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        RecyclerView cities = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> cities.getAdapter().getItemCount() > 0);
        EditText keyword = activity.findViewById(R.id.et_keyword);
        keyword.setText("上海");
        TestSupport.click(activity.findViewById(R.id.tv_search));
        // Two rows: the S header and 上海市.
        assertEquals(2, cities.getAdapter().getItemCount());
        keyword.setText("西安");
        TestSupport.click(activity.findViewById(R.id.tv_search));
        // With no match the list is empty, headers included.
        assertEquals(0, cities.getAdapter().getItemCount());
        keyword.setText("");
        TestSupport.click(activity.findViewById(R.id.tv_search));
        // An empty keyword restores all 9 rows: four headers and five cities.
        assertEquals(9, cities.getAdapter().getItemCount());

        TestSupport.click(TestSupport.row(activity.findViewById(R.id.rv_hot_cities), 1));
        assertEquals("310100", shadowOf(activity).getResultIntent().getStringExtra("arg-city-code"));
    }

    /**
     * Binds each position through TestSupport.row and reads its tv_title, so headers and cities
     * both appear in the result.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) TestSupport.row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }
}
