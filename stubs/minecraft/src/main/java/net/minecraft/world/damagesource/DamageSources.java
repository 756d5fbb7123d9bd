// Stand-in for Minecraft 1.21.11 (Mojang names): makes the damage sources the mod and level use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public class DamageSources {
    public DamageSource arrow(AbstractArrow arrow, Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource explosion(Entity source, Entity attacker) {
        return new DamageSource("explosion", source, attacker);
    }
}
