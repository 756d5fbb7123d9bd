// Stand-in for Minecraft 1.21.11 (Mojang names): an entity type with its size and tags. The game's
// own types live here too; the pillager is a raider.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Registers three entity types in the built-in registry and keeps only their width and height.
 * Unlike the game, the builder drops the factory, mob category, tracking range and update
 * interval, so a type cannot create its entity. The raiders tag is bound to the pillager in code
 * here, whereas the game loads tags from data.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> new Player(level), MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Pillager> PILLAGER = register("pillager", Builder.of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Vex> VEX = register("vex", Builder.of(Vex::new, MobCategory.MONSTER).sized(0.4F, 0.8F));

    static {
        PILLAGER.builtInRegistryHolder().bindTags(List.of(EntityTypeTags.RAIDERS));
    }

    private final Holder.Reference<EntityType<?>> holder = new Holder.Reference<>();
    private final float width;
    private final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String path, Builder<T> builder) {
        Identifier id = Identifier.withDefaultNamespace(path);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return holder;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * The stand-in spawns nothing by type and has no network, so the factory, category, tracking
     * range and update interval are taken and not kept.
     */
    public static final class Builder<T extends Entity> {
        private float width = 0.6F;
        private float height = 1.8F;

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(width, height);
        }
    }
}
