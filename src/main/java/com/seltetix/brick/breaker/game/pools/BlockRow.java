/*
 * Holds block objects that buildRow adds, one for each entry of the fixed levels array, so each
 * call adds twelve. Each block is a static body at (-3, -3) with region 21, width 0.6 and filter c
 * = -3, a = 128, b = 4. It takes the matching levels value as its type and starts inactive and not
 * spawned. parkBlocks passes (-3, -3) and then (0, 0) to the bodies of inactive blocks. buildRow
 * never clears the list, so a second call appends another twelve.
 */
package com.seltetix.brick.breaker.game.pools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.screens.objects.Bonus;

import java.util.ArrayList;

public class BlockRow {


    private ArrayList<Bonus> blocks;

    private BrickGame game;

    /**
     * buildRow gives types in this exact order, which is not sorted.
     */
    private Integer[] levels;

    public BlockRow(BrickGame game) {


        blocks = new ArrayList<Bonus>();

        this.game = game;

        // Both clears run on the list just created, which is already empty.
        getBlocks().clear();

        blocks.clear();

        levels = new Integer[]{1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 8, 7};


    }


    public ArrayList<Bonus> getBlocks() {
        return blocks;
    }


    public void parkBlocks() {

        int size = blocks.size();

        for (int i = 0; i < size; i++) {

            Bonus block = blocks.get(i);

            if (!block.inactive) continue;

            block.body.a(BodyType.StaticBody);

            block.body.a(new Vector2(-3, -3), 0);

            block.body.a(new Vector2(0, 0));

        }
    }

    public void buildRow(World world) {

        // The height follows the shape of atlas rect 19 at width 0.6, even though the blocks are
        // drawn with region 21.
        float blockHeight = GameUtils.divide(0.6f, (game.assets.gameAtlas.getRect(19).width / game.assets.gameAtlas.getRect(19).height));

        for (int i = 0; i < levels.length; i++) {

            Bonus block = createBlock(0.6f, blockHeight, world);

            block.type = levels[i];

            // Every new block starts inactive, so parkBlocks handles all of them until another
            // part of the game changes the flag.
            block.inactive = true;

            block.spawned = false;

        }


    }

    private Bonus createBlock(float width, float height, World world) {

        Bonus block = new Bonus(BodyType.StaticBody, new Vector2(-3, -3), new Vector2(width, height), game.assets.gameAtlas.getRegion(21), world);

        block.body.a(block);

        // buildRow sets inactive to true again right after this returns.
        block.inactive = true;

        block.body.f().a(0).b(1);

        block.body.f().a(0).a(0);

        blocks.add(block);

        Filter bit = block.body.f().a(0).a();

        bit.c = -3;

        bit.a = 128;
        bit.b = 4;

        block.body.f().a(0).a(bit);

        return block;

    }

}
