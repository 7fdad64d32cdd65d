// Stand-in for Minecraft 1.20.1 (not the game): JOML's 4x4 float matrix (row r, column c in m[r][c]), for PoseStack.
package org.joml;

public class Matrix4f {
    final float[][] m = new float[4][4];

    public Matrix4f() { identity(); }

    public Matrix4f(Matrix4f o) { set(o); }

    public Matrix4f identity() {
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) m[r][c] = r == c ? 1 : 0;
        return this;
    }

    public Matrix4f set(Matrix4f o) {
        for (int r = 0; r < 4; r++) System.arraycopy(o.m[r], 0, m[r], 0, 4);
        return this;
    }

    public float get(int column, int row) { return m[row][column]; }

    // this = this * o
    public Matrix4f mul(Matrix4f o) {
        float[][] t = new float[4][4];
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                for (int k = 0; k < 4; k++) t[r][c] += m[r][k] * o.m[k][c];
        for (int r = 0; r < 4; r++) System.arraycopy(t[r], 0, m[r], 0, 4);
        return this;
    }

    public Matrix4f translate(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.m[0][3] = x; t.m[1][3] = y; t.m[2][3] = z;
        return mul(t);
    }

    public Matrix4f scale(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0][0] = x; s.m[1][1] = y; s.m[2][2] = z;
        return mul(s);
    }

    public Matrix4f rotate(Quaternionf q) {
        Matrix3f r = new Matrix3f().rotation(q);
        Matrix4f t = new Matrix4f();
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) t.m[i][j] = r.m[i][j];
        return mul(t);
    }

    public Vector3f transformPosition(Vector3f v) {
        float x = m[0][0] * v.x + m[0][1] * v.y + m[0][2] * v.z + m[0][3];
        float y = m[1][0] * v.x + m[1][1] * v.y + m[1][2] * v.z + m[1][3];
        float z = m[2][0] * v.x + m[2][1] * v.y + m[2][2] * v.z + m[2][3];
        v.x = x; v.y = y; v.z = z;
        return v;
    }

    public Vector4f transform(Vector4f v) {
        float[] in = {v.x, v.y, v.z, v.w}, out = new float[4];
        for (int r = 0; r < 4; r++) for (int k = 0; k < 4; k++) out[r] += m[r][k] * in[k];
        v.x = out[0]; v.y = out[1]; v.z = out[2]; v.w = out[3];
        return v;
    }
}
