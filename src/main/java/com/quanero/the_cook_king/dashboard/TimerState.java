/*
 * Four stages of a cook timer, each carrying the priority that compareUrgency sorts by.
 */
package com.quanero.the_cook_king.dashboard;

import java.io.Serializable;

public enum TimerState implements Serializable {
    NOT_DUE_YET(1),
    DUE_SOON(2),
    DUE_NOW(3),
    COOKING(0);

    public int priority;

    TimerState(int value) {
        this.priority = value;
    }
}
