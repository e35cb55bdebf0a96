/*
 * Implements a client-side map editor for the tile pixels and markers read from the map-canvas
 * component of the item in the given hand, and on close sends the edited data to the server and
 * writes it onto that stack. The constructor loads the data and init builds the widgets. Each
 * render first advances the slide animations and reruns updateUiLayout, then paints the workbench,
 * canvas, compass dock, tray and rail. Mouse handlers route input in priority order through the
 * toggles, compass, panel, dock and canvas. Screen and canvas coordinates are converted through
 * mapX/mapY and canvasX/canvasY around the shared view center and zoom.
 */
package com.lanvivex.client.screen;

import com.mojang.math.Axis;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.map.MapMarker;
import com.lanvivex.map.MapMarkerType;
import com.lanvivex.network.MapSavePayload;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * The vanilla Buttons serve for input dispatch and positioning. Render paints an opaque backdrop
 * over them and then draws its own skins.
 */
public final class MapDrawingScreen extends Screen {
    /**
     * The tool decides what a canvas click does in mouseClicked: paint, erase, sample a color,
     * place or remove markers, or pan.
     */
    private enum Tool {BRUSH, ERASER, EYEDROPPER, MARKER, PAN}
    /**
     * Ordinals index BRUSH_ICONS and brushButtons, so this order must match both.
     */
    private enum BrushType {HARD_SQUARE, SOFT_ROUND, CALLIGRAPHY, TEXTURED}

    /**
     * Side of one stored tile in canvas pixels; each tile array holds TILE*TILE colors in
     * row-major order.
     */
    private static final int TILE = MapCanvasData.TILE;
    /**
     * Icon textures are sampled as a 32x32 source and scaled to the drawn size in blit.
     */
    private static final int ICON_SRC = 32;
    private static final int ICON_SIZE = 16;
    private static final int TOOL = 28;
    private static final int GAP = 4;
    private static final int RAIL_H = TOOL + 16;
    private static final int TRAY_H = 58;
    private static final int TRAY_TAB_H = 18;
    /**
     * Brush size ranges from 1 to MAX_BRUSH canvas pixels; setSize and the slider fill both map
     * the slider width onto this range.
     */
    private static final int MAX_BRUSH = 20;
    private static final int TRAY_TOGGLE_W = 18;
    private static final int TRAY_TOGGLE_H = TOOL + 8;
    private static final int COMPASS_R = 27;
    /**
     * The dock is sized around the compass radius: 27*2+34 = 88 wide, 27*2+24 = 78 tall.
     */
    private static final int DOCK_W = COMPASS_R * 2 + 34;
    private static final int DOCK_H = COMPASS_R * 2 + 24;
    private static final int DOCK_BUTTON_W = 20;
    private static final int DOCK_BUTTON_H = 52;
    /**
     * Zoom is screen pixels per canvas pixel, changed in steps of 0.5 by the scroll wheel.
     */
    private static final double MIN_ZOOM = 0.5;
    private static final double MAX_ZOOM = 8.0;
    private static final int PARCHMENT = 0xFFE8D9B0;
    private static final int GRID = 0x245B4630;
    private static final int WALNUT = 0xFF2A1A10;
    private static final int WALNUT_LIGHT = 0xFF4A3020;
    private static final int WALNUT_HOVER = 0xFF5B3A25;
    private static final int BRASS = 0xFF9A7134;
    private static final int BRASS_LIGHT = 0xFFD0A85C;
    private static final int IVORY = 0xFFF0E5C7;
    private static final int RED = 0xFFB13A2E;
    private static ResourceLocation icon(String name) {
        return ResourceLocation.fromNamespaceAndPath("lanvivex", "textures/gui/map/" + name + ".png");
    }

    private static final ResourceLocation ICON_BRUSH = icon("tool_brush");
    private static final ResourceLocation ICON_ERASER = icon("tool_eraser");
    private static final ResourceLocation ICON_EYEDROPPER = icon("tool_eyedropper");
    private static final ResourceLocation ICON_MARKER = icon("tool_marker");
    private static final ResourceLocation[] BRUSH_ICONS = {
            icon("brush_hard_square"),
            icon("brush_soft_round"),
            icon("brush_calligraphy"),
            icon("brush_textured")
    };
    /**
     * Indexed by MapMarkerType ordinal and filled for every type by the static block, so it also
     * covers types that are not in MARKERS.
     */
    private static final ResourceLocation[] MARKER_ICONS = new ResourceLocation[MapMarkerType.values().length];
    private static final int[] SWATCHES = {
            0xFF30271F, 0xFF70472C, 0xFF356EA8, 0xFF75A9CF, 0xFF365E36,
            0xFF729557, 0xFF77776D, 0xFFD1B66C, 0xFFB13A2E, 0xFFF0E5C7
    };
    /**
     * Marker types offered in the tray in button order; markerButtons.get(i) selects MARKERS[i].
     */
    private static final MapMarkerType[] MARKERS = {
            MapMarkerType.SPRUCE, MapMarkerType.BIRCH, MapMarkerType.OAK, MapMarkerType.DARK_OAK,
            MapMarkerType.ROCK, MapMarkerType.HOUSE, MapMarkerType.DANGER, MapMarkerType.CAMP,
            MapMarkerType.WATER_SOURCE
    };

    static {
        for (MapMarkerType type : MapMarkerType.values()) MARKER_ICONS[type.ordinal()] = icon("marker_" + type.id());
    }

    private final InteractionHand hand;
    /**
     * Tile arrays keyed by packed tile coordinates. Color 0 marks an empty pixel, and a missing
     * tile reads as all 0.
     */
    private final Map<Long, int[]> tiles;
    /**
     * Order matters: undoMarker removes the last element.
     */
    private final List<MapMarker> markers;
    /**
     * Static, so every instance shares the view center and zoom, and they survive reopening the
     * screen. Center is in canvas pixels, pixel in screen pixels per canvas pixel.
     */
    private static double centerX;
    private static double centerY;
    private static double pixel = 4;
    /**
     * Screen rectangle in which the canvas is drawn and clipped.
     */
    private int vpX;
    private int vpY;
    private int vpW;
    private int vpH;
    private int railX;
    private int railY;
    private int railW;
    /**
     * Rail Y when the panel is fully open; railY moves away from it as panelSlide grows.
     */
    private int railOpenY;
    private int trayX;
    private int trayY;
    private int trayW;
    private int sliderX;
    private int sliderY;
    private int sliderW;
    /**
     * Compass position in canvas coordinates; Integer.MIN_VALUE means unset until init places it.
     */
    private int compassCanvasX;
    private int compassCanvasY;
    private int dockX;
    private int dockY;
    private int dockButtonX;
    private int dockButtonY;
    private Tool tool = Tool.BRUSH;
    private BrushType brushType = BrushType.HARD_SQUARE;
    private MapMarkerType markerType = MapMarkerType.SPRUCE;
    private int currentColor = SWATCHES[0];
    private int brushSize = 1;
    /**
     * The boolean flags are targets. panelSlide and traySlide animate from 0 (open) to 1
     * (collapsed), and dockSlide from 0 (hidden) to 1 (open).
     */
    private boolean panelCollapsed;
    private boolean trayCollapsed;
    private boolean dockOpen;
    private boolean compassDocked;
    private float panelSlide;
    private float traySlide;
    private float dockSlide;
    /**
     * Reset in init so the first animateUi call does not see a large delta.
     */
    private long lastFrameNanos;
    /**
     * dirty gates the save in onClose. The other flags track the gesture running between press and
     * release.
     */
    private boolean dirty, panning, draggingSize, draggingCompass, spaceDown;
    private boolean hasCompass;
    /**
     * Cursor offset from the compass center at grab time, kept during the drag so the compass does
     * not jump to the cursor.
     */
    private double compassGrabX;
    private double compassGrabY;
    /**
     * Previous stroke point in screen coordinates; NaN means no stroke is active, so the next drag
     * does not interpolate from a stale point.
     */
    private double lastX = Double.NaN;
    private double lastY = Double.NaN;
    private Button brushButton;
    private Button eraserButton;
    private Button eyedropperButton;
    private Button markerButton;
    private Button panButton;
    private Button undoButton;
    private Button doneButton;
    private Button panelToggleButton;
    private Button trayToggleButton;
    /**
     * Parallel to BrushType.values() and MARKERS; index i of each list maps to the same enum
     * entry.
     */
    private final List<Button> brushButtons = new ArrayList<>();
    private final List<Button> markerButtons = new ArrayList<>();

    public MapDrawingScreen(InteractionHand hand) {
        super(Component.translatable("screen.lanvivex.map_drawing"));
        // Needs a local player, whose held stack supplies the initial canvas; a missing component
        // gives an empty canvas and markers list.
        this.hand = hand; var stack = Minecraft.getInstance().player.getItemInHand(hand);
        MapCanvasData data = stack.get(ModDataComponents.MAP_CANVAS.get());
        tiles = data == null ? new HashMap<>() : data.copyTiles();
        markers = data == null ? new ArrayList<>() : data.copyMarkers();
        if (data != null && data.hasCompassPosition()) {
            compassCanvasX = data.compassX();
            compassCanvasY = data.compassY();
        } else compassCanvasX = compassCanvasY = Integer.MIN_VALUE;
        compassDocked = data != null && data.compassDocked();
    }

    @Override protected void init() {
        // init runs again on resize, so the old widgets and button lists are cleared first to
        // avoid duplicates.
        clearWidgets(); brushButtons.clear(); markerButtons.clear();
        var player = Minecraft.getInstance().player;
        // The compass is drawn and interactive only while the inventory holds a compass or
        // mariner's compass; this is checked once per init.
        hasCompass = player != null && player.getInventory().hasAnyMatching(stack ->
                stack.is(Items.COMPASS) || stack.is(ModItems.MARINERS_COMPASS.get()));
        // The margin scales with width (width 1440 gives 16) but never drops below 12.
        int margin = Math.max(12, width / 90);
        railW = Math.min(590, width - 24); railX = (width - railW) / 2;
        railOpenY = height - RAIL_H - margin;
        railY = railOpenY;
        vpX = margin + 18;
        vpY = margin + 12;
        // The viewport is inset by vpX on both sides and is at least 100 tall.
        vpW = width - vpX * 2; vpH = Math.max(100, height - vpY - margin - 8);
        trayW = 270;
        trayX = vpX + 8;
        trayY = railY - TRAY_H - 8;
        // Converts a screen point near the viewport's top-right corner into canvas coordinates, so
        // a new compass first appears there at the current view.
        if (compassCanvasX == Integer.MIN_VALUE || compassCanvasY == Integer.MIN_VALUE) {
            compassCanvasX = canvasX(vpX + vpW - COMPASS_R - 14);
            compassCanvasY = canvasY(vpY + COMPASS_R + 14);
        }

        // Tools, slider, undo and done are laid out left to right. updateUiLayout repeats this
        // same sequence every frame, so the two must stay in step.
        int x = railX + 12; int y = railY + 8;
        brushButton = addTool(x, y, Tool.BRUSH); x += TOOL + GAP;
        eraserButton = addTool(x, y, Tool.ERASER); x += TOOL + GAP;
        eyedropperButton = addTool(x, y, Tool.EYEDROPPER); x += TOOL + GAP;
        markerButton = addTool(x, y, Tool.MARKER); x += TOOL + GAP;
        panButton = addTool(x, y, Tool.PAN); x += TOOL + 14;
        // The slider is drawn, not a widget. Its 78-px track starts 14 px after the pan button,
        // and 50 px are left for its label before undo.
        sliderX = x; sliderY = railY + 21; sliderW = 78; x += sliderW + 50;
        undoButton = addRenderableWidget(Button.builder(Component.empty(), b -> undoMarker())
                .bounds(x, y, TOOL, TOOL).build()); x += TOOL + GAP;
        // Done takes the rest of the rail up to a 12-px inset, but is at least 56 wide.
        doneButton = addRenderableWidget(Button.builder(Component.empty(), b -> onClose())
                .bounds(x, y, Math.max(56, railX + railW - 12 - x), TOOL).build());

        int bx = trayX + 10; int by = trayY + 25;
        for (var type : BrushType.values()) {
            // Each lambda captures its own enum value, so a click sets that brush shape directly.
            var b = Button.builder(Component.empty(), ignored -> brushType = type)
                    .bounds(bx, by, 24, 24).build();
            brushButtons.add(addRenderableWidget(b)); bx += 28;
        }
        bx = trayX + 12; by = trayY + 28;
        for (var type : MARKERS) {
            var b = Button.builder(Component.empty(), ignored -> markerType = type)
                    .bounds(bx, by, 18, 18).build();
            markerButtons.add(addRenderableWidget(b)); bx += 22;
        }
        panelToggleButton = addRenderableWidget(Button.builder(Component.empty(),
                b -> togglePanel()).bounds(railX + railW - 96, railOpenY - 20, 92, 18).build());
        trayToggleButton = addRenderableWidget(Button.builder(Component.empty(),
                b -> toggleTray()).bounds(trayX + trayW - 2, trayY + 11, 18, 36).build());
        dockY = vpY + 12;
        lastFrameNanos = System.nanoTime();
        // Applies the current slide values immediately so widgets start where render expects them.
        updateUiLayout();
    }

    private Button addTool(int x, int y, Tool selected) {
        return addRenderableWidget(Button.builder(Component.empty(), b -> {
            tool = selected;
            // Brush and marker keep their options in the tray, so choosing either reopens it.
            if (tool == Tool.BRUSH || tool == Tool.MARKER) trayCollapsed = false;
            updateUiLayout();
        }).bounds(x, y, TOOL, TOOL).build());
    }

    private void togglePanel() {
        // Cancels slider dragging and any stroke, so hiding the panel mid-gesture leaves no stale
        // state.
        panelCollapsed = !panelCollapsed; draggingSize = false; lastX = lastY = Double.NaN;
        updateUiLayout();
    }

    private void toggleTray() {
        trayCollapsed = !trayCollapsed;
        updateUiLayout();
    }

    private void animateUi() {
        long now = System.nanoTime();
        // Frame time in seconds, capped at 0.05 so a stall cannot jump the animations.
        float dt = Math.min(0.05F, (now - lastFrameNanos) / 1_000_000_000F);
        lastFrameNanos = now;
        // Frame-rate independent smoothing: at 60 fps dt is about 0.0167 and exp(-0.2) is about
        // 0.819. Each value therefore covers about 18% of its remaining distance per frame.
        float factor = 1F - (float) Math.exp(-12F * dt);
        panelSlide = approach(panelSlide, panelCollapsed ? 1F : 0F, factor);
        traySlide = approach(traySlide, trayCollapsed ? 1F : 0F, factor);
        dockSlide = approach(dockSlide, dockOpen ? 1F : 0F, factor);
        updateUiLayout();
    }

    // Exponential approach that snaps to the target once close enough.
    private static float approach(float value, float target, float factor) {
        value += (target - value) * factor;
        return Math.abs(target - value) < 0.001F ? target : value;
    }

    private void updateUiLayout() {
        int margin = Math.max(12, width / 90);
        float panelEase = easeOut(panelSlide);
        // At slide 1 the rail sits at height + TRAY_H + 8. The open tray position railY - TRAY_H -
        // 8 then equals height, so both leave the screen.
        railY = Math.round(Mth.lerp(panelEase, railOpenY, height + TRAY_H + 8));
        sliderY = railY + 21;
        panelToggleButton.setX(railX + railW - 96);
        // The toggle slides to the bottom margin instead of leaving, so the panel can always be
        // shown again.
        panelToggleButton.setY(Math.round(Mth.lerp(panelEase, railOpenY - 20, height - margin - 18)));

        int trayOpenY = railY - TRAY_H - 8;
        int trayClosedY = railY - TRAY_TAB_H - 5;
        trayY = Math.round(Mth.lerp(easeOut(traySlide), trayOpenY, trayClosedY));
        // The visible tray height shrinks from 58 to the 18-px tab; drawTray recomputes the same
        // value for its scissor.
        int visibleTrayHeight = Math.round(Mth.lerp(easeOut(traySlide), TRAY_H, TRAY_TAB_H));
        trayToggleButton.setX(trayX + trayW - 2);
        // Centers the 36-px toggle on the visible part: open (58-36)/2 = 11, which matches init;
        // collapsed (18-36)/2 = -9.
        trayToggleButton.setY(trayY + (visibleTrayHeight - TRAY_TOGGLE_H) / 2);

        int x = railX + 12; int y = railY + 8;
        setPos(brushButton, x, y); x += TOOL + GAP;
        setPos(eraserButton, x, y); x += TOOL + GAP;
        setPos(eyedropperButton, x, y); x += TOOL + GAP;
        setPos(markerButton, x, y); x += TOOL + GAP;
        setPos(panButton, x, y); x += TOOL + 14; sliderX = x;
        x += sliderW + 50; setPos(undoButton, x, y); x += TOOL + GAP;
        setPos(doneButton, x, y);

        int bx = trayX + 10; int by = trayY + 25;
        for (var b : brushButtons) { setPos(b, bx, by); bx += 28; }
        bx = trayX + 12; by = trayY + 28;
        for (var b : markerButtons) { setPos(b, bx, by); bx += 22; }

        // Controls stay visible until the panel is almost off screen, but accept clicks only while
        // it is nearly fully open, so sliding buttons cannot be pressed.
        boolean panelVisible = !panelCollapsed && panelSlide < 0.995F;
        boolean panelActive = !panelCollapsed && panelSlide < 0.05F;
        for (var button : List.of(brushButton, eraserButton, eyedropperButton, markerButton,
                panButton, undoButton, doneButton)) {
            button.visible = panelVisible; button.active = panelActive;
        }
        boolean trayContentVisible = panelVisible && !trayCollapsed;
        boolean trayContentActive = panelActive && !trayCollapsed && traySlide < 0.05F;
        // The tray is used only by brush and marker, so its toggle is hidden for the other tools.
        trayToggleButton.visible = panelVisible && (tool == Tool.BRUSH || tool == Tool.MARKER);
        trayToggleButton.active = panelActive;
        for (var button : brushButtons) {
            button.visible = trayContentVisible && tool == Tool.BRUSH; button.active = trayContentActive;
        }
        for (var button : markerButtons) {
            button.visible = trayContentVisible && tool == Tool.MARKER; button.active = trayContentActive;
        }

        int dockHiddenX = vpX + vpW + 6;
        int dockOpenX = vpX + vpW - DOCK_W - 18;
        // The hidden position is 6 px right of the viewport, outside drawCompassDock's scissor.
        dockX = Math.round(Mth.lerp(easeOut(dockSlide), dockHiddenX, dockOpenX));
        // The dock button sits left of the dock and moves with it, so part of it stays inside the
        // viewport while the dock is hidden.
        dockButtonX = dockX - DOCK_BUTTON_W;
        dockButtonY = dockY + (DOCK_H - DOCK_BUTTON_H) / 2;
    }

    /**
     * Cubic ease-out: t = 0.5 gives 1 - 0.125 = 0.875, so motion is fast at first and settles
     * slowly.
     */
    private static float easeOut(float t) { return 1F - (float) Math.pow(1F - t, 3); }
    private static void setPos(Button button, int x, int y) { button.setX(x); button.setY(y); }

    @Override public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // Animation and layout run first, so drawing and later hit tests use this frame's
        // positions.
        animateUi();
        super.render(g, mx, my, partialTick);
        // This opaque fill is painted after super.render and covers its widget output; buttons
        // then appear only through drawButtonSkins and the icon passes.
        g.fill(0, 0, width, height, 0xFF18100B);
        // Canvas and dock are drawn before the panel, so the rail and tray lie on top of them.
        drawWorkbench(g); drawParchment(g); drawCanvas(g); drawCompassDock(g, mx, my);
        if (panelSlide < 0.999F) { drawTray(g); drawRail(g); }
        drawButtonSkins(g); if (!panelCollapsed && panelSlide < 0.995F) { drawIcons(g); drawSelections(g); }
        drawPreview(g, mx, my); drawTooltip(g, mx, my);
    }

    private void drawWorkbench(GuiGraphics g) {
        g.fill(vpX - 22, vpY - 8, vpX - 12, vpY + vpH + 8, WALNUT);
        g.fill(vpX + vpW + 12, vpY - 8, vpX + vpW + 22, vpY + vpH + 8, WALNUT);
        g.fill(vpX - 20, vpY - 6, vpX - 17, vpY + vpH + 6, WALNUT_LIGHT);
        g.fill(vpX + vpW + 15, vpY - 6, vpX + vpW + 18, vpY + vpH + 6, WALNUT_LIGHT);
        for (int y = vpY - 5; y < vpY + vpH + 5; y += 18) {
            g.fill(vpX - 24, y, vpX - 10, y + 3, BRASS);
            g.fill(vpX + vpW + 10, y, vpX + vpW + 24, y + 3, BRASS);
        }
    }

    private void drawParchment(GuiGraphics g) {
        g.fill(vpX - 5, vpY - 5, vpX + vpW + 5, vpY + vpH + 5, 0xFF100B08);
        g.fill(vpX - 3, vpY - 3, vpX + vpW + 3, vpY + vpH + 3, BRASS);
        g.fill(vpX, vpY, vpX + vpW, vpY + vpH, PARCHMENT);
        // Faint rules every 16 px; the parity of y/16 alternates between two tints.
        for (int y = vpY; y < vpY + vpH; y += 16) g.fill(vpX, y, vpX + vpW, y + 1,
                (y / 16 & 1) == 0 ? 0x0A6B4A2B : 0x065B4630);
    }

    private void drawCanvas(GuiGraphics g) {
        g.enableScissor(vpX, vpY, vpX + vpW, vpY + vpH);
        // Half the viewport in canvas pixels; vpW 400 at pixel 4 gives 50, so about 100 canvas
        // pixels span the width.
        double halfW = vpW / (2D * pixel),halfH = vpH / (2D * pixel);
        // Padded by one pixel on each side so partly visible cells at the edges are still drawn.
        int wx0 = Mth.floor(centerX - halfW) - 1,wx1 = Mth.ceil(centerX + halfW) + 1;
        int wy0 = Mth.floor(centerY - halfH) - 1,wy1 = Mth.ceil(centerY + halfH) + 1;
        // floorDiv snaps the first grid line to a tile boundary at or before the range, also for
        // negative coordinates.
        for (int x = Math.floorDiv(wx0,TILE)*TILE;x<=wx1;x+=TILE){int sx=mapX(x);g.fill(sx,vpY,sx+1,vpY+vpH,GRID);}
        for (int y = Math.floorDiv(wy0,TILE)*TILE;y<=wy1;y+=TILE){int sy=mapY(y);g.fill(vpX,sy,vpX+vpW,sy+1,GRID);}
        for (int ty=Math.floorDiv(wy0,TILE);ty<=Math.floorDiv(wy1,TILE);ty++)
            for (int tx=Math.floorDiv(wx0,TILE);tx<=Math.floorDiv(wx1,TILE);tx++) {
                // Tiles never painted have no entry and are skipped.
                int[] tile=tiles.get(MapCanvasData.pack(tx,ty)); if(tile==null)continue; int baseX=tx*TILE, baseY=ty*TILE;
                // each run of equal pixels in a row is drawn as a single rectangle
                for(int row=0;row<TILE;row++)for(int col=0;col<TILE;){int color=tile[row*TILE+col];if(color==0){col++;continue;}
                    // Color 0 is transparent and skipped. A row 5,5,5,0,7 yields one fill for
                    // columns 0 to 3 and one for column 4.
                    int start=col; while(col<TILE&&tile[row*TILE+col]==color)col++;
                    // Edges come from mapX/mapY of shared pixel corners, so neighboring runs meet
                    // without gaps at fractional zoom.
                    g.fill(mapX(baseX+start),mapY(baseY+row),mapX(baseX+col),mapY(baseY+row+1),color);
                }
            }
        drawMarkers(g);
        // The undocked compass is drawn inside the canvas scissor and is clipped by the viewport.
        if (hasCompass && !compassDocked) drawCompass(g, mapX(compassCanvasX), mapY(compassCanvasY));
        g.disableScissor();
    }

    private void drawCompassDock(GuiGraphics g, int mx, int my) {
        if (!hasCompass) return;
        // The scissor ends one pixel past the viewport. The dock hidden at vpX+vpW+6 is cut away,
        // while the left part of its button remains visible.
        g.enableScissor(vpX, vpY, vpX + vpW + 1, vpY + vpH);
        boolean hover = overDockButton(mx, my);
        g.fill(dockButtonX, dockButtonY, dockButtonX + DOCK_BUTTON_W, dockButtonY + DOCK_BUTTON_H, 0xFF100B08);
        g.fill(dockButtonX + 1, dockButtonY + 1, dockButtonX + DOCK_BUTTON_W - 1,
                dockButtonY + DOCK_BUTTON_H - 1, BRASS);
        g.fill(dockButtonX + 2, dockButtonY + 2, dockButtonX + DOCK_BUTTON_W - 2,
                dockButtonY + DOCK_BUTTON_H - 2, hover ? WALNUT_HOVER : WALNUT_LIGHT);
        g.drawCenteredString(font, dockOpen ? ">" : "<", dockButtonX + DOCK_BUTTON_W / 2,
                dockButtonY + DOCK_BUTTON_H / 2 - 4, IVORY);
        if (dockSlide > 0.001F) {
            g.fill(dockX - 2, dockY - 2, dockX + DOCK_W + 2, dockY + DOCK_H + 2, 0xFF100B08);
            g.fill(dockX, dockY, dockX + DOCK_W, dockY + DOCK_H, WALNUT);
            int sx = dockSlotX(), sy = dockSlotY();
            fillCircle(g, sx + 2, sy + 3, COMPASS_R + 5, 0xFF100B08);
            fillCircle(g, sx, sy, COMPASS_R + 3, 0xFF5A3B25);
            fillCircle(g, sx, sy, COMPASS_R, 0xFF160E09);
            // An empty slot shows a plus sign as the drop target.
            if (compassDocked) drawCompass(g, sx, sy);
            else {
                g.drawCenteredString(font, "+", sx, sy - 4, BRASS_LIGHT);
            }
            // Frame strips are drawn after the slot and compass, so they lie on top of them.
            g.fill(dockX - 2, dockY - 2, dockX + DOCK_W + 2, dockY + 3, 0xFF100B08);
            g.fill(dockX - 2, dockY + DOCK_H - 3, dockX + DOCK_W + 2, dockY + DOCK_H + 2, 0xFF100B08);
            g.fill(dockX + DOCK_W - 7, dockY - 2, dockX + DOCK_W + 2, dockY + DOCK_H + 2, 0xFF100B08);
            g.fill(dockX + 3, dockY + 3, dockX + DOCK_W - 7, dockY + 5, BRASS);
        }
        g.disableScissor();
    }

    private void drawTray(GuiGraphics g) {
        if(tool!=Tool.BRUSH&&tool!=Tool.MARKER)return;
        int visibleHeight = Math.round(Mth.lerp(easeOut(traySlide), TRAY_H, TRAY_TAB_H));
        // Clips to the visible height, so a collapsed tray shows only its tab. The width includes
        // the 18-px toggle.
        g.enableScissor(trayX - 3, trayY - 3, trayX + trayW + 18 + 3, trayY + visibleHeight + 3);
        g.fill(trayX-2,trayY-2,trayX+trayW+2,trayY+TRAY_H+2,0xFF100B08); g.fill(trayX,trayY,trayX+trayW,trayY+TRAY_H,0xFF3A2618);
        g.fill(trayX+3,trayY+3,trayX+trayW-3,trayY+5,BRASS); g.drawString(font,Component.translatable(tool==Tool.BRUSH?"lanvivex.panel.brushes":"lanvivex.panel.symbols"),trayX+10,trayY+9,IVORY,false);
        // Five swatches per row at a 22-px pitch: i = 7 gives column 2, row 1, at (start+44,
        // trayY+32). swatchAt must use the same layout.
        if(tool==Tool.BRUSH&&!trayCollapsed){int start=trayX+142; for(int i=0;i<SWATCHES.length;i++){int x=start+(i%5)*22,y=trayY+10+(i/5)*22;
                g.fill(x-1,y-1,x+19,y+19,currentColor==SWATCHES[i]?BRASS_LIGHT:WALNUT);g.fill(x+2,y+2,x+16,y+16,SWATCHES[i]);}}
        g.disableScissor();
    }

    private void drawRail(GuiGraphics g) {
        g.fill(railX - 3, railY - 3, railX + railW + 3, railY + RAIL_H + 3, 0xFF100B08);
        g.fill(railX - 1, railY - 1, railX + railW + 1, railY + RAIL_H + 1, BRASS);
        g.fill(railX, railY, railX + railW, railY + RAIL_H, WALNUT);
        g.fill(railX + 3, railY + 3, railX + railW - 3, railY + 6, WALNUT_LIGHT);
        g.drawString(font,Component.translatable("lanvivex.panel.size"),sliderX,railY+7,BRASS_LIGHT,false);
        // Fill length from size: brushSize 10 gives 9/19*78 = 36.9, rounded to 37.
        g.fill(sliderX,sliderY,sliderX+sliderW,sliderY+4,0xFF120D09); int fill=Math.round((brushSize-1)/(MAX_BRUSH-1F)*sliderW);
        g.fill(sliderX,sliderY,sliderX+fill,sliderY+4,BRASS_LIGHT); g.fill(sliderX+fill-2,sliderY-3,sliderX+fill+2,sliderY+7,IVORY);
        g.drawString(font,brushSize+"px",sliderX+sliderW+5,railY+17,IVORY,false);
    }

    private void drawButtonSkins(GuiGraphics g) {
        for (var button : allButtons()) {
            if (button==null||!button.visible) continue;
            // Marker buttons get round stamps; all other buttons get the rectangular skin.
            if (markerButtons.contains(button)) markerStamp(g, button);
            else skin(g, button);
        }
        // Pan, undo and done have no icon textures, so text labels are drawn on them.
        if(!panelCollapsed&&panelSlide<0.995F){g.drawCenteredString(font,"PAN",panButton.getX()+14,panButton.getY()+10,IVORY);
            g.drawCenteredString(font,"<",undoButton.getX()+14,undoButton.getY()+10,IVORY);
            g.drawCenteredString(font,Component.translatable("gui.done"),doneButton.getX()+doneButton.getWidth()/2,doneButton.getY()+10,IVORY);}
        g.drawCenteredString(font,Component.translatable(panelCollapsed?"lanvivex.panel.show":"lanvivex.panel.hide"),
                panelToggleButton.getX()+panelToggleButton.getWidth()/2,panelToggleButton.getY()+5,IVORY);
        if(trayToggleButton.visible)g.drawCenteredString(font,trayCollapsed?"^":"v",
                trayToggleButton.getX()+trayToggleButton.getWidth()/2,trayToggleButton.getY()+trayToggleButton.getHeight()/2-4,IVORY);
    }

    /**
     * Tool buttons first, then the two toggles, then the tray lists; mouseClicked skips the
     * toggles in its pass.
     */
    private List<Button> allButtons(){List<Button>result=new ArrayList<>(List.of(brushButton,eraserButton,eyedropperButton,markerButton,panButton,undoButton,doneButton,panelToggleButton,trayToggleButton));result.addAll(brushButtons);result.addAll(markerButtons);return result;}
    private static void skin(GuiGraphics g,Button b){int x=b.getX(),y=b.getY(),w=b.getWidth(),h=b.getHeight(),face=b.isHoveredOrFocused()?WALNUT_HOVER:WALNUT_LIGHT;
        g.fill(x,y,x+w,y+h,0xFF100B08);g.fill(x+1,y+1,x+w-1,y+h-1,BRASS);g.fill(x+2,y+2,x+w-2,y+h-2,face);g.fill(x+3,y+3,x+w-3,y+4,b.isHoveredOrFocused()?BRASS_LIGHT:BRASS);}
    private static void markerStamp(GuiGraphics g,Button b){int cx=b.getX()+b.getWidth()/2,cy=b.getY()+b.getHeight()/2;
        fillCircle(g,cx,cy,9,0xFF100B08);fillCircle(g,cx,cy,8,b.isHoveredOrFocused()?BRASS_LIGHT:BRASS);fillCircle(g,cx,cy,6,WALNUT_LIGHT);}
    private void drawIcons(GuiGraphics g){blit(g,ICON_BRUSH,brushButton,ICON_SIZE);blit(g,ICON_ERASER,eraserButton,ICON_SIZE);
        blit(g,ICON_EYEDROPPER,eyedropperButton,ICON_SIZE);blit(g,ICON_MARKER,markerButton,ICON_SIZE);
        // Icon i matches button i because both follow BrushType order; marker icons are drawn at
        // 12 px.
        if(!trayCollapsed&&tool==Tool.BRUSH)for(int i=0;i<brushButtons.size();i++)blit(g,BRUSH_ICONS[i],brushButtons.get(i),ICON_SIZE);
        else if(!trayCollapsed&&tool==Tool.MARKER)for(int i=0;i<markerButtons.size();i++)blit(g,MARKER_ICONS[MARKERS[i].ordinal()],markerButtons.get(i),12);}
    /**
     * Filtering is switched off so the 32-px source scales without blur; the icon is centered in
     * the button and skipped when the button is hidden.
     */
    private static void blit(GuiGraphics g,ResourceLocation texture,Button b,int size){if(!b.visible)return;Minecraft.getInstance().getTextureManager().getTexture(texture).setFilter(false,false);g.blit(texture,b.getX()+(b.getWidth()-size)/2,b.getY()+(b.getHeight()-size)/2,size,size,0F,0F,ICON_SRC,ICON_SRC,ICON_SRC,ICON_SRC);}
    private static void blit(GuiGraphics g,ResourceLocation texture,int x,int y){Minecraft.getInstance().getTextureManager().getTexture(texture).setFilter(false,false);g.blit(texture,x,y,ICON_SIZE,ICON_SIZE,0F,0F,ICON_SRC,ICON_SRC,ICON_SRC,ICON_SRC);}
    private void drawSelections(GuiGraphics g){Button selected=switch(tool){case BRUSH->brushButton;case ERASER->eraserButton;case EYEDROPPER->eyedropperButton;case MARKER->markerButton;case PAN->panButton;};outline(g,selected);
        if(!trayCollapsed&&tool==Tool.BRUSH)outline(g,brushButtons.get(brushType.ordinal()));
        if(!trayCollapsed&&tool==Tool.MARKER)for(int i=0;i<MARKERS.length;i++)if(MARKERS[i]==markerType){Button b=markerButtons.get(i);
            // The selected marker gets a radius-10 halo, then its stamp and icon are redrawn over
            // it; +9 is the center of an 18-px button.
            fillCircle(g,b.getX()+9,b.getY()+9,10,BRASS_LIGHT);markerStamp(g,b);blit(g,MARKER_ICONS[MARKERS[i].ordinal()],b,12);}}
    private static void outline(GuiGraphics g,Button b){g.renderOutline(b.getX()-2,b.getY()-2,b.getWidth()+4,b.getHeight()+4,BRASS_LIGHT);}

    /**
     * Tool tooltips use the same 0.05 threshold as button activity, so they appear only over
     * clickable tools.
     */
    private void drawTooltip(GuiGraphics g,int mx,int my){if(!panelCollapsed&&panelSlide<=0.05F){String key=null;if(inside(brushButton,mx,my))key="lanvivex.tool.brush";else if(inside(eraserButton,mx,my))key="lanvivex.tool.eraser";
            else if(inside(eyedropperButton,mx,my))key="lanvivex.tool.eyedropper";else if(inside(markerButton,mx,my))key="lanvivex.tool.marker";
            else if(inside(panButton,mx,my))key="lanvivex.tool.pan";else if(inside(undoButton,mx,my))key="lanvivex.tool.undo";
            if(key!=null)g.renderTooltip(font,Component.translatable(key),mx,my);}
        if(overDockButton(mx,my))g.renderTooltip(font,Component.translatable("lanvivex.compass.dock"),mx,my);
    }

    /**
     * The preview is suppressed over UI, so the outline appears only where a click would paint or
     * place.
     */
    private void drawPreview(GuiGraphics g,int x,int y){if(!overCanvas(x,y)||overOpenTray(x,y)||overCompass(x,y)||overPanel(x,y)||overDock(x,y))return;
        if(panning||draggingCompass||tool==Tool.PAN||tool==Tool.EYEDROPPER)return;
        if(tool==Tool.MARKER)blit(g,MARKER_ICONS[markerType.ordinal()],x-8,y-8);
        else{int size=Math.max(3,(int)Math.round(brushSize*pixel));g.renderOutline(x-size/2,y-size/2,size,size,tool==Tool.ERASER?RED:currentColor);}
    }

    private void drawCompass(GuiGraphics g,int cx,int cy){
        // While dragged, the compass is lifted 4 px, tilted 8 degrees and drawn over an offset
        // translucent shadow.
        int lift=draggingCompass?4:0;
        if(draggingCompass)fillCircle(g,cx+4,cy+5,COMPASS_R+5,0x55100806);
        g.pose().pushPose(); g.pose().translate(cx,cy-lift,0); g.pose().mulPose(Axis.ZP.rotationDegrees(draggingCompass?8F:0F));
        fillCircle(g,0,0,COMPASS_R+4,WALNUT); fillCircle(g,0,0,COMPASS_R+2,BRASS); fillCircle(g,0,0,COMPASS_R,IVORY);
        // Ticks every 15 degrees; multiples of 45 are placed 3 px nearer the center.
        for(int deg=0;deg<360;deg+=15){float a=(float)Math.toRadians(deg); int r=deg%45==0?COMPASS_R-8:COMPASS_R-5;
            // Sine for x and negative cosine for y put 0 degrees at the top and advance clockwise
            // on screen.
            int x=Math.round(Mth.sin(a)*r), y=-Math.round(Mth.cos(a)*r); g.fill(x,y,x+1,y+1,0xFF5A4632);}
        g.drawCenteredString(font,"N",0,-COMPASS_R+6,RED); g.drawCenteredString(font,"S",0,COMPASS_R-13,RED);
        g.drawCenteredString(font,"W",-COMPASS_R+9,-4,RED); g.drawCenteredString(font,"E",COMPASS_R-9,-4,RED);
        float yaw = Minecraft.getInstance().player == null ? 0F : Minecraft.getInstance().player.getYRot();
        // The nested pose rotates only the needle, by player yaw plus 180. The two pops close both
        // pushes, so later drawing is not transformed.
        g.pose().pushPose(); g.pose().mulPose(Axis.ZP.rotationDegrees(yaw + 180F));
        g.fill(-2,-16,3,0,0xFFD9362A); g.fill(-2,0,3,16,0xFF263E4B); g.fill(-4,-4,5,5,BRASS);
        g.pose().popPose(); g.pose().popPose();
    }
    /**
     * Draws one horizontal span per row: r = 2 gives width 5 at y = 0 and 3 at y = ±1, since
     * floor(sqrt(3)) = 1.
     */
    private static void fillCircle(GuiGraphics g,int cx,int cy,int r,int color){for(int y=-r;y<=r;y++){int dx=(int)Math.sqrt(r*r-y*y);g.fill(cx-dx,cy+y,cx+dx+1,cy+y+1,color);}}

    private void drawMarkers(GuiGraphics g){for(var marker:markers){int x=mapX(marker.x()),y=mapY(marker.y());
            // Below zoom 1.5, a marker is drawn as a 7x7 square in its swatch color instead of the
            // 16-px icon.
            if(pixel<1.5)g.fill(x-3,y-3,x+4,y+4,marker.type().swatchColor);else blit(g,MARKER_ICONS[marker.type().ordinal()],x-8,y-8);}}

    @Override public boolean mouseClicked(double x,double y,int button){
        // The toggles take priority over every other handler, even while the panel is collapsed.
        if (inside(panelToggleButton,x,y) || inside(trayToggleButton,x,y)) return super.mouseClicked(x,y,button);
        if (button==0&&overDockButton(x,y)){dockOpen=!dockOpen;return true;}
        if(button==0&&overCompass(x,y)&&!overPanel(x,y)){
            // Grabbing the docked compass undocks it at the slot's canvas position with zero
            // offset, so it is then centered on the cursor.
            if(compassDocked){compassDocked=false;compassCanvasX=canvasX(dockSlotX());compassCanvasY=canvasY(dockSlotY());compassGrabX=0;compassGrabY=0;}
            else {compassGrabX=x-mapX(compassCanvasX);compassGrabY=y-mapY(compassCanvasY);}
            // Marks the canvas dirty on grab, even if the compass is not moved.
            draggingCompass=true;panning=false;dirty=true;return true;
        }
        // Panel controls react only while the panel is nearly fully open, matching the buttons'
        // active state.
        if(!panelCollapsed&&panelSlide<0.05F){
            if(!trayCollapsed&&tool==Tool.BRUSH&&overTray(x,y)){int swatch=swatchAt(x,y);if(swatch>=0){currentColor=SWATCHES[swatch];return true;}}
            if(overSlider(x,y)){draggingSize=true;setSize(x);return true;}
            // Vanilla dispatch runs only for a visible, active button under the cursor; the
            // toggles were handled above.
            for(var control:allButtons())if(control!=panelToggleButton&&control!=trayToggleButton&&control.visible&&control.active&&inside(control,x,y))return super.mouseClicked(x,y,button);
            // Clicks on the rail or tray background are consumed, so nothing is painted beneath.
            if(overPanel(x,y))return true;
        }
        if(overDock(x,y))return true;
        // Middle button, held space or the pan tool starts panning, whatever the current tool.
        if(overCanvas(x,y)){if(button==2||spaceDown||tool==Tool.PAN){panning=true;return true;}
            // Sampling a transparent pixel keeps the current color; the tool returns to brush in
            // either case.
            if(tool==Tool.EYEDROPPER){int color=getPixel(canvasX(x),canvasY(y));if(color!=0)currentColor=color;tool=Tool.BRUSH;updateUiLayout();return true;}
            // Left button places a marker, right button removes the nearest one.
            if(tool==Tool.MARKER){if(button==0)addMarker(x,y);else if(button==1)removeMarker(x,y);return true;}
            // The right button erases with any painting tool. The stroke start is stored for drag
            // interpolation.
            paint(x,y,button==1||tool==Tool.ERASER);lastX=x;lastY=y;return true;}
        return super.mouseClicked(x,y,button);}

    @Override public boolean mouseDragged(double x,double y,int button,double dx,double dy){
        // The center is kept at least COMPASS_R+5 = 32 px from every viewport edge, so the whole
        // compass stays visible.
        if(draggingCompass){int sx=Mth.clamp((int)Math.round(x-compassGrabX),vpX+COMPASS_R+5,vpX+vpW-COMPASS_R-5);
            int sy=Mth.clamp((int)Math.round(y-compassGrabY),vpY+COMPASS_R+5,vpY+vpH-COMPASS_R-5);
            // Stored in canvas coordinates, so the compass stays with the map when panning or
            // zooming.
            compassCanvasX=canvasX(sx);compassCanvasY=canvasY(sy);dirty=true;return true;}
        // Panning divides the screen delta by zoom: dragging 40 px right at pixel 4 moves the
        // center 10 canvas pixels left, so the map follows the cursor.
        if(draggingSize){setSize(x);return true;}if(panning){centerX-=dx/pixel;centerY-=dy/pixel;return true;}
        // Drags over UI or outside the canvas skip painting and leave lastX as it is; the next
        // drag inside the canvas draws a line from that last painted point.
        if(overPanel(x,y)||overDock(x,y)||overCompass(x,y)||!overCanvas(x,y))return super.mouseDragged(x,y,button,dx,dy);
        // interpolate between drag events so fast strokes stay continuous
        if(tool==Tool.BRUSH||tool==Tool.ERASER){if(!Double.isNaN(lastX)){int steps=Math.max(1,(int)Math.ceil(Math.hypot(x-lastX,y-lastY)/Math.max(1,pixel)));
                for(int i=1;i<=steps;i++){double t=i/(double)steps;paint(Mth.lerp(t,lastX,x),Mth.lerp(t,lastY,y),button==1||tool==Tool.ERASER);}}
            lastX=x;lastY=y;return true;}
        return super.mouseDragged(x,y,button,dx,dy);}

    @Override public boolean mouseReleased(double x,double y,int button){
        // Dropping within 39 px of the slot (1521 = 39 squared) docks the compass, but only while
        // the dock is more than 80% open.
        if(draggingCompass&&dockOpen&&dockSlide>0.8F){double dx=x-dockSlotX(),dy=y-dockSlotY();if(dx*dx+dy*dy<=1521){compassDocked=true;dirty=true;}}
        // Every gesture ends on release, whatever button was pressed.
        draggingSize=false;panning=false;draggingCompass=false;lastX=lastY=Double.NaN;return super.mouseReleased(x,y,button);}

    @Override public boolean mouseScrolled(double x,double y,double sx,double sy){if(!overCanvas(x,y)||overPanel(x,y)||overDock(x,y)||overCompass(x,y))
            return super.mouseScrolled(x,y,sx,sy);double wx=centerX+(x-(vpX+vpW/2D))/pixel,wy=centerY+(y-(vpY+vpH/2D))/pixel;
        // Example: cursor 40 px right of center, centerX 0, pixel 4, so wx = 10. Zooming to 4.5
        // sets centerX = 10 - 40/4.5, about 1.11.
        pixel=Mth.clamp(pixel+(sy>0?0.5:-0.5),MIN_ZOOM,MAX_ZOOM);centerX=wx-(x-(vpX+vpW/2D))/pixel;centerY=wy-(y-(vpY+vpH/2D))/pixel;return true;}

    /**
     * Space acts as a held pan modifier and is consumed.
     */
    @Override public boolean keyPressed(int key,int scan,int mods){if(key==GLFW.GLFW_KEY_SPACE){spaceDown=true;return true;}return super.keyPressed(key,scan,mods);}
    @Override public boolean keyReleased(int key,int scan,int mods){if(key==GLFW.GLFW_KEY_SPACE){spaceDown=false;return true;}return super.keyReleased(key,scan,mods);}

    private void paint(double sx,double sy,boolean erase){
        // Footprint is brushSize cells per side: size 4 gives half 2 and offsets -2 to 1; size 5
        // gives -2 to 2, centered.
        int cx=canvasX(sx),cy=canvasY(sy),half=Math.max(0,brushSize/2);Random random=new Random();
        for(int y=-half;y<brushSize-half;y++)for(int x=-half;x<brushSize-half;x++){double distance=Math.hypot(x,y);
            // Soft round keeps cells within half+0.5 of the center. Calligraphy keeps a band along
            // x+y = 0, max(1, half/2) wide, cut at radius half+1.
            boolean inside=switch(brushType){case HARD_SQUARE->true;case SOFT_ROUND->distance<=half+0.5;
                case CALLIGRAPHY->Math.abs(x+y)<=Math.max(1,half/2)&&distance<=half+1;
                // Textured drops about 28% of the round cells at random. A new Random per call
                // gives each stamp its own pattern.
                case TEXTURED->distance<=half+0.5&&random.nextFloat()>0.28F;};
            // Erasing writes 0. dirty is set even when no pixel changed.
            if(inside)setPixel(cx+x,cy+y,erase?0:currentColor);}dirty=true;}

    /**
     * At MapCanvasData.MAX_MARKERS, further markers are ignored.
     */
    private void addMarker(double x,double y){if(markers.size()<MapCanvasData.MAX_MARKERS){markers.add(new MapMarker(canvasX(x),canvasY(y),markerType));dirty=true;}}
    /**
     * Picks the nearest marker closer than 14 screen pixels; with none, nothing is removed.
     */
    private void removeMarker(double x,double y){MapMarker best=null;double bestDistance=14;for(var marker:markers){
            double distance=Math.hypot(mapX(marker.x())-x,mapY(marker.y())-y);if(distance<bestDistance){bestDistance=distance;best=marker;}}
        if(best!=null){markers.remove(best);dirty=true;}}
    /**
     * Undo affects markers only, never painted pixels.
     */
    private void undoMarker(){if(!markers.isEmpty()){markers.remove(markers.size()-1);dirty=true;}}
    /**
     * floorDiv and floorMod map negative coordinates correctly: x = -1 lands in tile -1 at column
     * TILE-1.
     */
    private int getPixel(int x,int y){int[] tile=tiles.get(MapCanvasData.pack(Math.floorDiv(x,TILE),Math.floorDiv(y,TILE)));
        return tile==null?0:tile[Math.floorMod(y,TILE)*TILE+Math.floorMod(x,TILE)];}
    private void setPixel(int x,int y,int color){long key=MapCanvasData.pack(Math.floorDiv(x,TILE),Math.floorDiv(y,TILE));
        // No tile is created for erasing or once MapCanvasData.MAX_TILES is reached, so paint in
        // unallocated tiles is then dropped.
        int[] tile=tiles.get(key);if(tile==null){if(color==0||tiles.size()>=MapCanvasData.MAX_TILES)return;tile=new int[TILE*TILE];tiles.put(key,tile);}
        tile[Math.floorMod(y,TILE)*TILE+Math.floorMod(x,TILE)]=color;}

    private boolean overCanvas(double x,double y){return x>=vpX&&x<vpX+vpW&&y>=vpY&&y<vpY+vpH;}
    /**
     * Hit radius is COMPASS_R+7 = 34. A docked compass counts only while the dock is at least 80%
     * open.
     */
    private boolean overCompass(double x,double y){if(!hasCompass)return false;int cx=compassDocked?dockSlotX():mapX(compassCanvasX),cy=compassDocked?dockSlotY():mapY(compassCanvasY);
        if(compassDocked&&dockSlide<0.8F)return false;double dx=x-cx,dy=y-cy;return dx*dx+dy*dy<=(COMPASS_R+7)*(COMPASS_R+7);}
    private boolean overDockButton(double x,double y){return hasCompass&&x>=dockButtonX&&x<dockButtonX+DOCK_BUTTON_W&&y>=dockButtonY&&y<dockButtonY+DOCK_BUTTON_H;}
    private boolean overDock(double x,double y){return hasCompass&&dockSlide>0.01F&&x>=dockX-2&&x<dockX+DOCK_W+2&&y>=dockY-2&&y<dockY+DOCK_H+2;}
    /**
     * The slot center is offset from the dock center, 3 px left and 2 px down; drawing, grabbing
     * and docking all use these values.
     */
    private int dockSlotX(){return dockX+DOCK_W/2-3;}private int dockSlotY(){return dockY+DOCK_H/2+2;}
    /**
     * The hit area includes the 18-px toggle on the right. Its height follows the flag, not the
     * animation.
     */
    private boolean overTray(double x,double y){int h=trayCollapsed?TRAY_TAB_H:TRAY_H;return x>=trayX&&x<trayX+trayW+18&&y>=trayY&&y<trayY+h;}
    private boolean overOpenTray(double x,double y){return panelSlide<0.995F&&(tool==Tool.BRUSH||tool==Tool.MARKER)&&overTray(x,y);}
    /**
     * Once the panel is almost fully slid away, nothing counts as panel. The rail hit area
     * includes its 3-px border.
     */
    private boolean overPanel(double x,double y){if(panelSlide>=0.995F)return false;boolean rail=x>=railX-3&&x<railX+railW+3&&y>=railY-3&&y<railY+RAIL_H+3;return rail||overOpenTray(x,y);}
    private boolean overSlider(double x,double y){return x>=sliderX-3&&x<=sliderX+sliderW+3&&y>=sliderY-6&&y<=sliderY+10;}
    private static boolean inside(Button b,double x,double y){return b!=null&&b.visible&&x>=b.getX()&&x<b.getX()+b.getWidth()&&y>=b.getY()&&y<b.getY()+b.getHeight();}
    private int swatchAt(double mx,double my){int start=trayX+142;for(int i=0;i<SWATCHES.length;i++){int x=start+(i%5)*22,y=trayY+10+(i/5)*22;if(mx>=x&&mx<x+19&&my>=y&&my<y+19)return i;}return -1;}
    /**
     * Example: x at sliderX+39 gives t = 0.5 and 0.5*19 = 9.5, rounded to 10, so size 11.
     */
    private void setSize(double x){float t=(float)Mth.clamp((x-sliderX)/sliderW,0,1);brushSize=1+Math.round(t*(MAX_BRUSH-1));}
    /**
     * Canvas to screen, rounded. At pixel 4, canvas x = centerX+10 lands 40 px right of the
     * viewport center.
     */
    private int mapX(int x){return vpX+vpW/2+(int)Math.round((x-centerX)*pixel);}private int mapY(int y){return vpY+vpH/2+(int)Math.round((y-centerY)*pixel);}
    /**
     * Screen to canvas, floored, so a screen point maps to the canvas pixel that covers it; this
     * is the inverse of mapX.
     */
    private int canvasX(double x){return Mth.floor(centerX+(x-(vpX+vpW/2D))/pixel);}private int canvasY(double y){return Mth.floor(centerY+(y-(vpY+vpH/2D))/pixel);}

    /**
     * Nothing is sent unless an edit or compass move happened.
     */
    @Override public void onClose(){if(dirty){MapCanvasData data=MapCanvasData.of(tiles,markers,compassCanvasX,compassCanvasY,compassDocked);
            PacketDistributor.sendToServer(new MapSavePayload(hand==InteractionHand.MAIN_HAND,data));
            // The boolean marks main hand versus off hand. The same data is set on the local stack
            // so the client shows it without waiting for the server.
            var stack=Minecraft.getInstance().player.getItemInHand(hand);stack.set(ModDataComponents.MAP_CANVAS.get(),data);}super.onClose();}
    /**
     * Opening the editor does not pause the game.
     */
    @Override public boolean isPauseScreen(){return false;}
}
