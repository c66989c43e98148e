package com.dalvarel.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the page of a paged list. load() starts again at the first page, next() asks for the page
 * after the last one loaded. The helper decides from each result whether it was the last page: a
 * page shorter than the page size is the last one.
 */
public class PagingHelper<T> {

    public enum Mode {
        PAGE
    }

    public interface OnDataChangeListener<T> {
        void onDataChange(List<T> list, boolean lastPage);
    }

    public interface OnPageLoadCallback {
        void onPageLoad(int page, int pageSize);
    }

    private final int firstPage;
    private final int pageSize;
    private int loadedPage;
    private int requestedPage;
    private boolean requesting;
    private boolean lastPage;
    private OnDataChangeListener<T> onDataChangeListener;
    private OnPageLoadCallback onPageLoadCallback;

    public PagingHelper(Mode mode, int firstPage, int pageSize) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        // One below the first page, so next() before any result asks for firstPage: with firstPage
        // 1, loadedPage is 0 and page 1 is requested.
        this.loadedPage = firstPage - 1;
    }

    public void setOnDataChangeListener(OnDataChangeListener<T> listener) {
        this.onDataChangeListener = listener;
    }

    public void setOnPageLoadCallback(OnPageLoadCallback callback) {
        this.onPageLoadCallback = callback;
    }

    /**
     * Always starts a new request for the first page, even if an earlier one never completed.
     */
    public void load() {
        loadedPage = firstPage - 1;
        lastPage = false;
        request(firstPage);
    }

    /**
     * Asks for the next page, unless a request is running or the last page is loaded.
     */
    public void next() {
        if (requesting || lastPage) {
            return;
        }
        // Goes on from the last page that arrived, not the last one asked for.
        request(loadedPage + 1);
    }

    private void request(int page) {
        // Only the latest request is remembered; any result that arrives is counted as this page.
        requestedPage = page;
        requesting = true;
        if (onPageLoadCallback != null) {
            onPageLoadCallback.onPageLoad(page, pageSize);
        }
    }

    public void setResult(List<T> list) {
        // A null result counts as an empty page and so ends the paging.
        List<T> result = list == null ? new ArrayList<>() : list;
        requesting = false;
        loadedPage = requestedPage;
        // With pageSize 20, a full page of 20 leaves more to ask for; 7 or 0 items mark the last
        // page. A last page of exactly 20 takes one more, empty, request.
        lastPage = result.size() < pageSize;
        if (onDataChangeListener != null) {
            onDataChangeListener.onDataChange(result, lastPage);
        }
    }

    /**
     * The request failed: the listener is not called, and next() may ask for the same page again.
     */
    public void setFailed() {
        requesting = false;
    }
}
