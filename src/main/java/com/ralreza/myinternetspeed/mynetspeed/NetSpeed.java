/*
 * Estimates download speed by timing reads from one URL, which can be set with the netspeed.site
 * system property. It measures five windows of increasing length and returns each rate as text,
 * with their mean appended last.
 */
package com.ralreza.myinternetspeed.mynetspeed;

import java.io.BufferedInputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

public class NetSpeed {

    /**
     * Reads one byte per call until time ms pass or the stream ends. Example: 1000 bytes in 500 ms
     * is 16000 bits/s, which divided by 1048576 gives about 0.0153.
     */
    public float calculateDownloadRate(int time) throws Exception {
        float mbps=0;
        String site=System.getProperty("netspeed.site", "https://www.google.co.in/");
            int bufferSize = 1;
        byte[] bytes = new byte[bufferSize];
        int count = 0;
        // The connection opens before start_time is taken, so setup time is not part of the
        // measured window.
        BufferedInputStream is = new BufferedInputStream(new URL(site).openStream());
        long start_time, end_time;
        start_time = System.currentTimeMillis();
        try {
            do {
                end_time = System.currentTimeMillis();
                // The elapsed time is checked before each read, so a slow read can push the window
                // past time.
                if (end_time - start_time >= time)
                    break;
                if (is.read(bytes, 0, bufferSize) == -1)
                    break;
                count++;
            } while (true);
        } finally {
            is.close();
        }
           float bits = count * bufferSize * 8;
            // If the stream ends at once, time_used can be 0, which makes the float result NaN or
            // Infinity rather than throwing.
            float time_used = end_time - start_time;
             mbps = (1000f * (bits / time_used)) / (1024 * 1024);
        return mbps;
    }

    public List<String> calculateAverageDownloadRate() throws Exception {
        // Any exception from one window aborts the whole run.
        int time[] = {100, 200, 300, 400, 500};
        float avg = 0;
        List<String> speedList = new LinkedList<String>();
        for (int number : time) {
            float rate = calculateDownloadRate(number);
            avg += rate;
            speedList.add(Float.toString(rate));
        }
        // Makes six entries in all: five samples followed by their mean.
        speedList.add(Float.toString(avg / time.length));

        return speedList;
    }
}
