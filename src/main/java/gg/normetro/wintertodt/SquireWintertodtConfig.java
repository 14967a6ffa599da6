/*
 * Settings under group squirewintertodt: how many potions to make (4 by default) and a switch that
 * keeps the player at the brazier.
 */
package gg.normetro.wintertodt;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirewintertodt")
public interface SquireWintertodtConfig extends Config {
    @ConfigItem(
            keyName = "foodAmount",
            name = "Food amount",
            description = "How many rejuvenation potions to make"
    )
    default int foodAmount() {
        return 4;
    }

    @ConfigItem(
            keyName = "disableDodge",
            name = "Disable dodge",
            description = "Stay at the brazier instead of dodging"
    )
    default boolean disableDodge() {
        // TaskContext.isDodgeDisabled reads this on every call, so a change applies from the next
        // check.
        return false;
    }
}
