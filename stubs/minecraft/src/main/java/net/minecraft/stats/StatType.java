// Stand-in for Minecraft 1.21.11 (Mojang names): a kind of statistic, one per value.
package net.minecraft.stats;

public final class StatType<T> {
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
