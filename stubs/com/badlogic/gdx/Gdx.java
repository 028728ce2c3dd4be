// Stand-in for libGDX's Gdx (the service statics, under readable and short names, set by the backend).
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Application a;
    public static Graphics graphics;
    public static Graphics b;
    public static Audio c;
    public static Input input;
    /**
     * libGDX has no short twins; assign both names, as set does.
     */
    public static Files files;
    public static Files e;
    public static GL20 g;

    /** Sets every name of each service at once. */
    public static void set(Application app, Graphics graphics, Audio audio, Input input,
            Files files, GL20 gl) {
        Gdx.app = Gdx.a = app;
        Gdx.graphics = Gdx.b = graphics;
        Gdx.c = audio;
        Gdx.input = input;
        Gdx.files = Gdx.e = files;
        Gdx.g = gl;
    }
}
