/*
 * Holds max barriers made once as static bodies at (-7, -7), all inactive, with filter fields a =
 * 4 and b = 146. releaseBarrier takes the first inactive barrier, makes it dynamic, and places it
 * at half the world width and half the given height. It then marks the barrier active with type 0.
 * Nothing in this class marks a barrier inactive again, so only max releases have any effect.
 */
package com.seltetix.brick.breaker.game.pools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.screens.objects.Powerup;

import java.util.ArrayList;

/**
 * inactive true marks a barrier still parked at (-7, -7).
 */
public class BarrierPool {

    private ArrayList<Powerup> barriers;

    public BarrierPool(int max, World world, BrickGame game) {
        barriers = new ArrayList<Powerup>();

        getBarriers().clear();

        // GameUtils.divide gets the width 1.125 and the width-to-height ratio of atlas rect 9, so
        // the height follows that region's shape.
        float barrierHeight = GameUtils.divide(1.125f, game.assets.gameAtlas.getRect(9).width / game.assets.gameAtlas.getRect(9).height);

        for (int i = 0; i < max; i++) {
            Powerup barrier = new Powerup(BodyType.StaticBody, new Vector2(-7, -7), new Vector2(1.125f, barrierHeight), game.assets.gameAtlas.getRegion(9), world);

            barrier.inactive = true;

            barrier.body.a(barrier);

            barriers.add(barrier);

            // Unlike the other pools, this leaves the filter's c field as it was read and sets
            // only a and b.
            Filter bit = barrier.body.f().a(0).a();

            bit.a = 4;
            bit.b = 146;

            barrier.body.f().a(0).a(bit);


        }

    }

    public ArrayList<Powerup> getBarriers() {

        return barriers;

    }


    public void releaseBarrier(float height, BrickGame game) {

        int size = barriers.size();

        for (int i = 0; i < size; i++) {

            Powerup barrier = barriers.get(i);

            // Barriers already released are skipped. If all are active, the call changes nothing.
            if (!barrier.inactive) continue;

            barrier.body.a(BodyType.DynamicBody);

            // Example: worldWidth 9 and height 12 place the barrier at (4.5, 6).
            barrier.body.a(new Vector2(game.worldWidth / 2f, height / 2f), 0);

            barrier.inactive = false;

            barrier.type = 0;

            barrier.body.f().a(0).b(1);

            barrier.body.f().a(0).a(0);

            break;


        }


    }


}
