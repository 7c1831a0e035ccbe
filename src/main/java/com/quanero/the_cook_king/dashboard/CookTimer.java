/*
 * Models one recipe step's countdown state, advanced once per second by tick with the number of
 * seconds left in the whole meal. tick moves a step through NOT_DUE_YET, DUE_SOON, DUE_NOW and
 * COOKING, and fills the three display strings the list adapter shows. On each forward change it
 * re-sorts DashboardState's shared timer list through compareUrgency, so the most urgent step
 * comes first. The static maxEndTime holds the largest startSeconds plus durationSeconds, and it
 * sets the meal's total countdown length.
 */
package com.quanero.the_cook_king.dashboard;

import com.quanero.the_cook_king.data.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;

public class CookTimer implements Serializable, Comparable  {
    public String stepName;
    public TimerState state;
    public int startSeconds;
    public int durationSeconds;
    /**
     * Counts down from durationSeconds during DUE_SOON, then counts up during DUE_NOW to show how
     * long the step has been overdue.
     */
    public int remainingSeconds;
    public int startOffset;
    public int pauseOffset;
    public int extraOffset;
    public boolean startRequested;
    public boolean muted;
    public int prepStepIndex;
    public boolean prepStepShown;
    public ArrayList<Integer> dependentTimerIds;
    public String statusLabel;
    public String statusText;
    public String timeText;

    /**
     * Shared by all timers; the constructor only ever raises it, and DashboardState.loadRecipe
     * overwrites it with the loaded recipe's maximum.
     */
    public static int maxEndTime;

    public CookTimer(String name, int startTime, int seconds) {
        dependentTimerIds = new ArrayList<>();
        this.stepName = name;
        this.startSeconds = startTime;
        state = TimerState.NOT_DUE_YET;
        this.durationSeconds = seconds;
        this.remainingSeconds = seconds;
        statusLabel = "";
        statusText = "";
        timeText = "";
        updateMaxEnd();
    }

    /**
     * Returns 1 when this timer is the more urgent, so DashboardState.sortTimers, which sorts in
     * reverse, puts it first; states are compared by priority before any tie rule applies.
     */
    public int compareUrgency(CookTimer second) {
        int result = 0;

        // Favour the timer with a higher state
        if (this.state.priority > second.state.priority)
            result = 1;
        else if (this.state.priority < second.state.priority)
            result = -1;

        // If both are in the same state, apply the state-specific rules
        else if (this.state == TimerState.DUE_NOW) {
            // Among DUE_NOW timers, the one further overdue (the larger count-up) ranks higher.
            if (this.remainingSeconds <= second.remainingSeconds)
                result = -1;
            else
                result = 1;
        }
        else if (this.state == TimerState.DUE_SOON) {
            // Among DUE_SOON timers, the one with less preparation time left ranks higher.
            if (this.remainingSeconds >= second.remainingSeconds)
                result = -1;
            else
                result = 1;
        }
        else if (this.state == TimerState.COOKING) {
            // Among COOKING timers, the one with the lower startSeconds ranks higher.
            if (this.startSeconds < second.startSeconds)
                result = 1;
            else
                result = -1;
        }
        else if (this.state == TimerState.NOT_DUE_YET) {
            // Among NOT_DUE_YET timers, the larger startSeconds plus durationSeconds ranks higher
            // because the countdown reaches it first; for example, 900 beats 600.
            if (this.startSeconds + this.durationSeconds > second.startSeconds + second.durationSeconds)
                result = 1;
            else
                result = -1;
        }

        return result;
    }

    public void updateMaxEnd() {
        if (startSeconds + durationSeconds > maxEndTime)
            maxEndTime = startSeconds + durationSeconds;
    }

    /**
     * The state blocks are separate ifs, not else-ifs, so a step that changes state also runs the
     * next block in the same tick. For example, with startSeconds 600 and durationSeconds 300, the
     * step enters DUE_SOON at secondsLeft 900 and shows preparation at once, then becomes DUE_NOW
     * at 600.
     */
    public void tick(int secondsLeft) {
        if (state == TimerState.NOT_DUE_YET) {
            if (secondsLeft - (startSeconds + durationSeconds) <= 0) {
                state = TimerState.DUE_SOON;

                DashboardState.sortTimers();
                DashboardState.getTimerFragment().scrollToPosition(0);
            }
            else {
                statusLabel = stepName;
                statusText = "...";
                // The time shown runs until the step becomes DUE_NOW, not until DUE_SOON.
                timeText = TimeFormatter.formatTime(secondsLeft - startSeconds);
            }
        }
        if (state == TimerState.DUE_SOON) {
            if (secondsLeft - startSeconds <= 0) {
                state = TimerState.DUE_NOW;

                DashboardState.sortTimers();
                DashboardState.getTimerFragment().scrollToPosition(0);
            }
            else {
                remainingSeconds--;
                statusLabel = stepName;
                statusText = "Preparation";
                timeText = TimeFormatter.formatTime( remainingSeconds);

                // Index 0 is treated as having no linked recipe group, and the group is selected
                // only once for each timer.
                if (prepStepIndex != 0 && !prepStepShown) {
                    DashboardState.getRecipeListFragment().selectGroup(prepStepIndex);
                    prepStepShown = true;
                }
            }
        }
        if (state == TimerState.DUE_NOW) {
            // On the tick that switches to COOKING, this block still bumps the overdue count
            // before the COOKING block overwrites the text.
            if (startRequested) {
                // Timer started
                state = TimerState.COOKING;

                DashboardState.sortTimers();
            }

            remainingSeconds++;
            statusLabel = stepName;
            statusText = "Due now";
            timeText = TimeFormatter.formatTime( remainingSeconds);
        }
        if (state == TimerState.COOKING) {
            statusLabel = stepName;
            statusText = "Cooking";
            timeText = "...";
        }
    }

    public void setMuted(boolean should) {
        muted = should;
    }

    @Override
    public int compareTo(Object other) {
        return compareUrgency((CookTimer) other);
    }

    /**
     * Returns the timer to its initial countdown state; startSeconds, startRequested and
     * prepStepShown keep their values.
     */
    public void reset() {
        state = TimerState.NOT_DUE_YET;
        remainingSeconds = durationSeconds;
        muted = false;
    }
}
