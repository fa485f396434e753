/*
 * Keeps one process-wide record of the server clock's offset from the device clock, along with a
 * period and time zone. update replaces that record only when a positive server time is given.
 */
package hr.telleza.android.credem.di;

import java.util.TimeZone;

public final class ServerTimeSync {

    private TimeZone timeZone;
    private long offsetMillis;
    private long period;

    private static ServerTimeSync instance;

    private ServerTimeSync(long serverTimeMillis, long period, TimeZone timeZone){
        this.offsetMillis = serverTimeMillis - System.currentTimeMillis();
        this.period = period;
        this.timeZone = timeZone;
    }

    public static void update(Long serverTime, Long period, Long ignored, TimeZone timeZone){
        if(serverTime != null && serverTime > 0) {
            long ser = serverTime;
            // A null period is stored as 0. A server time 1000 ms ahead of the device clock gives
            // offsetMillis 1000.
            long per = (period != null) ? period : 0;
            if(ignored != null) {
                ignored.longValue();
            }
            ServerTimeSync.instance = new ServerTimeSync(ser, per, timeZone);
        }
    }
}
