// Stand-in for Minecraft 1.20.1 (not the game): the maths helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin and Math.cos here, while the game reads both from a 65536-entry table, so its
     * values differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); } // sin
    public static float m_14089_(float a) { return (float) Math.cos(a); } // cos

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2

    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); } // lerp
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }     // lerp

    public static float m_14177_(float deg) { // wrapDegrees
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float m_14118_(float from, float to) { return m_14177_(to - from); } // degreesDifference

    public static float m_14121_(float current, float target, float maxStep) { // approach
        maxStep = Math.abs(maxStep);
        return current < target ? m_14036_(current + maxStep, current, target) : m_14036_(current - maxStep, target, current);
    }

    public static float m_14148_(float current, float target, float maxStep) { // approachDegrees
        float diff = m_14118_(current, target);
        return m_14121_(current, current + diff, maxStep);
    }

    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); } // rotLerp
}
