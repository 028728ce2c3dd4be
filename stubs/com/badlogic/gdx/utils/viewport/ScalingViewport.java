// Stand-in for libGDX's ScalingViewport (maps screen pixels to world units; Scaling.fill, centred).
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.Scaling;

public class ScalingViewport {
    private final float worldWidth;
    private final float worldHeight;

    /**
     * The scaling argument is ignored (fill is always used), and the screen size is read on every
     * unproject rather than set by update().
     */
    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    /**
     * unproject(screenPoint): a point in screen pixels (origin top left, y down) to world units
     * (origin bottom left, y up), in place. fill scales the world by the larger of the two screen
     * ratios and centres it.
     */
    public i unproject(i screenPoint) {
        float screenWidth = Gdx.graphics.a();
        float screenHeight = Gdx.graphics.b();
        float scale = Math.max(screenWidth / worldWidth, screenHeight / worldHeight);
        float offsetX = (screenWidth - worldWidth * scale) / 2;
        float offsetY = (screenHeight - worldHeight * scale) / 2;
        float x = (i.xOf(screenPoint) - offsetX) / scale;
        float y = (screenHeight - i.yOf(screenPoint) - offsetY) / scale;
        return screenPoint.a(x, y);
    }
}
