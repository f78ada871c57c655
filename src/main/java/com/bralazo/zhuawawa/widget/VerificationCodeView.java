/*
 * Turns a button into a resend timer: once start has installed the click handler, each click asks
 * the Countdown listener whether to begin and, if allowed, counts down once a second on the view's
 * Timer. Each tick is moved onto the host activity's UI thread, where the button is disabled and
 * the listener gets the seconds left; at zero the button is re-enabled, the listener's stop runs
 * and the task cancels itself. stopCountDown ends a countdown early with the same end state, and
 * detaching the view cancels the Timer.
 */
package com.bralazo.zhuawawa.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeView extends Button {
    private Activity hostActivity;
    private Countdown countdownListener;
    /**
     * Holds the last answer of beforeStart; with no listener set it keeps its previous value,
     * which is false until a listener has once returned true.
     */
    private boolean canStart;

    private int totalSeconds = 60;
    private int remainingSeconds = 0;

    TimerTask countdownTask = null;
    /**
     * One Timer, and so one background thread, per view, created with the view and shared by every
     * countdown it runs.
     */
    Timer timer = new Timer();

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Countdown getOnCountDownListener() {
        return countdownListener;
    }

    public void setOnCountDownListener(Countdown countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void start(final Activity activity) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countdownListener != null) {
                    canStart = countdownListener.beforeStart();
                }
                if (canStart) {
                    // The activity is stored so the ticks, which run on the Timer thread, can post
                    // their work to its UI thread.
                    hostActivity = activity;
                    startCountdown();
                }
            }
        });
    }
    /**
     * 设置倒计时的时间
     *
     */
    public void start(final Activity activity, final int totalSeconds) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countdownListener != null) {
                    canStart = countdownListener.beforeStart();
                }
                if (canStart) {
                    // The new length is stored in the field, so later countdowns, including ones
                    // from the one-argument start, use it as well.
                    VerificationCodeView.this.totalSeconds = totalSeconds;
                    hostActivity = activity;
                    startCountdown();
                }
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is closing: the Timer's thread and any pending tick end with it.
        timer.cancel();
    }

    /**
     * 停止倒数
     */
    public void stopCountDown(){
        // Acts only after some countdown has been started; stop is then called on the caller's
        // thread rather than through the UI-thread post.
        if (countdownTask != null){
            countdownTask.cancel();
            setEnabled(true);
            remainingSeconds = totalSeconds;
            if (countdownListener != null) {
                countdownListener.stop();
            }
        }
    }

    private void startCountdown() {
        remainingSeconds = totalSeconds;
        // A countdown still running (a second quick tap) is cancelled so one task owns the counter.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs before the decrement, so with 60 seconds the listener
                        // sees 59 down to 1, and the tick that finds 0 ends the countdown about 60
                        // seconds after the click.
                        if (remainingSeconds <= 0) {
                            setEnabled(true);
                            if (countdownListener != null) {
                                countdownListener.stop();
                            }
                            // Cancelling the task from inside its own run stops further ticks
                            // while leaving the Timer usable for the next countdown.
                            countdownTask.cancel();
                        } else {
                            setEnabled(false);
                            if (countdownListener != null) {
                                countdownListener.timeCountdown(remainingSeconds);
                            }
                        }
                        remainingSeconds--;
                    }
                });
            }
        };

        // Taking one off before the first tick makes the first report totalSeconds minus 1, e.g.
        // 59 for 60.
        remainingSeconds--;

        // Delay 0 runs the first tick at once and then every 1000 ms on the Timer thread, which is
        // why each run only posts to the UI thread.
        timer.schedule(countdownTask, 0, 1000);
    }

    public interface Countdown {
        /**
         * Called on each click; returning false skips the countdown.
         */
        boolean beforeStart();
        /**
         * Receives the seconds left on every tick, on the UI thread.
         */
        void timeCountdown(int seconds);
        void stop();
    }
}
