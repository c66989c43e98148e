/*
 * Connects EvaluateActivity's fields and click handlers to its layout. Each star view is found,
 * checked to be an ImageView, stored in its field, and given a listener that calls onClickScore.
 * The back and submit views get their own listeners, while the comment box is bound only as a
 * field. unbind runs once: it nulls the fields and detaches each stored view's listener.
 */
package com.dalvarel.app.ui.order.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private EvaluateActivity target;

  /**
   * The five star views are each kept so that unbind can detach their listeners.
   */
  private View view2131296477;

  private View view2131296478;

  private View view2131296479;

  private View view2131296480;

  private View view2131296481;

  private View view2131296431;

  private View view2131296939;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Searches from the window's decor view, so views in both the toolbar and the content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is missing, and castView throws IllegalStateException if
    // the view is not an ImageView; the quoted text names the field and the method in that
    // message.
    view = Utils.findRequiredView(source, R.id.iv_star_1, "field 'ivStar1' and method 'onClickScore'");
    target.ivStar1 = Utils.castView(view, R.id.iv_star_1, "field 'ivStar1'", ImageView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, because onClickScore works out the score from its id.
        target.onClickScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_2, "field 'ivStar2' and method 'onClickScore'");
    target.ivStar2 = Utils.castView(view, R.id.iv_star_2, "field 'ivStar2'", ImageView.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_3, "field 'ivStar3' and method 'onClickScore'");
    target.ivStar3 = Utils.castView(view, R.id.iv_star_3, "field 'ivStar3'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_4, "field 'ivStar4' and method 'onClickScore'");
    target.ivStar4 = Utils.castView(view, R.id.iv_star_4, "field 'ivStar4'", ImageView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_5, "field 'ivStar5' and method 'onClickScore'");
    target.ivStar5 = Utils.castView(view, R.id.iv_star_5, "field 'ivStar5'", ImageView.class);
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScore(v);
      }
    });
    // The comment box is bound as a field only, with no click listener.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etComment'", EditText.class);
    // The back arrow comes from the shared action bar layout that onCreateToolbar inflates.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    view2131296939 = view;
    // The debouncing listener ignores a second tap that lands before the first click is
    // re-enabled, so one fast double tap sends one evaluate request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second call to unbind throws instead of detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes any later use of a view from the activity fail with a null
    // reference.
    target.tvTitle = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.etComment = null;

    // Each stored view loses its listener, which releases the reference to target that the
    // listener captured.
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
  }
}
