/*
 * Injects code at the end of three methods of class_1604 through Mixin. One adds a GunAttackGoal
 * to the entity's goal selector, reached through MobAccessor. The other two run after finalizing a
 * spawn and after reading saved data. Each passes the entity to PillagerGunHooks.onPillagerLoaded
 * unless the level check returns true.
 */
package com.zalretix.pillagers_gun.mixin;

import com.zalretix.pillagers_gun.entity.goal.GunAttackGoal;
import com.zalretix.pillagers_gun.logic.PillagerGunHooks;

import net.minecraft.class_11368;
import net.minecraft.class_1266;
import net.minecraft.class_1315;
import net.minecraft.class_1604;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.world.entity.monster.illager.Pillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1604.class)
public abstract class PillagerInitMixin {

    /**
     * The goal is added at priority 1 with arguments 1.0 and 26.0, after the target method's own
     * body has run.
     */
    @Inject(method = "method_5959", at = @At("TAIL"))
    private void pillagersGun$registerGunGoal(CallbackInfo ci) {
        // The cast through Object compiles because the mixin class is not a subtype of class_1604,
        // but at runtime this is the target instance.
        class_1604 pillager = (class_1604) (Object) this;
        ((MobAccessor) pillager).pillagersGun$getGoalSelector()
                .addGoal(1, new GunAttackGoal((Pillager) (Object) pillager, 1.0D, 26.0F));
    }

    /**
     * The parameters mirror the target method's, plus CallbackInfoReturnable because it returns
     * class_1315; the returned value is left unchanged.
     */
    @Inject(method = "method_5943", at = @At("TAIL"))
    private void pillagersGun$finalizeSpawn(class_5425 level, class_1266 difficulty,
                                            class_3730 spawnReason,
                                            class_1315 spawnData,
                                            CallbackInfoReturnable<class_1315> cir) {
        class_1604 pillager = (class_1604) (Object) this;
        // The hook is skipped whenever method_8608 on the entity's level returns true.
        if (pillager.method_37908().method_8608()) {
            return;
        }
        PillagerGunHooks.onPillagerLoaded((Pillager) (Object) pillager);
    }

    /**
     * The same hook runs here, so entities restored from saved data are handled as well as newly
     * spawned ones.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void pillagersGun$readAdditionalSaveData(class_11368 input, CallbackInfo ci) {
        class_1604 pillager = (class_1604) (Object) this;
        if (pillager.method_37908().method_8608()) {
            return;
        }
        PillagerGunHooks.onPillagerLoaded((Pillager) (Object) pillager);
    }
}
