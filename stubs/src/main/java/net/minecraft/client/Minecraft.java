// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.neoforged.fml.loading.StandInHost;

public class Minecraft {
    /** One fixed GUI size, large enough for every screen of the mod. */
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return StandInHost.get().minecraft;
    }

    /**
     * Setting null only clears the field, and the replaced screen gets no removed() call. The
     * game's setScreen calls removed() on the old screen and, with no level loaded, opens the
     * title screen in place of null.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
