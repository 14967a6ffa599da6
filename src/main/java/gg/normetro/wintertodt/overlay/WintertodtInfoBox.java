package gg.normetro.wintertodt.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.wintertodt.SquireWintertodt;
import gg.normetro.wintertodt.SquireWintertodtConfig;
import squire.wintertodt.tasks.DurationFormatter;
import squire.wintertodt.tasks.TaskContext;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Skill;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.game.Skills;

public class WintertodtInfoBox extends OverlayPanel {
    private static final String TITLE_TEXT = decryptBlowfish("", "");
    private static final String ELAPSED_LABEL = decryptBlowfish("", "");
    private static final String XP_LABEL = decryptDes("", "");
    private static final String INFO_LABEL = decryptBlowfish("", "");
    private static final String INFO_VALUE = decryptDes("", "");
    private static final String TASK_LABEL = decryptDes("", "");
    private static final String ACTIVE_LABEL = decryptBlowfish("", "");
    private static final String STATUS_LABEL = decryptDes("", "");
    private static final String FOOD_LABEL = decryptBlowfish("", "");
    private static final String FOOD_FORMAT = decryptDes("", "");

    private final SquireWintertodt plugin;

    private final SquireWintertodtConfig config;

    private final TaskContext state;

    private final TaskManager taskManager;

    @Inject
    public WintertodtInfoBox(SquireWintertodt plugin, SquireWintertodtConfig config, TaskContext state) {
        this.plugin = plugin;
        this.config = config;
        this.taskManager = plugin.getManager();
        this.state = state;

        setPosition(OverlayPosition.ABOVE_CHATBOX_RIGHT);
        setLayer(OverlayLayer.ALWAYS_ON_TOP);
        setPriority(OverlayPriority.MED);
    }

    private int getXpGained() {
        int startXp = plugin.getStartXp();
        int currentXp = Skills.getExperience(Skill.FIREMAKING);

        return currentXp - startXp;
    }

    private int getXpPerHour() {
        Instant now = Instant.now();
        Duration elapsed = Duration.between(plugin.getStarted(), now);
        // whole seconds first, then hours
        double hours = elapsed.toMillis() / 1000L / 3600.0;

        return elapsed.isNegative() || 0 == hours
                ? 0
                : (int) Math.floor(getXpGained() / hours);
    }
    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin.isPaintDisabled()) return null;

        Instant current = Instant.now();
        Duration elapsed = Duration.between(plugin.getStarted(), current);

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(TITLE_TEXT)
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(ELAPSED_LABEL)
                .right(Time.format(elapsed))
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(XP_LABEL)
                .right(DurationFormatter.formatDuration(getXpGained()) + " (" + getXpPerHour() + "/hr)")
                .build());
        panelComponent.setPreferredSize(new Dimension(258 + 20, 0));
        panelComponent.getChildren().add(LineComponent.builder()
                .left(INFO_LABEL)
                .right(INFO_VALUE)
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(TASK_LABEL)
                .right(taskManager.getCurrentTask())
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(ACTIVE_LABEL)
                .right(String.valueOf(state.isGameActive()))
                .build());

        if (state.isGameActive()) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(STATUS_LABEL)
                    .right(String.valueOf(state.getStage()))
                    .build());
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(FOOD_LABEL)
                    .right(String.format(FOOD_FORMAT, state.getFoodCount(), config.foodAmount()))
                    .build());
        }

        return super.render(graphics);
    }

    // Decodes an embedded Base64 text with DES, keyed by the first 8 bytes of the MD5 of the key
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes an embedded Base64 text with Blowfish, keyed by the MD5 of the key
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
