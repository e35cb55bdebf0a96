/*
 * Wires the mod into NeoForge at load time. The constructor gives each deferred register to the
 * mod event bus and subscribes a listener. When that bus fires the payload registration event, the
 * listener declares two client-to-server packets, each with its codec and handler.
 */
package com.lanvivex;

import com.lanvivex.network.MapSavePayload;
import com.lanvivex.network.MapTransferPayload;
import com.lanvivex.registry.ModBlocks;
import com.lanvivex.registry.ModCreativeTabs;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;
import com.lanvivex.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(LanviVex.MODID)
public final class LanviVex {
	public static final String MODID = "lanvivex";

	public LanviVex(final IEventBus modBus, final ModContainer container) {
		// Deferred registers for every submodule, on the mod event bus passed in.
		ModBlocks.BLOCKS.register(modBus);
		ModItems.ITEMS.register(modBus);
		ModDataComponents.DATA_COMPONENTS.register(modBus);
		ModMenus.MENUS.register(modBus);
		ModCreativeTabs.TABS.register(modBus);

		// Networking: payload handlers register on the mod bus.
		modBus.addListener(LanviVex::registerPayloads);
	}

	private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
		// Both payloads come from this one registrar, so they share the version string passed
		// here.
		final PayloadRegistrar registrar = event.registrar("1");
		// playToServer accepts these packets only in the client-to-server direction, and their
		// handle methods run on the receiving server side.
		registrar.playToServer(
				MapSavePayload.TYPE,
				MapSavePayload.STREAM_CODEC,
				MapSavePayload::handle
		);
		registrar.playToServer(
				MapTransferPayload.TYPE,
				MapTransferPayload.STREAM_CODEC,
				MapTransferPayload::handle
		);
	}
}
