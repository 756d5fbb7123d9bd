/*
 * Lets pillagers carry and fire TaCZ guns when that mod is present, without compiling against it.
 * TaCZ classes and methods are looked up by name once, in a lazily built Reflection instance. If a
 * lookup fails, compatibility is switched off, and each entry point then returns an empty or false
 * result or skips the TaCZ call. createConfiguredGun turns configured gun ids into loaded stacks
 * and picks one at random, and TaczGunAttackGoal drives moving, aiming, firing, reloading and
 * bolting every tick through the same reflection handles. Warnings are logged at most once per
 * kind, or once per distinct bad id.
 */
package com.zalretix.pillagers_gun.compat.tacz;

import com.zalretix.pillagers_gun.PillagersGunMod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.ItemStack;

public final class TaczCompat {

    public static final String MOD_ID = "tacz";

    /**
     * Raw id strings already warned about; add returns true only on first insertion, so each
     * distinct bad id is logged once.
     */
    private static final Set<String> WARNED_INVALID_IDS = ConcurrentHashMap.newKeySet();
    /**
     * One-shot flags for the empty-list and reflection-failure warnings, set on the first warning
     * and never reset.
     */
    private static boolean warnedEmptyGunIds;
    private static boolean warnedReflectionFailure;

    private TaczCompat() {
    }

    public static boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded(MOD_ID);
    }

    /**
     * isLoaded is checked first, so the Reflection holder and its Class.forName lookups are never
     * initialized when TaCZ is absent.
     */
    public static boolean canUse() {
        return isLoaded() && Reflection.get().isPresent();
    }

    public static Goal createAttackGoal(final Pillager pillager, final double speedModifier, final float attackRadius) {
        return new TaczGunAttackGoal(pillager, speedModifier, attackRadius);
    }

    /**
     * True only for a non-empty stack whose item implements TaCZ's IGun interface; false whenever
     * TaCZ is missing or its reflection failed to resolve.
     */
    public static boolean isTaczGun(final ItemStack stack) {
        return stack != null && !stack.isEmpty() && canUse() && Reflection.get()
                .map(reflection -> reflection.isGun(stack))
                .orElse(false);
    }

    /**
     * Each configured id is parsed, looked up in TaCZ's gun index and built into a loaded stack,
     * and ids that fail any step are warned about and skipped. One surviving stack is then chosen
     * uniformly: three ids with one unknown leave two choices, and nextInt(2) picks between them.
     * Returns empty if TaCZ is unusable, the list is null or empty, or no id survives.
     */
    public static Optional<ItemStack> createConfiguredGun(final Pillager pillager, final List<String> configuredIds) {
        if (!canUse()) {
            return Optional.empty();
        }
        if (configuredIds == null || configuredIds.isEmpty()) {
            warnEmptyGunIds();
            return Optional.empty();
        }

        // Cannot throw here because canUse above already confirmed the reflection instance exists.
        final Reflection reflection = Reflection.get().orElseThrow();
        final List<ItemStack> choices = new ArrayList<>();
        for (final String rawId : configuredIds) {
            final Optional<Identifier> parsedId = parseConfiguredGunId(rawId);
            if (parsedId.isEmpty()) {
                continue;
            }

            final Identifier gunId = parsedId.get();
            final Optional<GunDefinition> gunDefinition = reflection.getGunDefinition(gunId);
            if (gunDefinition.isEmpty()) {
                warnInvalidId(rawId, "TaCZ did not load a gun definition for this id");
                continue;
            }

            // The TaCZ builder's build step takes a registry provider, taken here from the
            // pillager's level.
            final ItemStack gunStack = reflection.buildGun(pillager.level().registryAccess(), gunId, gunDefinition.get());
            if (gunStack.isEmpty()) {
                warnInvalidId(rawId, "TaCZ returned an empty ItemStack for this id");
                continue;
            }
            choices.add(gunStack);
        }

        if (choices.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(choices.get(pillager.getRandom().nextInt(choices.size())));
    }

    /**
     * Sets the crossbow-charging flag, which the attack goal also keeps set on every tick, and
     * asks TaCZ to draw the held item; the draw is skipped if reflection is unavailable.
     */
    public static void onPillagerEquipped(final Pillager pillager) {
        pillager.setChargingCrossbow(true);
        Reflection.get().ifPresent(reflection -> reflection.draw(pillager));
    }

    /**
     * Null or blank entries are dropped without a warning. Entries without a colon are rejected
     * rather than falling back to the minecraft namespace, and tryParse returns null for
     * characters not allowed in identifiers.
     */
    private static Optional<Identifier> parseConfiguredGunId(final String rawId) {
        if (rawId == null || rawId.isBlank()) {
            return Optional.empty();
        }

        final String trimmed = rawId.trim();
        if (!trimmed.contains(":")) {
            warnInvalidId(trimmed, "TaCZ gun ids must include a namespace");
            return Optional.empty();
        }
        final Identifier id = Identifier.tryParse(trimmed);
        if (id == null) {
            warnInvalidId(trimmed, "not a valid resource location");
            return Optional.empty();
        }
        return Optional.of(id);
    }

    private static void warnEmptyGunIds() {
        if (!warnedEmptyGunIds) {
            warnedEmptyGunIds = true;
            PillagersGunMod.LOGGER.warn("TaCZ compatibility is enabled, but taczGunIds is empty. Pillagers will not receive TaCZ guns.");
        }
    }

    private static void warnInvalidId(final String rawId, final String reason) {
        if (WARNED_INVALID_IDS.add(rawId)) {
            PillagersGunMod.LOGGER.warn("Skipping configured TaCZ gun id '{}': {}", rawId, reason);
        }
    }

    /**
     * The throwable comes after the placeholder arguments, so SLF4J logs its stack trace; only the
     * first failure of any action is reported.
     */
    private static void warnReflectionFailure(final String action, final Throwable throwable) {
        if (!warnedReflectionFailure) {
            warnedReflectionFailure = true;
            PillagersGunMod.LOGGER.warn("TaCZ compatibility failed while trying to {}. TaCZ guns will be skipped where necessary.", action, throwable);
        }
    }

    /**
     * Ranged combat goal for a pillager holding a TaCZ gun. It closes in until the target is
     * within attackRadius and has been seen for at least five net ticks. It keeps aiming while the
     * target is in sight and fires whenever attackDelay counts down to zero, setting the next
     * delay from TaCZ's shot result.
     */
    private static final class TaczGunAttackGoal extends Goal {

        private final Pillager pillager;
        private final double speedModifier;
        /**
         * Squared so tick can compare it against distanceToSqr without a square root; a radius of
         * 15 gives 225.
         */
        private final float attackRadiusSquared;
        /**
         * Net count of ticks with line of sight, rising when visible and falling when not. It is
         * not clamped within a run, so after a long occlusion it takes as many visible ticks to
         * climb back to 5.
         */
        private int seenTicks;
        /**
         * Ticks left before the next shot attempt; it only counts down while the target is
         * visible.
         */
        private int attackDelay;
        /**
         * Ticks until the path to the target is recomputed, so moveTo is not reissued every tick.
         */
        private int pathUpdateCooldown;

        private TaczGunAttackGoal(final Pillager pillager, final double speedModifier, final float attackRadius) {
            this.pillager = pillager;
            this.speedModifier = speedModifier;
            this.attackRadiusSquared = attackRadius * attackRadius;
            // Claims movement and look control, so other goals needing either flag cannot run
            // alongside this one.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return this.isHoldingTaczGun() && this.pillager.getTarget() != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Unlike canUse, this also ends the goal once the target dies.
            return this.isHoldingTaczGun() && this.pillager.getTarget() != null && this.pillager.getTarget().isAlive();
        }

        @Override
        public void start() {
            this.seenTicks = 0;
            // The first shot attempt needs ten ticks with the target in sight.
            this.attackDelay = 10;
            this.pathUpdateCooldown = 0;
            onPillagerEquipped(this.pillager);
        }

        @Override
        public void stop() {
            this.seenTicks = 0;
            this.attackDelay = 0;
            this.pathUpdateCooldown = 0;
            this.pillager.getNavigation().stop();
            // If the goal ends only because the target is gone or dead, the charging pose and aim
            // stay in place; they are cleared only once the gun has left the main hand.
            if (!this.isHoldingTaczGun()) {
                this.pillager.setChargingCrossbow(false);
                Reflection.get().ifPresent(reflection -> reflection.aim(this.pillager, false));
            }
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            final LivingEntity target = this.pillager.getTarget();
            if (target == null || !this.isHoldingTaczGun()) {
                // Runs the stop cleanup directly, since the goal selector only calls stop once
                // canContinueToUse fails on a later check.
                this.stop();
                return;
            }

            this.pillager.setAggressive(true);
            final boolean canSee = this.pillager.getSensing().hasLineOfSight(target);
            this.seenTicks = canSee ? this.seenTicks + 1 : this.seenTicks - 1;

            final double distanceSquared = this.pillager.distanceToSqr(target);
            // Moves while beyond the radius or not yet seen long enough. With radius 15 and a
            // target 16 blocks away, 256 > 225, so the pillager keeps walking even in plain sight.
            final boolean shouldMove = distanceSquared > this.attackRadiusSquared || this.seenTicks < 5;
            if (shouldMove) {
                // Repaths on the first moving tick (a cooldown of 0 becomes -1), then every 20
                // ticks.
                if (--this.pathUpdateCooldown <= 0) {
                    this.pillager.getNavigation().moveTo(target, this.speedModifier);
                    this.pathUpdateCooldown = 20;
                }
            } else {
                // Zeroed so the pillager repaths at once if the target moves out of range.
                this.pathUpdateCooldown = 0;
                this.pillager.getNavigation().stop();
            }

            this.pillager.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.pillager.setChargingCrossbow(true);
            // Aims down sights only while the target is visible.
            Reflection.get().ifPresent(reflection -> reflection.aim(this.pillager, canSee));

            // Without sight the delay is frozen rather than spent, so no shot is attempted at an
            // unseen target.
            if (!canSee) {
                return;
            }
            if (--this.attackDelay > 0) {
                return;
            }

            final Reflection reflection = Reflection.get().orElse(null);
            if (reflection == null) {
                // With no reflection available, waits 20 ticks before trying again.
                this.attackDelay = 20;
                return;
            }

            final TaczShootResult result = reflection.shootAt(this.pillager, target);
            // Next delay by result: a successful shot waits 5 to 12 ticks, since nextInt(8) gives
            // 0 to 7. An empty magazine starts a reload and waits 20. A needed bolt or missing
            // draw triggers that action and waits 10. Busy states retry after 4, and unknown
            // failures after 12.
            this.attackDelay = switch (result) {
                case SUCCESS -> 5 + this.pillager.getRandom().nextInt(8);
                case NO_AMMO -> {
                    reflection.reload(this.pillager);
                    yield 20;
                }
                case NEED_BOLT -> {
                    reflection.bolt(this.pillager);
                    yield 10;
                }
                case NOT_DRAW -> {
                    reflection.draw(this.pillager);
                    yield 10;
                }
                case COOL_DOWN, IS_RELOADING, IS_DRAWING, IS_BOLTING -> 4;
                case UNKNOWN_FAIL -> 12;
            };
        }

        private boolean isHoldingTaczGun() {
            return isTaczGun(this.pillager.getMainHandItem());
        }
    }

    /**
     * Holds TaCZ classes and public methods looked up by name. A missing class or method makes the
     * constructor throw, which disables compatibility as a whole rather than feature by feature.
     */
    private static final class Reflection {

        private final Method getCommonGunIndex;
        private final Method getGunData;
        private final Method getAmmoAmount;
        private final Method getFireModeSet;
        private final Method hasHeatData;
        private final Method builderCreate;
        private final Method builderSetId;
        private final Method builderSetAmmoCount;
        private final Method builderSetAmmoInBarrel;
        private final Method builderSetFireMode;
        private final Method builderSetHeatData;
        private final Method builderBuild;
        private final Method gunSetDummyAmmoAmount;
        private final Method gunSetMaxDummyAmmoAmount;
        private final Method operatorFromLivingEntity;
        private final Method operatorInitialData;
        private final Method operatorDraw;
        private final Method operatorShoot;
        private final Method operatorReload;
        private final Method operatorBolt;
        private final Method operatorAim;
        private final Class<?> gunInterface;

        private Reflection() throws ReflectiveOperationException {
            final Class<?> timelessApi = Class.forName("com.tacz.guns.api.TimelessAPI");
            final Class<?> commonGunIndex = Class.forName("com.tacz.guns.resource.index.CommonGunIndex");
            final Class<?> gunData = Class.forName("com.tacz.guns.resource.pojo.data.gun.GunData");
            final Class<?> gunItemBuilder = Class.forName("com.tacz.guns.api.item.builder.GunItemBuilder");
            final Class<?> fireMode = Class.forName("com.tacz.guns.api.item.gun.FireMode");
            final Class<?> gunOperator = Class.forName("com.tacz.guns.api.entity.IGunOperator");
            // Kept as a field because isGun tests items against it with isInstance.
            this.gunInterface = Class.forName("com.tacz.guns.api.item.IGun");

            this.getCommonGunIndex = timelessApi.getMethod("getCommonGunIndex", Identifier.class);
            this.getGunData = commonGunIndex.getMethod("getGunData");
            this.getAmmoAmount = gunData.getMethod("getAmmoAmount");
            this.getFireModeSet = gunData.getMethod("getFireModeSet");
            this.hasHeatData = gunData.getMethod("hasHeatData");

            this.builderCreate = gunItemBuilder.getMethod("create");
            this.builderSetId = gunItemBuilder.getMethod("setId", Identifier.class);
            this.builderSetAmmoCount = gunItemBuilder.getMethod("setAmmoCount", int.class);
            this.builderSetAmmoInBarrel = gunItemBuilder.getMethod("setAmmoInBarrel", boolean.class);
            this.builderSetFireMode = gunItemBuilder.getMethod("setFireMode", fireMode);
            this.builderSetHeatData = gunItemBuilder.getMethod("setHeatData", boolean.class);
            this.builderBuild = gunItemBuilder.getMethod("build", HolderLookup.Provider.class);
            this.gunSetDummyAmmoAmount = this.gunInterface.getMethod("setDummyAmmoAmount", ItemStack.class, int.class);
            this.gunSetMaxDummyAmmoAmount = this.gunInterface.getMethod("setMaxDummyAmmoAmount", ItemStack.class, int.class);

            // fromLivingEntity is static, so operator() invokes it with a null receiver.
            this.operatorFromLivingEntity = gunOperator.getMethod("fromLivingEntity", LivingEntity.class);
            this.operatorInitialData = gunOperator.getMethod("initialData");
            this.operatorDraw = gunOperator.getMethod("draw", Supplier.class);
            this.operatorShoot = gunOperator.getMethod("shoot", Supplier.class, Supplier.class);
            this.operatorReload = gunOperator.getMethod("reload");
            this.operatorBolt = gunOperator.getMethod("bolt");
            this.operatorAim = gunOperator.getMethod("aim", boolean.class);
        }

        private static Optional<Reflection> get() {
            return Holder.INSTANCE;
        }

        private boolean isGun(final ItemStack stack) {
            return stack != null && !stack.isEmpty() && this.gunInterface.isInstance(stack.getItem());
        }

        private Optional<GunDefinition> getGunDefinition(final Identifier gunId) {
            try {
                // getCommonGunIndex returns an Optional, empty when TaCZ has no gun loaded under
                // this id.
                final Optional<?> index = (Optional<?>) this.getCommonGunIndex.invoke(null, gunId);
                if (index.isEmpty()) {
                    return Optional.empty();
                }
                final Object data = this.getGunData.invoke(index.get());
                final List<?> fireModes = (List<?>) this.getFireModeSet.invoke(data);
                // A gun with no fire modes counts as undefined. Otherwise the first listed mode
                // becomes the stack's fire mode, together with the magazine size and the heat
                // flag.
                if (fireModes.isEmpty()) {
                    return Optional.empty();
                }
                return Optional.of(new GunDefinition(
                        fireModes.get(0),
                        (Integer) this.getAmmoAmount.invoke(data),
                        (Boolean) this.hasHeatData.invoke(data)
                ));
            } catch (final IllegalAccessException | InvocationTargetException exception) {
                warnReflectionFailure("read TaCZ gun data", exception);
                return Optional.empty();
            }
        }

        private ItemStack buildGun(final HolderLookup.Provider provider, final Identifier gunId, final GunDefinition definition) {
            try {
                // Each setter is invoked on this same builder object and its return value is
                // ignored; the builder is then built.
                final Object builder = this.builderCreate.invoke(null);
                this.builderSetId.invoke(builder, gunId);
                this.builderSetAmmoCount.invoke(builder, definition.ammoAmount());
                // The stack starts with a full magazine (ammoAmount rounds) and a round in the
                // barrel.
                this.builderSetAmmoInBarrel.invoke(builder, true);
                this.builderSetFireMode.invoke(builder, definition.fireMode());
                this.builderSetHeatData.invoke(builder, definition.heatData());

                final ItemStack stack = (ItemStack) this.builderBuild.invoke(builder, provider);
                // The dummy ammo reserve is written as both the current and the maximum amount; a
                // 30-round magazine gives 960.
                if (this.isGun(stack)) {
                    final int reserve = definition.dummyAmmoReserve();
                    final Object gunItem = stack.getItem();
                    this.gunSetDummyAmmoAmount.invoke(gunItem, stack, reserve);
                    this.gunSetMaxDummyAmmoAmount.invoke(gunItem, stack, reserve);
                }
                return stack;
            } catch (final IllegalAccessException | InvocationTargetException exception) {
                warnReflectionFailure("build a TaCZ gun ItemStack", exception);
                return ItemStack.EMPTY;
            }
        }

        private void draw(final Pillager pillager) {
            try {
                final Object operator = this.operator(pillager);
                this.operatorInitialData.invoke(operator);
                // The cast gives the method reference a functional target type, which
                // Method.invoke's Object parameters cannot supply. The supplier reads the main
                // hand each time TaCZ calls it.
                this.operatorDraw.invoke(operator, (Supplier<ItemStack>) pillager::getMainHandItem);
            } catch (final IllegalAccessException | InvocationTargetException | ClassCastException exception) {
                warnReflectionFailure("draw a TaCZ gun for a pillager", exception);
            }
        }

        private void reload(final Pillager pillager) {
            this.invokeOperatorAction(pillager, this.operatorReload, "reload a TaCZ gun");
        }

        private void bolt(final Pillager pillager) {
            this.invokeOperatorAction(pillager, this.operatorBolt, "bolt a TaCZ gun");
        }

        private void aim(final Pillager pillager, final boolean aiming) {
            try {
                this.operatorAim.invoke(this.operator(pillager), aiming);
            } catch (final IllegalAccessException | InvocationTargetException | ClassCastException exception) {
                warnReflectionFailure("aim a TaCZ gun", exception);
            }
        }

        private TaczShootResult shootAt(final Pillager pillager, final LivingEntity target) {
            // Both angles are computed once, before the call, and captured by the suppliers, so
            // TaCZ sees fixed values for this shot.
            final float pitch = pitchToTarget(pillager, target);
            final float yaw = yawToTarget(pillager, target);
            try {
                final Object result = this.operatorShoot.invoke(this.operator(pillager), (Supplier<Float>) () -> pitch, (Supplier<Float>) () -> yaw);
                return parseShootResult(result);
            } catch (final IllegalAccessException | InvocationTargetException | ClassCastException exception) {
                warnReflectionFailure("shoot a TaCZ gun", exception);
                return TaczShootResult.UNKNOWN_FAIL;
            }
        }

        private void invokeOperatorAction(final Pillager pillager, final Method method, final String action) {
            try {
                method.invoke(this.operator(pillager));
            } catch (final IllegalAccessException | InvocationTargetException | ClassCastException exception) {
                warnReflectionFailure(action, exception);
            }
        }

        /**
         * TaCZ's operator view of the pillager, fetched afresh for each action.
         */
        private Object operator(final Pillager pillager) throws InvocationTargetException, IllegalAccessException {
            return this.operatorFromLivingEntity.invoke(null, pillager);
        }

        /**
         * Matches TaCZ's result by its string form against this enum's names; null, or any name
         * not listed here, becomes UNKNOWN_FAIL.
         */
        private static TaczShootResult parseShootResult(final Object result) {
            if (result == null) {
                return TaczShootResult.UNKNOWN_FAIL;
            }
            try {
                return TaczShootResult.valueOf(String.valueOf(result));
            } catch (final IllegalArgumentException exception) {
                return TaczShootResult.UNKNOWN_FAIL;
            }
        }

        /**
         * Converts the horizontal offset to Minecraft yaw, where 0 faces +z. A target straight
         * along +z gives atan2(1, 0) = 90 degrees, minus 90 = 0, and one along +x gives -90.
         */
        private static float yawToTarget(final LivingEntity shooter, final LivingEntity target) {
            final double dx = target.getX() - shooter.getX();
            final double dz = target.getZ() - shooter.getZ();
            return (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;
        }

        /**
         * Aims from the shooter's eye to the target's mid-height. The sign is flipped because
         * Minecraft pitch is positive looking down, so a target 3 up and 3 across gives 45 degrees
         * and a pitch of -45.
         */
        private static float pitchToTarget(final LivingEntity shooter, final LivingEntity target) {
            final double dx = target.getX() - shooter.getX();
            final double dy = target.getY(0.5D) - shooter.getEyeY();
            final double dz = target.getZ() - shooter.getZ();
            final double horizontal = Math.sqrt(dx * dx + dz * dz);
            return (float) -(Math.atan2(dy, horizontal) * (180D / Math.PI));
        }

        // Resolves the TaCZ reflection handles lazily, once, on first use.
        private static final class Holder {
            /**
             * The outcome, including a failed lookup, is cached for good, so a failure is never
             * retried.
             */
            private static final Optional<Reflection> INSTANCE = create();

            private static Optional<Reflection> create() {
                try {
                    return Optional.of(new Reflection());
                } catch (final ReflectiveOperationException exception) {
                    warnReflectionFailure("initialize TaCZ compatibility", exception);
                    return Optional.empty();
                }
            }
        }
    }

    /**
     * The fire mode is stored as an Object because TaCZ's FireMode type is only reachable through
     * reflection.
     */
    private record GunDefinition(Object fireMode, int ammoAmount, boolean heatData) {
        private int dummyAmmoReserve() {
            // The reserve is 32 magazines with a floor of 64 rounds: a 30-round gun gets 960, and
            // a 1-round gun gets max(64, 32) = 64.
            return Math.max(64, this.ammoAmount * 32);
        }
    }

    /**
     * Constant names must match TaCZ's shoot result names exactly, since parseShootResult maps by
     * name; UNKNOWN_FAIL also stands for anything unmatched.
     */
    private enum TaczShootResult {
        SUCCESS,
        NO_AMMO,
        NEED_BOLT,
        NOT_DRAW,
        COOL_DOWN,
        IS_RELOADING,
        IS_DRAWING,
        IS_BOLTING,
        UNKNOWN_FAIL
    }
}
