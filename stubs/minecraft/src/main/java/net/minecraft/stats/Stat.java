// Stand-in for Minecraft 1.21.11 (Mojang names): one statistic, such as "pistol used".
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
