/*
 * Presses and releases B and ticks the host, checking that the formula key opens FormulaScreen
 * only once it is bound and never over a screen already open. It then scrolls down frame by frame,
 * collecting every text drawn, to check that each section heading appears, that no untranslated
 * key is shown, and that Done closes the screen.
 */
package com.lanvivex.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.client.LanviVexKeyBindings;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.locale.Language;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The formula book, opened by its key. */
class FormulaScreenTest {
    /**
     * Section names as they appear inside the translation keys
     * lanvivex.formulas.<section>.heading.
     */
    private static final List<String> SECTIONS = List.of("latitude", "astrolabe", "longitude", "compass", "sundial_heading", "map");
    private final StandInHost host = TestHost.fresh();

    /**
     * The key binding is static and shared across tests, so it is put back to unbound after each
     * one; otherwise the next test's isUnbound check would fail.
     */
    @AfterEach
    void unbind() {
        LanviVexKeyBindings.OPEN_FORMULAS.setKey(InputConstants.UNKNOWN);
    }

    private void pressAndTick() {
        host.pressKey(GLFW.GLFW_KEY_B);
        host.releaseKey(GLFW.GLFW_KEY_B);
        // One tick after the press and release is enough for the bound key to open the screen.
        host.tick();
    }

    @Test
    void boundKeyOpensTheScrollingReferenceOfSixSections() {
        assertTrue(LanviVexKeyBindings.OPEN_FORMULAS.isUnbound());
        pressAndTick();
        assertNull(host.minecraft.screen, "unbound until the player binds it");

        LanviVexKeyBindings.OPEN_FORMULAS.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_B));
        pressAndTick();
        FormulaScreen screen = assertInstanceOf(FormulaScreen.class, host.minecraft.screen);

        Set<String> seen = new LinkedHashSet<>();
        List<String> top = host.frame().texts;
        screen.mouseScrolled(320, 180, 0, 1);
        assertEquals(top, host.frame().texts, "no scrolling above the top");
        List<String> previous = top;
        // Scrolls down one notch after each frame until two frames in a row draw the same texts,
        // meaning the bottom has been reached, or until 100 frames have passed; the first frame is
        // never compared.
        for (int i = 0; i < 100; i++) {
            List<String> texts = host.frame().texts;
            seen.addAll(texts);
            if (i > 0 && texts.equals(previous)) break;
            previous = texts;
            screen.mouseScrolled(320, 180, 0, -1);
        }
        assertFalse(top.equals(previous), "the wheel scrolls down");
        Language language = Language.getInstance();
        for (String section : SECTIONS) {
            assertTrue(seen.contains(language.getOrDefault("lanvivex.formulas." + section + ".heading")), section);
        }
        // Language.getOrDefault returns the key itself when it has no translation, so a text
        // starting with the key prefix shows a paragraph key missing from the lang file.
        assertTrue(seen.stream().noneMatch(text -> text.startsWith("lanvivex.formulas.")), "no paragraph past the lang file's last");

        screen.mouseClicked(320, 344, 0); // Done
        assertNull(host.minecraft.screen);
    }

    @Test
    void keyDoesNotReplaceAnOpenScreen() {
        LanviVexKeyBindings.OPEN_FORMULAS.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_B));
        FormulaScreen open = new FormulaScreen();
        host.minecraft.setScreen(open);
        pressAndTick();
        assertSame(open, host.minecraft.screen);
    }
}
