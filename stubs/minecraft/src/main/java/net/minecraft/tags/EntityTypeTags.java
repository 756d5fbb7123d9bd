// Stand-in for Minecraft 1.21.11 (Mojang names): entity type tags; EntityType binds their members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> RAIDERS = new TagKey<>(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("raiders"));

    private EntityTypeTags() {
    }
}
