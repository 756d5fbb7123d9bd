// Stand-in for Minecraft 1.21.11 (Mojang names): a position or motion.
package net.minecraft.world.phys;

/**
 * Immutable vector whose operations return new vectors; normalize returns ZERO below length
 * 1.0E-5.
 */
public record Vec3(double x, double y, double z) {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public Vec3 add(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }

    public Vec3 subtract(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vec3 normalize() {
        double length = length();
        return length < 1.0E-5D ? ZERO : scale(1.0D / length);
    }

    public double distanceToSqr(Vec3 other) {
        Vec3 offset = subtract(other);
        return offset.x * offset.x + offset.y * offset.y + offset.z * offset.z;
    }
}
