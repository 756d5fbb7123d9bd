// Stand-in for Minecraft 1.21.11 (Mojang names): sight is blocked by solid blocks between the eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity entity) {
        return mob.level().clip(mob.getEyePosition(), entity.getEyePosition()) == null;
    }
}
