package com.seltetix.engine.physics;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.g;

/**
 * Pairs a physics body with a sprite and a box size. The body is created in the given world during
 * construction.
 */
public class BoxBody {

	public Body body;
	
	public i region;
	
	/**
	 * Width and height of the box.
	 */
	public float width, height;

	private Fixture fixture;
	
	public BoxBody(com.badlogic.gdx.physics.box2d.a_2.a_3 type, com.badlogic.gdx.math.i pos, com.badlogic.gdx.math.i size, i sprite,World world){
		com.badlogic.gdx.physics.box2d.a_2 bodyDefinition = new com.badlogic.gdx.physics.box2d.a_2();
		bodyDefinition.a = type;
		bodyDefinition.b.a(pos);
		Body  physicsBody = world.a(bodyDefinition);
		this.width = size.d;
		this.height = size.e;
		this.body = physicsBody;
		this.region = sprite;
		createFixture(size.d,size.e);		
		physicsBody.a(this);
    }
	
	public void createFixture(float width , float height){
		PolygonShape shape = new PolygonShape();
        // Both sizes are halved before they are passed on, so a size of 2 by 1 gives 1 and 0.5.
        shape.a(width/2, height/2);
        g fixtureDefinition = new g();
        fixtureDefinition.a = shape;
        fixtureDefinition.d = 1.0f;
        fixtureDefinition.c = 0.25f;        
        // Only the most recent fixture is kept here, so removeFixture() acts on that one alone.
        fixture  = body.a(fixtureDefinition);
        shape.dispose();
        this.width = width;
        this.height = height;       
	}
	
	public void removeFixture(){
		// removeFixture() does nothing while no fixture has been stored.
		if(fixture!=null){
			body.a(fixture);
		}
	}
}
