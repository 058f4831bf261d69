/*
 * Builder setters configure the button and return this for chaining; start then runs one
 * CountDownTimer against it. The colour ids must be set before start, because both are resolved
 * through ContextCompat.getColor. The setters have no effect on a countdown that is already
 * running, except setOnClickListener.
 */
package com.galdavio.smart.myapplication.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The resend countdown of a verification-code button: while it runs the button is disabled and
 * shows the seconds left; afterwards it shows its own text again and clicks go to the listener.
 */
public class CountDownUtil {
    private final TextView view;
    private long countDownMillis;
    private int normalColorId;
    private int countingColorId;

    public CountDownUtil(TextView view) {
        this.view = view;
    }

    public CountDownUtil setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
        return this;
    }

    /**
     * Colour resources of the text: when the button can be clicked, and while counting down.
     */
    public CountDownUtil setCountDownColor(int normalColorId, int countingColorId) {
        this.normalColorId = normalColorId;
        this.countingColorId = countingColorId;
        return this;
    }

    public CountDownUtil setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * The button stays disabled while counting, so a click cannot start a second timer; a direct
     * second call would, and it would save the "Ns" text as the text to restore.
     */
    public void start() {
        // Saved before the first tick overwrites it, so that onFinish can put it back.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        view.setTextColor(ContextCompat.getColor(view.getContext(), countingColorId));
        new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left shows "60s" and 1 ms shows "1s", so
                // the label never reads 0s while the countdown runs.
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(view.getContext(), normalColorId));
            }
        }.start();
    }
}
