/*
 * Builds a level's bricks from a byte layout and keeps them in a list. buildLayout gets the layout
 * from the level pack of game.levelBuilder and walks it row by row, column by column. For each
 * non-zero byte it makes a brick the size of one grid cell, places it, gives it a kinematic body
 * and sets its type. removeAll and removeDestroyed take bricks out of the list through the
 * iterator and pass each body to world.a, using the World kept from the constructor. createBrick
 * reads the atlas through the game field.
 */
package com.seltetix.brick.breaker.game.pools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.objects.Brick;

import java.util.ArrayList;
import java.util.Iterator;

public class BrickLayout {


    private ArrayList<Brick> bricks;

    private World world;

    private BrickGame game;


    public BrickLayout(BrickGame game, World world) {

        bricks = new ArrayList<Brick>();

        this.game = game;

        this.world = world;

        bricks.clear();


    }


    public ArrayList<Brick> getBricks() {
        return bricks;
    }


    public void removeAll() {

        Iterator<Brick> iterator = bricks.iterator();

        while (iterator.hasNext()) {

            Brick brick = iterator.next();

            // Removing through the iterator avoids the ConcurrentModificationException that a
            // direct list removal inside the loop would throw.
            iterator.remove();

            world.a(brick.body);

        }


    }

    public void removeDestroyed() {
        Iterator<Brick> iterator = bricks.iterator();

        while (iterator.hasNext()) {

            Brick brick = iterator.next();

            // Bricks not marked destroyed stay in the list and in the world.
            if (!brick.destroyed) {
                continue;
            }

            iterator.remove();
            world.a(brick.body);

        }
    }


    public void buildLayout(BrickGame game, int levelNumber, float blockSpawnHeight, float startPointY, float startPointX, float progressBarWidth, int rows, int columns, int level, World world) {

        // One index n runs through the whole layout, reaching j * columns + k for each cell. The
        // array needs at least rows times columns entries, or the read throws.
        Byte[] level2 = game.levelBuilder.getLevelPack().getLevelData(level, levelNumber).getLayout();

        // Example: progressBarWidth 6 with 10 columns gives cells 0.6 wide; blockSpawnHeight 10,
        // startPointY 4 and 12 rows give cells 0.5 high.
        float subBlockWidth = progressBarWidth / columns;

        float subBlockHeight = (blockSpawnHeight - startPointY) / rows;


        int numberOfBricks = 0;

        int n = 0;

        for (int j = 0; j < rows; j++) {

            for (int k = 0; k < columns; k++) {

                byte type = level2[n];

                // Zero marks an empty cell. n still advances, so the next cell reads its own byte.
                if (type == 0) {
                    n++;
                    continue;
                }

                // Rows count down from blockSpawnHeight to each cell's middle. With cells 0.5
                // high, row 0 sits at 10 - 0.25 = 9.75 and row 2 at 10 - 1.25 = 8.75.
                float brickPositionY = blockSpawnHeight - ((j * subBlockHeight) + (subBlockHeight / 2f));

                Brick brick = createBrick(subBlockWidth, subBlockHeight, world);
                // x counts cells to the right of startPointX, to the cell center. With startPointX
                // 1 and cells 0.6 wide, column 3 gives 1.8 + 1 + 0.3 = 3.1.
                brick.body.a(new Vector2((subBlockWidth * k) + startPointX + (subBlockWidth / 2f), brickPositionY), 0);
                // lastY holds the brick's starting y.
                brick.lastY = brickPositionY;


                brick.body.a(BodyType.KinematicBody);


                brick.destroyed = false;

                brick.spawnsBonus = false;


                // The switch reads the builder's current level, not the level or levelNumber
                // arguments. Level 3 passes (-1, 0), levels 1 and 2 pass (0, 0), and any other
                // level skips this call.
                switch (game.levelBuilder.getCurrentLevel()) {

                    case 1:

                        brick.body.a(new Vector2(0, 0));

                        break;

                    case 2:

                        brick.body.a(new Vector2(0, 0));

                        break;

                    case 3:

                        brick.body.a(new Vector2(-1, 0));

                        break;

                }


                brick.body.f().a(0).a(false);

                // Only bytes 1, 2 and 3 set a type. Any other non-zero value still makes a brick,
                // but setType is never called for it.
                switch (type) {
                    case 1:

                        brick.setType(1);

                        break;
                    case 2:

                        brick.setType(2);

                        break;
                    case 3:

                        brick.setType(3);

                        break;
                }


                n++;
                numberOfBricks++;

            }


        }


    }

    private Brick createBrick(float width, float height, World world) {
        Brick brick = new Brick(BodyType.StaticBody, new Vector2(-3, -3), new Vector2(width, height), game.assets.gameAtlas.getRegion(28), world);

        brick.body.a(brick);
        brick.body.f().a(0).b(1);
        brick.body.f().a(0).a(0);

        bricks.add(brick);

        Filter bit = brick.body.f().a(0).a();
        bit.c = -1;

        bit.a = 8;
        bit.b = 19;

        brick.body.f().a(0).a(bit);


        return brick;


    }

}
