// Stand-in for Minecraft 1.21.11 (Mojang names): a particle a level can show.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
