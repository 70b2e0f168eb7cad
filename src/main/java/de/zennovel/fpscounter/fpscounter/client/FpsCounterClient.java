/*
 * Draws a smoothed frames-per-second readout on the HUD and lets the player hide or show it
 * through a key binding, a second key binding that is unbound by default, or the client command
 * togglefpscounter. onInitializeClient loads the JSON config first, so the visible flag, position,
 * color, offset and smoothing factor are set before the tick and render callbacks it registers
 * start firing. Each toggle path flips the shared visible flag and calls saveConfig, which copies
 * that flag into config before writing the file. The render callback keeps avgFps between frames
 * as a running average.
 */
package de.zennovel.fpscounter.fpscounter.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

public class FpsCounterClient implements ClientModInitializer {
    /**
     * toggleKey flips visibility without any message, while toggleFpsKey goes through toggleFps
     * and also reports the new state.
     */
    private class_304 toggleKey;
    private class_304 toggleFpsKey;
    /**
     * File name under the loader's config directory, used by both loadConfig and saveConfig.
     */
    private static final String CONFIG_NAME = "fpscounterv2.json";

    /**
     * Null only when the JSON file parses to nothing, in which case rendering uses the built-in
     * fallback values.
     */
    private Config config;

    /**
     * Overwritten from config in loadConfig and copied back into config by saveConfig.
     */
    private boolean visible = true;

    // smoothing state
    private double avgFps = 0.0;

    @Override
    public void onInitializeClient() {
        // Runs before the callbacks are registered, so the first rendered frame already uses the
        // stored visibility.
        loadConfig();

        // register toggle keybinding (default F9)
        toggleKey = new class_304(
                "key.fpscounter.toggle",
                class_3675.class_307.field_1668,
                298,
                "category.fpscounter"
        );
        KeyBindingHelper.registerKeyBinding(toggleKey);

        toggleFpsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.fpscounter.togglefps",
            class_3675.class_307.field_1668,
            -1, // Default: unbound
            "category.fpscounter"
        ));

        // Polled at the end of every client tick; the first key toggles silently, and the second
        // reuses toggleFps.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (toggleKey.method_1436()) {
                visible = !visible;
                // persist the new visibility immediately
                if (config == null) config = Config.defaultConfig();
                config.visible = visible;
                saveConfig();
            }
            if (toggleFpsKey.method_1436()) {
                toggleFps();
            }
        });

        HudRenderCallback.EVENT.register(this::onHudRender);

        // Register the command using Fabric's API.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(ClientCommandManager.literal("togglefpscounter")
                               .executes(this::toggleFpsCounter))
        );
    }

    /**
     * Returns 1, the Brigadier success count, after the same toggle that the second key binding
     * performs.
     */
    private int toggleFpsCounter(CommandContext<FabricClientCommandSource> context) {
        toggleFps();
        return 1;
    }

    /**
     * Shared by the command and the key binding, so both flip the same flag, save it and report
     * the new state with a translated message.
     */
    private void toggleFps() {
        visible = !visible;
        saveConfig();
        String messageKey = visible ? "message.fpscounter.enabled" : "message.fpscounter.disabled";
        class_310.method_1551().field_1724.method_7353(
            class_2561.method_43471(messageKey),
            false
        );
    }

    // render counter on HUD if visible
    private void onHudRender(class_332 drawContext, float tickDelta) {
        // Returns before touching avgFps, so the average freezes while hidden and resumes from its
        // old value when shown again.
        if (!visible) return;
        class_310 client = class_310.method_1551();
        // Skips frames where the client or its font renderer is not available yet.
        if (client == null || client.field_1772 == null) return;

        // current fps from client
        int realFps = client.method_47599();
        // use smoothing alpha from config (fallback default)
        double alpha = (config != null) ? config.smoothingAlpha : 0.12;
        // Seeds the average with the first reading so it does not climb up from zero; the next
        // line then leaves it equal to realFps.
        if (avgFps <= 0.0) avgFps = realFps;
        // With alpha 0.12, an average of 60 and a reading of 70, this gives 0.12*70 + 0.88*60 =
        // 61.2, which is shown as 61.
        avgFps = alpha * realFps + (1.0 - alpha) * avgFps;
        int displayFps = (int) Math.round(avgFps);

        String text = "FPS: " + displayFps;
        int x = 10;
        int y = 10;
        if (config != null) {
            int width = client.method_22683().method_4486();
            int textWidth = client.field_1772.method_27525(class_2561.method_30163(text));
            // A null position falls back to LEFT; with a width of 400 and a textWidth of 40, RIGHT
            // gives x 350 and CENTER gives x 180.
            switch (config.position == null ? Config.Position.LEFT : config.position) {
                case RIGHT -> x = width - textWidth - 10;
                case CENTER -> x = (width - textWidth) / 2;
                default -> x = 10;
            }
            // Clamped so the padded background starts no higher than y 6; for example, a yOffset
            // of 2 becomes 10.
            y = Math.max(10, config.yOffset);
        }

        // background rect
        int textWidth = client.field_1772.method_27525(class_2561.method_30163(text));
        // font line height
        int textHeight = 9;
        int padding = 4;
        int bgColor = 0x80000000;
        // The rectangle covers the text plus 4 pixels on every side, using 9 as the line height.
        drawContext.method_25294(x - padding, y - padding, x + textWidth + padding, y + textHeight + padding, bgColor);

        int color = (config != null) ? config.color : 0xFFFFFF;
        drawContext.method_27535(client.field_1772, class_2561.method_30163(text), x, y, color);
    }

    // load config from disk or create default
    private void loadConfig() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            Files.createDirectories(configDir);
            File cfgFile = configDir.resolve(CONFIG_NAME).toFile();
            Gson gson = new Gson();
            // When the file is missing, the defaults are written out so a file exists on the next
            // start.
            if (cfgFile.exists()) {
                try (FileReader r = new FileReader(cfgFile)) {
                    // Gson can return null here for an empty file; the check below then leaves
                    // visible at its initial true.
                    config = gson.fromJson(r, Config.class);
                }
            } else {
                config = Config.defaultConfig();
                saveConfig();
            }
            if (config != null) {
                visible = config.visible;
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, falls back to defaults in memory without
            // rewriting the file.
            e.printStackTrace();
            config = Config.defaultConfig();
            visible = config.visible;
        }
    }

    // save config to disk
    private void saveConfig() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            Files.createDirectories(configDir);
            // Creates a config if needed before copying visible into it, so toggles still persist
            // when loading produced null.
            if (config == null) config = Config.defaultConfig();
            config.visible = visible;
            File cfgFile = configDir.resolve(CONFIG_NAME).toFile();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            try (FileWriter w = new FileWriter(cfgFile)) {
                gson.toJson(config, w);
            }
        } catch (IOException e) {
            // Only IOException is caught; the in-memory state keeps the change even when writing
            // fails.
            e.printStackTrace();
        }
    }

    // config POJO
    private static class Config {
        enum Position { LEFT, RIGHT, CENTER }
        /**
         * The field names are the JSON keys that Gson reads and writes.
         */
        public Position position = Position.LEFT;
        public int color = 0xFFFFFF;
        public int yOffset = 10;
        public double smoothingAlpha = 0.12;
        public boolean visible = true;

        // small factory for defaults
        static Config defaultConfig() {
            Config c = new Config();
            c.position = Position.LEFT;
            c.color = 0xFFFFFF;
            c.yOffset = 10;
            c.smoothingAlpha = 0.12;
            c.visible = true;
            return c;
        }
    }
}
