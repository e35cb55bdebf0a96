package com.lanvivex.item;

import net.minecraft.world.item.Item;

/** Marine chronometer: held in either hand, its dial shows the world time. */
public class ChronometerItem extends Item {
    public ChronometerItem(Properties properties) {
        super(properties);
    }
}
