/*
 * Registers five ammo items and five gun items in the item registry while the class initialises,
 * wrapping each result in a RegistryHandle. Each gun receives the handle of its matching ammo
 * item. The ammo fields are declared first because static initialisers run in textual order, so
 * those handles exist before registerGun reads them. Calling the empty register() only forces the
 * class to load. Guns stack to one, while ammo keeps the default stack size.
 */
package com.zalretix.pillagers_gun.init;

import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.item.AmmoItem;
import com.zalretix.pillagers_gun.item.GunItem;
import com.zalretix.pillagers_gun.item.GunType;
import com.zalretix.pillagers_gun.registry.RegistryHandle;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final RegistryHandle<Item> PISTOL_AMMO = register("pistol_ammo", new AmmoItem(itemProperties("pistol_ammo")));
    public static final RegistryHandle<Item> SHOTGUN_AMMO = register("shotgun_ammo", new AmmoItem(itemProperties("shotgun_ammo")));
    public static final RegistryHandle<Item> ASSAULT_RIFLE_AMMO = register("assault_rifle_ammo", new AmmoItem(itemProperties("assault_rifle_ammo")));
    public static final RegistryHandle<Item> SNIPER_RIFLE_AMMO = register("snipers_rifle_ammo", new AmmoItem(itemProperties("snipers_rifle_ammo")));
    public static final RegistryHandle<Item> ROCKET = register("rocket", new AmmoItem(itemProperties("rocket")));

    /**
     * The ammo handle goes into GunItem's Supplier<Item> parameter, so RegistryHandle<Item> is a
     * Supplier<Item>. GunItem calls get() on it whenever it searches an inventory for ammo.
     */
    public static final RegistryHandle<GunItem> PISTOL = registerGun("pistol", GunType.PISTOL, ModItems.PISTOL_AMMO);
    public static final RegistryHandle<GunItem> SHOTGUN = registerGun("shotgun", GunType.SHOTGUN, ModItems.SHOTGUN_AMMO);
    public static final RegistryHandle<GunItem> ASSAULT_RIFLE = registerGun("assault_rifle", GunType.ASSAULT_RIFLE, ModItems.ASSAULT_RIFLE_AMMO);
    public static final RegistryHandle<GunItem> SNIPER_RIFLE = registerGun("snipers_rifle", GunType.SNIPER_RIFLE, ModItems.SNIPER_RIFLE_AMMO);
    public static final RegistryHandle<GunItem> BAZOOKA = registerGun("bazooka", GunType.BAZOOKA, ModItems.ROCKET);

    private ModItems() {
    }

    public static void register() {
        // Class loading registers both ammo and gun holders.
    }

    private static RegistryHandle<GunItem> registerGun(String path, GunType gunType, RegistryHandle<Item> ammoItem) {
        return register(path, new GunItem(gunProperties(path), gunType, ammoItem));
    }

    /**
     * The same path builds the registry name here and the resource key set in itemProperties, so
     * the key carried by the properties matches the name the item is registered under.
     */
    private static <T extends Item> RegistryHandle<T> register(String path, T item) {
        return new RegistryHandle<>(Registry.register(BuiltInRegistries.ITEM, PillagersGunMod.id(path), item));
    }

    private static Item.Properties itemProperties(String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, PillagersGunMod.id(path)));
    }

    /**
     * A gun stack holds a single item, so each gun carries its own LoadedAmmo count in its custom
     * data.
     */
    private static Item.Properties gunProperties(String path) {
        return itemProperties(path).stacksTo(1);
    }
}
