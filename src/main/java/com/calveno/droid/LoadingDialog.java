/*
 * A non-cancelable dialog with an endlessly spinning image and an optional message. Each
 * constructor chains down to the four-argument one, which inflates the layout, starts the rotation
 * at once and sets the message. setMessage can later change the text or hide it.
 */
package com.calveno.droid;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.app.R;

/**
 * 提示用户正在处理耗时任务的加载弹窗
 */
public class LoadingDialog extends AppCompatDialog {
    /**
     * Time in milliseconds for one full turn of the image.
     */
    public static final long ANIM_DURATION_SHORT = 1000;
    public static final long ANIM_DURATION_LONG = 3000;

    private ImageView ivImage;
    private TextView tvMessage;

    public LoadingDialog (Context context) {
        this(context, R.string.mc_text_loading);
    }

    public LoadingDialog (Context context, @StringRes int msgStrId) {
        this(context, context.getResources().getString(msgStrId));
    }

    public LoadingDialog (Context context, String message) {
        this(context, message, ANIM_DURATION_SHORT);
    }

    public LoadingDialog (Context context, String message, long animDuration) {
        super(context, R.style.McDialog);
        // The layout must be set before the views are looked up, and ivImage must exist before
        // initAnim starts the animation on it.
        setContentView(R.layout.mc_loading_dialog);
        ivImage = findViewById(R.id.mc_iv_loading_image);
        tvMessage = findViewById(R.id.mc_iv_loading_message);
        initAnim(animDuration);
        setMessage(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initAnim (long duration) {
        // Turns from 0 to 360 degrees around the image centre at constant speed and repeats
        // without end; timing starts on the first drawn frame.
        Animation anim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setStartTime(Animation.START_ON_FIRST_FRAME);
        anim.setInterpolator(new LinearInterpolator());
        ivImage.startAnimation(anim);
    }

    public void setMessage (@StringRes int messageId) {
        setMessage(getContext().getResources().getString(messageId));
    }

    public void setMessage (String message) {
        // A null or empty message hides the text view and resets its text to the default loading
        // string.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
            tvMessage.setText(R.string.mc_text_loading);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }
}
