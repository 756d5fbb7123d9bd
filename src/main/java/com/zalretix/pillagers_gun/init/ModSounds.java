/*
 * Registers the mod's sound events while the class initialises, each wrapped in a RegistryHandle
 * that GunType reads for fire and reload sounds. Firing sounds are fixed-range events. They carry
 * up to GUNSHOT_RANGE, or up to HEAVY_GUNSHOT_RANGE for the sniper rifle and bazooka. Reload and
 * impact sounds are variable-range. Calling the empty register() only forces class loading.
 */
package com.zalretix.pillagers_gun.init;

import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.registry.RegistryHandle;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    /**
     * Audible distance in blocks for ordinary shots. A fixed-range event uses this instead of the
     * volume-based range of a variable-range event. GunItem plays shots at volume 2.5, which as a
     * variable-range event would reach only 40 blocks (16 × 2.5).
     */
    private static final float GUNSHOT_RANGE = 160.0F;
    /**
     * Reaches 64 blocks farther than the 160 used for the other guns.
     */
    private static final float HEAVY_GUNSHOT_RANGE = 224.0F;

    public static final RegistryHandle<SoundEvent> PISTOL_FIRE = registerFixedRange("pistol_fire", GUNSHOT_RANGE);
    public static final RegistryHandle<SoundEvent> PISTOL_RELOAD = register("pistol_reload");
    public static final RegistryHandle<SoundEvent> SHOTGUN_FIRE = registerFixedRange("shotgun_fire", GUNSHOT_RANGE);
    public static final RegistryHandle<SoundEvent> SHOTGUN_RELOAD = register("shotgun_reload");
    public static final RegistryHandle<SoundEvent> ASSAULT_RIFLE_FIRE = registerFixedRange("assault_rifle_fire", GUNSHOT_RANGE);
    /**
     * GunType.fireSound returns this three-round variant for the assault rifle, matching its burst
     * of three bullets per shot.
     */
    public static final RegistryHandle<SoundEvent> ASSAULT_RIFLE_FIRE_THREE_ROUND = registerFixedRange("assault_rifle_fire_three_round", GUNSHOT_RANGE);
    public static final RegistryHandle<SoundEvent> ASSAULT_RIFLE_RELOAD = register("assault_rifle_reload");
    public static final RegistryHandle<SoundEvent> SNIPER_RIFLE_FIRE = registerFixedRange("snipers_rifle_fire", HEAVY_GUNSHOT_RANGE);
    public static final RegistryHandle<SoundEvent> SNIPER_RIFLE_RELOAD = register("snipers_rifle_reload");
    public static final RegistryHandle<SoundEvent> BAZOOKA_FIRE = registerFixedRange("bazooka_fire", HEAVY_GUNSHOT_RANGE);
    public static final RegistryHandle<SoundEvent> BAZOOKA_RELOAD = register("bazooka_reload");
    /**
     * Variable-range, so the volume at each playSound call sets how far the sound carries, with 16
     * blocks as the minimum.
     */
    public static final RegistryHandle<SoundEvent> BULLET_HIT_BODY = register("bullet_hit_body");
    public static final RegistryHandle<SoundEvent> BULLET_HIT_GROUND = register("bullet_hit_ground");

    private ModSounds() {
    }

    public static void register() {
        // Class loading registers sounds.
    }

    /**
     * One id serves both as the registry name and as the sound location the client looks up in the
     * mod's sound definitions.
     */
    private static RegistryHandle<SoundEvent> register(String path) {
        return new RegistryHandle<>(Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                PillagersGunMod.id(path),
                SoundEvent.createVariableRangeEvent(PillagersGunMod.id(path))
        ));
    }

    private static RegistryHandle<SoundEvent> registerFixedRange(String path, float range) {
        return new RegistryHandle<>(Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                PillagersGunMod.id(path),
                SoundEvent.createFixedRangeEvent(PillagersGunMod.id(path), range)
        ));
    }
}
