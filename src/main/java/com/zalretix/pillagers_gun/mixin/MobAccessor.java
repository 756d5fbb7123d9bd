/*
 * Mixin accessor that exposes Mob's goalSelector field, so code can cast any Mob to this interface
 * to reach its goals.
 */
package com.zalretix.pillagers_gun.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobAccessor {
    @Accessor("goalSelector")
    GoalSelector pillagersGun$getGoalSelector();
}
