/*
 * A gun item built on the crossbow item. It stores loaded rounds in the stack's custom data rather
 * than crossbow projectiles. For a player, use fires one round when any are loaded, and otherwise
 * starts a hold-to-reload. releaseUsing completes the reload only if the hold lasted at least
 * reloadTicks, spending one ammo item to refill the whole magazine. shoot aims along the shooter's
 * view, while shootAtTarget aims at a given entity. Both spawn one rocket for the bazooka or
 * burstCount bullets for the other guns, play the fire sound, spend one round and damage the stack
 * by one. Per-gun numbers come from GunType.
 */
package com.zalretix.pillagers_gun.item;

import com.zalretix.pillagers_gun.entity.projectile.BulletEntity;
import com.zalretix.pillagers_gun.entity.projectile.RocketEntity;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class GunItem extends CrossbowItem {
    /**
     * The stored layout is {GunData: {LoadedAmmo: int}} inside the stack's custom data, alongside
     * any other keys already there.
     */
    private static final String GUN_DATA = "GunData";
    private static final String LOADED_AMMO = "LoadedAmmo";
    private final GunType gunType;
    /**
     * Resolved through get() on each inventory scan in findAmmoSlot.
     */
    private final Supplier<Item> ammoItem;

    public GunItem(Properties properties, GunType gunType, Supplier<Item> ammoItem) {
        super(properties);
        this.gunType = gunType;
        this.ammoItem = ammoItem;
    }

    public GunType gunType() {
        return gunType;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.CROSSBOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // For example, a pistol's use lasts 45 ticks, which leaves 5 ticks after the 40-tick
        // reload threshold that releaseUsing checks.
        return gunType.reloadTicks() + 5;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A gun with any rounds loaded always fires and never starts a reload. The shotgun passes
        // divergence 2.0, and the other guns pass 1.0.
        if (getLoadedAmmo(stack) > 0) {
            shoot(level, player, hand, stack, gunType == GunType.SHOTGUN ? 2.0F : 1.0F);
            // The cooldown length comes from GunType, for example 80 ticks after a sniper shot.
            player.getCooldowns().addCooldown(stack, gunType.cooldownTicks());
            player.awardStat(Stats.ITEM_USED.get(this));
            return InteractionResult.CONSUME;
        }
        // An empty gun starts the reload hold only if canReload allows it; otherwise use returns
        // FAIL and nothing happens.
        if (canReload(player, stack)) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.FAIL;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
        // remainingUseTicks counts down from getUseDuration, so the reload sound plays once, about
        // a tenth of reloadTicks into the hold. For a pistol that is 45 − round(4.0) = 41
        // remaining, 4 ticks in. It plays on the server with a null player, so every nearby client
        // hears it, including the user.
        if (!level.isClientSide()
                && remainingUseTicks == getUseDuration(stack, user) - Math.round(gunType.reloadTicks() * 0.1F)) {
            level.playSound(null, user.getX(), user.getY(), user.getZ(), gunType.reloadSound(), SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        if (level.isClientSide()) {
            return false;
        }
        // Example for a pistol: releasing with 3 ticks remaining gives 45 − 3 = 42 elapsed, which
        // is at least 40, so it reloads. Releasing with 10 remaining gives 35, so nothing happens
        // and no ammo is taken.
        int elapsed = getUseDuration(stack, user) - remainingUseTicks;
        if (elapsed >= gunType.reloadTicks()) {
            return reload(user, stack);
        }
        return false;
    }

    /**
     * Allowed only when the magazine is completely empty. Non-player users and players with
     * instabuild need no ammo item; other players need at least one in their inventory.
     */
    public boolean canReload(LivingEntity user, ItemStack stack) {
        if (getLoadedAmmo(stack) > 0) {
            return false;
        }
        if (user instanceof Player player && !player.getAbilities().instabuild) {
            return findAmmoSlot(player) >= 0;
        }
        return true;
    }

    /**
     * Removes one ammo item from the first matching slot and then fills the whole magazine, so a
     * single item restores all 8 pistol rounds. It returns false with no change when a player
     * without instabuild has no ammo.
     */
    public boolean reload(LivingEntity user, ItemStack stack) {
        if (user instanceof Player player && !player.getAbilities().instabuild) {
            int slot = findAmmoSlot(player);
            if (slot < 0) {
                return false;
            }
            player.getInventory().removeItem(slot, 1);
        }
        setLoadedAmmo(stack, gunType.magazineSize());
        return true;
    }

    public void initializeForPillager(ItemStack stack, RandomSource random) {
        // nextInt(n) yields 0 to n−1, so this loads 1 to magazineSize rounds: 1 to 8 for a pistol,
        // and always 1 for a bazooka.
        setLoadedAmmo(stack, 1 + random.nextInt(gunType.magazineSize()));
    }

    public void shoot(Level level, LivingEntity shooter, InteractionHand hand, ItemStack stack, float divergence) {
        if (level.isClientSide()) {
            return;
        }
        // The bazooka fires a single rocket whatever burstCount is. Its sound is louder (3.0) and
        // uses a narrower pitch range (0.98 to 1.02) than bullets.
        if (gunType == GunType.BAZOOKA) {
            RocketEntity rocket = new RocketEntity(level, shooter, stack);
            rocket.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0.0F, gunType.velocity(), divergence);
            level.addFreshEntity(rocket);
            level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), gunType.fireSound(), SoundSource.HOSTILE, 3.0F, 0.98F + level.getRandom().nextFloat() * 0.04F);
            setLoadedAmmo(stack, Math.max(0, getLoadedAmmo(stack) - 1));
            stack.hurtAndBreak(1, shooter, hand);
            return;
        }
        for (int shot = 0; shot < gunType.burstCount(); shot++) {
            BulletEntity bullet = new BulletEntity(level, shooter, stack, gunType);
            // In an assault rifle burst, the first bullet uses the given divergence and each later
            // bullet adds 1.5, so with 1.0 the second and third bullets get 2.5.
            float spread = gunType == GunType.ASSAULT_RIFLE && shot > 0 ? divergence + 1.5F : divergence;
            bullet.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0.0F, gunType.velocity(), spread);
            // Only creative-mode players can pick up a spent bullet.
            bullet.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.addFreshEntity(bullet);
        }
        level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), gunType.fireSound(), SoundSource.HOSTILE, 2.5F, 0.95F + level.getRandom().nextFloat() * 0.1F);
        // One round is spent per trigger pull, not per bullet, so a three-bullet assault rifle
        // burst costs one of its 10 rounds. Math.max keeps the count from going below zero.
        setLoadedAmmo(stack, Math.max(0, getLoadedAmmo(stack) - 1));
        stack.hurtAndBreak(1, shooter, hand);
    }

    public void shootAtTarget(Level level, LivingEntity shooter, LivingEntity target, InteractionHand hand, ItemStack stack, float inaccuracy) {
        if (level.isClientSide()) {
            return;
        }
        if (gunType == GunType.BAZOOKA) {
            RocketEntity rocket = new RocketEntity(level, shooter, stack);
            double dx = target.getX() - shooter.getX();
            // Aims at a point one third of the way up the target's body. Each shot is raised by a
            // share of the horizontal distance: 0.04 per block for rockets and 0.08 for bullets.
            // For example, a target 20 blocks away adds 1.6 to dy for a bullet.
            double dy = target.getY(1.0D / 3.0D) - rocket.getY();
            double dz = target.getZ() - shooter.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            rocket.shoot(dx, dy + horizontal * 0.04D, dz, gunType.velocity(), inaccuracy);
            level.addFreshEntity(rocket);
            level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), gunType.fireSound(), SoundSource.HOSTILE, 3.0F, 0.98F + level.getRandom().nextFloat() * 0.04F);
            setLoadedAmmo(stack, Math.max(0, getLoadedAmmo(stack) - 1));
            stack.hurtAndBreak(1, shooter, hand);
            return;
        }
        for (int shot = 0; shot < gunType.burstCount(); shot++) {
            BulletEntity bullet = new BulletEntity(level, shooter, stack, gunType);
            double dx = target.getX() - shooter.getX();
            double dy = target.getY(1.0D / 3.0D) - bullet.getY();
            double dz = target.getZ() - shooter.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // The shotgun widens the caller's inaccuracy by 1.25. Assault rifle bullets add 0,
            // 0.35 and 0.70 across the burst. The BAZOOKA case never runs because that type
            // returned earlier, but the enum switch expression needs every constant to compile.
            float shotInaccuracy = switch (gunType) {
                case PISTOL -> inaccuracy;
                case SHOTGUN -> inaccuracy + 1.25F;
                case ASSAULT_RIFLE -> inaccuracy + shot * 0.35F;
                case SNIPER_RIFLE -> inaccuracy;
                case BAZOOKA -> inaccuracy;
            };
            bullet.shoot(dx, dy + horizontal * 0.08D, dz, gunType.velocity(), shotInaccuracy);
            bullet.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.addFreshEntity(bullet);
        }
        level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), gunType.fireSound(), SoundSource.HOSTILE, 2.5F, 0.95F + level.getRandom().nextFloat() * 0.1F);
        setLoadedAmmo(stack, Math.max(0, getLoadedAmmo(stack) - 1));
        stack.hurtAndBreak(1, shooter, hand);
    }

    /**
     * Scans slots from 0 upward and returns the first slot holding the ammo item, or −1 when there
     * is none. Empty stacks never match.
     */
    private int findAmmoSlot(Player player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack inventoryStack = player.getInventory().getItem(slot);
            if (inventoryStack.is(ammoItem.get())) {
                return slot;
            }
        }
        return -1;
    }

    public static boolean isGun(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.getItem() instanceof GunItem;
    }

    /**
     * Returns null for null, empty or non-gun stacks, so callers must check the result.
     */
    public static GunItem fromStack(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.getItem() instanceof GunItem gun ? gun : null;
    }

    /**
     * A stack with no custom data, no GunData or no LoadedAmmo reads as 0, so a newly created gun
     * starts empty.
     */
    public static int getLoadedAmmo(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        return getGunData(stack).getIntOr(LOADED_AMMO, 0);
    }

    public static void setLoadedAmmo(ItemStack stack, int amount) {
        if (stack == null || stack.isEmpty()) {
            return;
        }
        // copyTag returns a detached tag, so the edits take effect only through the stack.set call
        // at the end. Other keys in the root tag are written back unchanged.
        CompoundTag root = getCustomDataCopy(stack);
        CompoundTag gunData = root.getCompoundOrEmpty(GUN_DATA);
        gunData.putInt(LOADED_AMMO, amount);
        root.put(GUN_DATA, gunData);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    private static CompoundTag getGunData(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return new CompoundTag();
        }
        return getCustomDataCopy(stack).getCompoundOrEmpty(GUN_DATA);
    }

    private static CompoundTag getCustomDataCopy(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return new CompoundTag();
        }
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }
}
