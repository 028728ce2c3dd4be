/*
 * Keeps a fixed set of balls made up front and reuses them. The constructor builds amount balls as
 * static bodies at (-3, -3) and marks them inactive. launchBall makes the first inactive one
 * dynamic above an anchor with (7, 7) passed to its body. launchPair does the same for up to two
 * balls at 45 and 135 degrees. parkBalls sends inactive or fallen balls back to (-3, -3). Each
 * method scans the list in order for inactive balls, so the order the constructor adds them in
 * decides which ball is reused first.
 */
package com.seltetix.brick.breaker.game.pools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.objects.Ball;
import com.seltetix.brick.breaker.screens.objects.Powerup;

import java.util.ArrayList;
import java.util.Random;

/**
 * inactive true marks a ball parked off-screen and free for launch; false marks one in play.
 */
public class BallPool {
    private final float launchSpeed = 7.0f;
    private ArrayList<Ball> balls;
    /**
     * Not used: launchBall launches at (7, 7), up and away from the anchor.
     */
    private final float launchSpeedNegated = -launchSpeed;

    Random random;


    public BallPool(int amount, World world, BrickGame game) {


        balls = new ArrayList<Ball>();

        random = new Random();

        // The list was created on the line above, so this clear runs on an empty list.
        getBalls().clear();

        for (int i = 0; i < amount; i++) {


            // Every ball has size 0.3 and uses atlas region 7. Its body is handed the ball object
            // itself on the next line.
            Ball ball = new Ball(BodyType.StaticBody, new Vector2(-3, -3), 0.3f, game.assets.gameAtlas.getRegion(7), world);


            ball.body.a(ball);

            ball.inactive = true;

            ball.body.f().a(0).b(1);

            ball.body.f().a(0).a(0);

            ball.body.a(true);

            balls.add(ball);


            // The same values (c = -2, a = 18, b = 92) are written again in launchBall on every
            // launch.
            Filter bit = ball.body.f().a(0).a();
            bit.c = -2;

            bit.a = 18;
            bit.b = 92;

            ball.body.f().a(0).a(bit);


        }


    }


    public void launchBall(Powerup anchor) {
        for (int i = 0; i < balls.size(); i++) {

            Ball ball = balls.get(i);

            // Only an inactive ball can be launched. If none is inactive, the loop ends without
            // launching anything.
            if (!ball.inactive) continue;


            ball.body.a(BodyType.DynamicBody);

            ball.body.a(5);

            // Example: an anchor at y 2.0 with height 0.4 and a ball of size 0.3 gives y = 2.0 +
            // 0.2 + 0.15 = 2.35.
            ball.body.a(new Vector2(anchor.body.a().x, anchor.body.a().y
                    + (anchor.height / 2f)
                    + (ball.size / 2f)), 0);

            ball.body.a(new Vector2(launchSpeed, launchSpeed));

            ball.inactive = false;
            // hits starts again from 0 on every launch.
            ball.hits = 0;

            Filter bit = ball.body.f().a(0).a();
            bit.c = -2;

            bit.a = 18;
            bit.b = 92;

            ball.body.f().a(0).a(bit);


            // Stops after the first ball, so each call launches at most one.
            break;
        }
    }

    public void parkBalls() {

        int ballsSize = balls.size();

        for (int i = 0; i < ballsSize; i++) {

            Ball ball = balls.get(i);

            // A ball in play is skipped while its y is above minus half its size. With size 0.3 it
            // is parked once y reaches -0.15 or lower. Inactive balls are always parked again.
            if (!ball.inactive && ball.body.a().y > -ball.size / 2f) continue;

            ball.body.a(BodyType.StaticBody);

            ball.body.a(new Vector2(-3, -3), 0);

            ball.body.a(new Vector2(0, 0));

            ball.inactive = true;
        }
    }

    public ArrayList<Ball> getBalls() {
        return balls;
    }

    public void launchPair(Powerup anchor) {

        int fromAngle = 45;


        int streamCount = 0;

        int ballsSize = balls.size();

        for (int i = 0; i < ballsSize; i++) {


            Ball ball = balls.get(i);

            if (!ball.inactive) continue;

            float ballPosX = anchor.body.a().x;
            // Unlike launchBall, this adds the whole anchor height and no ball size.
            float ballPosY = anchor.body.a().y + anchor.height;

            ball.body.a(new Vector2(ballPosX, ballPosY), 0);


            ball.body.a(BodyType.DynamicBody);

            // At 45 degrees both cos and sin are about 0.7071, giving about (4.95, 4.95). At 135
            // degrees x becomes about -4.95, so the two balls split left and right at the same
            // speed of 7.
            double directionX = launchSpeed * Math.cos(Math.toRadians(fromAngle + 0));
            double directionY = launchSpeed * Math.sin(Math.toRadians(fromAngle + 0));

            ball.body.a(new Vector2((float) directionX, (float) directionY));

            ball.inactive = false;

            streamCount++;

            // the second ball goes out to the other side
            fromAngle = 135;


            // If fewer than two balls are inactive, only the ones found are launched.
            if (streamCount == 2) break;
        }


    }


}
