/*
 * Builds a scrollable, text-only reference screen from translation keys. init lays out a viewport
 * inside fixed margins, then wraps every section's heading and paragraphs to the viewport width
 * into one flat list of lines. render draws those lines clipped to the viewport and shifted by a
 * pixel scroll offset, and adds a proportional scrollbar when the content is taller than the view;
 * mouseScrolled moves that offset. Because init runs again on a resize, it rebuilds the lines and
 * re-clamps the offset to the new content height. The game keeps running while the screen is open.
 */
package com.lanvivex.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/**
 * The formula reference: text only, scrollable.
 */
public class FormulaScreen extends Screen {

    private static final int MARGIN = 20;
    /**
     * Vertical pitch of one line in pixels; scroll is kept in pixels while maxScroll() counts
     * lines, so the two are converted by multiplying by this.
     */
    private static final int LINE_H = 11;

    /** Pre-wrapped lines: a heading plus its wrapped paragraphs, blank lines as spacers. */
    private final List<FormattedCharSequence> lines = new ArrayList<>();
    /**
     * Pixel offset of the content above viewTop, held within [0, maxScroll() * LINE_H].
     */
    private int scroll = 0;

    /**
     * Viewport bounds, recomputed from the current width and height on every init.
     */
    private int viewTop;
    private int viewBottom;
    private int viewLeft;
    private int viewRight;

    public FormulaScreen() {
        super(Component.translatable("lanvivex.formulas.title"));
    }

    @Override
    protected void init() {
        viewLeft = MARGIN;
        viewRight = width - MARGIN;
        viewTop = 36;
        viewBottom = height - 36;

        // init runs again after a resize, so the old lines are cleared and re-wrapped to the new
        // width instead of being appended twice.
        lines.clear();
        int wrapWidth = viewRight - viewLeft;
        for (String section : SECTION_KEYS) addSection(section, wrapWidth);
        // Re-clamped after the rebuild: if the window grows until all content fits, maxScroll()
        // becomes 0 and the offset drops to 0.
        scroll = Mth.clamp(scroll, 0, maxScroll() * LINE_H);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 50, height - 26, 100, 20).build());
    }

    /**
     * Each section is {@code lanvivex.formulas.<key>.heading / .p1 ... .pN}; paragraphs stop
     * at the first key the language file does not have.
     */
    private static final String[] SECTION_KEYS = {
        "lanvivex.formulas.latitude",
        "lanvivex.formulas.astrolabe",
        "lanvivex.formulas.longitude",
        "lanvivex.formulas.compass",
        "lanvivex.formulas.sundial_heading",
        "lanvivex.formulas.map",
    };

    /**
     * Upper bound on the paragraph keys tried per section, so a .p7 key is never shown even if it
     * exists.
     */
    private static final int MAX_PARAGRAPHS = 6;

    private void addSection(String baseKey, int wrapWidth) {
        addHeading(Component.translatable(baseKey + ".heading"), wrapWidth);
        for (int i = 1; i <= MAX_PARAGRAPHS; i++) {
            String key = baseKey + ".p" + i;
            // Stops at the first missing key: if .p2 is absent, .p3 is not checked.
            if (!Language.getInstance().has(key)) break;
            addBody(Component.translatable(key), wrapWidth);
            lines.add(FormattedCharSequence.EMPTY);
        }
        // Together with the spacer after the last paragraph, sections are separated by three empty
        // lines.
        addBlank();
    }

    private void addHeading(Component text, int wrapWidth) {
        for (FormattedCharSequence line : font.split(text, wrapWidth)) lines.add(line);
        lines.add(FormattedCharSequence.EMPTY);
    }

    private void addBody(Component text, int wrapWidth) {
        for (FormattedCharSequence line : font.split(text, wrapWidth)) lines.add(line);
    }

    private void addBlank() {
        lines.add(FormattedCharSequence.EMPTY);
        lines.add(FormattedCharSequence.EMPTY);
    }

    /**
     * Overflow measured in whole lines. Example: a 200-pixel viewport holds 18 lines, so 30 lines
     * give 12, which is 132 pixels of scroll.
     */
    private int maxScroll() {
        int viewLines = (viewBottom - viewTop) / LINE_H;
        return Math.max(0, lines.size() - viewLines);
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(gfx, mouseX, mouseY, partialTick);
        gfx.drawCenteredString(font, title, width / 2, 14, 0xFFFFFFFF);

        gfx.enableScissor(viewLeft, viewTop, viewRight, viewBottom);
        int y = viewTop - scroll;
        for (FormattedCharSequence line : lines) {
            // Skips lines wholly outside the viewport; the scissor trims the ones that are only
            // partly inside.
            if (y > viewTop - LINE_H && y < viewBottom) {
                gfx.drawString(font, line, viewLeft, y, 0xFFE8D9B0, false);
            }
            y += LINE_H;
        }
        gfx.disableScissor();

        if (maxScroll() > 0) {
            int trackH = viewBottom - viewTop;
            // Thumb height is the visible fraction of the content's pixel height, at least 16.
            // Example: trackH 200 and 30 lines (330 px) give 200*200/330 = 121.
            int barH = Math.max(16, trackH * trackH / (lines.size() * LINE_H));
            // scroll is in pixels, so scale against the pixel range
            int barY = viewTop + (trackH - barH) * scroll / Math.max(1, maxScroll() * LINE_H);
            // The track is drawn first and the brighter thumb over it, both 2 pixels wide just
            // right of the viewport.
            gfx.fill(viewRight + 4, viewTop, viewRight + 6, viewBottom, 0x33FFFFFF);
            gfx.fill(viewRight + 4, barY, viewRight + 6, barY + barH, 0xAAFFFFFF);
        }

        // Widgets such as the Done button are drawn last, so they appear over the text.
        for (Renderable r : this.renderables) r.render(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch (scrollY 1.0) moves 33 pixels, and positive scrollY moves toward the
        // top; the cast truncates fractional notches. Returning true consumes the event.
        scroll = Mth.clamp(scroll - (int) (scrollY * LINE_H * 3), 0, maxScroll() * LINE_H);
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
