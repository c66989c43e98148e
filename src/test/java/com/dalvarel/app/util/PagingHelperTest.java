/*
 * Checks PagingHelper in page mode, starting at page 1 with a page size of 2. Two callbacks record
 * every page the helper asks for and every lastPage flag it reports, so the tests can see when it
 * asks, when it holds back, and when it stops. A page shorter than the size ends the paging, and a
 * null result counts as a last page. A failed page is asked for again, and load starts over from
 * the first page.
 */
package com.dalvarel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PagingHelperTest {
    private final List<Integer> asked = new ArrayList<>();
    private final List<Boolean> lastPages = new ArrayList<>();
    private PagingHelper<String> helper;

    @Before
    public void setUp() {
        // The test results show the first page is 1 and a page of fewer than 2 items is the last.
        helper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 2);
        helper.setOnPageLoadCallback((page, size) -> asked.add(page));
        helper.setOnDataChangeListener((list, lastPage) -> lastPages.add(lastPage));
    }

    @Test
    public void pagesUntilAShortPage() {
        helper.load();
        // While page 1 is still pending, next asks for nothing, so asked ends up as just 1 and 2.
        helper.next(); // still waiting for page 1
        helper.setResult(Arrays.asList("a", "b"));
        helper.next();
        // One item is fewer than the page size of two, so this page is reported as the last and
        // the next call asks for nothing.
        helper.setResult(Collections.singletonList("c"));
        helper.next(); // last page reached
        assertEquals(Arrays.asList(1, 2), asked);
        assertEquals(Arrays.asList(false, true), lastPages);

        // load starts over at page 1 even after the last page was reached.
        helper.load();
        assertEquals(Integer.valueOf(1), asked.get(2));
    }

    @Test
    public void failedPageIsAskedAgain() {
        helper.load();
        helper.setResult(Arrays.asList("a", "b"));
        helper.next();
        // A failure reports no data change, and the following next asks for page 2 again.
        helper.setFailed();
        helper.next();
        assertEquals(Arrays.asList(1, 2, 2), asked);
        assertEquals(1, lastPages.size());
        assertFalse(lastPages.get(0));
        // A null result reports lastPage as true.
        helper.setResult(null);
        assertTrue(lastPages.get(1));
    }
}
