package com.lanvivex.item;

import net.minecraft.world.item.Item;

/** Astrolabe: held in either hand at night, its alidade follows the facing. */
public class AstrolabeItem extends Item {
    public AstrolabeItem(Properties properties) {
        super(properties);
    }
}
