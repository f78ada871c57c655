/*
 * Tests the catch-record list and the video replay it opens. The list is read through
 * PlayerActivityTest's row helpers and must show the demo user's two seeded games. Tapping a row
 * starts VideoPlayerActivity, whose private livePlayer is read by reflection to confirm it is
 * playing a seeded video URL. A replay opened without extras must show net_error and finish.
 */
package com.bralazo.zhuawawa.module.wawa;

import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static com.bralazo.zhuawawa.activity.PlayerActivityTest.click;
import static com.bralazo.zhuawawa.activity.PlayerActivityTest.row;
import static com.bralazo.zhuawawa.activity.PlayerActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.activity.VideoPlayerActivity;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** J8: my catch records and the replay of a recorded game. */
@RunWith(RobolectricTestRunner.class)
public class RecordZhuaListActivityTest {
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void login() {
        // Resetting before login makes the stored token one the fresh server accepts.
        ApiServer.reset();
        TestSupport.loginDemo();
    }

    @Test
    public void listsMyGamesAndReplaysARecordedOne() throws Exception {
        RecordZhuaListActivity a = Robolectric.buildActivity(RecordZhuaListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordZhuaListActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2)); // the demo user's two seeded games
        String text = rows(list);
        // The seeded games include one catch and one miss, so both result texts must appear.
        assertTrue(text, text.contains("抓中了") && text.contains("没抓中"));

        click(row(list, 0)); // both have a video
        Intent intent = nextStarted();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // livePlayer is private, so reflection reads the player the activity created to check its
        // state.
        java.lang.reflect.Field field = VideoPlayerActivity.class.getDeclaredField("livePlayer");
        field.setAccessible(true);
        TXLivePlayer live = (TXLivePlayer) field.get(player);
        assertTrue(live.isPlaying());
        // The play URL must be a seeded upload on the server host, video_seed_ followed by digits
        // and .mp4.
        assertTrue(live.getPlayUrl(), live.getPlayUrl().matches("http://api\\.example/upload/video_seed_\\d+\\.mp4"));
    }

    @Test
    public void replayWithoutExtrasSaysNetErrorAndCloses() {
        // Built without an Intent, the player has no extras to read.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(player.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
