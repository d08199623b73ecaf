/**
 * Plays each sound named on the command line for one second, then a tone.
 * A name given twice, with or without spaces around it, plays once.
 */
public final class SoundPlayerExample {

    public static void main(String[] args) throws InterruptedException {
        PairedVector names = new PairedVector();
        // Keys are trimmed names and values are the raw arguments, so " a" after "a" keeps the
        // first slot but now holds " a".
        for (int i = 0; i < args.length; i++)
            names.put(args[i].trim(), args[i]);

        SoundPlayer player = new SoundPlayer();
        for (int i = 0; i < names.size(); i++){
            String name = (String)names.elementAt(i);
            player.load(name);
            player.play(name);
            // The sleep lets each sound play for a second before it is deleted.
            Thread.sleep(1000);
            // delete stops the sound first, while it still plays.
            player.delete(name);
        }
        SoundPlayer.playTone(2, 500);
        Thread.sleep(1000);
        // exit ends the JVM whatever threads playback may have left running.
        System.exit(0);
    }
}
