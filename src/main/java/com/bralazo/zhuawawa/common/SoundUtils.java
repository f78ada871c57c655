/*
 * Two static helpers: one builds a fresh SoundPool for short effects, and the other starts looping
 * background music from a raw resource using the application context.
 */
package com.bralazo.zhuawawa.common;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bralazo.zhuawawa.MyApplication;

/**
 * 游戏音效：短音效用 SoundPool，背景音乐用循环播放的 MediaPlayer。
 */
public class SoundUtils {

    /**
     * 每次返回一个新的 SoundPool；调用者 load 音效，用完自己 release。
     */
    @SuppressWarnings("deprecation")
    public static SoundPool getSoundPool() {
        // Up to 10 sounds can play at once on the music stream; the last argument is the
        // sample-rate quality, and 0 is the default.
        return new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * 循环播放一个 raw 资源（背景音乐）。
     *
     * @return 正在播放的 MediaPlayer，调用者负责 pause/start/release；资源放不了时为 null
     */
    public static MediaPlayer playSoundByMedia(int rawId) {
        // MediaPlayer.create answers null when the sound cannot be prepared.
        MediaPlayer mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), rawId);
        if (mediaPlayer != null) {
            // Looping is set before start, so the track repeats from its first play.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        return mediaPlayer;
    }
}
