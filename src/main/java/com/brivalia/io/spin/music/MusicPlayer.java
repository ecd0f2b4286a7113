/*
 * Holds one lazily created MediaPlayer per sound, spin and congratulations, in static fields
 * shared process-wide; play and stop do nothing until the matching getter has run, and release
 * frees both.
 */
package com.brivalia.io.spin.music;

import android.content.Context;
import android.media.MediaPlayer;

import com.brivalia.io.R;

public class MusicPlayer {
    private static MediaPlayer mediaPlayerSpin = null;
    private static MediaPlayer mediaPlayerCongra = null;

    /**
     * Builds the player only when the field is null, so later calls reuse it and ignore the passed
     * context.
     */
    public static MediaPlayer getSpinInstance(Context context) {
        if (mediaPlayerSpin==null){
            mediaPlayerSpin = MediaPlayer.create(context, R.raw.spinner);
        }
        return mediaPlayerSpin;
    }

    public static MediaPlayer getCongraInstance(Context context) {
        if (mediaPlayerCongra==null){
            mediaPlayerCongra = MediaPlayer.create(context, R.raw.congratulations);
        }
        return mediaPlayerCongra;
    }

    public static void playSpinMusic(){
        if (mediaPlayerSpin!=null){
            mediaPlayerSpin.start();
        }
    }

    public static void playCongraMusic(){
        if (mediaPlayerCongra!=null){
            mediaPlayerCongra.start();
        }
    }

    public static void stopSpinMusic(){
        if (mediaPlayerSpin!=null){
            // Pausing then seeking to 0 acts as a stop that keeps the player prepared, so the next
            // start plays from the beginning.
            mediaPlayerSpin.pause();
            mediaPlayerSpin.seekTo(0);
        }
    }

    public static void stopCongraMusic(){
        if (mediaPlayerCongra!=null){
            mediaPlayerCongra.pause();
            mediaPlayerCongra.seekTo(0);
        }
    }

    public static void release(){
        if (mediaPlayerSpin!=null){
            mediaPlayerSpin.release();
            // Nulling the field lets the getter create a fresh player after release.
            mediaPlayerSpin=null;
        }
        if (mediaPlayerCongra!=null){
            mediaPlayerCongra.release();
            mediaPlayerCongra=null;
        }
    }
}
