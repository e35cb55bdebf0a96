// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final List<String> left;
        private final List<String> right;

        public DebugText(List<String> left, List<String> right) {
            this.left = left;
            this.right = right;
        }

        public List<String> getLeft() {
            return left;
        }

        public List<String> getRight() {
            return right;
        }
    }
}
