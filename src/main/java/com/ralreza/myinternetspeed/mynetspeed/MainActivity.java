/*
 * Shows download-rate samples on screen. On create, and again on each refresh tap, it starts a
 * worker thread that asks NetSpeed for five timed samples plus their mean. The values are then
 * posted to five sample buttons and one summary button on the UI thread. The worker thread writes
 * the shared fields min, max and average, and a failure shows a toast instead.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * buttons holds the five per-sample displays, one for each measuring window in NetSpeed.
     */
    Button averageSpeed,refresh,buttons[];
    /**
     * Written from the worker thread, not the UI thread.
     */
    String min,max,average;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Started before any measuring, on every create of this activity.
        startService(new Intent(this, TimeService.class));
        // Lets network reads run on the main thread, where Android otherwise
        // throws NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Toast.makeText(getApplicationContext(), "Please wait!Exact speed is being calculated ", Toast.LENGTH_LONG).show();
        refresh = (Button)findViewById(R.id.refresh);
        refresh.setText("REFRESH");
        // Size 5 must match the five samples left once the mean is removed, or the UI loop would
        // go out of bounds.
        buttons = new Button[5];
        buttons[0] = (Button)findViewById(R.id.button0);
        buttons[1] = (Button)findViewById(R.id.button1);
        buttons[2] = (Button)findViewById(R.id.button2);
        buttons[3] = (Button)findViewById(R.id.button3);
        buttons[4] = (Button)findViewById(R.id.button4);
        averageSpeed = (Button)findViewById(R.id.average);
        refresh.setOnClickListener(this);
        updateSpeed();

    }


    @Override
    public void onClick(View view) {
        updateSpeed();
    }
    /**
     * Measures on a new thread; a failed measurement ends in the NO INTERNET toast.
     */
    public void updateSpeed() {
        Toast.makeText(getApplicationContext(), "UPDATING", Toast.LENGTH_LONG).show();
        // The reads take at least 100+200+300+400 = 1500 ms plus connection time, so they run off
        // the UI thread to keep it responsive.
        new Thread(() -> {
            try {
                NetSpeed netSpeed = new NetSpeed();
                List<String> speedList = netSpeed.calculateAverageDownloadRate();
                // The mean is the last entry; removing it leaves exactly the five samples.
                average = speedList.get(speedList.size() - 1);
                speedList.remove(speedList.size() - 1);
                //To calculate max & min speed
                max = Collections.max(speedList);
                min = Collections.min(speedList);
                // Views may only be changed on the UI thread.
                runOnUiThread(() -> {
                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setText(speedList.get(i));
                    }

                    // After the mean is removed, the last entry is the 500 ms sample and the first
                    // is the 100 ms sample; average is overwritten with this display text.
                    average = "Upload Speed\n " + speedList.get(speedList.size() - 1) + " Mbps\n Download Speed \n" + speedList.get(0) + " Mbps ";
                    averageSpeed.setText(average);
                });

            }
            catch (Exception e)
            {
                //showing a message when the speed measurement fails
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "NO INTERNET", Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
