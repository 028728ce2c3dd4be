// Stand-in for libGDX scene2d's Group (keeps its children in drawing order; hit-tests them last-drawn first).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.t;

public class e extends b_2 {
    private final t<b_2> children = new t<b_2>();

    /** addActor(actor): taken from its old parent first, then drawn after every other child. */
    public void b(b_2 actor) {
        // An actor that is already a child of this group is taken out and added again at the end,
        // so it moves to the front, while libGDX's Group leaves it where it is.
        if (actor.getParent() != null)
            actor.getParent().removeActor(actor);
        children.add(actor);
        actor.setParent(this);
        actor.setStage(getStage());
        childrenChanged();
    }

    /** The child at the given index in drawing order. */
    public b_2 b(int index) {
        return children.a(index);
    }

    /** getChildren(). */
    public t<b_2> C() {
        return children;
    }

    public boolean removeActor(b_2 actor) {
        if (!children.removeValue(actor))
            return false;
        actor.setParent(null);
        actor.setStage(null);
        childrenChanged();
        return true;
    }

    /** Called when a child is added or removed; layouts lay out their children again. */
    protected void childrenChanged() {
    }

    /** setZIndex for a child: index is clamped to the children's range. */
    void moveChild(b_2 actor, int index) {
        int current = children.indexOf(actor);
        if (current < 0)
            return;
        children.removeIndex(current);
        children.insert(Math.max(0, Math.min(index, children.b)), actor);
    }

    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
        for (Object child : children.begin())
            ((b_2) child).setStage(stage);
    }

    /** draw(batch, parentAlpha): draws each visible child, first to last. */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        float alpha = parentAlpha * v().L;
        for (Object child : children.begin())
            if (((b_2) child).isVisible())
                ((b_2) child).a(batch, alpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Object child : children.begin())
            ((b_2) child).act(delta);
    }

    /**
     * The topmost hit among the children (the last drawn is asked first), then the group itself
     * unless it is touchable only through its children.
     */
    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (!isVisible() || (touchable && g() == i.disabled))
            return null;
        float[] point = new float[2];
        for (int index = children.b - 1; index >= 0; index--) {
            b_2 child = children.a(index);
            if (!child.isVisible())
                continue;
            point[0] = x;
            point[1] = y;
            child.parentToLocal(point);
            b_2 hit = child.hit(point[0], point[1], touchable);
            if (hit != null)
                return hit;
        }
        return super.hit(x, y, touchable);
    }
}
