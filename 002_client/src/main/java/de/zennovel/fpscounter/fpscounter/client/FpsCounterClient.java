package de.zennovel.fpscounter.fpscounter.client;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

public class FpsCounterClient implements ClientModInitializer {
    /**
     * Starts true, so the counter shows until first toggled.
     */
    private boolean showFps = true;
    private class_304 toggleFpsKey;

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register(this::onHudRender);

        // Register the command using Fabric's API.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(ClientCommandManager.literal("togglefpscounter")
                               .executes(this::toggleFpsCounter))
        );

        toggleFpsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.fpscounter.togglefps",
            class_3675.class_307.field_1668,
            -1, // Default: unbound
            "category.fpscounter"
        ));

        // Polled at the end of every client tick; toggleFps runs on each tick where method_1436
        // returns true.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (toggleFpsKey.method_1436()) {
                toggleFps();
            }
        });
    }

    /**
     * Brigadier treats the returned int as the command's result count; 1 marks one successful run.
     */
    private int toggleFpsCounter(CommandContext<FabricClientCommandSource> context) {
        toggleFps();
        return 1;
    }

    /**
     * Shared by the command and the key binding, so both flip the same flag and report the new
     * state with a translated message.
     */
    private void toggleFps() {
        showFps = !showFps;
        String messageKey = showFps ? "message.fpscounter.enabled" : "message.fpscounter.disabled";
        class_310.method_1551().field_1724.method_7353(
            class_2561.method_43471(messageKey),
            false
        );
    }

    /**
     * Runs on every HUD render; when hidden it returns before reading the FPS value.
     */
    private void onHudRender(class_332 drawContext, float tickDelta) {
        if (!showFps) {
            return;
        }

        class_310 client = class_310.method_1551();
        int fps = client.method_47599();
        String fpsText = fps + " FPS";
        int x = 10;
        int y = 10;
        drawContext.method_27535(client.field_1772, class_2561.method_30163(fpsText), x, y, 0xFFFFFF);
    }
}
