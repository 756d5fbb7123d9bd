// Stand-in for Minecraft 1.21.11 (Mojang names): walks straight toward where it was sent, with no
// path finding, until within a block of it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game, it finds no path: it steps straight toward the point at 0.15 blocks per tick
 * times the speed.
 */
public class PathNavigation {
    private static final double BLOCKS_PER_TICK = 0.15D;
    private final Mob mob;
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.destination = entity.position();
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        destination = null;
    }

    public void tick() {
        if (destination == null) {
            return;
        }
        Vec3 offset = new Vec3(destination.x() - mob.getX(), 0.0D, destination.z() - mob.getZ());
        double step = BLOCKS_PER_TICK * speedModifier;
        if (offset.length() <= 1.0D + step) {
            stop();
            return;
        }
        Vec3 next = mob.position().add(offset.normalize().scale(step));
        mob.setPos(next.x(), next.y(), next.z());
    }
}
