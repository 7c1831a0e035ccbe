/*
 * Formats a number of seconds as zero-padded HH:MM:SS; for example, 3725 becomes 01:02:05.
 */
package com.quanero.the_cook_king.data;

public class TimeFormatter {
    public static String formatTime(int totalSeconds) {
        int currentSeconds, currentMins, currentHours;
        currentSeconds = totalSeconds % 60;
        currentMins = (totalSeconds / 60) % 60;
        // Hours wrap at 24, so 90000 seconds (25 hours) prints as 01:00:00.
        currentHours = ((totalSeconds / 60) / 60) % 24;

        String secondsString, minutesString, hoursString;
        secondsString = String.valueOf(currentSeconds);
        // After the modulo each part has at most two digits, so only one-digit values need the
        // leading zero.
        if (currentSeconds < 10) secondsString = "0" + secondsString;

        minutesString = String.valueOf(currentMins);
        if (currentMins < 10) minutesString = "0" + minutesString;

        hoursString = String.valueOf(currentHours);
        if (currentHours < 10) hoursString = "0" + hoursString;

        return hoursString + ":" + minutesString + ":" + secondsString;
    }
}
