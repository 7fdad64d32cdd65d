// Stand-in for Minecraft 1.20.1 (not the game): JOML's 3-float vector.
package org.joml;

public class Vector3f {
    public float x, y, z;

    public Vector3f() {}

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }

    public Vector3f normalize() {
        float l = (float) Math.sqrt(x * x + y * y + z * z);
        if (l > 0) { x /= l; y /= l; z /= l; }
        return this;
    }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
