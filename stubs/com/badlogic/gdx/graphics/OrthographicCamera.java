// Stand-in for libGDX's OrthographicCamera (plain 2D: maps the screen onto the viewport).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera extends Camera {
    public float zoom = 1;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        a();
    }

    /** update(): combined = scale 2/(w*zoom), 2/(h*zoom) about the position. */
    public void a() {
        // Only a scale and a translation are built here, while libGDX's update() also uses the
        // camera's direction, up vector and near and far planes.
        f.idt();
        f.val[0] = 2 / (viewportWidth * zoom);
        f.val[5] = 2 / (viewportHeight * zoom);
        f.val[12] = -a.a * f.val[0];
        f.val[13] = -a.b * f.val[5];
    }

    /** unproject(screenPoint): screen pixels (y down, whole screen) to world units, in place. */
    public Vector3 a(Vector3 screenPoint) {
        float width = Gdx.graphics.a();
        float height = Gdx.graphics.b();
        screenPoint.a = a.a + (screenPoint.a / width - 0.5f) * viewportWidth * zoom;
        screenPoint.b = a.b + ((height - screenPoint.b) / height - 0.5f) * viewportHeight * zoom;
        return screenPoint;
    }
}
