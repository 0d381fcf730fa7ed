/*
 * Wraps a MediaPlayer: init comes first, then setDataSource and setSurface, then start, which
 * prepares synchronously and begins looped playback. The prepared flag makes pause and resume do
 * nothing before a successful prepare or after release.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/** Plays a video file in a loop on the Surface it is given. */
public class VideoRenderer {

    private MediaPlayer player;
    private boolean prepared;

    public void init() {
        player = new MediaPlayer();
        player.setLooping(true);
    }

    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            // Blocks the calling thread until the player is ready; on failure the stack trace is
            // printed and prepared stays false.
            player.prepare();
            prepared = true;
            player.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        // Cleared before the release, so a later pause or resume doesn't touch the released
        // player.
        prepared = false;
        player.release();
    }
}
