/*
 * Checks the formula key binding after each client tick and drains every queued press through
 * consumeClick. A press opens a new FormulaScreen only while no other screen is showing, so
 * presses made during an open screen are dropped rather than queued.
 */
package com.lanvivex.client;

import com.lanvivex.client.screen.FormulaScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "lanvivex", value = Dist.CLIENT)
public final class LanviVexClientTicker {
    private LanviVexClientTicker() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (LanviVexKeyBindings.OPEN_FORMULAS.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.screen == null) mc.setScreen(new FormulaScreen());
        }
    }
}
