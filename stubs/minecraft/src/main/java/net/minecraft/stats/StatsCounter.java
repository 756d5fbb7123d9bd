// Stand-in for Minecraft 1.21.11 (Mojang names): a player's statistic counts.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class StatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public void increment(Player player, Stat<?> stat, int amount) {
        // The sum overflows past Integer.MAX_VALUE, whereas Minecraft caps the count there.
        values.merge(stat, amount, Integer::sum);
    }

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }
}
