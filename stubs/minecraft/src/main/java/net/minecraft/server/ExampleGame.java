// Stand-in only, no Minecraft class: the example. It does the host's part and no more: the loader runs
// every mod's main and client entrypoints, the client builds the registered renderers, a player and a
// pillager holding a crossbow are put into a server level, the pillager targets the player and the level
// ticks. It prints what happened.
package net.minecraft.server;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.AbstractIllager;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ExampleGame {
    private ExampleGame() {
    }

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        EntityRendererRegistry.providers().forEach((type, provider) -> {
            if (provider.create(new EntityRendererProvider.Context()) instanceof ArrowRenderer<?, ?> renderer) {
                Identifier texture = renderer.texture();
                boolean shipped = ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
                System.out.printf("renderer for %s: texture %s, in the mod's resources: %s%n", type, texture, shipped);
            }
        });

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.addFreshEntity(player);
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        pillager.setPos(12.0D, 0.0D, 0.0D);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        level.addFreshEntity(pillager);
        System.out.println("pillager loaded holding " + pillager.getMainHandItem());
        pillager.setTarget(player);

        // Starting from null makes the first tick print the pose, because Pillager's getArmPose
        // never returns null; after that, only changes are printed.
        AbstractIllager.IllagerArmPose pose = null;
        int heard = 0;
        // Runs at most 600 ticks and ends early once the player dies.
        for (int tick = 1; tick <= 600 && player.isAlive(); tick++) {
            float health = player.getHealth();
            level.tickEntities();
            if (pillager.getArmPose() != pose) {
                pose = pillager.getArmPose();
                System.out.printf("tick %d: pillager arm pose %s%n", tick, pose);
            }
            // heard counts the sounds already printed, so each tick prints only the ones the level
            // recorded during it.
            for (; heard < level.sounds.size(); heard++) {
                System.out.printf("tick %d: sound %s%n", tick, level.sounds.get(heard).location());
            }
            if (player.getHealth() < health) {
                System.out.printf("tick %d: player hit, health %.1f%n", tick, player.getHealth());
            }
        }
        System.out.println("pillager now holds " + pillager.getMainHandItem() + "; player health " + player.getHealth());
    }
}
