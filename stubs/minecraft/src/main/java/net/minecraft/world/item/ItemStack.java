// Stand-in for Minecraft 1.21.11 (Mojang names): a count of one item with its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

/**
 * An empty stack's item is null here, where the game gives air, so callers of getItem must check
 * isEmpty first; hurtAndBreak never damages the stack.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return count;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        ItemStack part = new ItemStack(item, taken);
        part.components.putAll(components);
        count -= taken;
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    /**
     * Only items given durability wear out, and the stand-in's item properties give none.
     */
    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
    }

    @Override
    public String toString() {
        return count + " " + item + (components.isEmpty() ? "" : " " + components);
    }
}
