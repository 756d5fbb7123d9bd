/*
 * Hooks the head of Pillager.getArmPose so that a pillager holding this mod's gun or a Tacz gun
 * reports the crossbow-hold pose, cutting the original method short. While the pillager is
 * charging a crossbow, or when it holds any other item, the original method runs unchanged.
 */
package com.zalretix.pillagers_gun.mixin;

import com.zalretix.pillagers_gun.compat.tacz.TaczCompat;
import com.zalretix.pillagers_gun.item.GunItem;

import net.minecraft.world.entity.monster.illager.AbstractIllager;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pillager.class)
public abstract class PillagerArmPoseMixin {
    @Inject(method = "getArmPose", at = @At("HEAD"), cancellable = true)
    private void pillagers_gun$holdGunsLikeCrossbows(CallbackInfoReturnable<AbstractIllager.IllagerArmPose> cir) {
        Pillager pillager = (Pillager) (Object) this;
        if (pillager.isChargingCrossbow()) {
            return;
        }

        ItemStack mainHand = pillager.getMainHandItem();
        if (GunItem.isGun(mainHand) || TaczCompat.isTaczGun(mainHand)) {
            // Setting a return value on the cancellable callback skips the rest of getArmPose.
            cir.setReturnValue(AbstractIllager.IllagerArmPose.CROSSBOW_HOLD);
        }
    }
}
