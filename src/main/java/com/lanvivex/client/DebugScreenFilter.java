/*
 * Hides position and facing lines from the debug overlay by testing each left and right line
 * against a pattern list and swapping matches for a notice. Each column is filtered on its own, so
 * each can show one notice.
 */
package com.lanvivex.client;

import java.util.List;
import java.util.regex.Pattern;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

@EventBusSubscriber(modid = "lanvivex", value = Dist.CLIENT)
public final class DebugScreenFilter {
    /**
     * The optional leading §x lets the targeted-block and targeted-fluid headers match when a
     * formatting code precedes them.
     */
    private static final Pattern[] BLOCKED = {
            Pattern.compile("^XYZ:.*"),
            Pattern.compile("^Block:.*"),
            Pattern.compile("^Chunk:.*"),
            Pattern.compile("^Facing:.*"),
            Pattern.compile("^Chunk-relative:.*"),
            Pattern.compile("^(§.)?Targeted Block:.*"),
            Pattern.compile("^(§.)?Targeted Fluid:.*")
    };
    private static final String REPLACEMENT = "§8[навигация по звёздам — координаты скрыты]";

    private DebugScreenFilter() {
    }

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        filter(event.getLeft());
        filter(event.getRight());
    }

    // The first blocked line becomes a notice; further blocked lines are dropped.
    private static void filter(List<String> lines) {
        boolean replacedOnce = false;
        for (int i = 0; i < lines.size(); ++i) {
            String line = lines.get(i);
            for (Pattern p : BLOCKED) {
                if (p.matcher(line).matches()) {
                    if (!replacedOnce) {
                        lines.set(i, REPLACEMENT);
                        replacedOnce = true;
                    } else {
                        // Stepping i back makes the line that slides into slot i still get
                        // checked.
                        lines.remove(i--);
                    }
                    // Stop at the first matching pattern, since the line at i has already been
                    // replaced or removed.
                    break;
                }
            }
        }
    }
}
