package com.lanvivex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** Client key bindings. */
@EventBusSubscriber(modid = "lanvivex", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class LanviVexKeyBindings {

    public static final String CATEGORY = "key.categories.lanvivex";

    /** Opens the {@link com.lanvivex.client.screen.FormulaScreen} reference. */
    public static KeyMapping OPEN_FORMULAS;

    private LanviVexKeyBindings() {}

    /**
     * Bound to nothing by default: the player assigns the formula book themselves in
     * Options → Controls.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // OPEN_FORMULAS stays null until this mod-bus event fires, so client code must not read it
        // earlier. UNKNOWN as the key code leaves the mapping unbound.
        OPEN_FORMULAS = new KeyMapping("key.lanvivex.open_formulas", InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(), CATEGORY);
        event.register(OPEN_FORMULAS);
    }
}
