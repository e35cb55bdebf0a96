/*
 * Client-only mod-bus subscriber that binds the map transfer menu type to its screen.
 */
package com.lanvivex.client;

import com.lanvivex.LanviVex;
import com.lanvivex.client.screen.MapTransferScreen;
import com.lanvivex.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = LanviVex.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientMenuEvents {
	private ClientMenuEvents() {
	}

	@SubscribeEvent
	public static void registerScreens(final RegisterMenuScreensEvent event) {
		// When that menu opens, the client builds MapTransferScreen from the menu, player
		// inventory and title.
		event.register(ModMenus.MAP_TRANSFER.get(), (menu, inventory, title) -> new MapTransferScreen(menu, inventory, title));
	}
}
