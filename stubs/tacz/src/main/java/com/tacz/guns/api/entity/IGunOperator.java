// Stand-in for the TaCZ gun mod: an entity's hands on its gun, with the state kept per entity. It fires
// no projectile: a shot spends the round in the barrel.
package com.tacz.guns.api.entity;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        // Each entity's state is kept in a weak map here, whereas in TaCZ the living entity itself
        // carries this state and is cast to the interface.
        return State.OPERATORS.computeIfAbsent(entity, State::new);
    }

    void initialData();

    void draw(Supplier<ItemStack> gun);

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);

    void reload();

    void bolt();

    void aim(boolean aiming);

    /**
     * Stand-in only.
     */
    boolean isAiming();

    final class State implements IGunOperator {
        private static final Map<LivingEntity, IGunOperator> OPERATORS = new WeakHashMap<>();
        /**
         * A fixed two-tick gap stands in here for TaCZ's shot interval, which TaCZ works out from
         * the gun's fire rate.
         */
        private static final int TICKS_BETWEEN_SHOTS = 2;
        private final LivingEntity entity;
        private ItemStack drawn = ItemStack.EMPTY;
        private boolean aiming;
        private int nextShotTick;

        private State(LivingEntity entity) {
            this.entity = entity;
        }

        @Override
        public void initialData() {
            drawn = ItemStack.EMPTY;
            aiming = false;
        }

        @Override
        public void draw(Supplier<ItemStack> gun) {
            // Drawing takes effect at once here, with none of the draw time that TaCZ has.
            ItemStack stack = gun.get();
            drawn = stack.getItem() instanceof IGun ? stack : ItemStack.EMPTY;
        }

        /**
         * A gun without a bolt chambers its next round itself; a bolt-action gun wants a bolt first.
         */
        @Override
        public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
            if (drawn.isEmpty() || drawn != entity.getMainHandItem()) {
                return ShootResult.NOT_DRAW;
            }
            if (entity.tickCount < nextShotTick) {
                return ShootResult.COOL_DOWN;
            }
            CompoundTag data = IGun.data(drawn);
            int ammo = data.getIntOr(IGun.AMMO, 0);
            if (!data.getBooleanOr(IGun.BARREL, false)) {
                if (ammo == 0) {
                    return ShootResult.NO_AMMO;
                }
                if (gunData(data).needsBolt()) {
                    return ShootResult.NEED_BOLT;
                }
                ammo--;
            }
            int left = ammo;
            IGun.edit(drawn, tag -> {
                tag.putInt(IGun.AMMO, left);
                tag.putBoolean(IGun.BARREL, false);
            });
            nextShotTick = entity.tickCount + TICKS_BETWEEN_SHOTS;
            return ShootResult.SUCCESS;
        }

        /**
         * Fills the magazine from the dummy reserve.
         */
        @Override
        public void reload() {
            if (drawn.isEmpty()) {
                return;
            }
            CompoundTag data = IGun.data(drawn);
            int ammo = data.getIntOr(IGun.AMMO, 0);
            int reserve = data.getIntOr(IGun.DUMMY_AMMO, 0);
            // The magazine fills at once here, with none of the reload time that TaCZ has.
            int taken = Math.min(gunData(data).getAmmoAmount() - ammo, reserve);
            IGun.edit(drawn, tag -> {
                tag.putInt(IGun.AMMO, ammo + taken);
                tag.putInt(IGun.DUMMY_AMMO, reserve - taken);
            });
        }

        @Override
        public void bolt() {
            CompoundTag data = IGun.data(drawn);
            int ammo = data.getIntOr(IGun.AMMO, 0);
            if (!drawn.isEmpty() && !data.getBooleanOr(IGun.BARREL, false) && ammo > 0) {
                IGun.edit(drawn, tag -> {
                    tag.putInt(IGun.AMMO, ammo - 1);
                    tag.putBoolean(IGun.BARREL, true);
                });
            }
        }

        @Override
        public void aim(boolean aiming) {
            this.aiming = aiming;
        }

        @Override
        public boolean isAiming() {
            return aiming;
        }

        private static GunData gunData(CompoundTag data) {
            return TimelessAPI.getCommonGunIndex(Identifier.tryParse(data.getStringOr(IGun.GUN_ID, ""))).orElseThrow().getGunData();
        }
    }
}
