/*
 * A one-method callback: whoever implements it decides what refresh() reloads when it is called.
 */
package app.dailyactivity;

public interface ActivityCallback {
    void refresh();
}
