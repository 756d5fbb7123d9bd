// Stand-in for Minecraft 1.21.11 (Mojang names): a player with an inventory kept apart from the hands,
// abilities, item cooldowns and statistics.
package net.minecraft.world.entity.player;

import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

/**
 * The hands are kept apart from the inventory, unlike the game's selected hotbar slot, and
 * awardStat counts even outside a server player.
 */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final StatsCounter stats = new StatsCounter();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public StatsCounter getStats() {
        return stats;
    }

    public void awardStat(Stat<?> stat) {
        stats.increment(this, stat, 1);
    }
}
