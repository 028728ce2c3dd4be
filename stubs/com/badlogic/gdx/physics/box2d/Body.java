// Stand-in for libGDX Box2D's Body (plain: keeps type, position, angle, velocities, user data and fixtures; World.step moves it).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.Array;

public class Body {
    final World world;
    BodyDef.BodyType type;
    float x, y, angle;
    float vx, vy, angularVelocity;
    private boolean bullet;
    private Object userData;
    private final Array<Fixture> fixtures = new Array<Fixture>();
    private final Vector2 position = new Vector2();
    private final Vector2 linearVelocity = new Vector2();
    private final Vector2 worldCenter = new Vector2();

    Body(World world, BodyDef.BodyType type, float x, float y) {
        this.world = world;
        this.type = type;
        this.x = x;
        this.y = y;
    }

    /** getPosition(): one vector per body, refilled on each call (both x y and d e). */
    public Vector2 a() {
        return position.a(x, y);
    }

    /** setTransform(position, angle). */
    public void a(i position, float angle) {
        this.x = i.xOf(position);
        this.y = i.yOf(position);
        this.angle = angle;
    }

    /** setLinearVelocity(v): ignored on a static body. */
    public void a(i velocity) {
        if (type == BodyDef.BodyType.StaticBody)
            return;
        vx = i.xOf(velocity);
        vy = i.yOf(velocity);
    }

    /** setAngularVelocity(w): ignored on a static body. */
    public void a(float angularVelocity) {
        if (type == BodyDef.BodyType.StaticBody)
            return;
        this.angularVelocity = angularVelocity;
    }

    /** setType(type): a static body stops. */
    public void a(a_2.a_3 type) {
        this.type = (BodyDef.BodyType) type;
        if (this.type == BodyDef.BodyType.StaticBody) {
            vx = 0;
            vy = 0;
            angularVelocity = 0;
        }
    }

    /** setBullet(flag). */
    public void a(boolean bullet) {
        this.bullet = bullet;
    }

    /** setUserData(data). */
    public void a(Object userData) {
        this.userData = userData;
    }

    public void setUserData(Object userData) {
        a(userData);
    }

    /** getUserData(). */
    public Object h() {
        return userData;
    }

    /** createFixture(def) under the short names. */
    public Fixture a(g def) {
        Fixture fixture = new Fixture(this, def.a, def.d, def.b, def.c);
        fixtures.add(fixture);
        return fixture;
    }

    /** createFixture(def): default friction 0.2, restitution 0. */
    public Fixture createFixture(FixtureDef def) {
        Fixture fixture = new Fixture(this, def.shape, def.density, 0.2f, 0);
        fixtures.add(fixture);
        return fixture;
    }

    /** destroyFixture(fixture). */
    public void a(Fixture fixture) {
        fixtures.removeValue(fixture);
    }

    /** getFixtureList(). */
    public Array<Fixture> f() {
        return fixtures;
    }

    /** getLinearVelocity(): one vector per body, refilled on each call. */
    public Vector2 d() {
        return linearVelocity.a(vx, vy);
    }

    /** getMass(): density times area over the fixtures; 0 unless dynamic, at least 1 if dynamic. */
    public float e() {
        if (type != BodyDef.BodyType.DynamicBody)
            return 0;
        float mass = 0;
        for (int n = 0; n < fixtures.size; n++) {
            Fixture fixture = fixtures.a(n);
            if (fixture.shape() != null)
                mass += fixture.density() * fixture.shape().area();
        }
        return mass > 0 ? mass : 1;
    }

    /** getWorldCenter(): the area-weighted centre of the fixtures, in world coordinates. */
    public Vector2 c() {
        // Weights each fixture by area alone, and also for static or kinematic bodies; Box2D
        // weights by mass and gives those two types their position as centre.
        float area = 0, cx = 0, cy = 0;
        for (int n = 0; n < fixtures.size; n++) {
            Shape shape = fixtures.a(n).shape();
            if (shape == null)
                continue;
            area += shape.area();
            cx += shape.area() * shape.centerX();
            cy += shape.area() * shape.centerY();
        }
        if (area > 0) {
            cx /= area;
            cy /= area;
        }
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        return worldCenter.a(x + cx * cos - cy * sin, y + cx * sin + cy * cos);
    }

    public BodyDef.BodyType getType() {
        return type;
    }

    public float getAngle() {
        return angle;
    }
}
