// Stand-in for the game's main and the Fabric loader: loads each mod from its fabric.mod.json, then plays frames, keys and chat commands read from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class Main {
    public static void main(String[] args) throws Exception {
        // Unlike the game, which accepts --gameDir anywhere among its arguments, this stub reads
        // it only as the first argument.
        FabricLoader.getInstance().gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        ClassLoader loader = Main.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL descriptor : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(descriptor);
            mods.add(mod);
            URL lang = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        for (String type : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonArray classes = mod.getAsJsonObject("entrypoints").getAsJsonArray(type);
                for (int i = 0; classes != null && i < classes.size(); i++) {
                    Object entrypoint = Class.forName(classes.get(i).getAsString()).getDeclaredConstructor().newInstance();
                    if (type.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }

        // Joining a world
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // The registry access is always null here, whereas Fabric API passes the game's command
        // registry access.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, null));
        FabricClientCommandSource source = new FabricClientCommandSource() { };
        class_310 client = class_310.method_1551();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage() + ": " + line.substring(1));
                }
            } else if (words[0].equals("frame")) {
                client.currentFps = Integer.parseInt(words[1]);
                ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
                class_332 drawContext = new class_332();
                // Tick delta is always 0 here, whereas the game passes the partial tick.
                HudRenderCallback.EVENT.listeners.forEach(l -> l.onHudRender(drawContext, 0));
            } else if (words[0].equals("key")) {
                class_304.press(Integer.parseInt(words[1]));
            } else if (words[0].equals("bind")) {
                class_304.BY_TRANSLATION_KEY.get(words[1]).setCode(Integer.parseInt(words[2]));
            }
        }
    }

    private static JsonObject read(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
