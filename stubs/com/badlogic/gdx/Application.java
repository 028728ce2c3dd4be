// Stand-in for libGDX's Application (log, exit, preferences).
package com.badlogic.gdx;

public interface Application {
    /** error(tag, message). */
    void b(String tag, String message);

    /** exit(). */
    void d();

    Preferences getPreferences(String name);
}
