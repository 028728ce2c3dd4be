/*
 * Builds a static Box2D body at center with four rectangular fixtures framing a width by height
 * opening. Each rectangle is also recorded as a Wall with its offset from the body. The top and
 * bottom walls are borderSize tall and span width+2*thickness, so they cover the corners. The left
 * and right walls are thickness wide and span height+2*borderSize. The body's user data points
 * back to this Border.
 */
package com.seltetix.scene;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class Border {
	
	public ArrayList<Wall> walls = new ArrayList<Wall>();
	public i region;
	Vector2 scratch = new Vector2();
	float[] vertices = new float[8];
	public float width;
	public float height;
	public float borderSize;
	public float thickness;
	public Vector2 origin;
	public float angle=0;
	public Vector2 position=new Vector2();
	public Body body;
	public boolean enabled=false;
	float mass=0;
	public Vector2 center = new Vector2();
	private Vector2 scratchA=new Vector2();
	private Vector2 scratchB=new Vector2();

	public Border(World world,float width,float height,float thickness, float borderSize,Vector2 center, i region){
		this.region = region;
		this.width = width;
		this.height = height;
		this.thickness = thickness;
		this.borderSize = borderSize;
		this.center.a(center);

		origin= new Vector2();
		origin.a(center);
		BodyDef def=new BodyDef();
		def.position.a(center.x,center.y);
		def.type=BodyDef.BodyType.StaticBody;
		body= world.createBody(def);
		//top wall
		Wall top = createWall(width+2*thickness, borderSize, 0, height/2+borderSize/2, body);
		walls.add(top);
		//bottom Wall
		Wall bottom = createWall(width+2*thickness,borderSize, 0, -(height/2+borderSize/2), body);
		walls.add(bottom);
		//left Wall
		Wall left = createWall(thickness, height+2*borderSize, -(width/2+thickness/2), 0, body);
		walls.add(left);
		//right Wall
		Wall right = createWall(thickness, height+2*borderSize,width/2+thickness/2,0, body);
		walls.add(right);
		// Lets code holding only the Body get this Border back through getUserData.
		body.setUserData(this);
	}

	/**
	 * setAsBox takes half-extents and places the box at (x, y) relative to the body's origin. The
	 * shape can be disposed after createFixture, because the fixture keeps its own copy.
	 */
	private Wall createWall(float width,float height,float x,float y, Body body){
		Wall wall = new Wall(x, y, width, height);

		PolygonShape shape=new PolygonShape();
		shape.setAsBox(width/2,height/2,new Vector2(x,y),0);

		FixtureDef fdef=new FixtureDef();
		fdef.shape=shape;
		// The body is static, so this density does not affect its motion.
		fdef.density = 1f;			
		body.createFixture(fdef);
		shape.dispose();

		return wall;
	}
}
