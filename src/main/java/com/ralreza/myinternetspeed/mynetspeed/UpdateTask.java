/*
 * A timer task whose run does nothing when it is scheduled.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import java.util.TimerTask;

public class UpdateTask extends TimerTask {

    @Override
    public void run() {
    }
}
