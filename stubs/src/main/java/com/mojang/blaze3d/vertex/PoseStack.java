// Stand-in for Minecraft 1.20.1 (not the game): a stack of pose matrices (position and normal), with real matrix math.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    // translate
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    // translate
    public void m_252880_(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    // scale: the normal matrix takes the inverse scale, as in the game (uniform scale leaves it alone)
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1, -1, -1);
        } else {
            float ix = 1 / x, iy = 1 / y, iz = 1 / z, n = (float) Math.cbrt(ix * iy * iz);
            p.normal.scale(n * ix, n * iy, n * iz);
        }
    }

    // mulPose
    public void m_252781_(Quaternionf q) {
        Pose p = stack.getLast();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    // pushPose
    public void m_85836_() {
        Pose p = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    // popPose
    public void m_85849_() {
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack: pop without push");
        stack.removeLast();
    }

    // last
    public Pose m_85850_() {
        return stack.getLast();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        // pose
        public Matrix4f m_252922_() { return pose; }

        // normal
        public Matrix3f m_252943_() { return normal; }
    }
}
