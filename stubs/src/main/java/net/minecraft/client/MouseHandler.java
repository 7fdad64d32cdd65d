// Stand-in for Minecraft 1.20.1 (not the game): the mouse position, set by the host in GUI coordinates (GUI scale 1).
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // host-facing: the mouse moved to (x, y)
    public void setPos(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }

    // xpos, in window pixels (= GUI coordinates here)
    public double m_91589_() { return xpos; }

    // ypos
    public double m_91594_() { return ypos; }
}
