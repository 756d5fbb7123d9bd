/*
 * Registers two projectile entity types in the vanilla entity-type registry while the class's
 * static fields initialize. Each type is wrapped in a RegistryHandle. register() has an empty
 * body; calling it only forces the class to load, which is what performs the registration.
 */
package com.zalretix.pillagers_gun.init;

import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.entity.projectile.BulletEntity;
import com.zalretix.pillagers_gun.entity.projectile.RocketEntity;
import com.zalretix.pillagers_gun.registry.RegistryHandle;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    /**
     * Both projectile types use updateInterval(1), so their position is synced to clients every
     * tick. The bullet has a 0.25-block hitbox and is tracked out to 64 blocks; the rocket is
     * larger at 0.4 and tracked out to 96.
     */
    public static final RegistryHandle<EntityType<BulletEntity>> BULLET = register(
            "bullet",
            EntityType.Builder.<BulletEntity>of(BulletEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(64)
                    .updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PillagersGunMod.id("bullet")))
    );

    public static final RegistryHandle<EntityType<RocketEntity>> ROCKET = register(
            "rocket",
            EntityType.Builder.<RocketEntity>of(RocketEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(96)
                    .updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PillagersGunMod.id("rocket")))
    );

    private ModEntities() {
    }

    public static void register() {
        // Entity types are registered in the field initializers; calling this loads the class.
    }

    /**
     * The id built from path must match the ResourceKey given to build() in the caller, because
     * both describe the same entry. Registry.register returns the registered type, which is then
     * wrapped.
     */
    private static <T extends EntityType<?>> RegistryHandle<T> register(String path, T entityType) {
        return new RegistryHandle<>(Registry.register(BuiltInRegistries.ENTITY_TYPE, PillagersGunMod.id(path), entityType));
    }
}
