/*
 * Fires bullets and rockets in a test level and checks several behaviours. These are damage per
 * gun type, the hurt cooldown and its bypass option, and sparing raiders and vexes unless friendly
 * fire is on. The rest are removal on ground, in water or after a lifetime, rocket explosions with
 * and without block breaking, and the client smoke trail. Projectiles are shot at speed 3 with no
 * spread, and time advances by ticking the level's entities.
 */
package com.zalretix.pillagers_gun.entity.projectile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalretix.pillagers_gun.TestGame;
import com.zalretix.pillagers_gun.init.ModSounds;
import com.zalretix.pillagers_gun.item.GunType;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ProjectileTest {
    /**
     * Built per test method. The damage, fire and tick helpers all work on this level unless a
     * test makes its own.
     */
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    @Test
    void bulletsDealTheirGunTypesRolledDamage() throws Exception {
        // An empty edit writes the defaults, so no setting left by an earlier test leaks in.
        TestGame.config(json -> { });
        assertEquals(9.0F, damage(player, new Pillager(EntityType.PILLAGER, level), GunType.PISTOL));
        assertEquals(4.0F, damage(player, new Pillager(EntityType.PILLAGER, level), GunType.ASSAULT_RIFLE));
        assertEquals(16.0F, damage(player, new Pillager(EntityType.PILLAGER, level), GunType.SNIPER_RIFLE));
        float shotgun = damage(player, new Pillager(EntityType.PILLAGER, level), GunType.SHOTGUN);
        // The shotgun roll is only bounded here: any multiple of 5 from 5 to 20 passes.
        assertTrue(shotgun >= 5.0F && shotgun <= 20.0F && shotgun % 5.0F == 0.0F, "shotgun " + shotgun);
        assertTrue(level.sounds.contains(ModSounds.BULLET_HIT_BODY.get()));
    }

    @Test
    void aTargetInItsHurtCooldownAbsorbsTheBulletUnlessBypassed() throws Exception {
        for (boolean bypass : List.of(false, true)) {
            TestGame.config(json -> json.addProperty("bypassInvulnerability", bypass));
            Pillager target = new Pillager(EntityType.PILLAGER, level);
            // With 15 ticks of hurt cooldown left, the hit deals 0 without bypass and the full
            // pistol 9 with it.
            target.invulnerableTime = 15;
            assertEquals(bypass ? 9.0F : 0.0F, damage(player, target, GunType.PISTOL));
        }
    }

    @Test
    void raiderBulletsSpareRaidersAndVexesUnlessFriendlyFire() throws Exception {
        for (boolean friendlyFire : List.of(false, true)) {
            TestGame.config(json -> json.addProperty("friendlyFire", friendlyFire));
            Pillager shooter = new Pillager(EntityType.PILLAGER, level);
            // A pillager as owner makes this a raider's bullet. A pillager or vex target then
            // takes 0 unless friendlyFire is on, and 9 when it is.
            assertEquals(friendlyFire ? 9.0F : 0.0F, damage(shooter, new Pillager(EntityType.PILLAGER, level), GunType.PISTOL));
            assertEquals(friendlyFire ? 9.0F : 0.0F, damage(shooter, new Vex(EntityType.VEX, level), GunType.PISTOL));
        }
    }

    @Test
    void bulletsAreGoneOnGroundInWaterOrAfter200Ticks() throws Exception {
        TestGame.config(json -> { });
        // Puts stone in the path of the bullet fired along +x, so it hits the ground within two
        // ticks.
        level.setBlockAndUpdate(new BlockPos(3, 1, 0), Blocks.STONE.defaultBlockState());
        BulletEntity grounded = fire(new BulletEntity(level, player, ItemStack.EMPTY, GunType.PISTOL), 1.0D, 0.0D);
        level.setBlockAndUpdate(new BlockPos(0, 1, 3), Blocks.WATER.defaultBlockState());
        // Aims along +z at the water block placed just above.
        BulletEntity wet = fire(new BulletEntity(level, player, ItemStack.EMPTY, GunType.PISTOL), 0.0D, 0.2D);
        // Fired along −x with nothing in the way, so only its lifetime can remove it.
        BulletEntity lost = fire(new BulletEntity(level, player, ItemStack.EMPTY, GunType.PISTOL), -1.0D, 0.0D);

        tick(2);
        assertTrue(grounded.isRemoved() && wet.isRemoved());
        assertTrue(level.sounds.contains(ModSounds.BULLET_HIT_GROUND.get()));
        // After 2 + 198 = 200 ticks the bullet still exists; it is gone on tick 201.
        tick(198);
        assertFalse(lost.isRemoved());
        tick(1);
        assertTrue(lost.isRemoved());
    }

    @Test
    void rocketsExplodeOnceOnAHitOrAfter120TicksAndBreakBlocksOnlyWhenAllowed() throws Exception {
        for (boolean breakBlocks : List.of(false, true)) {
            TestGame.config(json -> json.addProperty("bazookaBreakBlocks", breakBlocks));
            ServerLevel world = new ServerLevel();
            Player shooter = new Player(world);
            Pillager target = new Pillager(EntityType.PILLAGER, world);
            target.setPos(6.0D, 0.0D, 0.0D);
            world.addFreshEntity(target);
            world.setBlockAndUpdate(new BlockPos(6, 2, 0), Blocks.STONE.defaultBlockState());
            fire(new RocketEntity(world, shooter, ItemStack.EMPTY), 1.0D, 0.0D);

            for (int tick = 0; tick < 5; tick++) {
                world.tickEntities();
            }

            // Exactly one explosion, of power 2.5, within five ticks. A second explosion from the
            // same rocket would add a second entry to the list.
            assertEquals(List.of(2.5F), world.explosions);
            assertTrue(target.getHealth() < 20.0F);
            // The stone blocks motion only while it survives, so it must be gone exactly when
            // breakBlocks is true.
            assertEquals(!breakBlocks, world.getBlockState(new BlockPos(6, 2, 0)).blocksMotion());
        }

        // Aimed along +z, away from anything it could hit, so only its lifetime ends it.
        RocketEntity lost = fire(new RocketEntity(level, player, ItemStack.EMPTY), 0.0D, 1.0D);
        // There is no explosion through tick 120. Tick 121 removes the rocket, and that lifetime
        // end produces the one explosion.
        tick(120);
        assertTrue(level.explosions.isEmpty());
        tick(1);
        assertTrue(lost.isRemoved());
        assertEquals(1, level.explosions.size());
    }

    @Test
    void rocketsTrailSmokeOnTheClient() {
        ClientLevel client = new ClientLevel();
        // One tick on a client level must produce exactly one SMOKE particle.
        new RocketEntity(client, new Player(client), ItemStack.EMPTY).tick();
        assertEquals(List.of(ParticleTypes.SMOKE), client.particles);
    }

    /**
     * Places the target at (4, 1, 0), fires along +x and ticks three times, then returns the
     * health the target lost. The bullet must be removed by then. The target is discarded so it
     * does not stay in the shared level for the next call.
     */
    private float damage(LivingEntity owner, LivingEntity target, GunType type) {
        target.setPos(4.0D, 1.0D, 0.0D);
        level.addFreshEntity(target);
        float health = target.getHealth();
        BulletEntity bullet = fire(new BulletEntity(level, owner, ItemStack.EMPTY, type), 1.0D, 0.0D);
        tick(3);
        assertTrue(bullet.isRemoved());
        target.discard();
        return health - target.getHealth();
    }

    /**
     * Shoots along (x, 0, z) at speed 3 with inaccuracy 0. The projectile is added to its own
     * level, which may not be the test's shared level.
     */
    private <T extends AbstractArrow> T fire(T projectile, double x, double z) {
        projectile.shoot(x, 0.0D, z, 3.0F, 0.0F);
        projectile.level().addFreshEntity(projectile);
        return projectile;
    }

    /**
     * Ticks only the shared level; a level made inside a test must be ticked by that test.
     */
    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tickEntities();
        }
    }
}
