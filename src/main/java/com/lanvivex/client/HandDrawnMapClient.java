/*
 * Client-side mod-bus wiring for the hand-drawn map item. It registers the layer definition built
 * by HandDrawnMapModel, then attaches an item extension whose custom renderer is
 * HandDrawnMapRenderer. That renderer bakes this layer in its constructor, so it depends on the
 * definition registered here.
 */
package com.lanvivex.client;

import com.lanvivex.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "lanvivex", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HandDrawnMapClient {
    private HandDrawnMapClient() {
    }

    @SubscribeEvent
    public static void registerLayer(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(HandDrawnMapModel.LAYER, HandDrawnMapModel::createLayer);
    }

    @SubscribeEvent
    public static void registerRenderer(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Null until the first getCustomRenderer call, which builds it from the client's live
            // block entity dispatcher and entity model set; that one instance then serves every
            // later call.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft mc = Minecraft.getInstance();
                    renderer = new HandDrawnMapRenderer(
                            mc.getBlockEntityRenderDispatcher(),
                            mc.getEntityModels()
                    );
                }
                return renderer;
            }
        }, ModItems.HAND_DRAWN_MAP.get());
    }
}
