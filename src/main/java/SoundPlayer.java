/*
 * Turns a path into an MMAPI Player: an http: address, a file: URL or a resource in the jar. Each
 * player is realized, prefetched, set to full volume and kept in a Hashtable under its trimmed
 * path. play, stop2 and delete look players up by that same trimmed key, so load must have stored
 * the name first, and unknown names are ignored. MediaException and IOException are swallowed, so
 * a failed load shows only as a missing entry. playTone is static and does not use the table.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener {

    private Hashtable players = new Hashtable();

    /**
     * Receives every event of each player that load creates and prints the event name.
     */
    public final void playerUpdate(Player player, String event, Object data){
        System.out.println(event);

    }

    /**
     * 創建一個播放器，並以去除空白後的路徑為鍵保存
     * @param fileName String 音樂文件的路徑
     */
    public final void load(String fileName){

        System.out.println(new StringBuffer("Create ").append(fileName).toString());
        // The log line above shows the untrimmed name; the key and type detection use the trimmed
        // one, as play, stop2 and delete do.
        fileName = fileName.trim();
        try{
            Player player = null;
            if (fileName.startsWith("http:"))
                player = Manager.createPlayer(fileName);
            else{
                // 無法辨識的副檔名時, type 保持為小寫的檔名
                String type = fileName.toLowerCase();
                // Matching runs on a lowercase copy, so "Song.MP3" becomes "audio/mpeg" while
                // fileName keeps its case for opening the stream.
                if (type.endsWith(".mid") || type.endsWith(".kar") || type.endsWith(".midi"))
                    type = "audio/midi";
                else if (type.endsWith(".imy"))
                    type = "audio/imy";
                else if (type.endsWith(".bas"))
                    type = "audio/bas";
                else if (type.endsWith(".wav") || type.endsWith(".wave"))
                    type = "audio/x-wav";
                else if (type.endsWith(".amr"))
                    type = "audio/amr";
                else if (type.endsWith(".mp3"))
                    type = "audio/mpeg";
                else if (type.endsWith(".m4a"))
                    type = "audio/m4a";
                else if (type.endsWith(".aac"))
                    type = "audio/aac";
                else if (type.endsWith(".wma"))
                    type = "audio/x-ms-wma";

                InputStream is = null;
                // Names starting with http: were handled above, so here only file: URLs go through
                // Connector and all other names are jar resources.
                if (fileName.startsWith("file:"))
                    is = Connector.openInputStream(fileName);
                else{
                    // 加上 '/' 表示從 jar 包的根目錄開始找
                    is = this.getClass().getResourceAsStream("/" + fileName);
                    if (is == null)
                        throw new IOException(new StringBuffer("No resource ").append(fileName).toString());
                }
                player = Manager.createPlayer(is, type);
            }
            // Registering the listener before realize means the state changes from the next calls
            // are printed as well.
            player.addPlayerListener(this);
            player.realize();
            // Prefetching acquires the media resources now, so a later start can begin playing
            // with less delay.
            player.prefetch();
            ((VolumeControl)player.getControl("VolumeControl")).setLevel(100);	// 100%音量
            // getDuration is in microseconds, so dividing by 1000 prints milliseconds; an unknown
            // duration of -1 prints 0.
            System.out.println(new StringBuffer("--- ").append(player.getDuration() / 1000).toString());
            System.out.println(new StringBuffer("--- ").append(player.hashCode()).toString());
            // The state prints as an integer constant, 300 for a prefetched player.
            System.out.println(new StringBuffer("--- ").append(player.getState()).toString());

            // Only reached when every step above succeeded. After a MediaException or IOException
            // nothing is stored, and load returns quietly. A player already kept under this name is closed.
            Player old = (Player)players.put(fileName, player);
            if (old != null)
                old.close();
        }
        catch (MediaException e){
        }
        catch (IOException e){
        }

    }

    public final void play(String fileName){
        fileName = fileName.trim();
        System.out.println(new StringBuffer("play ").append(fileName).toString());
        // Names never loaded, or already deleted, are ignored.
        if (!players.containsKey(fileName))
            return;
        try{
            ((Player)players.get(fileName)).start();

        }
        catch (MediaException e){
        }
    }

    /**
     * Stopping keeps the media time, so a later play resumes from where the sound stopped.
     */
    public final void stop2(String fileName){
        fileName = fileName.trim();
        System.out.println(new StringBuffer("stop ").append(fileName).toString());
        if (!players.containsKey(fileName))
            return;
        try{
            ((Player)players.get(fileName)).stop();
        }
        catch (MediaException e){
        }
    }

    public final void delete(String fileName){
        System.out.println(new StringBuffer("delete ").append(fileName).toString());
        fileName = fileName.trim();
        if (!players.containsKey(fileName))
            return;
        // The player is stopped before its resources are released; removing the entry makes later
        // play and stop2 calls for this name do nothing.
        stop2(fileName);
        Player player = (Player)players.get(fileName);
        player.deallocate();
        player.close();
        players.remove(fileName);
        System.gc();
    }

    /**
     * play tone
     */
    public static void playTone(int key, int duration ){
        try{
            // Adding 60 maps key 0 to MIDI note 60, middle C, so key 5 plays note 65. The duration
            // is in milliseconds and the volume is 100.
            Manager.playTone(key + 60, duration, 100);
        }
        catch (MediaException e){
        }
    }
}
