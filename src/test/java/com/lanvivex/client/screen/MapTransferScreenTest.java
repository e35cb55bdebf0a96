/*
 * Drives the cartography-table map transfer through a test host. Each test opens the screen by
 * using the main-hand map on the table, loads maps by shift-clicking hotbar slots, and clicks
 * screen points for tools and buttons. It then reads the result from the menu's target slot. The
 * source-view helpers turn map pixels into screen points. The target view is centred at (410,
 * 154), two screen pixels a map pixel.
 */
package com.lanvivex.client.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.map.MapMarker;
import com.lanvivex.map.MapMarkerType;
import com.lanvivex.menu.MapTransferMenu;
import com.lanvivex.network.MapTransferPayload;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The map transfer at the cartography table. At the host's GUI size the screen's left edge is
 * at x 134 and its top at y 43; the source is fitted to its one red tile (pixels 0..31), the blank
 * target shows pixel (0, 0) at its centre, two screen pixels a map pixel.
 */
class MapTransferScreenTest {
    /**
     * The menu test moves the player to x 20 to leave the table's reach, then back to (0.5, 64,
     * 0.5) beside it.
     */
    private static final BlockPos TABLE = new BlockPos(1, 64, 0);
    /**
     * Opaque ARGB colours, so neither can equal the 0 that getPixel gives for unpainted target
     * pixels in the asserts.
     */
    private static final int RED = 0xFFB13A2E;
    private static final int BLUE = 0xFF2E4AB1;
    private StandInHost host;
    /**
     * Kept so tests can read the original canvases after the stacks have moved into and out of the
     * menu.
     */
    private ItemStack source;
    private ItemStack target;

    @BeforeEach
    void setUp() {
        host = TestHost.fresh();
        host.world.blocks.put(TABLE, Blocks.CARTOGRAPHY_TABLE.defaultBlockState());
        int[] tile = new int[MapCanvasData.TILE_PIXELS];
        Arrays.fill(tile, RED);
        // One full red tile at tile (0, 0), covering map pixels 0..31 on both axes, with a CAMP
        // marker at (3, 3) inside it.
        source = map(MapCanvasData.of(Map.of(MapCanvasData.pack(0, 0), tile), List.of(new MapMarker(3, 3, MapMarkerType.CAMP))));
        // The target is blank but carries compass values 7 and 8, so a paste can be checked to
        // keep compassX at 7.
        target = map(MapCanvasData.of(Map.of(), List.of(), 7, 8));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, source);
        host.player.getInventory().setItem(1, target);
    }

    /**
     * Builds a hand-drawn map whose MAP_CANVAS component is the given canvas.
     */
    private static ItemStack map(MapCanvasData data) {
        ItemStack map = new ItemStack(ModItems.HAND_DRAWN_MAP.get());
        map.set(ModDataComponents.MAP_CANVAS.get(), data);
        return map;
    }

    /**
     * Using the held item on the table opens the screen directly. The cast fails the test if
     * another screen, or none, is shown.
     */
    private MapTransferScreen open() {
        host.useItemOn(InteractionHand.MAIN_HAND, TABLE);
        return assertInstanceOf(MapTransferScreen.class, host.minecraft.screen);
    }

    /** Opens the transfer with the source and the target map in place, shift-clicked from the hotbar. */
    private MapTransferScreen openLoaded() {
        MapTransferScreen screen = open();
        // Hotbar slot i is at x 240 + 18 i on row y 296, as the clicks on slots 2 and 3 at 276 and
        // 294 show. These two clicks move slot 0 (source), then slot 1 (target).
        shiftClick(screen, 240, 296);
        shiftClick(screen, 258, 296);
        host.tick(); // the screen fits its views to the maps
        return screen;
    }

    /**
     * Shift is held only around the one click, so it does not carry over into later plain clicks
     * such as picking up the sextant.
     */
    private void shiftClick(MapTransferScreen screen, double x, double y) {
        host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        screen.mouseClicked(x, y, 0);
        host.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    /**
     * Screen x of the centre of source pixel x. Pixel 16, the tile's middle, sits at 230, and each
     * map pixel spans 3.4375 screen pixels, 110 for the tile. So sourceX(0) = 230 - 15.5 × 3.4375
     * = 176.72 and sourceX(9) = 207.66.
     */
    private static double sourceX(int x) {
        return 230 + (x + 0.5 - 16) * 3.4375;
    }

    /**
     * The same mapping on y, around screen y 154.
     */
    private static double sourceY(int y) {
        return 154 + (y + 0.5 - 16) * 3.4375;
    }

    /**
     * Points come as x, y pairs: the first pair presses, each later pair drags, and the release is
     * at the last pair. So (0, 0, 9, 9) drags a box over pixels 0..9, and three pairs give a lasso
     * path.
     */
    private static void select(MapTransferScreen screen, int... points) {
        screen.mouseClicked(sourceX(points[0]), sourceY(points[1]), 0);
        for (int i = 2; i < points.length; i += 2) screen.mouseDragged(sourceX(points[i]), sourceY(points[i + 1]), 0, 0, 0);
        screen.mouseReleased(sourceX(points[points.length - 2]), sourceY(points[points.length - 1]), 0);
    }

    /**
     * Clicks at (450, 230) and returns the canvas now in the menu's target slot.
     */
    private static MapCanvasData applied(MapTransferScreen screen) {
        screen.mouseClicked(450, 230, 0);
        return screen.getMenu().targetData();
    }

    /**
     * True if any inventory stack carries an equal canvas; this is how a map handed back on
     * closing is seen.
     */
    private boolean inInventory(MapCanvasData data) {
        return host.player.getInventory().hasAnyMatching(stack -> data.equals(stack.get(ModDataComponents.MAP_CANVAS.get())));
    }

    @Test
    void selectionIsTransferredOntoTheTargetMapAndClosingGivesTheMapsBack() {
        MapTransferScreen screen = openLoaded();
        assertEquals("Map Transfer", screen.getTitle().getString());
        // A 10 × 10 box at 100 % lands centred on target pixel (0, 0). Source pixel p goes to p -
        // 5, so -5..4 are red and 5 is blank.
        select(screen, 0, 0, 9, 9);
        MapCanvasData result = applied(screen);
        assertEquals(RED, result.getPixel(-5, -5));
        assertEquals(RED, result.getPixel(4, 4));
        assertEquals(0, result.getPixel(5, 5));
        // The marker moves by the same offset: (3, 3) becomes (-2, -2).
        assertEquals(List.of(new MapMarker(-2, -2, MapMarkerType.CAMP)), result.copyMarkers());
        assertEquals(7, result.compassX(), "the target keeps its compass");

        // Escape must close both the screen and the container menu and put both maps back in the
        // inventory.
        host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(host.minecraft.screen);
        assertNull(host.player.containerMenu);
        assertTrue(inInventory(source.get(ModDataComponents.MAP_CANVAS.get())));
        assertTrue(inInventory(result));
    }

    @Test
    void slotsTakeOneMapEachFromShiftClickAndGiveItBack() {
        // A sextant in slot 2 and a third map in slot 3 check what the menu slots refuse.
        host.player.getInventory().setItem(2, new ItemStack(ModItems.SEXTANT.get()));
        host.player.getInventory().setItem(3, new ItemStack(ModItems.HAND_DRAWN_MAP.get()));
        MapTransferScreen screen = open();
        MapTransferMenu menu = screen.getMenu();
        shiftClick(screen, 276, 296); // the sextant stays
        assertFalse(menu.getSlot(MapTransferMenu.SOURCE_SLOT).hasItem());
        shiftClick(screen, 240, 296);
        shiftClick(screen, 258, 296);
        shiftClick(screen, 294, 296); // a third map: both slots are full
        MapCanvasData sourceData = source.get(ModDataComponents.MAP_CANVAS.get());
        MapCanvasData targetData = target.get(ModDataComponents.MAP_CANVAS.get());
        assertEquals(sourceData, menu.sourceData());
        assertEquals(targetData, menu.targetData());
        // The third map stays in slot 3 because each menu slot already holds one map.
        assertTrue(host.player.getInventory().getItem(3).is(ModItems.HAND_DRAWN_MAP.get()));

        screen.mouseClicked(320, 152, 0); // swap
        assertEquals(targetData, menu.sourceData());
        assertEquals(sourceData, menu.targetData());
        shiftClick(screen, 156, 69); // the source slot back to the inventory
        assertFalse(menu.getSlot(MapTransferMenu.SOURCE_SLOT).hasItem());
        // Shift-clicking the source slot puts its map in hotbar slot 8, not in the emptied slot 0.
        // After the swap, that map carries the original target canvas.
        assertEquals(targetData, host.player.getInventory().getItem(8).get(ModDataComponents.MAP_CANVAS.get()));

        screen.mouseClicked(276, 296, 0); // picks up the sextant
        screen.mouseClicked(156, 69, 0); // which the map slot refuses
        assertFalse(menu.getSlot(MapTransferMenu.SOURCE_SLOT).hasItem());
    }

    @Test
    void circleAndLassoSelectTheirShapes() {
        MapTransferScreen screen = openLoaded();
        screen.mouseClicked(190, 230, 0); // circle
        // The same 0..9 drag now bounds a circle. The box corner painted red at (-5, -5) in the
        // square test stays blank, while the centre is filled.
        select(screen, 0, 0, 9, 9);
        MapCanvasData circle = applied(screen);
        assertEquals(0, circle.getPixel(-5, -5), "corner outside the circle");
        assertEquals(RED, circle.getPixel(0, 0));

        screen.mouseClicked(219, 230, 0); // lasso
        // A triangle with corners at source (0, 0), (20, 0) and (0, 20). If its 21-pixel bounding
        // box is centred like the square, target (-9, -9) comes from source (1, 1), which is
        // inside, and (7, 7) comes from (17, 17), past the edge x + y = 20.
        select(screen, 0, 0, 20, 0, 0, 20);
        MapCanvasData lasso = applied(screen);
        assertEquals(RED, lasso.getPixel(-9, -9), "inside the triangle");
        assertEquals(0, lasso.getPixel(7, 7), "outside the triangle");
    }

    @Test
    void scrollingScalesThePasteAndDraggingPlacesIt() {
        MapTransferScreen screen = openLoaded();
        select(screen, 0, 0, 9, 9);
        // Scrolling over the target centre changes the paste scale in 10 % steps. Fifty steps down
        // from 100 % would pass zero, so the scale stops at its 20 % floor.
        for (int i = 0; i < 50; i++) screen.mouseScrolled(410, 154, 0, -1);
        assertTrue(host.frame().texts.contains("20%"));
        // Sixty steps up from 20 % would reach 620 %, so the scale stops at the 500 % cap.
        for (int i = 0; i < 60; i++) screen.mouseScrolled(410, 154, 0, 1);
        assertTrue(host.frame().texts.contains("500%"));
        // Thirty steps down from the cap leave 200 %.
        for (int i = 0; i < 30; i++) screen.mouseScrolled(410, 154, 0, -1);
        screen.mouseClicked(451, 195, 0); // centred on target pixel (20, 20)
        // (451, 195) is the centre of target pixel (20, 20): 410 + 20.5 × 2 and 154 + 20.5 × 2.
        screen.mouseReleased(451, 195, 0);
        MapCanvasData result = applied(screen);
        // At 200 % the 10-pixel box covers 20 target pixels centred on 20, so 10..29 are red and
        // 30 is blank.
        assertEquals(RED, result.getPixel(10, 10));
        assertEquals(RED, result.getPixel(29, 29));
        assertEquals(0, result.getPixel(30, 30));
    }

    @Test
    void wholeScalesRepeatEachSourcePixelEvenly() {
        int[] tile = new int[MapCanvasData.TILE_PIXELS];
        Arrays.fill(tile, RED);
        tile[1] = tile[33] = BLUE; // the column x 1
        host.player.setItemInHand(InteractionHand.MAIN_HAND, map(MapCanvasData.of(Map.of(MapCanvasData.pack(0, 0), tile), List.of())));
        MapTransferScreen screen = openLoaded();
        // Indices 1 and 33 are column 1 of the first two rows in the 32-pixel-wide tile. The 2 × 2
        // selection is therefore a red column and then a blue one.
        select(screen, 0, 0, 1, 1);
        // Ten 10 % steps up from 100 % give 200 %.
        for (int i = 0; i < 10; i++) screen.mouseScrolled(410, 154, 0, 1);
        assertTrue(host.frame().texts.contains("200%"));
        MapCanvasData result = applied(screen);
        int[] row = new int[5];
        // Reads row y -1 for x -1..3. Each source column must cover exactly two target pixels, red
        // red blue blue, and the blank pixel after it shows the paste ends there.
        for (int x = 0; x < row.length; x++) row[x] = result.getPixel(x - 1, -1);
        assertArrayEquals(new int[] {RED, RED, BLUE, BLUE, 0}, row);
    }

    @Test
    void menuIsInvalidAwayFromTheTableAndTheHandlerIgnoresOtherContainers() {
        MapTransferMenu menu = openLoaded().getMenu();
        MapCanvasData other = MapCanvasData.of(Map.of(), List.of(new MapMarker(0, 0, MapMarkerType.ROCK)));
        // A payload for another container id must leave the open menu untouched, so the target
        // compass stays 7.
        PacketDistributor.sendToServer(new MapTransferPayload(menu.containerId + 1, other));
        assertEquals(7, menu.targetData().compassX());
        // With the menu's own id, the payload replaces the whole target canvas.
        PacketDistributor.sendToServer(new MapTransferPayload(menu.containerId, other));
        assertEquals(other, menu.targetData());

        assertTrue(menu.stillValid(host.player));
        // At x 20, 19 blocks from the table, the menu is no longer valid.
        host.player.setPos(20, 64, 0);
        assertFalse(menu.stillValid(host.player));
        host.player.setPos(0.5, 64, 0.5);
        // Removing the table closes the screen on the next tick and hands back the target map,
        // which now holds the sent canvas.
        host.world.blocks.remove(TABLE);
        host.tick();
        assertNull(host.minecraft.screen);
        assertTrue(inInventory(other));
    }
}
