package io.agora;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import server.ApiServer;

/**
 * Stands in for the real claw machine: the device at the far end of a game room's signalling
 * channel (no machine exists here). AgoraAPIOnlySignal starts one when an account joins a channel
 * whose name is a number (PlayerActivity joins the channel named by the room's device id) and no
 * account of that name is online; it logs in under the device id and joins that channel, and stays
 * there. It answers the player's operations, sent to it as instant messages of JSON with
 * "messageType" (and playerUid, playerUserName, playerAvatar, matchID):
 *   13 apply -> instant message {"messageType":14} (start) back to the player; a game begins;
 *   11 grab  -> tells the game server the result (server.ApiServer.deviceResult: a catch gives
 *               the player the doll), then on the channel messageType 10 (missed), or 9 (caught)
 *               while a check's own setCatchOnGrabForTest(true) is in force, with playerUid,
 *               playerUserName, playerAvatar and matchID of the player the server names (those of
 *               the 13 message when it knows no game there); the game ends. A grab by anyone but
 *               the player of a running game gets no answer.
 *   2-5 arrows, 16 stop, 12 camera -> nothing moves here; no answer.
 */
public class ClawMachineDevice {
    private static final String TAG = "ClawMachineDevice";
    private static volatile boolean catchOnGrab;

    private final String deviceId;
    private final AgoraAPIOnlySignal signal;
    private String playerAccount; // sender of the running game's 13, null when idle
    private JSONObject game;      // that 13 message

    /** Only a check calls this: while true, every grab catches (9); false (the default) misses (10). */
    public static void setCatchOnGrabForTest(boolean catchIt) {
        catchOnGrab = catchIt;
    }

    static ClawMachineDevice start(String appId, String deviceId) {
        ClawMachineDevice device = new ClawMachineDevice(appId, deviceId);
        device.signal.login2(appId, deviceId, "", 0, "", 5, 5);
        device.signal.channelJoin(deviceId);
        return device;
    }

    private ClawMachineDevice(String appId, String deviceId) {
        this.deviceId = deviceId;
        this.signal = new AgoraAPIOnlySignal(appId);
        this.signal.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onMessageInstantReceive(String account, int uid, String msg) {
                onOperation(account, msg);
            }
        });
    }

    private synchronized void onOperation(String account, String msg) {
        JSONObject op;
        try {
            op = JSON.parseObject(msg);
        } catch (RuntimeException e) {
            Log.w(TAG, "device " + deviceId + " ignores " + msg);
            return;
        }
        if (op == null) return;
        switch (op.getIntValue("messageType")) {
            case 13: // apply: the machine is the player's
                playerAccount = account;
                game = op;
                JSONObject start = new JSONObject();
                start.put("messageType", 14);
                start.put("uid", deviceId);
                start.put("playerUid", op.getString("playerUid"));
                start.put("matchID", op.getString("matchID"));
                signal.messageInstantSend(account, 0, start.toJSONString(), "");
                break;
            case 11: // grab
                if (game == null || !account.equals(playerAccount)) return;
                boolean caught = catchOnGrab;
                // the game server learns the result (a caught doll becomes the player's) and names the player
                Map<String, String> player = ApiServer.deviceResult(deviceId, caught);
                JSONObject result = new JSONObject();
                result.put("messageType", caught ? 9 : 10);
                result.put("uid", deviceId);
                result.put("playerUid", player != null ? player.get("uid") : game.getString("playerUid"));
                result.put("playerUserName", player != null ? player.get("user_nicename") : game.getString("playerUserName"));
                result.put("playerAvatar", player != null ? player.get("avatar") : game.getString("playerAvatar"));
                result.put("matchID", player != null ? player.get("match_id") : game.getString("matchID"));
                game = null;
                playerAccount = null;
                signal.messageChannelSend(deviceId, result.toJSONString(), "");
                break;
            default: // 2-5 arrows, 16 stop, 12 camera: nothing to move here
                break;
        }
    }
}
