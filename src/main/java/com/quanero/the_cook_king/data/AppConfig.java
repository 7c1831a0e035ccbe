/*
 * Holds process-wide settings and shared objects as static fields that other classes read and
 * write directly: the loaded recipe book, the activity that Settings returns to, the alert
 * switches and counts, and one shared MediaPlayer.
 */
package com.quanero.the_cook_king.data;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AppConfig {
    public static RecipeBook recipeBook;
    public static Class nextActivity;
    public static boolean notificationsEnabled = false;
    public static boolean vibrationEnabled = false;
    public static int alertRepeatCount = 10;
    public static boolean itemAlertsEnabled = true;
    public static int serveTimeSeconds = 60;
    public static boolean soundEnabled = true;
    public static int alertTimeoutMillis = 5 * 60 * 1000; // 5 minutes
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Replaces the shared player with a new one on the music stream; the log ratio sets both
     * channels to about 0.94.
     */
    public static MediaPlayer createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Volume 75 of 100 on a logarithmic scale
        final float logVolume = (float) (Math.log(75) / Math.log(100));

        mediaPlayer.setVolume(logVolume, logVolume);
        return mediaPlayer;
    }

    public static void setNextActivity(Class activityType) {
        nextActivity = activityType;
    }

    public static Class getNextActivity() {
        return nextActivity;
    }

    public static void setRecipeBook(RecipeBook newRecipeBook) {
        recipeBook = newRecipeBook;
    }

    /**
     * Leaves mediaPlayer null, so createMediaPlayer must run before the player is used again.
     */
    public static void releaseMediaPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
