/*
 * Records the screen as its own thread. run prepares a surface-input H.264 encoder, opens an MP4
 * muxer at the destination path and points a virtual display of the MediaProjection at the
 * encoder's input surface. It then drains encoded buffers into the muxer until quit sets the
 * shared flag. The muxer gets its video track only once the encoder reports its output format.
 * release always runs afterwards, even when setup failed. quit may be called from any thread, and
 * the loop notices it within one dequeue timeout.
 */
package com.bralazo.zhuawawa.common;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录屏：把 MediaProjection 的画面经 H.264 编码写进一个 mp4 文件。
 * start() 开始录制（在自己的线程里），quit() 结束，结束后文件写完、资源释放。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder extends Thread {
    private static final String TAG = "ScreenRecorder";

    private static final String MIME_TYPE = "video/avc"; // H.264
    private static final int FRAME_RATE = 30; // fps
    private static final int IFRAME_INTERVAL = 10; // 关键帧间隔，秒
    /**
     * Dequeue timeout in microseconds: 10000 is 10 ms, which bounds how long the loop waits before
     * it checks the quit flag again.
     */
    private static final int TIMEOUT_US = 10000;

    private int mWidth;
    private int mHeight;
    private int mBitRate;
    private int mDpi;
    private String mDstPath;
    private MediaProjection mMediaProjection;

    private MediaCodec mEncoder;
    private Surface mSurface;
    private MediaMuxer mMuxer;
    /**
     * Written and read only on the recording thread; it gates both sample writes and muxer.stop.
     */
    private boolean mMuxerStarted = false;
    private int mVideoTrackIndex = -1;
    /**
     * AtomicBoolean so that a quit from another thread is seen by the recording loop.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Reused for every dequeue; encodeToVideoTrack reads the values the latest dequeue filled in.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private VirtualDisplay mVirtualDisplay;

    public ScreenRecorder(int width, int height, int bitrate, int dpi, MediaProjection mp, String dstPath) {
        // Names the thread after TAG.
        super(TAG);
        mWidth = width;
        mHeight = height;
        mBitRate = bitrate;
        mDpi = dpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
    }

    /**
     * 停止录制；录制线程写完当前数据后退出并释放资源。
     */
    public final void quit() {
        mQuit.set(true);
    }

    @Override
    public void run() {
        try {
            // The encoder must exist first, because the virtual display below renders into the
            // input surface it creates.
            prepareEncoder();
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Uses the same width and height the encoder was configured with, so the frames it
            // renders match the encoded size.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display",
                    mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mSurface, null, null);
            Log.d(TAG, "created virtual display: " + mVirtualDisplay);
            recordVirtualDisplay();
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
        } finally {
            // Runs after a normal quit and after any exception during setup or recording, so the
            // projection is stopped in every case.
            release();
        }
    }

    private void recordVirtualDisplay() {
        while (!mQuit.get()) {
            // Returns an output buffer index, or a negative INFO_ code when nothing is ready
            // within TIMEOUT_US.
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // 编码器给出格式后才能加轨道、启动 muxer
                resetOutputFormat();
            } else if (index >= 0) {
                // Buffers that arrive before the format is known are dropped, but they are still
                // released below so the encoder can reuse them.
                if (mMuxerStarted) {
                    encodeToVideoTrack(index);
                }
                mEncoder.releaseOutputBuffer(index, false);
            }
            // INFO_TRY_AGAIN_LATER: no output yet, ask again
        }
    }

    private void encodeToVideoTrack(int index) {
        ByteBuffer encodedData = mEncoder.getOutputBuffer(index);
        // Zeroing the size is how the buffer gets skipped, since the write check below needs size
        // != 0.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // 编码配置数据已随 MediaFormat 交给 muxer，不再写入
            mBufferInfo.size = 0;
        }
        if (mBufferInfo.size != 0 && encodedData != null) {
            // Position and limit mark exactly the bytes the dequeue reported; offset 0 and size
            // 4096 give the window [0, 4096).
            encodedData.position(mBufferInfo.offset);
            encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
            mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
        }
    }

    private void resetOutputFormat() {
        if (mMuxerStarted) {
            // A track cannot be added after the muxer starts, so a second format change is
            // ignored.
            return;
        }
        MediaFormat newFormat = mEncoder.getOutputFormat();
        mVideoTrackIndex = mMuxer.addTrack(newFormat);
        mMuxer.start();
        mMuxerStarted = true;
    }

    private void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        // Surface color format: input frames come from mSurface, not from queued byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface has to come after configure and before start.
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    private void release() {
        try {
            // Each part is checked for null because setup may have failed before creating it.
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
            }
            if (mMuxer != null) {
                // Stopping a muxer that never started throws, so stop is skipped when no format
                // ever arrived; release still runs.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
                mMuxer = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "release failed", e);
        }
    }
}
