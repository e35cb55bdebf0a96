package com.lanvivex.client;

import com.lanvivex.client.screen.MapDrawingScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

/**
 * Client-only entry points, kept apart so common classes never reference
 * {@link MapDrawingScreen} (a client-only class) directly.
 */
public final class ClientHooks {
	private ClientHooks() {
	}

	public static void openMapScreen(final InteractionHand hand) {
		final Minecraft mc = Minecraft.getInstance();
		// Without a local player there is no world to draw a map in, so no screen opens.
		if (mc.player == null) {
			return;
		}
		mc.setScreen(new MapDrawingScreen(hand));
	}
}
