/*
 * Pairs a physics body with a circular fixture and a sprite region. The constructor creates the
 * body in the given World, with the given type and position, and then createFixture adds the
 * circle and stores its diameter in size.
 */
package com.seltetix.engine.physics;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.g;

public class CircleBody {

	/**
	 * Each instance has its own definition object, which the constructor fills in before creating
	 * the body.
	 */
	public com.badlogic.gdx.physics.box2d.a_2 bodyDef = new com.badlogic.gdx.physics.box2d.a_2();
	
	public Body body;
	
	public i region;
	
	private Fixture fixture;
	
	public float size;
	

	public CircleBody(com.badlogic.gdx.physics.box2d.a_2.a_3 type, com.badlogic.gdx.math.i pos,float radius, i sprite,World world){
		com.badlogic.gdx.physics.box2d.a_2 bodyDefinition = bodyDef;
		bodyDefinition.a = type;
		bodyDefinition.b.a(pos);
		Body physicsBody = world.a(bodyDefinition);
		this.body = physicsBody;
		createFixture(radius);
		this.region = sprite;
		physicsBody.a(this);
    }
	
	public void createFixture(float radius){
		CircleShape shape = new CircleShape();
        shape.a(radius);
        g fixtureDefinition = new g();
        fixtureDefinition.a = shape;
        fixtureDefinition.d = 1.0f;
        fixtureDefinition.c = 0.25f;        
        // Only the most recent fixture is kept here, so removeFixture() acts on that one alone.
        fixture  = body.a(fixtureDefinition);
        shape.dispose();
        // size holds the diameter: a radius of 0.5 gives 1.0.
        size = radius+radius;
	}
	
	public void removeFixture(){
		if(fixture!=null){
			body.a(fixture);
		}
	}
	
	

}
