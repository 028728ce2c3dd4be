/*
 * A group actor with an optional sprite of its own, which is drawn before super.a runs. It also
 * provides recursive walks over its child tree for scaling, deep copying, turning region ids into
 * regions and finding an actor by id. Each walk reads C() and visits its first b entries.
 * Coordinates passed to its methods are centers, shifted by half the width and height before they
 * go to a(...).
 */
package com.seltetix.ui.actors;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.t;

import java.util.LinkedHashMap;

public class GroupActor extends com.badlogic.gdx.f.a.e {
	public int regionId = 0;
	public int id = 0;
	private com.badlogic.gdx.graphics.g2d.i region;
	private i center = new i();
	public float scale = 1;
	private f sprite;
	private boolean backgroundVisible = true;

	public GroupActor(float x, float y, float width, float height) {
		// Example: width 100 at x 50 passes 0 as the first argument.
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
	
	public void setTint(com.badlogic.gdx.graphics.b color) {
		sprite.a(color);
	}
	
	/**
	 * Hides or shows the group's own sprite; the children are drawn either way.
	 */
	public void setBackgroundVisible(boolean visible) {
		backgroundVisible = visible;
	}
	
	public void setScaleRecursively(float newScale){
		applyScale(this, newScale);
	}
	
	private void applyScale( GroupActor groupActor, float newScale){
		groupActor.scale = newScale;
		t<b_2> children = groupActor.C();
		for (int i = 0; i < children.b; i++) {
			b_2 child = children.a(i);
			// Any child that is neither a GroupActor nor a TextActor is cast to SpriteActor, so
			// other actor types in the tree throw ClassCastException.
			if(child instanceof GroupActor){
				applyScale((GroupActor) child, newScale);
			}
			else if(child instanceof TextActor){
				((TextActor) child).z().b.L = newScale ;
			}
			else{
				((SpriteActor) child).v().L = newScale ;
			}
		}
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
		// Drawn only when sprite.e() is non-null, and sent to the batch before super.a, so
		// whatever super.a draws lands over it.
		if (backgroundVisible && sprite.e() != null) {
			sprite.a(j(), k(), l(), m());
			sprite.e(q(), r());
			sprite.f(s(), t());
			sprite.h(u());
			sprite.a(batch);
		}
		super.a(batch, parentAlpha);
	}

	public void setCenterPosition(float x, float y) {
		a(x - l() / 2, y - m() / 2, l(), m());
	}

	public i getCenter() {
		return center.a(j() + l() / 2, k() + m() / 2);
	}

	public GroupActor copy() {
		// Copies position, size, region, tint, regionId, id and the g() value, but not the
		// children, scale or background visibility; deepCopy adds the children.
		center = getCenter();
		GroupActor groupActor = new GroupActor(center.d, center.e, l(), m());
		if (getRegion() != null)
			groupActor.setRegion(region);
		groupActor.a(g());
		groupActor.setTint(sprite.d());
		groupActor.regionId = regionId;
		groupActor.id = id;
		return groupActor;
	}

	public GroupActor deepCopy() {
		return deepCopy(this, null);
	}

	private GroupActor deepCopy(GroupActor root, GroupActor accumulator) {
		if (accumulator == null)
			accumulator = root.copy();
		b_2 child;
		t<b_2> children = root.C();
		int n = children.b;
		for (int i = 0; i < n; i++) {
			child = children.a(i);
			// Group children recurse into a new subtree; a child of any type other than
			// GroupActor, TextActor or SpriteActor is left out of the copy.
			if (child instanceof GroupActor) {// recurse
				GroupActor groupActor = (GroupActor) child;
				accumulator.b(deepCopy(groupActor, null));
			} else if (child instanceof TextActor) {
				TextActor textActor = (TextActor) child;
				accumulator.b(textActor.copy());
			} else if (child instanceof SpriteActor) {
				SpriteActor spriteActor = (SpriteActor) child;
				accumulator.b(spriteActor.copy());
			}
		}
		return accumulator;
	}
	
	public void resolveRegions(LinkedHashMap<Integer, ? extends com.badlogic.gdx.graphics.g2d.i> regions ){
		resolveRegionsIn(this, regions);
	}
	
	private void resolveRegionsIn(com.badlogic.gdx.f.a.e group,LinkedHashMap<Integer, ? extends com.badlogic.gdx.graphics.g2d.i> regions){
		// regions.get returns null for an id that is not in the map, and that null is passed on to
		// setRegion.
		if (group instanceof GroupActor && ((GroupActor)group).regionId != 0) {
			((GroupActor) group).setRegion(regions.get(((GroupActor) group).regionId));
		}
		b_2 child;
		t<b_2> children = group.C();
		int n = children.b;
		for (int i = 0; i < n; i++) {
			child = children.a(i);
			if (child instanceof com.badlogic.gdx.f.a.e) {
				resolveRegionsIn((com.badlogic.gdx.f.a.e) child, regions);
			} else if (child instanceof SpriteActor){
				SpriteActor spriteActor = (SpriteActor) child;
				// SpriteActor's regionId starts at -1, which is non-zero, so a sprite that was
				// never given an id is looked up under key -1.
				if(spriteActor.regionId != 0)
					spriteActor.setRegion(regions.get(spriteActor.regionId));
			}
		}
	}
	
	public b_2 findById(int id){
		return findChildById(this, id);
	}
	
	private b_2 findChildById(GroupActor group, int id){
		b_2 actor = null;
		// Pre-order and depth-first: the group is tested before its children and the first match
		// wins. Ids default to 0, so findById(0) on a group whose id is 0 returns that group.
		if (group instanceof GroupActor && ((GroupActor) group).id == id) {
			return group;
		}
		b_2 child;
		t<b_2> children = group.C();
		int n = children.b;
		for (int i = 0; i < n; i++) {
			child = children.a(i);
			if (child instanceof GroupActor) {
				actor = findChildById((GroupActor) child, id);
				if(actor != null)
					return actor;
			} else if (child instanceof TextActor){
				TextActor textActor = (TextActor) child;
				if(textActor.id == id)
					return textActor;
			} else if (child instanceof SpriteActor){
				SpriteActor spriteActor = (SpriteActor) child;
				if(spriteActor.id == id)
					return spriteActor;
			}
		}
		return actor;
	}
}
