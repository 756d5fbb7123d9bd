// Stand-in for Minecraft 1.21.11 (Mojang names): the particles the mod adds.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions SMOKE = new ParticleOptions() {
    };

    private ParticleTypes() {
    }
}
