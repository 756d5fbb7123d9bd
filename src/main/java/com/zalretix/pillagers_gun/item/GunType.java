/*
 * Holds each gun's fixed numbers: magazine size, reload and cooldown ticks, bullets per shot, base
 * damage and projectile velocity. It also maps each gun to its fire and reload sounds and to its
 * config enable flag and weight. GunItem reads these values when firing, reloading and arming
 * pillagers. Damage is fixed per gun except for the shotgun, which rolls a multiplier.
 */
package com.zalretix.pillagers_gun.item;

import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;

public enum GunType {
    /**
     * Constructor arguments in order are id, magazine size, reload ticks, cooldown ticks, burst
     * count, base damage and velocity. For example, the assault rifle fires 3 bullets per shot
     * from a 10-round magazine.
     */
    PISTOL("pistol", 8, 40, 10, 1, 9.0F, 5.0F),
    SHOTGUN("shotgun", 7, 110, 20, 1, 5.0F, 9.0F),
    ASSAULT_RIFLE("assault_rifle", 10, 60, 10, 3, 4.0F, 7.0F),
    SNIPER_RIFLE("snipers_rifle", 10, 60, 80, 1, 16.0F, 10.0F),
    BAZOOKA("bazooka", 1, 100, 60, 1, 20.0F, 3.2F);

    /**
     * Matches the item paths used in ModItems, including "snipers_rifle".
     */
    private final String id;
    private final int magazineSize;
    private final int reloadTicks;
    private final int cooldownTicks;
    private final int burstCount;
    private final float baseDamage;
    private final float velocity;

    GunType(String id, int magazineSize, int reloadTicks, int cooldownTicks, int burstCount, float baseDamage, float velocity) {
        this.id = id;
        this.magazineSize = magazineSize;
        this.reloadTicks = reloadTicks;
        this.cooldownTicks = cooldownTicks;
        this.burstCount = burstCount;
        this.baseDamage = baseDamage;
        this.velocity = velocity;
    }

    public String id() {
        return id;
    }

    public int magazineSize() {
        return magazineSize;
    }

    public int reloadTicks() {
        return reloadTicks;
    }

    public int cooldownTicks() {
        return cooldownTicks;
    }

    public int burstCount() {
        return burstCount;
    }

    public float velocity() {
        return velocity;
    }

    /**
     * The shotgun multiplies base damage by 1 + nextInt(7), a factor from 1 to 7, giving 5.0 to
     * 35.0. Every other gun returns baseDamage unchanged.
     */
    public float rolledDamage(RandomSource random) {
        if (this == SHOTGUN) {
            return baseDamage * (1 + random.nextInt(7));
        }
        return baseDamage;
    }

    public SoundEvent fireSound() {
        return switch (this) {
            case PISTOL -> ModSounds.PISTOL_FIRE.get();
            case SHOTGUN -> ModSounds.SHOTGUN_FIRE.get();
            case ASSAULT_RIFLE -> ModSounds.ASSAULT_RIFLE_FIRE_THREE_ROUND.get();
            case SNIPER_RIFLE -> ModSounds.SNIPER_RIFLE_FIRE.get();
            case BAZOOKA -> ModSounds.BAZOOKA_FIRE.get();
        };
    }

    public SoundEvent reloadSound() {
        return switch (this) {
            case PISTOL -> ModSounds.PISTOL_RELOAD.get();
            case SHOTGUN -> ModSounds.SHOTGUN_RELOAD.get();
            case ASSAULT_RIFLE -> ModSounds.ASSAULT_RIFLE_RELOAD.get();
            case SNIPER_RIFLE -> ModSounds.SNIPER_RIFLE_RELOAD.get();
            case BAZOOKA -> ModSounds.BAZOOKA_RELOAD.get();
        };
    }

    /**
     * This switch and the others in the enum have no default branch, so adding a constant means
     * adding a case to each of them or the code will not compile.
     */
    public boolean isEnabled(PillagersGunConfig.Values config) {
        return switch (this) {
            case PISTOL -> config.enablePistol();
            case SHOTGUN -> config.enableShotgun();
            case ASSAULT_RIFLE -> config.enableAssaultRifle();
            case SNIPER_RIFLE -> config.enableSniperRifle();
            case BAZOOKA -> config.enableBazooka();
        };
    }

    /**
     * Returns the configured weight for this gun.
     */
    public double weight(PillagersGunConfig.Values config) {
        return switch (this) {
            case PISTOL -> config.pistolWeight();
            case SHOTGUN -> config.shotgunWeight();
            case ASSAULT_RIFLE -> config.assaultRifleWeight();
            case SNIPER_RIFLE -> config.sniperRifleWeight();
            case BAZOOKA -> config.bazookaWeight();
        };
    }
}
