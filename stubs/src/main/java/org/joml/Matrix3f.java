// Stand-in for Minecraft 1.20.1 (not the game): JOML's 3x3 float matrix (row r, column c in m[r][c]), for normals.
package org.joml;

public class Matrix3f {
    final float[][] m = new float[3][3];

    public Matrix3f() { identity(); }

    public Matrix3f(Matrix3f o) { set(o); }

    public Matrix3f identity() {
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) m[r][c] = r == c ? 1 : 0;
        return this;
    }

    public Matrix3f set(Matrix3f o) {
        for (int r = 0; r < 3; r++) System.arraycopy(o.m[r], 0, m[r], 0, 3);
        return this;
    }

    public float get(int column, int row) { return m[row][column]; }

    public Matrix3f rotation(Quaternionf q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        m[0][0] = 1 - 2 * (y * y + z * z); m[0][1] = 2 * (x * y - z * w);     m[0][2] = 2 * (x * z + y * w);
        m[1][0] = 2 * (x * y + z * w);     m[1][1] = 1 - 2 * (x * x + z * z); m[1][2] = 2 * (y * z - x * w);
        m[2][0] = 2 * (x * z - y * w);     m[2][1] = 2 * (y * z + x * w);     m[2][2] = 1 - 2 * (x * x + y * y);
        return this;
    }

    // this = this * o
    public Matrix3f mul(Matrix3f o) {
        float[][] t = new float[3][3];
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                for (int k = 0; k < 3; k++) t[r][c] += m[r][k] * o.m[k][c];
        for (int r = 0; r < 3; r++) System.arraycopy(t[r], 0, m[r], 0, 3);
        return this;
    }

    public Matrix3f rotate(Quaternionf q) { return mul(new Matrix3f().rotation(q)); }

    public Matrix3f scale(float x, float y, float z) {
        for (int r = 0; r < 3; r++) { m[r][0] *= x; m[r][1] *= y; m[r][2] *= z; }
        return this;
    }

    public Vector3f transform(Vector3f v) {
        float x = m[0][0] * v.x + m[0][1] * v.y + m[0][2] * v.z;
        float y = m[1][0] * v.x + m[1][1] * v.y + m[1][2] * v.z;
        float z = m[2][0] * v.x + m[2][1] * v.y + m[2][2] * v.z;
        v.x = x; v.y = y; v.z = z;
        return v;
    }
}
