/*
 * Keeps one sound object per asset path in a map. The constructor fills the map once, and play and
 * dispose look sounds up by that same path string. play does nothing while enabled is false, which
 * is its starting value because a boolean field defaults to false, so sound stays off until a
 * caller sets it. dispose calls c() on every entry and then empties the map.
 */
package com.seltetix.brick.breaker.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.b.b;

import java.util.HashMap;

public class SoundManager {

    /**
     * Keyed by the exact path text, including folder, extension and letter case, so
     * "sound/popup2.WAV" has to be asked for with the capital suffix.
     */
    private HashMap<String, b> sounds;

    public boolean enabled;


    public SoundManager() {
        sounds = new HashMap<String, b>();
        loadSounds();
    }


    private void loadSounds() {
        sounds.put("sound/ammo.mp3", Gdx.c.a(Gdx.e.b("sound/ammo.mp3")));
        sounds.put("sound/ball_brick.mp3", Gdx.c.a(Gdx.e.b("sound/ball_brick.mp3")));
        sounds.put("sound/ball_fall.mp3", Gdx.c.a(Gdx.e.b("sound/ball_fall.mp3")));
        sounds.put("sound/ball_wall.mp3", Gdx.c.a(Gdx.e.b("sound/ball_wall.mp3")));
        sounds.put("sound/breaking.mp3", Gdx.c.a(Gdx.e.b("sound/breaking.mp3")));
        sounds.put("sound/click.wav", Gdx.c.a(Gdx.e.b("sound/click.wav")));
        sounds.put("sound/door_close.mp3", Gdx.c.a(Gdx.e.b("sound/door_close.mp3")));
        sounds.put("sound/door_open.mp3", Gdx.c.a(Gdx.e.b("sound/door_open.mp3")));
        sounds.put("sound/fire_ball.mp3", Gdx.c.a(Gdx.e.b("sound/fire_ball.mp3")));
        sounds.put("sound/lose.mp3", Gdx.c.a(Gdx.e.b("sound/lose.mp3")));
        sounds.put("sound/powerup.mp3", Gdx.c.a(Gdx.e.b("sound/powerup.mp3")));
        sounds.put("sound/popup2.WAV", Gdx.c.a(Gdx.e.b("sound/popup2.WAV")));
        sounds.put("sound/winning.mp3", Gdx.c.a(Gdx.e.b("sound/winning.mp3")));
    }

    public void play(String name) {

        // With sound enabled, a name that is not a key makes get return null, and the next line
        // then throws.
        if (!enabled) return;

        sounds.get(name).a();
    }


    public void dispose() {
        for (String key : sounds.keySet()) {
            sounds.get(key).c();
        }
        // The entries are dropped only after c() has run on each of them, so afterwards every key
        // is gone.
        sounds.clear();
    }
}
