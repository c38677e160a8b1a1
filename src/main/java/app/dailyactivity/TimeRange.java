package app.dailyactivity;

import java.time.ZonedDateTime;

/**
 * Start and end of a time span. The calories fetch uses the start of today's range as its document
 * key.
 */
public class TimeRange {
    private ZonedDateTime start;
    private ZonedDateTime end;

    public TimeRange(ZonedDateTime start, ZonedDateTime end) {
        this.start = start;
        this.end = end;
    }

    public ZonedDateTime getEnd() {
        return end;
    }

    public ZonedDateTime getStart() {
        return start;
    }
}
