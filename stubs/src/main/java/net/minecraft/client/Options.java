// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean hideGui;
    /** F3: the debug screen is shown. */
    public boolean renderDebug;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
