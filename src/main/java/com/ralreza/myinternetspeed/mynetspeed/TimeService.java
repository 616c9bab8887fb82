/*
 * Runs UpdateTask on a Timer thread immediately and then every 1000 ms for as long as the service
 * exists. Clients cannot bind to it.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class TimeService extends Service {

    Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new UpdateTask(), 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Once cancelled, the Timer rejects new tasks, and MainActivityTest relies on that.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
