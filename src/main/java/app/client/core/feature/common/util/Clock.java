/*
 * Lets code read milliseconds from a swappable source; DEFAULT reads System.currentTimeMillis.
 */
package app.client.core.feature.common.util;

/**
 * A source of the current time.
 */
public interface Clock {
    /**
     * The system clock.
     */
    Clock DEFAULT = System::currentTimeMillis;

    long currentTimeMillis();
}
