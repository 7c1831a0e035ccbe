/*
 * Turns timer states into dashboard callbacks and vibrations. updateAlerts takes the current cook
 * timers, picks the most pressing level, and alerts when that level changes or when a repeat
 * countdown runs out. startAlertTimer and stopAlertTimer drive a separate periodic reminder. Every
 * alert goes through alert, which applies the notification and vibration switches in AppConfig.
 */
package com.quanero.the_cook_king.data;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.CountDownTimer;
import android.os.Vibrator;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.dashboard.TimerState;

import java.util.ArrayList;

public class AlertManager {
    public interface Listener {
        void onLevelAlert(TimerState newState);
        void onItemAlert(CookTimer cookTimer);
    }

    Context context;
    Vibrator vibrator;
    /**
     * Created by startAlertTimer, so stopAlertTimer needs startAlertTimer to have been called
     * first.
     */
    CountDownTimer countDownTimer;
    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
    /**
     * Number of updateAlerts calls left before the same level is alerted again.
     */
    int alertCooldown;
    TimerState lastAlertLevel;

    Listener listener;

    public AlertManager(Context context) {
        this.context = context;
        this.lastAlertLevel = null;
        this.alertCooldown = AppConfig.alertRepeatCount;

        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        listener = DashboardState.getActivity();
    }

    /**
     * A null level marks the periodic reminder, which has its own pattern. Each pattern alternates
     * wait and vibrate durations in ms, and -1 plays it once.
     */
    private void alert(TimerState alertLevel) {
        if (AppConfig.notificationsEnabled)
            listener.onLevelAlert(alertLevel);

        if (AppConfig.vibrationEnabled) {
            if (alertLevel == TimerState.DUE_SOON) {
                vibrator.vibrate(new long[]{0, 250, 75, 250, 75}, -1);
            } else if (alertLevel == TimerState.DUE_NOW) {
                vibrator.vibrate(new long[]{0, 250, 100, 250, 100, 450, 100}, -1);
            } else if (alertLevel == null) {
                vibrator.vibrate(new long[]{0, 150, 75, 150,
                        500,
                        150, 75, 150}, -1);
            }
        }
    }

    private void resetCooldown() {
        alertCooldown = AppConfig.alertRepeatCount;
    }

    public void startAlertTimer() {
        alert(null);

        // Ticks about every 10 s until alertTimeoutMillis (5 min by default) has elapsed, which
        // gives roughly 30 reminders.
        countDownTimer = new CountDownTimer(AppConfig.alertTimeoutMillis, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                alert(null);
            }

            @Override
            public void onFinish() {
            }
        };

        countDownTimer.start();
    }

    public void updateAlerts(ArrayList<CookTimer> steps) {
        int i;
        TimerState newState = null;

        // The first DUE_NOW timer or unmuted DUE_SOON timer in list order wins; muted DUE_SOON
        // timers are skipped.
        for (i = 0; i < steps.size(); i++) {
            CookTimer step = steps.get(i);
            if (step.state == TimerState.DUE_NOW) {
                newState = TimerState.DUE_NOW;
                break;
            } else if (step.state == TimerState.DUE_SOON && !step.muted) {
                newState = TimerState.DUE_SOON;
                break;
            }
        }

        // When nothing is due, lastAlertLevel and the countdown are left unchanged.
        if (newState != null) {
            if (lastAlertLevel != newState) {
                if (AppConfig.itemAlertsEnabled)
                    listener.onItemAlert(steps.get(i));

                alert(newState);
                resetCooldown();
                lastAlertLevel = newState;
            } else {
                // Example with alertRepeatCount 10: a change alerts and leaves the count at 9,
                // nine more calls bring it to 0, and the eleventh call alerts again, so repeats
                // come every 10 calls while the level holds.
                if (alertCooldown <= 0) {
                    alert(newState);
                    resetCooldown();
                }
            }

            alertCooldown--;
        }
    }

    public void stopAlertTimer() {
        countDownTimer.cancel();
    }
}
