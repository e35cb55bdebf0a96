/*
 * Opens the drawing screen by using a held hand-drawn map and drives it with clicks, drags and
 * scrolls at fixed screen coordinates. It then closes the screen and reads back the canvas data
 * stored on the item. Every coordinate depends on the host's GUI size and the screen's layout, so
 * moving a control moves the hits.
 */
package com.lanvivex.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.map.MapMarker;
import com.lanvivex.map.MapMarkerType;
import com.lanvivex.network.MapSavePayload;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The drawing screen, opened by right-clicking a held map. At the host's GUI size the canvas
 * centre (pixel 0, 0) is at (320, 182), four screen pixels a canvas pixel; the tool rail runs along the bottom.
 */
class MapDrawingScreenTest {
    /**
     * ARGB of the ink a freshly opened screen paints with; RED is the ninth swatch.
     */
    private static final int DARK = 0xFF30271F;
    private static final int RED = 0xFFB13A2E;
    private StandInHost host;

    @BeforeEach
    void holdMap() {
        host = TestHost.fresh();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HAND_DRAWN_MAP.get()));
    }

    private MapDrawingScreen open() {
        host.useItem(InteractionHand.MAIN_HAND);
        return assertInstanceOf(MapDrawingScreen.class, host.minecraft.screen);
    }

    private static void click(MapDrawingScreen screen, double x, double y, int button) {
        screen.mouseClicked(x, y, button);
        // Press and release happen at the same point, so no drag is left in progress when the next
        // call arrives.
        screen.mouseReleased(x, y, button);
    }

    /** A click on canvas pixel (x, y). */
    private static void canvas(MapDrawingScreen screen, int x, int y, int button) {
        // 1 is added to the centre offset to aim inside the canvas pixel; for example, pixel (10,
        // 0) maps to (361, 183).
        click(screen, 321 + 4 * x, 183 + 4 * y, button);
    }

    private MapCanvasData closeAndRead() {
        // Escape closes the screen, and the drawing ends up on the held item, so the canvas
        // component is read back from the main hand.
        host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        host.releaseKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(host.minecraft.screen);
        return host.player.getMainHandItem().get(ModDataComponents.MAP_CANVAS.get());
    }

    /**
     * Counts non-zero pixels in the square of side 2*half+1 centred on (cx, 0); with half 2 that
     * is a 5x5 area of 25 pixels.
     */
    private static int inked(MapCanvasData data, int cx, int half) {
        int count = 0;
        for (int y = -half; y <= half; y++) {
            for (int x = cx - half; x <= cx + half; x++) {
                if (data.getPixel(x, y) != 0) count++;
            }
        }
        return count;
    }

    @Test
    void drawingIsStoredOnTheMapAndShownAgainOnReopening() {
        canvas(open(), 0, 0, 0);
        assertEquals(DARK, closeAndRead().getPixel(0, 0));

        MapDrawingScreen again = open();
        canvas(again, 1, 0, 0);
        // Done saves just as Escape does, and the pixel from the first session is still present,
        // so reopening loads the stored canvas.
        click(again, 485, 326, 0); // Done
        assertNull(host.minecraft.screen);
        MapCanvasData data = host.player.getMainHandItem().get(ModDataComponents.MAP_CANVAS.get());
        assertEquals(DARK, data.getPixel(0, 0));
        assertEquals(DARK, data.getPixel(1, 0));
    }

    @Test
    void saveHandlerStoresOnlyOnAHandDrawnMapInThatHand() {
        MapCanvasData data = MapCanvasData.of(Map.of(), List.of(new MapMarker(1, 2, MapMarkerType.CAMP)));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SEXTANT.get()));
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.HAND_DRAWN_MAP.get()));
        // The boolean picks the hand: true means the main hand, which holds a sextant, so nothing
        // is stored on either item; false means the off hand, which holds the map, and the data is
        // stored there unchanged.
        PacketDistributor.sendToServer(new MapSavePayload(true, data));
        assertNull(host.player.getMainHandItem().get(ModDataComponents.MAP_CANVAS.get()));
        assertNull(host.player.getOffhandItem().get(ModDataComponents.MAP_CANVAS.get()));
        PacketDistributor.sendToServer(new MapSavePayload(false, data));
        assertEquals(data, host.player.getOffhandItem().get(ModDataComponents.MAP_CANVAS.get()));
    }

    @Test
    void brushKindsPaintTheirShapesInTheChosenSizeAndColour() {
        MapDrawingScreen screen = open();
        click(screen, 223, 325, 0); // size slider: 5
        click(screen, 250, 274, 0); // ninth swatch: red
        for (int kind = 0; kind < 4; kind++) {
            // Brush-kind buttons lie 28 screen pixels apart from x 60, and each kind paints 10
            // canvas pixels further right so that the 5x5 windows do not overlap.
            click(screen, 60 + 28 * kind, 275, 0);
            canvas(screen, 10 * kind, 0, 0);
        }
        MapCanvasData data = closeAndRead();
        assertEquals(RED, data.getPixel(0, 0));
        assertEquals(25, inked(data, 0, 2), "hard square");
        assertEquals(21, inked(data, 10, 2), "soft round");
        assertEquals(13, inked(data, 20, 2), "calligraphy");
        int textured = inked(data, 30, 2);
        // The textured brush inks some pixels, no more than the soft round's 21, and leaves the
        // corner (32, 2) blank.
        assertTrue(textured > 0 && textured <= 21 && data.getPixel(32, 2) == 0, "textured " + textured);
    }

    @Test
    void eraserRightButtonAndEyedropper() {
        MapDrawingScreen screen = open();
        canvas(screen, 0, 0, 0);
        canvas(screen, 1, 0, 0);
        canvas(screen, 0, 0, 1); // right button erases
        click(screen, 83, 326, 0); // eraser
        canvas(screen, 1, 0, 0);
        click(screen, 51, 326, 0); // brush
        click(screen, 250, 274, 0); // red
        canvas(screen, 5, 5, 0);
        // The first swatch is chosen before the eyedropper to show that the paint at (6, 5) uses
        // the picked red and not the selected swatch.
        click(screen, 181, 249, 0); // first swatch
        click(screen, 115, 326, 0); // eyedropper
        canvas(screen, 5, 5, 0); // takes red, back to the brush
        canvas(screen, 6, 5, 0);
        MapCanvasData data = closeAndRead();
        assertEquals(0, data.getPixel(0, 0));
        assertEquals(0, data.getPixel(1, 0));
        assertEquals(RED, data.getPixel(6, 5));
    }

    @Test
    void markersArePlacedRemovedByRightClickAndUndone() {
        MapDrawingScreen screen = open();
        click(screen, 147, 326, 0); // marker tool
        // A marker placed before any kind is chosen is a SPRUCE.
        canvas(screen, 0, 0, 0);
        click(screen, 169, 275, 0); // sixth kind: house
        canvas(screen, 10, 0, 0);
        canvas(screen, 20, 0, 0);
        canvas(screen, 10, 0, 1); // right-click removes the nearest
        // After the right-click, the spruce at (0, 0) and the house at (20, 0) remain; undo then
        // removes the house at (20, 0).
        click(screen, 349, 326, 0); // undo removes the last
        assertEquals(List.of(new MapMarker(0, 0, MapMarkerType.SPRUCE)), closeAndRead().copyMarkers());
    }

    @Test
    void panAndZoomMoveTheView() {
        MapDrawingScreen screen = open();
        screen.mouseClicked(321, 183, 2);
        // A 40-pixel middle-button drag moves the view by 10 canvas pixels at 4 screen pixels
        // each, so the click at the old centre lands on (-10, 0); the reverse drag undoes the
        // move.
        screen.mouseDragged(361, 183, 2, 40, 0);
        screen.mouseReleased(361, 183, 2);
        canvas(screen, 0, 0, 0); // now canvas pixel (-10, 0)
        screen.mouseClicked(361, 183, 2);
        screen.mouseDragged(321, 183, 2, -40, 0);
        screen.mouseReleased(321, 183, 2);
        // (366 - 320) / 4.5 is about 10.2, which falls in canvas pixel 10.
        screen.mouseScrolled(320, 182, 0, 1); // 4.5 screen pixels a canvas pixel
        click(screen, 366, 183, 0); // canvas pixel (10, 0)
        screen.mouseScrolled(320, 182, 0, -1);
        MapCanvasData data = closeAndRead();
        assertEquals(DARK, data.getPixel(-10, 0));
        assertEquals(DARK, data.getPixel(10, 0));
        // The 41x41 window around the origin holds exactly the two painted pixels, so panning and
        // zooming painted nothing.
        assertEquals(2, inked(data, 0, 20));
    }

    @Test
    void panelAndTrayTogglesHideTheirControls() {
        MapDrawingScreen screen = open();
        List<String> texts = host.frame().texts;
        assertTrue(texts.containsAll(List.of("PAN", "Hide tools", "v")));
        click(screen, 315, 267, 0); // tray toggle
        assertTrue(host.frame().texts.contains("^"));
        click(screen, 565, 293, 0); // panel toggle
        texts = host.frame().texts;
        assertFalse(texts.contains("PAN"));
        assertTrue(texts.contains("Show tools"));
        // Hiding the panel hides the Done button too, so the screen stays open.
        click(screen, 485, 326, 0); // where Done was
        assertInstanceOf(MapDrawingScreen.class, host.minecraft.screen);
    }

    @Test
    void carriedCompassIsPlacedAndDocked() throws InterruptedException {
        // The compass is in slot 5 rather than in a hand; carrying it is enough for it to appear
        // at the top right.
        host.player.getInventory().setItem(5, new ItemStack(Items.COMPASS));
        MapDrawingScreen screen = open();
        screen.mouseClicked(568, 62, 0); // the compass, top right
        screen.mouseDragged(400, 200, 0, -168, 138);
        screen.mouseReleased(400, 200, 0);
        click(screen, 600, 60, 0); // opens the dock
        // About 300 ms of real time passes across these frames while the dock opens, so this step
        // depends on wall-clock time rather than ticks.
        for (int i = 0; i < 20; i++) {
            host.frame();
            Thread.sleep(15);
        }
        screen.mouseClicked(400, 200, 0);
        // The drag from (400, 200) by (145, -123) ends at (545, 77), on the open dock.
        screen.mouseDragged(545, 77, 0, 145, -123);
        screen.mouseReleased(545, 77, 0);
        MapCanvasData data = closeAndRead();
        assertTrue(data.compassDocked());
        assertEquals(56, data.compassX());
        assertEquals(-27, data.compassY());
    }
}
