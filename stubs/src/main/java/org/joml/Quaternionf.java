// Stand-in for Minecraft 1.20.1 (not the game): JOML's rotation quaternion, with the math PoseStack needs.
package org.joml;

public class Quaternionf {
    public float x, y, z, w;

    public Quaternionf() { this(0, 0, 0, 1); }

    public Quaternionf(float x, float y, float z, float w) {
        this.x = x; this.y = y; this.z = z; this.w = w;
    }

    // A rotation of angle radians about the axis (ax, ay, az), which must be of length 1.
    public static Quaternionf ofAxisAngle(float ax, float ay, float az, float angle) {
        float s = (float) Math.sin(angle / 2), c = (float) Math.cos(angle / 2);
        return new Quaternionf(ax * s, ay * s, az * s, c);
    }

    public Quaternionf rotationX(float angle) { return set(ofAxisAngle(1, 0, 0, angle)); }

    public Quaternionf rotationY(float angle) { return set(ofAxisAngle(0, 1, 0, angle)); }

    public Quaternionf rotationZ(float angle) { return set(ofAxisAngle(0, 0, 1, angle)); }

    public Quaternionf set(Quaternionf q) {
        x = q.x; y = q.y; z = q.z; w = q.w;
        return this;
    }

    // this = this * q
    public Quaternionf mul(Quaternionf q) {
        float nx = w * q.x + x * q.w + y * q.z - z * q.y;
        float ny = w * q.y - x * q.z + y * q.w + z * q.x;
        float nz = w * q.z + x * q.y - y * q.x + z * q.w;
        float nw = w * q.w - x * q.x - y * q.y - z * q.z;
        x = nx; y = ny; z = nz; w = nw;
        return this;
    }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ", " + w + ")"; }
}
