// Stand-in for libGDX's Animation (picks the key frame for a time; plays once and holds the last).
package com.badlogic.gdx.graphics.g2d;

public class Animation {
    private final float frameDuration;
    private final i[] keyFrames;

    public Animation(float frameDuration, i... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /** getKeyFrame(stateTime). */
    public i a(float stateTime) {
        int frame = (int) (stateTime / frameDuration);
        return keyFrames[Math.min(keyFrames.length - 1, Math.max(0, frame))];
    }
}
