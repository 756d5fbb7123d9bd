// Stand-in for Minecraft 1.21.11 (Mojang names): the game's own sounds that the stand-ins play.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ARROW_HIT = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.arrow.hit"));

    private SoundEvents() {
    }
}
