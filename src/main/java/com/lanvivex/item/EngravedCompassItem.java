package com.lanvivex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Mariner's compass: its dial turns with the facing wherever there is a magnetic field. */
public class EngravedCompassItem extends Item {
    public EngravedCompassItem(Properties properties) {
        super(properties);
    }

    /** Natural dimensions (the overworld) have a field; in the Nether and the End the dial spins. */
    public static boolean isMagneticFieldPresent(Level level) {
        return level.dimensionType().natural();
    }
}
