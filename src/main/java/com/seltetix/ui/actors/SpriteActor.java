/*
 * Draws a single sprite and copies the actor's position, size and the other values passed below
 * into it on every draw. It uses the same center-based positioning and copying as GroupActor.
 */
package com.seltetix.ui.actors;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.math.i;

public class SpriteActor extends b_2 {
	public int id = 0;
	/**
	 * Defaults to -1, unlike GroupActor's 0, and GroupActor.resolveRegions only skips regionId 0.
	 */
	public int regionId = -1;
	private com.badlogic.gdx.graphics.g2d.i region;
	private i center = new i();
	private f sprite;

	public SpriteActor(float x, float y, float width, float height) {
		a(x - width / 2, y - height / 2, width, height);
		c(width / 2, height / 2);
		sprite = new f();
	}

	public void setRegion(com.badlogic.gdx.graphics.g2d.i region) {
		sprite.a(region);
		this.region = region;
	}

	public com.badlogic.gdx.graphics.g2d.i getRegion() {
		return region;
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b batch, float alpha) {
		sprite.a(v());
		sprite.a(j(), k(), l(), m());
		sprite.f(s(), t());
		sprite.e(q(), r());
		sprite.h(u());
		sprite.a(batch);
	}

	public void setCenterPosition(float x, float y) {
		a(x - l() / 2, y - m() / 2, l(), m());
	}

	public i getCenter() {
		return center.a(j() + l() / 2, k() + m() / 2);
	}

	public SpriteActor copy() {
		// The copy shares this actor's region object and carries its v() value, g() value,
		// regionId and id.
		center = getCenter();
		SpriteActor spriteActor = new SpriteActor(center.d, center.e, l(), m());
		if (getRegion() != null)
			spriteActor.setRegion(region);
		spriteActor.a(g());
		spriteActor.a(v());
		spriteActor.regionId = regionId;
		spriteActor.id = id;
		return spriteActor;
	}
}
