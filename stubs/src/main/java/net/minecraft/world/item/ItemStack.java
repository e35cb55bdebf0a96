// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    /**
     * Starts empty here; a Minecraft stack starts from its item's default components, so get gives
     * null for those.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return count;
    }

    /**
     * Read from the item; Minecraft reads the stack's max stack size component, which a stack can
     * change.
     */
    public int getMaxStackSize() {
        return item.getMaxStackSize();
    }

    /** Takes up to amount off this stack as a new one. */
    public ItemStack split(int amount) {
        ItemStack taken = copy();
        taken.count = Math.min(amount, count);
        count -= taken.count;
        return taken;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** Saves the stack as the host does: its item, count and persistent components, through their codecs. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> save() {
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("id", BuiltInRegistries.ITEM.getKey(item).toString());
        saved.put("count", count);
        Map<String, Object> savedComponents = new LinkedHashMap<>();
        components.forEach((type, value) -> {
            DataComponentType<Object> persistent = (DataComponentType<Object>) type;
            if (persistent.codec() != null) {
                savedComponents.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
                        persistent.codec().encode(value));
            }
        });
        saved.put("components", savedComponents);
        return saved;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack parse(Map<String, Object> saved) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) saved.get("id"))),
                ((Number) saved.get("count")).intValue());
        ((Map<String, Object>) saved.get("components")).forEach((id, value) -> {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE
                    .get(ResourceLocation.parse(id));
            stack.components.put(type, type.codec().decode(value));
        });
        return stack;
    }
}
