// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> toServer;

    public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Registration<?>> toServer) {
        this.toServer = toServer;
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(toServer);
    }
}
