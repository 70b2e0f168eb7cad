/*
 * Runs the mod end to end: each test starts the stub game main as its own JVM with a fresh
 * temporary game directory, feeds it scripted lines and compares everything it prints. Repeated
 * play calls in one test share that directory, so settings saved by one start are read by the
 * next.
 */
package de.zennovel.fpscounter.fpscounter.client;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays the start as a user does, in a fresh game dir, and reads what it shows. */
public class FpsCounterClientTest {
    @Rule
    public TemporaryFolder gameDir = new TemporaryFolder();

    private String play(String... lines) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", gameDir.getRoot().toString()).start();
        // Closing standard input ends the game's read loop, so the process exits and readAllBytes
        // below returns.
        try (OutputStream in = game.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes());
        }
        return new String(game.getInputStream().readAllBytes());
    }

    private Path settings() {
        return gameDir.getRoot().toPath().resolve("config/fpscounterv2.json");
    }

    private void assertSavedDefaults(boolean visible) throws Exception {
        // Compared as parsed JSON, so key order and pretty-printing whitespace in the saved file
        // do not matter.
        assertEquals(JsonParser.parseString("{position: LEFT, color: 16777215, yOffset: 10, smoothingAlpha: 0.12,"
                + " visible: " + visible + "}"), JsonParser.parseString(Files.readString(settings())));
    }

    private static String counter(String text, int x, int y, String color) {
        // Text width is 6 pixels a character, plus 4 padding; for FPS: 60 at 10,10 this gives fill
        // 6 6 56 23.
        int right = x + 6 * text.length() + 4;
        return "fill " + (x - 4) + " " + (y - 4) + " " + right + " " + (y + 13) + " #80000000\n"
                + "text \"" + text + "\" " + x + " " + y + " #" + color + "\n";
    }

    @Test
    public void firstStartWritesDefaultsAndShowsSmoothedCounter() throws Exception {
        assertEquals(counter("FPS: 60", 10, 10, "FFFFFF") + counter("FPS: 67", 10, 10, "FFFFFF"),
                play("frame 60", "frame 120"));
        assertSavedDefaults(true);
    }

    @Test
    public void settingsPlaceAndColourTheCounterAndBadFilesFallBackToDefaults() throws Exception {
        Files.createDirectories(settings().getParent());
        Files.writeString(settings(), "{position: RIGHT, color: 16711680, yOffset: 3, smoothingAlpha: 1}");
        // The window is 427 wide, so right alignment puts the 42-pixel FPS: 60 at 427-42-10 = 375
        // and the 48-pixel FPS: 120 at 369; yOffset 3 is raised to 10, and alpha 1 shows each
        // reading unsmoothed.
        assertEquals(counter("FPS: 60", 375, 10, "FF0000") + counter("FPS: 120", 369, 10, "FF0000"),
                play("frame 60", "frame 120"));
        Files.writeString(settings(), "{position: CENTER}");
        // (427-42)/2 rounds down to 192, and the missing color keeps its white default.
        assertEquals(counter("FPS: 60", 192, 10, "FFFFFF"), play("frame 60"));
        // An empty file, unparsable JSON and an unmatched position name must each still give the
        // default left, white, 0.12-smoothed counter.
        for (String bad : new String[] {"", "{broken", "{position: Right}"}) {
            Files.writeString(settings(), bad);
            assertEquals(counter("FPS: 60", 10, 10, "FFFFFF") + counter("FPS: 67", 10, 10, "FFFFFF"),
                    play("frame 60", "frame 120"));
        }
    }

    @Test
    public void f9HidesTheCounterAndTheNextStartKeepsItHidden() throws Exception {
        // The press is counted after the first frame, so the second frame's tick hides the counter
        // before drawing and nothing is printed.
        assertEquals(counter("FPS: 60", 10, 10, "FFFFFF"), play("frame 60", "key 298", "frame 60"));
        assertSavedDefaults(false);
        assertEquals("", play("frame 60"));
    }

    @Test
    public void commandTogglesTheCounterWithATranslatedMessage() throws Exception {
        assertEquals("chat: FPS counter disabled\n", play("/togglefpscounter", "frame 60"));
        assertSavedDefaults(false);
        assertEquals("chat: FPS counter enabled\n" + counter("FPS: 60", 10, 10, "FFFFFF"),
                play("/togglefpscounter", "frame 60"));
    }

    @Test
    public void secondKeyTogglesOnlyOnceBound() throws Exception {
        // The first press of 71 is lost while the binding is unbound; after binding, the next
        // frame's tick toggles, prints the message and draws nothing.
        assertEquals(counter("FPS: 60", 10, 10, "FFFFFF") + "chat: FPS counter disabled\n",
                play("key 71", "frame 60", "bind key.fpscounter.togglefps 71", "key 71", "frame 60"));
    }
}
