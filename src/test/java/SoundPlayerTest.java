/*
 * Drives SoundPlayer through load, play, stop2, delete and playTone, and checks the lines it
 * prints and the samples file the sound card writes. Each test first sends System.out into a
 * buffer and restores it afterwards. printedWithin polls that buffer for messages that arrive
 * after a call has returned.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs on MicroEmulator and the stand-in sound card stubs/asound.conf (set by the pom). */
public class SoundPlayerTest {

    /**
     * JUnit builds a new instance for each test, so the saved stream, the buffer and the player
     * are fresh each time.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final SoundPlayer player = new SoundPlayer();

    @Before
    public void captureOutput() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(console);
        // Echoes the captured output so it still shows in the test log.
        console.print(out);
    }

    private boolean printedWithin(String text, long millis) throws InterruptedException {
        // The buffer is checked before each 50 ms sleep, so text already present returns at once,
        // and 5000 ms allows about 100 checks.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50))
            if (out.toString().contains(text))
                return true;
        return false;
    }

    @Test
    public void loadPrefetchesAndPlayReachesEndOfMedia() throws Exception {
        // Spaces around the name are trimmed, so the later play with only a leading space finds
        // this sound.
        player.load(" tune.mid ");
        assertTrue(out.toString().contains("--- 300"));
        player.play(" tune.mid");
        assertTrue(printedWithin("endOfMedia", 5000));
    }

    @Test
    public void loadOpensFileUrlsInAnyCaseAndSkipsMissingSounds() throws Exception {
        File home = new File("target/home");
        File tune = new File(home, ".microemulator/filesystem/TUNE.KAR");
        tune.getParentFile().mkdirs();
        Files.copy(Paths.get("src/test/resources/tune.mid"), tune.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // This is set before load so that the file URL is looked up under the copied folder.
        System.setProperty("user.home", home.getAbsolutePath());
        player.load("file:///TUNE.KAR");
        assertTrue(out.toString().contains("--- 300"));
        out.reset();
        player.load("file:///missing.mid");
        player.load("missing.mid");
        player.play("missing.mid");
        // A missing sound prints only its Create line, and playing it prints just its play line.
        assertEquals("Create file:///missing.mid\nCreate missing.mid\nplay missing.mid\n", out.toString());
    }

    @Test
    public void stopHaltsAPlayingSound() throws Exception {
        player.load("tune.mid");
        player.play("tune.mid");
        player.stop2(" tune.mid");
        assertFalse(printedWithin("endOfMedia", 3500));
    }

    @Test
    public void deleteForgetsTheSound() throws Exception {
        player.load("tune.mid");
        player.delete(" tune.mid");
        out.reset();
        player.play("tune.mid");
        player.stop2("never.mid");
        player.delete("never.mid");
        assertFalse(printedWithin("endOfMedia", 3500));
        assertEquals("play tune.mid\nstop never.mid\ndelete never.mid\n", out.toString());
    }

    @Test
    public void playToneReachesTheSoundCard() throws Exception {
        File samples = new File("target/sound-16000.raw");
        // The file is removed first so that one left by an earlier run cannot pass the check, and
        // File.length stays 0 while the file is missing.
        samples.delete();
        SoundPlayer.playTone(2, 200);
        for (int i = 0; i < 100 && samples.length() == 0; i++)
            Thread.sleep(50);
        assertTrue(samples.length() > 0);
    }
}
