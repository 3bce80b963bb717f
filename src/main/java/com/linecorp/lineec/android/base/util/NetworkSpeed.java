/*
 * Estimates recent transfer speed. start() stamps the beginning of a transfer, and end(bytes)
 * stores its end time, duration and size, then sums every stored sample that ended within the
 * window and logs bytes, time and KB/s. start must precede end, and the sample list grows until
 * init clears it.
 */
package com.linecorp.lineec.android.base.util;

import com.linecorp.lineec.android.data.type.Tuple3;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class NetworkSpeed {

    private final Loggable logger = LecLog.newChatLogger(getClass().getSimpleName());

    public NetworkSpeed()
    {
    }

    public void init()
    {
        samples.clear();
    }

    public void init(int millis)
    {
        windowMillis = millis;
        samples.clear();
    }

    public void start()
    {
        startTime = GregorianCalendar.getInstance().getTimeInMillis();
    }

    public void end(long bytes)
    {
        long nowTime = GregorianCalendar.getInstance().getTimeInMillis();
        long testTime = nowTime - startTime;

        samples.add(new Tuple3<Long, Long, Long>(nowTime, testTime, bytes));

        long time = 0;
        long size = 0;

        // Two samples inside the window, 2048 B in 500 ms and 1024 B in 250 ms, give 3072 B over
        // 750 ms and log 4 KB/s. A total time of zero gives an infinite or NaN rate.
        for (Tuple3<Long, Long, Long> e : samples) {
            if (nowTime - e.getFirst() <= windowMillis) {
                time += e.getSecond();
                size += e.getThird();
            }
        }

        // bandwidth over the recent window in KB per second
        logger.d("bytes={0}B, time={1}ms, {2}KB/S", size, time,
                size / 1024.0 / (time / 1000.0));

    }

    // Milli-seconds
    private long windowMillis = 3000;

    private long startTime;
    private List<Tuple3<Long, Long, Long>> samples = new ArrayList<Tuple3<Long, Long, Long>>();

}
