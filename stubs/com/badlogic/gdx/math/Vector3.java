// Stand-in for libGDX's Vector3 (plain 3D point; a b = x y).
package com.badlogic.gdx.math;

public class Vector3 {
    public float a;
    public float b;
}
