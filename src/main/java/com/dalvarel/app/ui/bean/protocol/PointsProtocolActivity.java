/*
 * Displays the points protocol. The activity inflates an action bar and a content layout, then
 * binds its views. It creates a presenter that registers itself with the activity through
 * setPresenter. When the presenter delivers a Protocol, the title goes into the action-bar title
 * and the content is rendered as HTML in the WebView.
 */
package com.dalvarel.app.ui.bean.protocol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Protocol;
import com.dalvarel.app.util.DalvarelUtils;

public class PointsProtocolActivity extends BaseActivity<PointsProtocolContract.Presenter> implements PointsProtocolContract.View {

    TextView tvTitle;
    WebView tvProtocol;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_agency_protocol, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binding has to happen before the presenter exists, because showProtocol writes to
        // tvTitle and tvProtocol.
        ButterKnife.bind(this);
        // The instance is not kept here, because its constructor hands itself to this activity via
        // setPresenter.
        new PointsProtocolPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());
    }

    @Override
    public void showProtocol(Protocol data) {
        tvTitle.setText(data.title);
        DalvarelUtils.loadHtmlData(tvProtocol, data.content);
    }

    /**
     * Reached only through the back-arrow listener that the view binding installs.
     */
    void onClickBack() {
        onBackPressed();
    }
}
