/*
 * Collects a rating of one to five stars and a comment for an order. The activity creates an
 * EvaluatePresenter, which registers itself, starts the rating at five stars, and passes the
 * presenter the "order-oid" intent extra as the order id. Star clicks update the score and the
 * star images. Submit sends the current score and the comment text to the presenter, which reports
 * back through evaluateSuccess or evaluateFailure.
 */
package com.dalvarel.app.ui.order.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;

public class EvaluateActivity extends BaseActivity<EvaluateContract.Presenter>
        implements EvaluateContract.View {

    TextView tvTitle;

    ImageView ivStar1;

    ImageView ivStar2;

    ImageView ivStar3;

    ImageView ivStar4;

    ImageView ivStar5;

    EditText etComment;

    /**
     * The stars in display order: index i stands for score i + 1, which updateScore relies on.
     */
    private ImageView[] ivStars;

    /**
     * In the code shown this is always from 1 to 5, because only updateScore sets it, with 5 or
     * with onClickScore's result.
     */
    private int score;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_evaluate, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // the presenter registers itself with this view
        new EvaluatePresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("课程评价");

        // Must be built after ButterKnife.bind has filled the star fields, and before updateScore
        // iterates over the array.
        ivStars = new ImageView[] { ivStar1, ivStar2, ivStar3, ivStar4, ivStar5 };
        // The rating starts full, so submitting without tapping any star sends a score of 5.
        updateScore(5);

        String orderId = getIntent().getStringExtra("order-oid");
        presenter.setupOrderId(orderId);
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickScore(View ivStar) {
        int score;

        // Any id other than stars 1 to 4 falls to the default, so star 5 gives a score of 5, as
        // would any other view passed in.
        switch (ivStar.getId()) {
            case R.id.iv_star_1:
                score = 1;
                break;
            case R.id.iv_star_2:
                score = 2;
                break;
            case R.id.iv_star_3:
                score = 3;
                break;
            case R.id.iv_star_4:
                score = 4;
                break;
            default:
                score = 5;
                break;
        }
        updateScore(score);
    }

    void onClickSubmit() {
        // An untouched comment box is sent as an empty string, not as null.
        String comment = etComment.getText().toString();
        presenter.evaluate(this.score, comment);
    }

    /**
     * Lights every star up to and including the score. For example, a score of 3 gives lastIndex 2,
     * so stars 0 to 2 are selected and stars 3 and 4 are not.
     */
    private void updateScore(int score) {
        this.score = score;
        int lastIndex = score - 1;

        for (int i = 0; i < ivStars.length; i++) {
            if (i <= lastIndex) {
                ivStars[i].setImageResource(R.mipmap.mic_star_selected);
            } else {
                ivStars[i].setImageResource(R.mipmap.mic_star_unselected);
            }
        }
    }

    @Override
    public void evaluateSuccess() {
        showMessage("评价成功");
        // Only success closes the screen; on failure the stars and the text stay in place so the
        // user can retry.
        finish();
    }

    @Override
    public void evaluateFailure() {
        showMessage("评价失败，请重试");
    }
}
