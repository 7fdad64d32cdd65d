// Stand-in for Minecraft 1.20.1 (not the game): rotation axes giving JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    // XP: positive X axis
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    // YP: positive Y axis
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);
    // ZP: positive Z axis
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);

    // rotation (radians)
    Quaternionf m_252961_(float radians);

    // rotationDegrees
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
