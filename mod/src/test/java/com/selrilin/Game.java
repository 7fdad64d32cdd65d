package com.selrilin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;

/** Boots the mod through the host start, as the game joins it, and keeps what the game prints. */
public final class Game {
    /**
     * Shared by every game booted in this JVM; output() reads it and then clears it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    private Game() {}

    /** A new game folder; with firstLaunch false the welcome journal has been seen already. */
    public static Main boot(boolean firstLaunch) {
        try {
            File dir = Files.createTempDirectory("selrilin-game").toFile();
            // Creating the marker before boot marks the welcome journal as already seen.
            if (!firstLaunch) new File(dir, "selrilin_seen.txt").createNewFile();
            PrintStream console = System.out;
            // Each byte goes into OUT and on to the stream that was in place before, so the test
            // log still shows it; autoflush lets output() see printed lines.
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override public void write(int b) { OUT.write(b); console.write(b); }
            }, true));
            return Main.boot(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs host actions, one a line. */
    public static void run(Main game, String... actions) {
        for (String a : actions) game.act(a);
    }

    /** One frame, as the host's shot action saves it. */
    public static BufferedImage shot(Main game) {
        try {
            File f = File.createTempFile("selrilin-shot", ".png");
            // Only the decoded image is kept; the file is removed when the JVM exits.
            f.deleteOnExit();
            run(game, "shot " + f);
            return ImageIO.read(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the game printed since the last call. */
    public static String output() {
        // Flushing first moves bytes still buffered in System.out into OUT before it is read.
        System.out.flush();
        String s = OUT.toString();
        // After the reset, the next call returns only newer output; calling output() and ignoring
        // the result discards earlier text.
        OUT.reset();
        return s;
    }
}
