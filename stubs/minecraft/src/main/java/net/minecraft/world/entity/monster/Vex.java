// Stand-in for Minecraft 1.21.11 (Mojang names).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Has no goals, unlike the game's vex.
 */
public class Vex extends Mob {
    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }
}
