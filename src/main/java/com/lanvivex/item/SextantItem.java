/*
 * A spyglass-style item for timed sightings. use refuses to start when the dimension has no sky
 * light, the sky is blocked, or it is raining, showing an action-bar message from the server.
 * Otherwise it records the player's pitch and yaw in a server-side per-player map and begins using
 * the item. While the item is held, onUseTick adds the camera movement to that entry each tick.
 * When use ends, either at MAX_USE_TICKS through finishUsingItem or on release through
 * releaseUsing, resolveMeasurement removes the entry. It then rejects holds shorter than
 * MIN_TICKS, checks facing and latitude at night, and applies a 40-tick cooldown.
 */
package com.lanvivex.item;

import com.lanvivex.NavMath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class SextantItem extends Item {

    /**
     * Holds shorter than this end with a message and no cooldown.
     */
    private static final int MIN_TICKS = 20;       // one second
    /**
     * Also returned as the use duration, so holding this long ends the use through
     * finishUsingItem.
     */
    private static final int MAX_USE_TICKS = 200;  // maximum length of a sighting

    /** Largest allowed deviation from due north for a night sighting. */
    private static final float HEADING_TOLERANCE_DEG = 35.0f;

    /** Per-player aim state for the duration of a sighting: [pitch, yaw, total camera drift]. */
    private static final Map<UUID, float[]> AIM_STATE = new HashMap<>();

    public SextantItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPYGLASS;
    }

    /** Enables the spyglass zoom scope while in use. */
    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) {
        // Adds the scope ability on top of whatever the base item allows instead of replacing it.
        return itemAbility == ItemAbilities.SPYGLASS_SCOPE || super.canPerformAction(stack, itemAbility);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAX_USE_TICKS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Each precondition fails on both sides, but the message is sent only from the server so
        // the player sees it once.
        if (!level.dimensionType().hasSkyLight()) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("lanvivex.sextant.no_sky"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!NavMath.canSeeSky(level, player)) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("lanvivex.sextant.blocked"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (level.isRaining()) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("lanvivex.sextant.cloudy"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!level.isClientSide) {
            // Drift starts at 0; only the server creates this entry, and it is the one onUseTick
            // updates and resolveMeasurement removes.
            AIM_STATE.put(player.getUUID(), new float[]{player.getXRot(), player.getYRot(), 0f});
        }
        // Sound and stat run on both sides; startUsingInstantly then begins the use and returns
        // the consumed result.
        player.playSound(SoundEvents.SPYGLASS_USE, 1.0f, 1.0f);
        player.awardStat(Stats.ITEM_USED.get(this));
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!level.isClientSide && entity instanceof Player player) {
            float[] state = AIM_STATE.get(player.getUUID());
            // Ticks for a player with no recorded entry do nothing.
            if (state == null) return;
            float pitch = player.getXRot();
            float yaw = player.getYRot();
            // Adds absolute pitch change plus the shortest yaw difference, so yaw going from 179
            // to -179 adds 2 degrees rather than 358.
            state[2] += Math.abs(pitch - state[0]) + Math.abs(Mth.degreesDifference(state[1], yaw));
            // The stored orientation advances each tick, so the next tick adds only the new
            // movement.
            state[0] = pitch;
            state[1] = yaw;
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            // The full duration was reached; the stack is returned unchanged rather than consumed.
            resolveMeasurement(player, level, MAX_USE_TICKS);
        }
        return stack;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            // timeLeft counts down from MAX_USE_TICKS, so releasing with 185 left gives 15 ticks
            // held, which is under MIN_TICKS.
            resolveMeasurement(player, level, MAX_USE_TICKS - timeLeft);
        }
    }

    private void resolveMeasurement(Player player, Level level, int ticksHeld) {
        // Played on both sides before the client returns early.
        player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0f, 1.0f);

        if (level.isClientSide) {
            return; // cooldowns are applied on the server
        }
        // Removed before any result check, so each resolved sighting clears its entry even when it
        // is too short.
        AIM_STATE.remove(player.getUUID());

        if (ticksHeld < MIN_TICKS) {
            player.displayClientMessage(Component.translatable("lanvivex.sextant.too_short"), true);
            return; // no cooldown
        }

        if (NavMath.isNight(level)) {
            double heading = NavMath.compassHeading(player.getYRot());
            // The yaw is turned into a heading and its difference from 0 is compared with the
            // 35-degree tolerance; a larger difference ends the sighting with a message and a
            // 40-tick cooldown.
            double headingOff = NavMath.headingDiff(heading, 0.0);
            if (headingOff > HEADING_TOLERANCE_DEG) {
                // not facing north, so not sighting the pole star
                player.displayClientMessage(Component.translatable("lanvivex.sextant.wrong_star"), true);
                player.getCooldowns().addCooldown(this, 40);
                return;
            }
            // Only a message: execution continues to the normal cooldown below.
            if (NavMath.latitudeDeg(player.getZ()) <= 0.5) {
                // the pole star is at or below the horizon here
                player.displayClientMessage(Component.translatable("lanvivex.sextant.polaris_below_horizon"), true);
            }
        }

        // Reached by daytime sightings and by night sightings that pass the heading check, with
        // the same 40 ticks as a wrong-star sighting.
        player.getCooldowns().addCooldown(this, 40);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents,
                                TooltipFlag tooltipFlag) {
        // Two translated lines are added before the base item's tooltip lines.
        tooltipComponents.add(Component.translatable("item.lanvivex.sextant.tooltip"));
        tooltipComponents.add(Component.translatable("item.lanvivex.sextant.tooltip2"));
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
