/*
 * Shows a two-pane category filter: top-level categories in the first list and the chosen
 * category's children in the second, loaded by a FilterPresenter that this activity creates.
 * Tapping a top-level row highlights it and swaps the second list's data, while tapping
 * second-level rows toggles their checks. Confirm returns the checked ids to the caller as the
 * activity result and closes the screen.
 */
package com.dalvarel.app.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.ATag;

import java.util.List;

public class FilterActivity extends BaseActivity<FilterContract.Presenter> implements FilterContract.View {

    /**
     * FilterActivity_ViewBinding assigns these views when ButterKnife.bind runs, so they stay
     * non-private and are null until onContentViewCreated.
     */
    View ivBack;

    TextView tvTitle;

    TextView tvNext;

    RecyclerView rvFilter1;

    RecyclerView rvFilter2;

    private FilterOneItemAdapter oneItemAdapter;
    private FilterTwoItemAdapter twoItemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_filter, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The presenter registers itself with this view through setPresenter in its constructor,
        // so the instance is not kept in a local here.
        new FilterPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("筛选");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("确定");
        oneItemAdapter = new FilterOneItemAdapter(null);
        // The listener reads twoItemAdapter only when a row is tapped, which is after that field
        // is assigned further down.
        oneItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            ATag category = (ATag) adapter.getItem(position);
            oneItemAdapter.select(category);
            // Show the sub-categories of the selected category
            twoItemAdapter.replaceData(category.children);
        });
        rvFilter1.setAdapter(oneItemAdapter);
        rvFilter1.setLayoutManager(new LinearLayoutManager(this));
        twoItemAdapter = new FilterTwoItemAdapter(null);
        rvFilter2.setAdapter(twoItemAdapter);
        rvFilter2.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showCategories(List<ATag> list) {
        oneItemAdapter.replaceData(list);
        // Preselects the first category so the second list is filled without a tap. An empty list
        // only clears the first list and leaves the second one as it was.
        if (!list.isEmpty()) {
            ATag category = list.get(0);
            oneItemAdapter.select(category);
            twoItemAdapter.replaceData(category.children);
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickConfirm() {
        // The ids include checks made under any top-level category, because the second adapter
        // keeps them when its data is swapped.
        String[] checkedItemIds = twoItemAdapter.getCheckedItemIds();
        Intent result = new Intent();
        result.putExtra("category-id-array", checkedItemIds);
        setResult(RESULT_OK, result);
        finish();
    }

}
