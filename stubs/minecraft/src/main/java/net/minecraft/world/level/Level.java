// Stand-in for Minecraft 1.21.11 (Mojang names): a world of entities and blocks, ticked by hand.
// Sounds played, particles added and explosions are kept in order, where tests and the example read them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<Float> explosions = new ArrayList<>();
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess() {
    };
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return REGISTRY_ACCESS;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return entities.stream().filter(entity -> entity != except && !entity.isRemoved() && box.intersects(entity.getBoundingBox())).toList();
    }

    /**
     * Ticks every entity once; entities added meanwhile wait for the next tick, removed ones leave.
     */
    public void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * The first solid block on the segment from..to, walked in steps of a twentieth of a block, or null.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 offset = to.subtract(from);
        int steps = (int) Math.ceil(offset.length() * 20.0D);
        for (int step = 0; step <= steps; step++) {
            Vec3 point = from.add(offset.scale(steps == 0 ? 0.0D : (double) step / steps));
            BlockPos pos = BlockPos.containing(point.x(), point.y(), point.z());
            if (getBlockState(pos).blocksMotion()) {
                return new BlockHitResult(point, pos);
            }
        }
        return null;
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }

    /**
     * Hurts living entities within twice the radius, more the closer they stand, and breaks the solid
     * blocks within the radius unless the interaction is NONE. The stand-in has no mob-griefing rule.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explosions.add(radius);
        Vec3 center = new Vec3(x, y, z);
        if (interaction != ExplosionInteraction.NONE) {
            blocks.entrySet().removeIf(block -> block.getValue().blocksMotion()
                    && center.distanceToSqr(new Vec3(block.getKey().x() + 0.5D, block.getKey().y() + 0.5D, block.getKey().z() + 0.5D)) <= radius * radius);
        }
        double reach = radius * 2.0D;
        for (Entity entity : getEntities(null, new AABB(center, center).inflate(reach))) {
            double impact = 1.0D - Math.sqrt(entity.position().distanceToSqr(center)) / reach;
            if (entity instanceof LivingEntity && impact > 0.0D) {
                entity.hurt(damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
    }

    public enum ExplosionInteraction {
        NONE,
        MOB
    }
}
