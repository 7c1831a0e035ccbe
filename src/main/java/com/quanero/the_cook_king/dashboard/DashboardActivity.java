/*
 * Runs the cooking dashboard: a one-second CountDownTimer covering the whole meal ticks every
 * CookTimer, refreshes the timer list and hands the timers to an AlertManager. The AlertManager
 * calls back onItemAlert for notifications and onLevelAlert for beeps. Timers and elapsed seconds
 * come from DashboardState in onCreate and go back there in onDestroy, so a recreated activity
 * carries on from where the countdown stopped. The TimerFragment drives start, pause and resume
 * through the TimerController methods, and start must run before pause because pause cancels the
 * countdown that start creates.
 */
package com.quanero.the_cook_king.dashboard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanero.the_cook_king.data.AlertManager;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.dashboard.fragments.RecipeFragment;
import com.quanero.the_cook_king.dashboard.fragments.TimerFragment;
import com.quanero.the_cook_king.endScreen.EndScreen;
import com.quanero.the_cook_king.free.R;

import java.util.ArrayList;

public class DashboardActivity extends FragmentActivity implements OnAudioFocusChangeListener, AlertManager.Listener,
        RecipeFragment.OnRecipeShownListener, TimerFragment.TimerController {
    CountDownTimer countDownTimer;
    ArrayList<CookTimer> timers;
    /**
     * Seconds already counted; each restart of the countdown covers totalSeconds minus this.
     */
    int elapsedSeconds;
    int totalSeconds;
    /**
     * Set by onPause and cleared by resume; startCountdown creates nothing while it is true.
     */
    boolean paused;
    boolean ingredientsVisible;
    AlertManager alertManager;
    TimerFragment timerFragment;
    RecipeFragment recipeListFragment;
    NotificationManager notificationManager;
    /**
     * Id of the latest notification; each alert cancels the previous id and posts under the next
     * one, so at most one dashboard notification is visible.
     */
    int notificationId;
    MediaPlayer mediaPlayer;
    AudioManager mAudioManager;

    /**
     * Builds a fresh CountDownTimer for the remaining time; for example, totalSeconds 1200 and
     * elapsedSeconds 300 give 900000 ms with a tick every 1000 ms.
     */
    private void startCountdown() {
        if (!paused) {
            paused = false;
            countDownTimer = new CountDownTimer((totalSeconds - elapsedSeconds) * 1000, 1000) {

                @Override
                public void onFinish() {
                    //Timer completed
                    onItemAlert(null);

                    // Clearing the task leaves EndScreen as the only activity in it, and the
                    // dashboard finishes just after.
                    Intent intent = new Intent(getApplicationContext(), EndScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    AppConfig.setNextActivity(null);

                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left in the meal, truncated; each timer compares this against
                    // its own start and lead times.
                    int seconds = (int)millisUntilFinished/1000;
                    elapsedSeconds++;

                    for (int i = 0; i < timers.size(); i++) {
                        timers.get(i).tick(seconds);
                    }
                    timerFragment.refreshList();
                    // Alerts run after every timer has ticked, so they see the states set on this
                    // tick.
                    alertManager.updateAlerts(timers);
                }
            }.start();
        }
    }

    /**
     * A null timer means the whole meal is done, and it produces the serve notification that opens
     * EndScreen.
     */
    @Override
    public void onItemAlert(CookTimer timer) {
        if (notificationId > 0)
            notificationManager.cancel(notificationId);

        notificationId++;

        Intent intent = new Intent(this, DashboardActivity.class);

        if (timer == null)
            intent = new Intent(this, EndScreen.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the current time as the request code gives each alert its own PendingIntent.
        PendingIntent launchIntent = PendingIntent.getActivity(this, (int)System.currentTimeMillis(), intent, 0);
        Notification.Builder builder;

        Notification notification = null;
        if (timer == null) {
            builder = new Notification.Builder(this);
            notification = builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.Uppercase_serve_meal))
                    .setSmallIcon(R.drawable.bell_covering_hot_dish)
                    .setContentIntent(launchIntent)
                    .setAutoCancel(true)
                    .build();
        }
        else if (timer.state == TimerState.DUE_SOON) {
            // A DUE_SOON step with startSeconds 0 is due at the very end of the countdown, so its
            // message is about serving rather than preparing.
            if (timer.startSeconds == 0) {
                builder = new Notification.Builder(this);
                notification = builder.setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.prepare_to_serve))
                        .setSmallIcon(R.drawable.plate_knife_fork)
                        .setContentIntent(launchIntent)
                        .setAutoCancel(true)
                        .build();
            }
            else {
                builder = new Notification.Builder(this);
                notification = builder.setContentTitle(getString(R.string.app_name))
                        .setContentText("Start preparing " + timer.stepName)
                        .setSmallIcon(R.drawable.whisk)
                        .setContentIntent(launchIntent)
                        .setAutoCancel(true)
                        .build();
            }
        }
        else if (timer.state == TimerState.DUE_NOW) {
            builder = new Notification.Builder(this);
            notification = builder.setContentTitle(getString(R.string.app_name))
                    .setContentText("Start cooking " + timer.stepName)
                    .setSmallIcon(R.drawable.cooking_pan_icon)
                    .setContentIntent(launchIntent)
                    .setAutoCancel(true)
                    .build();
        }

        // Timers in any other state still use up an id and cancel the previous notification, but
        // nothing is posted.
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onLevelAlert(TimerState state) {
        // Transient, duckable focus suits a short beep: other audio may lower its volume instead
        // of stopping.
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d("sam", "playSound: audio focus permission granted");
            // The previous beep's player is released; AppConfig's player is released in onDestroy.
            if (mediaPlayer != null && mediaPlayer != AppConfig.mediaPlayer)
                mediaPlayer.release();
            // DUE_SOON gets the soft beep, while DUE_NOW and null (meal finished) get the harsh
            // one.
            if (state == TimerState.DUE_SOON) {
                mediaPlayer = MediaPlayer.create(this, R.raw.beep_soft);
            }
            else if (state == TimerState.DUE_NOW) {
                mediaPlayer = MediaPlayer.create(this, R.raw.beep_harsh);
            }
            else if (state == null) {
                mediaPlayer = MediaPlayer.create(this, R.raw.beep_harsh);
            }
            mediaPlayer.start();
            // Focus is given up right after playback starts, while the beep is still sounding.
            mAudioManager.abandonAudioFocus(this);
        } else {
            Log.d("sam", "playSound: audio focus permission denied");
        }
    }

    @Override
    public void start() {
        // Reads the fragment from its container before handing it the timer list and the total
        // length.
        timerFragment = (TimerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_1);
        timerFragment.showTimers(timers, totalSeconds);

        // DashboardState's paused flag lets the dashboard reopen without starting the countdown.
        if (!DashboardState.isPaused()) {
            startCountdown();
        }
    }

    @Override
    public void pause() {
        // Only cancels; elapsedSeconds keeps its value, so resume restarts from the remaining
        // time.
        countDownTimer.cancel();
    }

    @Override
    public void resume() {
        // Cancelling first keeps two countdowns from ticking the same timers at once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        paused = false;
        startCountdown();
    }

    @Override
    public int getRemainingSeconds() {
        return totalSeconds - elapsedSeconds;
    }

    @Override
    public void onRecipeShown() {
        recipeListFragment.showRecipe(DashboardState.getGroups(), DashboardState.getChildren(), ingredientsVisible);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Lower the volume
            Log.d("sam", "onAudioFocusChange: lower the volume");
            // Volume on a log-100 scale: log(50)/log(100) is about 0.8495.
            float volume=(float)(Math.log(50)/Math.log(100));
            mediaPlayer.setVolume(volume, volume);
        } else if (focusChange ==AudioManager.AUDIOFOCUS_GAIN) {
            // Normalise the volume
            Log.d("sam", "onAudioFocusChange: normalise the volume");
            // log(75)/log(100) is about 0.9375.
            float volume=(float)(Math.log(75)/Math.log(100));
            mediaPlayer.setVolume(volume, volume);
        } else if (focusChange==AudioManager.AUDIOFOCUS_LOSS) {
            // Stop playback
            Log.d("sam", "onAudioFocusChange: Stop playback");
            mAudioManager.abandonAudioFocus(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The fragments are owned by DashboardState, so the same instances outlive this activity
        // until the next loadRecipe.
        timerFragment = DashboardState.getTimerFragment();
        recipeListFragment = DashboardState.getRecipeListFragment();

        DashboardState.setActivity(this);

        setContentView(R.layout.dashboard_main_layout);
        AdView mAdView = (AdView) findViewById(R.id.dashboard_banner_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Keep the screen on if set to do so
        if (AppConfig.soundEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        timers = DashboardState.getTimers();
        elapsedSeconds = DashboardState.getElapsedSeconds();
        // Relies on DashboardState.loadRecipe having set maxEndTime from the recipe's steps; with
        // no steps it is 0.
        totalSeconds = CookTimer.maxEndTime;
        alertManager = new AlertManager(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationId = 0;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Sound settings
        mediaPlayer = AppConfig.createMediaPlayer();
    }

    /**
     * Skipping super means the framework records no view or fragment state here; the dashboard
     * restores itself from DashboardState instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally saves nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("sam", "onDestroy: ");
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Stores a copy of the list and the elapsed count, so the next onCreate continues the same
        // countdown.
        DashboardState.setTimers(timers);
        DashboardState.setElapsedSeconds(elapsedSeconds);
        AppConfig.releaseMediaPlayer();
        mAudioManager.abandonAudioFocus(this);

        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStart () {
        super.onStart();
    }

    // Minimise the application rather than exiting
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // The task goes to the background instead of the activity finishing, so the countdown
        // keeps running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks startCountdown until resume() clears the flag.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both fragments come from DashboardState and are added on every resume.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_1, DashboardState.getTimerFragment()).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_2, DashboardState.getRecipeListFragment()).commit();

        FrameLayout recipesFrame = (FrameLayout)findViewById(R.id.fragment_container_2);
        // An empty group list leaves the recipe pane with nothing to show, so the pane is removed
        // from the layout.
        if (DashboardState.getGroups().isEmpty()) {
            recipesFrame.setVisibility(View.GONE);
        }
        else {
            recipesFrame.setVisibility(View.VISIBLE);
        }

        // Returning to the dashboard dismisses the latest alert notification.
        if (notificationId > 0) {
            notificationManager.cancel(notificationId);
        }
    }
}
