// Stand-in for Minecraft's client player: velocity, gliding, yaw and pitch.
package net.minecraft;

public class class_746 {

    public class_243 velocity = class_243.field_1353;
    public boolean gliding;
    private float yaw;
    private float pitch;

    public class_243 method_18798() { return velocity; }

    public boolean method_6128() { return gliding; }

    public float method_36454() { return yaw; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public float method_36455() { return pitch; }

    public void method_36457(float pitch) { this.pitch = pitch; }
}
