/*
 * Draws a brass instrument dial over the HUD while the player holds a chronometer or astrolabe.
 * The main hand wins if both hands qualify. Each frame measures the real time since the previous
 * frame and uses it to ease static hand angles toward their targets. Those angles persist between
 * frames and are shared across instruments. The chronometer shows the world clock with hour,
 * minute and sub-dial hands. The astrolabe shows, only at night, a pointer that follows the
 * player's yaw and a latitude caption.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;
import com.lanvivex.NavMath;
import com.lanvivex.LanviVex;
import com.lanvivex.item.AstrolabeItem;
import com.lanvivex.item.ChronometerItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = LanviVex.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientInstrumentHud {
	private static final int INK = 0xFF211812;
	private static final int DEEP_INK = 0xFF120D0A;
	private static final int BRONZE = 0xFF9B612A;
	private static final int BRASS = 0xFFD8A956;
	private static final int FACE = 0xFF3A2A1F;
	private static final int IVORY = 0xFFF0D7A0;
	private static final int RED = 0xFFC44737;

	/**
	 * Smoothed hand angles in degrees. They are kept across frames so hands glide instead of
	 * jumping, and they are only changed through approach.
	 */
	private static float minuteAngle;
	private static float hourAngle;
	private static float alidadeAngle;
	/**
	 * Zero means no frame has been drawn yet; the first frame then assumes 1/60 s.
	 */
	private static long previousNanos;

	private ClientInstrumentHud() {
	}

	@SubscribeEvent
	public static void registerLayers(final RegisterGuiLayersEvent event) {
		// Layer is registered above all other GUI layers, so the dial paints over the vanilla HUD.
		event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(LanviVex.MODID, "instrument_hud"), ClientInstrumentHud::render);
	}

	private static void render(final GuiGraphics g, final DeltaTracker ignored) {
		final Minecraft mc = Minecraft.getInstance();
		final Player player = mc.player;
		// Nothing is drawn when the GUI is hidden or the player is spectating.
		if (player == null || mc.options.hideGui || player.isSpectator()) {
			return;
		}

		final ItemStack main = player.getMainHandItem();
		final ItemStack off = player.getOffhandItem();
		final ItemStack stack = isInstrument(main) ? main : off;
		if (!isInstrument(stack)) {
			return;
		}

		final long now = System.nanoTime();
		// Frame time is clamped to 1/240..1/20 s. A 100 ms stall counts as 0.05 s, so hands never
		// leap after a pause.
		final float dt = previousNanos == 0L ? 1.0F / 60.0F : Mth.clamp((now - previousNanos) / 1_000_000_000.0F, 1.0F / 240.0F, 1.0F / 20.0F);
		previousNanos = now;

		final int width = g.guiWidth();
		final int height = g.guiHeight();
		// Dial sits centred above the hotbar.
		final int radius = Mth.clamp(Math.min(width, height) / 24, 24, 30);
		final int cx = width / 2;
		// The dial's lower edge sits 50 px above the bottom, and the caption goes just below it.
		final int cy = height - 50 - radius;

		RenderSystem.enableBlend();
		if (stack.getItem() instanceof ChronometerItem) {
			drawChronometer(g, mc, player, cx, cy, radius, dt);
		} else {
			drawAstrolabe(g, mc, player, cx, cy, radius, dt);
		}
		RenderSystem.disableBlend();
	}

	private static boolean isInstrument(final ItemStack stack) {
		return stack.getItem() instanceof ChronometerItem || stack.getItem() instanceof AstrolabeItem;
	}

	private static void drawChronometer(final GuiGraphics g, final Minecraft mc, final Player player, final int cx, final int cy, final int r, final float dt) {
		final long dayTime = Math.floorMod(player.level().getDayTime(), 24000L);
		// The 6000 offset makes dayTime 0 read 6 o'clock. Example: dayTime 7500 gives 13.5 hours,
		// so the minute target is 180° and the hour target is 1.5 × 30 = 45°.
		final float hours = (dayTime + 6000L) % 24000L / 1000.0F;
		// At 60 fps each frame closes about 7/60 (roughly 12%) of the remaining gap.
		minuteAngle = approach(minuteAngle, hours % 1.0F * 360.0F, dt * 7.0F);
		hourAngle = approach(hourAngle, hours % 12.0F * 30.0F, dt * 7.0F);

		drawDial(g, cx, cy, r, BRONZE, FACE);
		drawTicks(g, cx, cy, r - 5, 24, BRASS);

		final int subR = Math.max(9, r / 5);
		final int sx = cx + r / 3;
		final int sy = cy - r / 3;
		drawMiniDial(g, sx, sy, subR);
		// One full sub-dial turn per 1000 ticks, which is one hour on this clock's scale.
		drawHand(g, sx, sy, dayTime % 1000L * 0.36F, subR - 3, Math.max(1, r / 25), IVORY);
		drawHub(g, sx, sy, Math.max(2, r / 18));

		drawHand(g, cx, cy, hourAngle, Math.round(r * 0.47F), Math.max(2, r / 19), INK);
		drawHand(g, cx, cy, minuteAngle, Math.round(r * 0.72F), Math.max(2, r / 25), RED);
		drawHub(g, cx, cy, Math.max(3, r / 12));

		// Caption reads the raw world time through the same 06:00-at-zero conversion.
		drawCaption(g, mc, NavMath.referenceTime(player.level().getDayTime()), cx, cy + r + 5, r);
	}

	private static void drawAstrolabe(final GuiGraphics g, final Minecraft mc, final Player player, final int cx, final int cy, final int r, final float dt) {
		drawDial(g, cx, cy, r, BRASS, FACE);
		drawTicks(g, cx, cy, r - 5, 36, IVORY);

		final int inner = Math.round(r * 0.66F);
		fillCircle(g, cx, cy, inner, 0xFF62432A);
		fillCircle(g, cx, cy, inner - 3, FACE);
		drawTicks(g, cx, cy, inner - 2, 24, BRASS);

		// Night here is the open range 12800..23200, so the pointer is hidden at dusk and dawn
		// edges.
		final boolean night = NavMath.isNight(player.level());
		if (!night) {
			drawHub(g, cx, cy, Math.max(3, r / 12));
			final String msg = I18n.get("lanvivex.astrolabe.need_night");
			drawMessagePlate(g, mc, cx, cy + r + 5, msg);
			return;
		}

		// The pointer tracks yaw wrapped to −180..180. Angle 0 points straight up on screen, and
		// the red counter-pointer sits opposite.
		alidadeAngle = approach(alidadeAngle, Mth.wrapDegrees(player.getYRot()), dt * 8.0F);
		final int length = Math.round(r * 0.76F);
		drawHand(g, cx, cy, alidadeAngle, length, Math.max(3, r / 17), DEEP_INK);
		drawHand(g, cx, cy, alidadeAngle, length - 3, Math.max(1, r / 31), IVORY);
		drawHand(g, cx, cy, alidadeAngle + 180.0F, length, Math.max(3, r / 17), RED);
		drawHub(g, cx, cy, Math.max(3, r / 12));

		// Latitude is unclamped, unlike Polaris altitude. Z = −500 gives "50° N", and Z = 5000
		// gives −5, shown as "5° S".
		final int parallel = (int) Math.round(NavMath.latitudeDeg(player.getZ()));
		drawCaption(g, mc, Math.abs(parallel) + "\u00b0 " + (parallel < 0 ? "S" : "N"), cx, cy + r + 5, r);
	}

	private static void drawDial(final GuiGraphics g, final int cx, final int cy, final int r, final int rim, final int face) {
		// Layers paint back to front: offset drop shadow, rim gradient, face gradient, inner fill,
		// then highlight marks.
		fillCircle(g, cx + 2, cy + 3, r + 6, 0x66000000);
		drawGradientDisc(g, cx, cy, r + 4, rim, 0xFF5E3A1C);
		drawGradientDisc(g, cx, cy, r, face, 0xFF241A14);
		fillCircle(g, cx, cy, r - 4, 0xFF493426);
		drawHighlightArc(g, cx, cy, r - 1, 0x66F4E2B0);
	}

	private static void drawTicks(final GuiGraphics g, final int cx, final int cy, final int radius, final int count, final int color) {
		for (int i = 0; i < count; i++) {
			final float clockAngle = i * 360.0F / count;
			// Every third tick is major: 8 of 24 on the chronometer, 12 of 36 on the astrolabe.
			final boolean major = i % 3 == 0;
			final int outer = radius;
			final int inner = radius - (major ? 5 : 2);
			final int thickness = major ? 2 : 1;
			g.pose().pushPose();
			g.pose().translate(cx, cy, 0);
			g.pose().mulPose(Axis.ZP.rotationDegrees(clockAngle));
			// In the rotated frame the tick points up, spanning from −outer to just past −inner.
			g.fill(-thickness / 2, -outer, thickness / 2 + 1, -inner + 1, color);
			g.pose().popPose();
		}
	}

	private static void drawMiniDial(final GuiGraphics g, final int cx, final int cy, final int r) {
		fillCircle(g, cx + 1, cy + 1, r + 2, 0x55000000);
		drawGradientDisc(g, cx, cy, r, 0xFF936B3E, 0xFF5A3F24);
		fillCircle(g, cx, cy, r - 3, INK);
	}

	private static void fillCircle(final GuiGraphics g, final int cx, final int cy, final int radius, final int color) {
		if (radius <= 0) {
			return;
		}
		for (int y = -radius; y <= radius; y++) {
			// Half-width from the circle equation. Example: radius 5 at row y = 3 gives sqrt(16) =
			// 4, a 9 px row.
			final int span = (int) Math.sqrt(Math.max(0.0, (double) radius * radius - (double) y * y));
			g.fill(cx - span, cy + y, cx + span + 1, cy + y + 1, color);
		}
	}

	private static void drawGradientDisc(final GuiGraphics g, final int cx, final int cy, final int radius, final int outer, final int inner) {
		// Circles are painted from the full radius inward, so each smaller one overlays the last.
		// t = 1 at the edge gives the outer colour and t = 0 at the centre gives the inner colour.
		final int steps = Math.max(3, radius / 2);
		for (int i = steps; i >= 0; i--) {
			final float t = i / (float) steps;
			final int rr = Math.round(radius * t);
			final int color = lerpColor(inner, outer, t);
			// lerpColor drops alpha, so opacity is forced back on here.
			fillCircle(g, cx, cy, Math.max(1, rr), 0xFF000000 | color & 0x00FFFFFF);
		}
	}

	private static void drawHighlightArc(final GuiGraphics g, final int cx, final int cy, final int radius, final int color) {
		// Four short bars at the top, bottom, left and right, inset 3 px from the rim.
		final int a = Math.max(2, radius / 5);
		g.fill(cx - radius + 3, cy - 1, cx - radius + a, cy + 1, color);
		g.fill(cx + radius - a, cy - 1, cx + radius - 3, cy + 1, color);
		g.fill(cx - 1, cy - radius + 3, cx + 1, cy - radius + a, color);
		g.fill(cx - 1, cy + radius - a, cx + 1, cy + radius - 3, color);
	}

	private static int lerpColor(final int a, final int b, final float t) {
		final int ar = a >> 16 & 0xFF;
		final int ag = a >> 8 & 0xFF;
		final int ab = a & 0xFF;
		final int br = b >> 16 & 0xFF;
		final int bg = b >> 8 & 0xFF;
		final int bb = b & 0xFF;
		final int r = Math.round(Mth.lerp(t, ar, br));
		final int gg = Math.round(Mth.lerp(t, ag, bg));
		final int bl = Math.round(Mth.lerp(t, ab, bb));
		return r << 16 | gg << 8 | bl;
	}

	private static void drawHub(final GuiGraphics g, final int cx, final int cy, final int radius) {
		fillCircle(g, cx, cy, radius + 2, 0xAA000000);
		drawGradientDisc(g, cx, cy, radius, BRASS, 0xFF7A5423);
		fillCircle(g, cx, cy, Math.max(1, radius / 2), RED);
	}

	private static void drawCaption(final GuiGraphics g, final Minecraft mc, final String text, final int cx, final int y, final int r) {
		// The plate width follows the dial radius rather than the text, unlike drawMessagePlate,
		// which sizes to the message.
		final int half = Math.max(27, Math.min(42, r + 8));
		g.fill(cx - half - 1, y - 1, cx + half + 2, y + 11, DEEP_INK);
		g.fill(cx - half, y, cx + half + 1, y + 9, BRASS);
		g.fill(cx - half + 2, y + 2, cx + half - 1, y + 7, INK);
		g.drawCenteredString(mc.font, text, cx, y + 1, IVORY);
	}

	private static void drawMessagePlate(final GuiGraphics g, final Minecraft mc, final int cx, final int y, final String text) {
		final int half = mc.font.width(text) / 2 + 6;
		g.fill(cx - half - 1, y - 1, cx + half + 2, y + 11, DEEP_INK);
		g.fill(cx - half, y, cx + half + 1, y + 9, BRASS);
		g.fill(cx - half + 2, y + 2, cx + half - 1, y + 7, INK);
		g.drawCenteredString(mc.font, text, cx, y + 1, IVORY);
	}

	private static void drawHand(final GuiGraphics g, final int cx, final int cy, final float angle, final int length, final int width, final int color) {
		g.pose().pushPose();
		g.pose().translate(cx, cy, 0);
		g.pose().mulPose(Axis.ZP.rotationDegrees(angle));
		// Built from the tip (−length) toward the centre in at least 6 strips, widening from
		// tipWidth to the full width, plus a short tail below the pivot.
		final int segments = Math.max(6, length / 3);
		final float tipWidth = Math.max(1.0F, width * 0.35F);
		for (int i = 0; i < segments; i++) {
			final float t0 = i / (float) segments;
			final float t1 = (i + 1) / (float) segments;
			final int y0 = Math.round(-length + length * t0);
			final int y1 = Math.round(-length + length * t1);
			final float w = Mth.lerp(t1, tipWidth, width);
			final int hw = Math.max(1, Math.round(w / 2.0F));
			g.fill(-hw, y0, hw + 1, y1 + 1, color);
		}
		final int tail = Math.max(2, length / 6);
		final int tailW = Math.max(2, Math.round(width * 0.6F));
		g.fill(-tailW / 2, 0, tailW / 2 + 1, tail, color);
		g.pose().popPose();
	}

	private static float approach(final float current, final float target, final float amount) {
		// wrapDegrees picks the shorter way round. From 350 toward 10 the step covers +20, not
		// −340, and the clamp keeps a step from overshooting the target.
		return current + Mth.wrapDegrees(target - current) * Mth.clamp(amount, 0.0F, 1.0F);
	}
}
