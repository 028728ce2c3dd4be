/*
 * Keeps max paddles made once as static bodies at (-1, -1), 0.15 wide, with filter c = -4, a = 1,
 * b = 256. launchBars takes up to two inactive paddles and places them at the left and right edges
 * of an anchor, just above it. It makes them dynamic, passes (0, 7) to each and switches b to 72.
 * parkBars sends inactive paddles back to (-1, -1) as static bodies.
 */
package com.seltetix.brick.breaker.game.pools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.screens.objects.Paddle;
import com.seltetix.brick.breaker.screens.objects.Powerup;

import java.util.ArrayList;

/**
 * inactive true marks a paddle parked at (-1, -1) and free for launch; launching sets it false.
 */
public class PaddleSpawner {

    private ArrayList<Paddle> bars;

    private final float minOffest;
    private final float maxOffset;


    public PaddleSpawner(int max, World world, BrickGame game) {
        bars = new ArrayList<Paddle>();

        getBars().clear();

        minOffest = 0.0f;
        maxOffset = 7.0f;


        // The height follows the shape of atlas rect 26 at width 0.15.
        float paddleHeight = GameUtils.divide(0.15f, game.assets.gameAtlas.getRect(26).width / game.assets.gameAtlas.getRect(26).height);

        for (int i = 0; i < max; i++) {
            Paddle paddle = new Paddle(BodyType.StaticBody, new Vector2(-1, -1), new Vector2(0.15f, paddleHeight), game.assets.gameAtlas.getRegion(26), world);

            paddle.inactive = true;

            paddle.body.a(paddle);

            bars.add(paddle);

            Filter bit = paddle.body.f().a(0).a();

            bit.c = -4;
            bit.a = 1;

            bit.b = 256;

            paddle.body.f().a(0).a(bit);


        }

    }


    public void launchBars(Powerup anchor) {


        // The first paddle is read only for its height, to set the vertical offset. The list must
        // not be empty, or get(0) throws.
        Paddle pad = bars.get(0);

        float ballPosX = anchor.body.a().x - (anchor.width / 2f);
        // Example: an anchor at (3, 2) with width 1.125 and height 0.4, and a paddle height of
        // 0.6, give a first x of 3 - 0.5625 = 2.4375 and y = 2 + 0.2 + 0.3 = 2.5.
        float ballPosY = anchor.body.a().y + (anchor.height / 2f) + (pad.height / 2f);

        int streamCount = 0;

        int size = bars.size();

        for (int i = 0; i < size; i++) {


            Paddle paddle = bars.get(i);

            if (!paddle.inactive) continue;

            paddle.body.a(new Vector2(ballPosX, ballPosY), 0);

            paddle.body.a(BodyType.DynamicBody);


            paddle.body.a(new Vector2(0, 7));

            paddle.inactive = false;

            applyActiveFilter(paddle);

            streamCount++;

            // the second bar starts at the other edge of the anchor
            ballPosX = anchor.body.a().x + (anchor.width / 2f);

            // Stops after two paddles. With only one inactive, only the left edge is used.
            if (streamCount == 2) break;


        }


    }

    public void parkBars() {

        int size = bars.size();

        for (int i = 0; i < size; i++) {


            Paddle paddle = bars.get(i);

            // Only inactive paddles are moved; any paddle still marked active stays where it is.
            if (!paddle.inactive) continue;

            paddle.body.a(BodyType.StaticBody);

            paddle.body.a(new Vector2(-1, -1), 0);

            paddle.body.a(new Vector2(0, 0));

            applyParkedFilter(paddle);

        }


    }

    public ArrayList<Paddle> getBars() {

        return bars;

    }

    /**
     * Keeps the c and a values from creation and changes b from 256 to 72.
     */
    private void applyActiveFilter(Paddle paddle) {


        Filter bit = paddle.body.f().a(0).a();

        bit.c = -4;
        bit.b = 72;

        bit.a = 1;

        paddle.body.f().a(0).a(bit);

    }


    /**
     * Writes the same values as applyActiveFilter, so a parked paddle keeps b = 72, not the 256
     * set at creation.
     */
    private void applyParkedFilter(Paddle paddle) {

        Filter bit = paddle.body.f().a(0).a();

        bit.c = -4;

        bit.a = 1;
        bit.b = 72;

        paddle.body.f().a(0).a(bit);

    }

}
