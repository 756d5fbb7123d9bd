// Stand-in for Minecraft 1.21.11 (Mojang names): what dealt a hurt, and who is behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity directEntity, Entity causingEntity) {
}
