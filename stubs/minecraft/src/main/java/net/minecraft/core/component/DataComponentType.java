// Stand-in for Minecraft 1.21.11 (Mojang names): the type of a component an item stack may carry.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
