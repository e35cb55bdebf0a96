// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Matrix4f;

/**
 * The host: a single-player client with its integrated server. It loads the mods on the class path as
 * FML does, keeps what they register, and runs the game's side of each interaction on both sides.
 */
public final class StandInHost {
    private static StandInHost instance;

    public final IEventBus gameBus = BusBuilder.builder().build();
    public final List<ModContainer> mods = new ArrayList<>();
    public final Level.WorldData world = new Level.WorldData();
    public final Level serverLevel = new Level(false, world);
    public final ClientLevel clientLevel = new ClientLevel(world);
    public final LocalPlayer player = new LocalPlayer(clientLevel);
    public final Minecraft minecraft = new Minecraft();
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    public final Map<MenuType<?>, RegisterMenuScreensEvent.ScreenConstructor<?, ?>> menuScreens = new HashMap<>();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    public final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new LinkedHashMap<>();
    /** The F3 lines as last shown, after the mods have changed them. */
    public final List<String> debugLeft = new ArrayList<>();
    public final List<String> debugRight = new ArrayList<>();

    private StandInHost() {
        minecraft.player = player;
        minecraft.level = clientLevel;
    }

    public static synchronized StandInHost get() {
        if (instance == null) {
            instance = new StandInHost();
            instance.load();
        }
        return instance;
    }

    // ---- loading ----

    private void load() {
        List<Class<?>> classes = modClasses();
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) continue;
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(mod.value(), modBus);
            try {
                // Only this constructor is tried; FML also accepts constructors taking any of
                // IEventBus, ModContainer and Dist in any order.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + mod.value(), e);
            }
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(mod.value()))
                        && List.of(annotation.value()).contains(Dist.CLIENT)) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(subscriber);
                }
            }
            mods.add(container);
        }
        // Each mod gets all its events before the next mod; NeoForge posts each registry's
        // RegisterEvent to every mod before moving to the next registry.
        for (ModContainer mod : mods) {
            IEventBus bus = mod.getEventBus();
            for (ResourceKey<? extends Registry<?>> key : BuiltInRegistries.REGISTRIES.keySet()) {
                bus.post(new RegisterEvent(key));
            }
            bus.post(new RegisterPayloadHandlersEvent(payloads));
            bus.post(new RegisterKeyMappingsEvent(minecraft.options.keyMappings));
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.getEntityModels().roots));
            bus.post(new RegisterClientExtensionsEvent(itemExtensions));
            bus.post(new RegisterMenuScreensEvent(menuScreens));
            bus.post(new RegisterGuiLayersEvent(guiLayers));
        }
    }

    /** The classes of every mod on the class path: those beside a META-INF/neoforge.mods.toml. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                for (String entry : entries(toml, "META-INF/neoforge.mods.toml")) {
                    if (entry.endsWith(".class") && !entry.contains("-")) {
                        classes.add(Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    /** Every resource named prefix + NAME + suffix on the class path, NAME being one folder. */
    public static List<URL> findResources(String prefix, String suffix) throws IOException {
        List<URL> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL root : Collections.list(loader.getResources(prefix))) {
            for (String entry : entries(root, prefix)) {
                String name = entry.startsWith(prefix) ? entry.substring(prefix.length()) : "";
                if (name.endsWith(suffix) && name.indexOf('/') == name.length() - suffix.length()) {
                    found.add(loader.getResource(entry));
                }
            }
        }
        return found;
    }

    /** The entry names of the directory or jar that holds the resource, the resource being named name there. */
    private static List<String> entries(URL resource, String name) throws IOException {
        if (resource.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) resource.openConnection()).getJarFile()) {
                return jar.stream().map(e -> e.getName()).toList();
            }
        }
        try {
            Path root = Path.of(resource.toURI());
            for (int i = 0; i < name.split("/").length; i++) root = root.getParent();
            Path base = root;
            try (Stream<Path> files = Files.walk(base)) {
                return files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/')).toList();
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    // ---- the game's side of an interaction ----

    private List<Level> sides() {
        return List.of(clientLevel, serverLevel);
    }

    /** Right-click in the air: the item's use, on the client and then the server. */
    public void useItem(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return;
        // The returned holder is ignored and spectators are not checked; Minecraft puts the
        // holder's stack into the hand and lets a spectator use nothing.
        for (Level level : sides()) stack.getItem().use(level, player, hand);
    }

    /**
     * Right-click on a block, on each side: NeoForge's item hook first, then the block's own use
     * (main hand), then the item's use.
     */
    public void useItemOn(InteractionHand hand, BlockPos pos) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(pos);
        for (Level level : sides()) {
            InteractionResult result = stack.getItem().onItemUseFirst(stack, new UseOnContext(level, player, hand, stack, hit));
            // Skips the block's useItemOn and the item's useOn, which Minecraft tries in between,
            // and sneaking with items in hand, which there skips the block.
            if (result == InteractionResult.PASS && hand == InteractionHand.MAIN_HAND) {
                result = level.getBlockState(pos).useWithoutItem(level, player, hit);
            }
            if (result == InteractionResult.PASS && !stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack.getItem())) {
                stack.getItem().use(level, player, hand);
            }
        }
    }

    /** Letting go of the use key. */
    public void releaseUse() {
        if (!player.isUsingItem()) return;
        ItemStack stack = player.getUseItem();
        for (Level level : sides()) stack.getItem().releaseUsing(stack, level, player, player.getUseItemRemainingTicks());
        player.stopUsingItem();
    }

    /** One game tick: time, the item in use, cooldowns, the open menu's validity, the screen, ClientTickEvent. */
    public void tick() {
        world.gameTime++;
        world.dayTime++;
        if (player.isUsingItem()) {
            ItemStack stack = player.getUseItem();
            for (Level level : sides()) stack.getItem().onUseTick(level, player, stack, player.getUseItemRemainingTicks());
            if (player.tickUsingItem() <= 0) {
                // The stack returned is dropped here; Minecraft sets it as the hand's item, which
                // is how food is used up.
                for (Level level : sides()) stack.getItem().finishUsingItem(stack, level, player);
                player.stopUsingItem();
            }
        }
        player.getCooldowns().tick();
        if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
            player.closeContainer();
            minecraft.setScreen(null);
        }
        if (minecraft.screen != null) minecraft.screen.tick();
        // Only the Post event is posted; NeoForge also posts ClientTickEvent.Pre before the tick.
        gameBus.post(new ClientTickEvent.Post());
    }

    /** A key press: held for Screen.hasShiftDown, a click for the key mappings bound to it, then the screen's. */
    public void pressKey(int key) {
        InputConstants.setKeyDown(key, true);
        // Mappings are clicked before the screen sees the key; Minecraft gives an open screen the
        // key first and clicks them only if it does not take it.
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            if (mapping.getKey().getValue() == key) mapping.click();
        }
        if (minecraft.screen != null) minecraft.screen.keyPressed(key, 0, 0);
    }

    public void releaseKey(int key) {
        InputConstants.setKeyDown(key, false);
        if (minecraft.screen != null) minecraft.screen.keyReleased(key, 0, 0);
    }

    // ---- drawing ----

    /** One frame: the level's stages, the GUI layers, the open screen, and the F3 lines when shown. Returns what was drawn. */
    public GuiGraphics frame() {
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            gameBus.post(new RenderLevelStageEvent(stage, DeltaTracker.ONE, new Matrix4f()));
        }
        GuiGraphics graphics = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        for (LayeredDraw.Layer layer : guiLayers.values()) layer.render(graphics, DeltaTracker.ONE);
        Screen screen = minecraft.screen;
        if (screen != null) screen.render(graphics, 0, 0, 1.0F);
        if (minecraft.options.renderDebug) {
            debugLeft.clear();
            debugRight.clear();
            BlockPos pos = player.blockPosition();
            debugLeft.add("Minecraft 1.21.1 (stand-in)");
            debugLeft.add(String.format("XYZ: %.3f / %.5f / %.3f", player.getX(), player.getY(), player.getZ()));
            debugLeft.add(String.format("Block: %d %d %d", pos.getX(), pos.getY(), pos.getZ()));
            debugLeft.add(String.format("Chunk: %d %d %d in %d %d %d", pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15,
                    pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4));
            debugLeft.add(String.format("Facing: (%.1f / %.1f)", player.getYRot(), player.getXRot()));
            debugLeft.add("Day " + world.dayTime / 24000L);
            debugRight.add("Java: " + System.getProperty("java.version"));
            // Uses the block below the player; Minecraft's targeted lines follow the crosshair hit
            // and are absent when nothing is hit.
            debugRight.add(String.format("§nTargeted Block: %d, %d, %d", pos.getX(), pos.getY() - 1, pos.getZ()));
            debugRight.add(String.format("§nTargeted Fluid: %d, %d, %d", pos.getX(), pos.getY() - 1, pos.getZ()));
            gameBus.post(new CustomizeGuiOverlayEvent.DebugText(debugLeft, debugRight));
            debugLeft.forEach(graphics.texts::add);
            debugRight.forEach(graphics.texts::add);
        }
        return graphics;
    }

    /**
     * Draws an item as the item renderer does: a model whose parent is builtin/entity goes to the custom
     * renderer of the item's client extensions. Returns the vertices drawn.
     */
    public BufferBuilder renderItem(ItemStack stack, ItemDisplayContext context) {
        BufferBuilder vertices = new BufferBuilder();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        URL model = Thread.currentThread().getContextClassLoader()
                .getResource("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json");
        if (model == null) return vertices;
        try (Reader reader = new InputStreamReader(model.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Only the model's own parent is read; Minecraft follows the whole parent chain, so a
            // model inheriting builtin/entity further up counts there.
            if (json.has("parent") && json.get("parent").getAsString().endsWith("builtin/entity")) {
                BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack.getItem()).getCustomRenderer();
                // Light is fixed at full brightness; Minecraft uses the light where the item is
                // drawn in the world.
                renderer.renderByItem(stack, context, new PoseStack(), type -> vertices, 0xF000F0, 0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return vertices;
    }

    /** The first-person hand pose of the held item, after its client extensions have moved it. */
    public PoseStack renderHand(HumanoidArm arm) {
        PoseStack poseStack = new PoseStack();
        // The right arm is always the main hand here; Minecraft maps the hands by the player's
        // main arm, so left-handed players swap them.
        InteractionHand hand = arm == HumanoidArm.RIGHT ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack stack = player.getItemInHand(hand);
        IClientItemExtensions.of(stack.getItem()).applyForgeHandTransform(poseStack, player, arm, stack, 1.0F, 0.0F, 0.0F);
        return poseStack;
    }

    // ---- menus and network ----

    /** Opens on the client the screen registered for the menu's type. */
    @SuppressWarnings("unchecked")
    public void openMenuScreen(AbstractContainerMenu menu, Component title) {
        RegisterMenuScreensEvent.ScreenConstructor<AbstractContainerMenu, ?> constructor =
                (RegisterMenuScreensEvent.ScreenConstructor<AbstractContainerMenu, ?>) menuScreens.get(menu.getType());
        if (constructor != null) minecraft.setScreen(constructor.create(menu, player.getInventory(), title));
    }

    /** Encodes the payload with its registered codec, decodes it, and hands it to its handler on the server. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void sendToServer(T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) payloads.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                // Gives the client player; on a real server the handler gets the server player who
                // sent the payload.
                return player;
            }

            @Override
            public void enqueueWork(Runnable task) {
                // Runs at once on this thread; NeoForge queues the task on the receiving side's
                // main thread and returns a future.
                task.run();
            }
        });
    }
}
