package gg.normetro.wintertodt;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.wintertodt.overlay.WintertodtInfoBox;
import squire.wintertodt.tasks.BurnBrazierTask;
import gg.normetro.wintertodt.tasks.CollectRootsTask;
import squire.wintertodt.tasks.CreateRejuvenationPotionTask;
import squire.wintertodt.tasks.DodgeBrazierTask;
import squire.wintertodt.tasks.DodgeSnowfallTask;
import squire.wintertodt.tasks.EnterWintertodtAreaTask;
import gg.normetro.wintertodt.tasks.FletchKindlingTask;
import squire.wintertodt.tasks.LightingBrazierTask;
import gg.normetro.wintertodt.tasks.RepairBrazierTask;
import squire.wintertodt.tasks.TaskContext;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Skills;

@Singleton
@PluginDescriptor(
		name = "Squire Wintertodt"
)
@Slf4j
public class SquireWintertodt extends SquirePlugin {
    @Inject
    private OverlayManager overlayManager;

    @Inject
    private EventBus eventBus;

    @Inject
    private TaskContext listener;

    @Inject
    private WintertodtInfoBox infoBox;

    @Getter
    private int startXp;

    @Override
    protected void onStart() {
        startXp = Skills.getExperience(Skill.FIREMAKING);
        eventBus.register(listener);
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(listener);
        overlayManager.remove(infoBox);
    }

    @Override
    protected Class<?>[] tasks() {
		return new Class<?>[]{
				CreateRejuvenationPotionTask.class,
				FletchKindlingTask.class,
				BurnBrazierTask.class,
                CollectRootsTask.class,
				LightingBrazierTask.class,
				RepairBrazierTask.class,
				DodgeSnowfallTask.class,
				EnterWintertodtAreaTask.class,
				DodgeBrazierTask.class
		};
	}

    @Provides
    SquireWintertodtConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireWintertodtConfig.class);
    }
}
