// Stand-in for Minecraft 1.20.1 (not the game): JOML's 4-float vector.
package org.joml;

public class Vector4f {
    public float x, y, z, w;

    public Vector4f() {}

    public Vector4f(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }
    public float w() { return w; }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ", " + w + ")"; }
}
