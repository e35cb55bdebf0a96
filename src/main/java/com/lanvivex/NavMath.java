package com.lanvivex;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Single source of navigation formulas. Pure/stateless except the Level queries.
 *
 * Model:
 *   - Latitude is measured in real math, so the Equator is latitude 0. Z = 0 is latitude 45°,
 *     so latitude(z) = 45° − z/100 (100 blocks per degree).
 *   - The sun moves 0.015° per game tick on a 24000-tick day:
 *       High Noon 6000   → altitude 90° (overhead), azimuth 90° (east)
 *       Sunset   12000   → altitude  0°,            azimuth 270° (west)
 *       Midnight 18000   → altitude -90° (underfoot), azimuth 270° (west)
 *       Sunrise  24000/0 → altitude  0°,            azimuth 90° (east)
 *   - The sky moves due east→west and never leans south.
 *
 * All angles are in degrees.
 */
public final class NavMath {
	private NavMath() {
	}

	// --- Constants ---
	// Blocks of Z per degree of latitude (real math). latitude(0) = BASE_LATITUDE.
	public static final double BLOCKS_PER_DEGREE = 100.0;
	// Latitude at Z = 0 (degrees, real math). The world Equator is latitude 0, 4500 blocks away.
	public static final double BASE_LATITUDE = 45.0;

	// Longitude: 100 blocks of X per degree; each degree shifts local solar time by
	// 24000/360 ticks. `x` is LOCAL CLOCK longitude (decoupled from the visual sky).
	public static final double BLOCKS_PER_DEGREE_LONGITUDE = 100.0;
	public static final double TICKS_PER_DEGREE_LONGITUDE = 24000.0 / 360.0;

	// --- Latitude (REAL math; Polaris altitude + star altitudes) ---

	/** Real-math latitude (°) at block Z: 90 at the pole (Z=−4500), 0 at the Equator (Z=4500). */
	public static double latitudeDeg(final double blockZ) {
		// Example: Z=-4500 gives 90, Z=4500 gives 0, Z=9000 gives -45. Not clamped, so values run
		// past ±90.
		return BASE_LATITUDE - blockZ / BLOCKS_PER_DEGREE;
	}

	/** Polaris's visible elevation (°) at this Z, clamped to 2..88. */
	public static double polarisAltitudeDeg(final double blockZ) {
		// Readings saturate beyond |Z| 4300. Example: Z=4400 gives latitude 1, but Polaris shows
		// at 2.
		return Mth.clamp(latitudeDeg(blockZ), 2.0, 88.0);
	}

	// --- Sun model ---
	// Sun altitude (°) above the horizon at this time of day: +90 at high noon (6000),
	// 0 at sunrise/sunset (0/12000), -90 at midnight (18000). Azimuth moves due E→W only.
	public static double sunAltitudeDeg(final long dayTime) {
		// floorMod, not %, so a negative dayTime still lands in 0..23999.
		final long t = Math.floorMod(dayTime, 24000L);
		final double angle = t * 0.015; // 0.015° per tick on a 24000-tick day
		// Example: t=6000 gives 90; t=9000 gives angle 135, so 45; t=18000 gives 270, so -90;
		// t=21000 gives 315, so -45.
		if (angle <= 90.0) return angle;
		if (angle <= 270.0) return 180.0 - angle;
		return angle - 360.0;
	}

	// Sun azimuth (°): east (90) up to noon, west (270) after; no southern drift.
	public static double sunAzimuthDeg(final long dayTime) {
		final long t = Math.floorMod(dayTime, 24000L);
		// Exactly 6000 still counts as east.
		return t <= 6000 ? 90.0 : 270.0;
	}

	// True when the sun is below the horizon (night): dayTime 12800..23200.
	public static boolean isNight(final long dayTime) {
		final long t = Math.floorMod(dayTime, 24000L);
		// Strict bounds, so 12800 and 23200 count as day. Between 12000 and 12800, sunAltitudeDeg
		// is already negative while this still returns false.
		return t > 12800 && t < 23200;
	}

	public static double sunAltitudeDeg(final Level level) {
		return sunAltitudeDeg(level.getDayTime());
	}

	public static double sunAzimuthDeg(final Level level) {
		return sunAzimuthDeg(level.getDayTime());
	}

	public static boolean isNight(final Level level) {
		return isNight(level.getDayTime());
	}

	// Whether the sky is visible from one block above the player's block.
	public static boolean canSeeSky(final Level level, final Player player) {
		return level.canSeeSky(player.blockPosition().above());
	}

	// --- Heading helpers ---

	// Minecraft yaw (degrees) → true compass heading (0=N, 90=E, 180=S, 270=W).
	public static double compassHeading(final float yaw) {
		// Minecraft yaw 0 faces south, so 180 is added. Example: yaw -90 gives (-90 + 360 + 180) %
		// 360 = 90 (east). The +360 lifts negative remainders.
		return ((yaw % 360.0) + 360.0 + 180.0) % 360.0;
	}

	// Absolute angular difference, normalised into [0, 180].
	public static double headingDiff(final double a, final double b) {
		final double d = Math.abs(a - b) % 360.0;
		return d > 180.0 ? 360.0 - d : d;
	}

	// The 8-sector compass name for a heading (0=N), as a translation key.
	public static String cardinalKey(final double heading) {
		final String[] keys = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
		// 45° sectors centred on the cardinal axes: 0=n, 45=ne, 90=e, 135=se, 180=s, 225=sw, 270=w, 315=nw.
		int idx = (int) Math.floor(((heading + 22.5) % 360.0) / 45.0);
		return "lanvivex.dir." + keys[idx];
	}

	// A light "hours:minutes" 24h readout for a dayTime: 06:00 at dayTime 0, 12:00 at noon (6000).
	public static String approxTime(final long dayTime) {
		final long t = Math.floorMod(dayTime, 24000L);
		// Truncates, so each tick is 0.06 minutes. Example: t=6000 gives 720, so 12:00; t=18000
		// gives 1440, which wraps to 00:00.
		int totalMinutes = (int) (t / 24000.0 * 1440.0) + 360; // time of day
		if (totalMinutes >= 1440) totalMinutes -= 1440;
		return String.format("%02d:%02d", totalMinutes / 60, totalMinutes % 60);
	}

	// --- Longitude (LOCAL TIME; the sun = the clock only) ---

	/**
	 * Local apparent solar day-time (0..24000) at block X. Solar noon occurs when this
	 * equals 6000. Positive X lags the world clock, negative X runs ahead.
	 */
	public static long localApparentDayTime(final long worldDayTime, final double blockX) {
		// One block of X is 0.01° and about 0.667 ticks. Example: X=150 gives 100 ticks; X=9000
		// gives 6000 ticks, a quarter day.
		long ticks = Math.round(blockX / BLOCKS_PER_DEGREE_LONGITUDE * TICKS_PER_DEGREE_LONGITUDE);
		return Math.floorMod(worldDayTime - ticks, 24000L);
	}

	/** True when locally it is (approximately) solar noon, within +/- windowTicks. */
	public static boolean isLocalApparentNoon(final long worldDayTime, final double blockX, final long windowTicks) {
		long local = localApparentDayTime(worldDayTime, blockX);
		// Shortest distance around the 24000-tick cycle. Example: local 5950 gives 50; local 23950
		// gives min(17950, 6050) = 6050.
		long diff = Math.min(Math.abs(local - 6000L), 24000L - Math.abs(local - 6000L));
		return diff <= windowTicks;
	}

	/** Reference readout of the world clock time. */
	public static String referenceTime(final long worldDayTime) {
		// No longitude offset is applied, unlike localApparentDayTime.
		return approxTime(worldDayTime);
	}
}
