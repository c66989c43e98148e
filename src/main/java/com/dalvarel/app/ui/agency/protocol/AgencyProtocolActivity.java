/*
 * Shows one agreement-style document in a WebView, with its title in the action bar. The document
 * is picked by an int mode passed in the launching intent. Setup binds the views, creates the
 * presenter and asks it for that mode's document. The presenter calls back showProtocol with the
 * title and the HTML content.
 */
package com.dalvarel.app.ui.agency.protocol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Protocol;
import com.dalvarel.app.util.DalvarelUtils;

public class AgencyProtocolActivity extends BaseActivity<AgencyProtocolContract.Presenter>
        implements AgencyProtocolContract.View {

  public static final String ARG_PROTOCOL_MODE = "pMode";

  @BindView(R.id.tv_actionbar_title) TextView tvTitle;
  @BindView(R.id.tv_protocol) WebView tvProtocol;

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
    // Binding comes first so that tvTitle and tvProtocol are set before showProtocol can run.
    ButterKnife.bind(this);

    // The new object is not stored here. Its constructor passes itself to this activity's
    // setPresenter.
    new AgencyProtocolPresenter(
            this,
            DalvarelInjection.provideSchedulerProvider(),
            DalvarelInjection.provideDalvarelDataSource());

    // A missing extra falls back to MODE_ASSURANCE.
    int mode = getIntent().getIntExtra(ARG_PROTOCOL_MODE, AgencyProtocolContract.MODE_ASSURANCE);
    presenter.requestProtocol(mode);
  }


  @Override
  public void showProtocol(Protocol protocol) {
    tvTitle.setText(protocol.title);
    DalvarelUtils.loadHtmlData(tvProtocol, protocol.content);
  }

  @OnClick(R.id.iv_actionbar_back)
  void onClickBack() {
    onBackPressed();
  }
}
