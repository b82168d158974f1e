// Stand-in for the game client's main, doing Fabric Loader's part too: it starts the client entrypoint
// named in fabric.mod.json, then plays a flight from standard input, one tick a line: gliding vx vy vz.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1109;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

public class Main {

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int n = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] f = line.trim().split("\\s+");
            System.out.println("tick " + ++n + ": " + tick(f[0].equals("1"),
                Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3])));
        }
    }

    public static void start() throws Exception {
        String json;
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Starts only the first string listed under client; Fabric Loader starts every listed
        // entrypoint and accepts object entries too.
        Matcher m = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        if (!m.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        ((ClientModInitializer) Class.forName(m.group(1)).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    // One client tick: sets the player, fires the end-of-tick listeners and renders the HUD; returns what was drawn and played.
    public static String tick(boolean gliding, double vx, double vy, double vz) {
        class_310 client = class_310.method_1551();
        // Makes a player whenever none is set, which the game never does within a tick.
        if (client.field_1724 == null) client.field_1724 = new class_746();
        class_746 player = client.field_1724;
        player.gliding = gliding;
        player.velocity = new class_243(vx, vy, vz);
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);

        StringBuilder out = new StringBuilder();
        for (class_2960 id : HudElementRegistry.IDS) {
            class_332 context = new class_332();
            // Passes null for the tick counter, where the game passes a real counter.
            HudElementRegistry.ELEMENTS.get(id).render(context, null);
            if (context.texts.isEmpty() && context.fills.isEmpty()) continue;
            out.append(id);
            for (String text : context.texts) out.append(' ').append(text);
            if (!context.fills.isEmpty())
                out.append(String.format(" %d fills #%06X alpha %d", context.fills.size(), context.fills.get(0) & 0xFFFFFF,
                    context.fills.stream().mapToInt(argb -> argb >>> 24).max().getAsInt()));
            out.append(" | ");
        }
        for (class_1109 sound : client.method_1483().played)
            out.append(String.format("sound %s %.1f %.1f | ", sound.sound().id(), sound.pitch(), sound.volume()));
        client.method_1483().played.clear();
        return out.append(String.format("yaw %.2f pitch %.2f", player.method_36454(), player.method_36455())).toString();
    }
}
