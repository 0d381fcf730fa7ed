/*
 * Requests or releases music audio focus through the system AudioManager and returns whether the
 * system granted the change.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/*
    请求或放弃音频焦点
 */
public class AudioFocusHelper {
    // Disable instantiation of this class.
    private AudioFocusHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean setAudioFocus(Context context, boolean isPlaying) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (isPlaying) {
            // The gain is transient and no listener is registered, so the app gets no callback
            // when focus is lost or comes back.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // Passing null matches the null listener used in the request above, so the same
            // request is the one released.
            int result = am.abandonAudioFocus(null);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}
