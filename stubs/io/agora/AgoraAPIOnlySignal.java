package io.agora;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Agora signalling SDK (no signalling server here). Every instance is one account;
 * all instances in this JVM share one static in-process "channel bus" (who is online, who is in
 * which channel). Calls change the bus at once; their answers (NativeAgoraAPI.CallBack) come
 * LATENCY_MS later on the bus's own thread "agora-signal-bus", in call order, to the callback set
 * at that moment: login2 -> onLoginSuccess; channelJoin -> onChannelJoined and onChannelUserList
 * (the others get onChannelUserJoined); channelLeave -> onChannelLeaved (others onChannelUserLeaved);
 * channelQueryUserNum -> onChannelQueryUserNumResult with the accounts joined; messageChannelSend
 * -> onMessageChannelReceive to the OTHER accounts in the channel; messageInstantSend ->
 * onMessageInstantReceive to the peer account; both senders get onMessageSendSuccess, or
 * onMessageSendError when not logged in / not in the channel / the peer is offline.
 * The claw machine: joining a channel whose name is a number (a device id) while no account of
 * that name is online first starts a ClawMachineDevice, which logs in as that id and joins it.
 */
public class AgoraAPIOnlySignal {
    private static final String TAG = "AgoraSignalStandIn";
    private static final long LATENCY_MS = 20;
    private static final int ECODE_OFFLINE = 1;

    private static final Object BUS_LOCK = new Object();
    private static final Map<String, AgoraAPIOnlySignal> online = new HashMap<>();
    private static final Map<String, Set<String>> channels = new HashMap<>();
    private static final ScheduledExecutorService bus = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "agora-signal-bus");
            t.setDaemon(true);
            return t;
        }
    });
    private static AgoraAPIOnlySignal appInstance;

    private final String appId;
    private volatile NativeAgoraAPI.CallBack callback;
    private String account; // null while logged out
    private int uid;

    /** The app's signalling client (one per process). */
    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (appInstance == null) appInstance = new AgoraAPIOnlySignal(appId);
        return appInstance;
    }

    /** Another account on the same bus (the device stand-in, or a second user in a check). */
    public AgoraAPIOnlySignal(String appId) {
        this.appId = appId;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callback = callBack;
    }

    /** 1 when logged in, else 0. */
    public int isOnline() {
        synchronized (BUS_LOCK) {
            return account != null ? 1 : 0;
        }
    }

    /**
     * The appId, token, deviceID, retryTimeInS and retryCount arguments are ignored, and any
     * non-empty account logs in, whereas the SDK sends these to Agora's signalling server.
     */
    public void login2(String appId, String account, String token, int uid, String deviceID,
                       int retryTimeInS, int retryCount) {
        synchronized (BUS_LOCK) {
            if (account == null || account.length() == 0) {
                post(this, new Answer() {
                    void to(NativeAgoraAPI.CallBack cb) { cb.onLoginFailed(ECODE_OFFLINE); }
                });
                return;
            }
            if (this.account != null) { // signing in again, maybe as another account
                leaveAllLocked();
                online.remove(this.account);
            }
            AgoraAPIOnlySignal previous = online.put(account, this);
            if (previous != null && previous != this) { // the account signs in here: the old one is out
                previous.leaveAllLocked();
                previous.account = null;
            }
            this.account = account;
            this.uid = uid != 0 ? uid : uidOf(account);
            final int myUid = this.uid;
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onLoginSuccess(myUid, 0); }
            });
        }
    }

    public void logout() {
        synchronized (BUS_LOCK) {
            if (account == null) return;
            leaveAllLocked();
            online.remove(account);
            account = null;
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onLogout(0); }
            });
        }
    }

    public void channelJoin(final String channelID) {
        synchronized (BUS_LOCK) {
            if (account == null) {
                post(this, new Answer() {
                    void to(NativeAgoraAPI.CallBack cb) { cb.onChannelJoinFailed(channelID, ECODE_OFFLINE); }
                });
                return;
            }
            if (channelID != null && channelID.matches("\\d+") && !online.containsKey(channelID)) {
                ClawMachineDevice.start(appId, channelID);
            }
            Set<String> members = channels.get(channelID);
            if (members == null) {
                members = new LinkedHashSet<>();
                channels.put(channelID, members);
            }
            boolean added = members.add(account);
            final String[] accounts = members.toArray(new String[0]);
            final int[] uids = new int[accounts.length];
            for (int i = 0; i < accounts.length; i++) uids[i] = online.get(accounts[i]).uid;
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onChannelJoined(channelID); }
            });
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onChannelUserList(accounts, uids); }
            });
            if (added) {
                final String me = account;
                final int myUid = uid;
                for (String other : accounts) {
                    if (other.equals(me)) continue;
                    post(online.get(other), new Answer() {
                        void to(NativeAgoraAPI.CallBack cb) { cb.onChannelUserJoined(me, myUid); }
                    });
                }
            }
        }
    }

    public void channelLeave(final String channelID) {
        synchronized (BUS_LOCK) {
            if (account == null || !leaveLocked(channelID)) return;
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onChannelLeaved(channelID, 0); }
            });
        }
    }

    public void channelQueryUserNum(final String channelID) {
        synchronized (BUS_LOCK) {
            Set<String> members = channels.get(channelID);
            final int num = members == null ? 0 : members.size();
            final int ecode = account == null ? ECODE_OFFLINE : 0;
            post(this, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onChannelQueryUserNumResult(channelID, ecode, num); }
            });
        }
    }

    public void messageChannelSend(final String channelID, final String msg, final String msgID) {
        synchronized (BUS_LOCK) {
            Set<String> members = channels.get(channelID);
            if (account == null || members == null || !members.contains(account)) {
                sendError(msgID);
                return;
            }
            final String from = account;
            final int fromUid = uid;
            for (String other : members) {
                if (other.equals(from)) continue;
                post(online.get(other), new Answer() {
                    void to(NativeAgoraAPI.CallBack cb) { cb.onMessageChannelReceive(channelID, from, fromUid, msg); }
                });
            }
            sendSuccess(msgID);
        }
    }

    public void messageInstantSend(String peer, int peerUid, final String msg, String msgID) {
        synchronized (BUS_LOCK) {
            AgoraAPIOnlySignal to = online.get(peer);
            if (account == null || to == null) {
                sendError(msgID);
                return;
            }
            final String from = account;
            final int fromUid = uid;
            post(to, new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onMessageInstantReceive(from, fromUid, msg); }
            });
            sendSuccess(msgID);
        }
    }

    private void sendSuccess(final String msgID) {
        post(this, new Answer() {
            void to(NativeAgoraAPI.CallBack cb) { cb.onMessageSendSuccess(msgID); }
        });
    }

    private void sendError(final String msgID) {
        post(this, new Answer() {
            void to(NativeAgoraAPI.CallBack cb) { cb.onMessageSendError(msgID, ECODE_OFFLINE); }
        });
    }

    /** Removes this account from the channel and tells the others; false when it was not in it. */
    private boolean leaveLocked(String channelID) {
        Set<String> members = channels.get(channelID);
        if (members == null || !members.remove(account)) return false;
        if (members.isEmpty()) channels.remove(channelID);
        final String me = account;
        final int myUid = uid;
        for (String other : members) {
            post(online.get(other), new Answer() {
                void to(NativeAgoraAPI.CallBack cb) { cb.onChannelUserLeaved(me, myUid); }
            });
        }
        return true;
    }

    private void leaveAllLocked() {
        for (String channelID : channels.keySet().toArray(new String[0])) leaveLocked(channelID);
    }

    private static int uidOf(String account) {
        try {
            return (int) Long.parseLong(account);
        } catch (NumberFormatException e) {
            return account.hashCode();
        }
    }

    /** One callback to deliver. */
    private abstract static class Answer {
        abstract void to(NativeAgoraAPI.CallBack cb);
    }

    private static void post(final AgoraAPIOnlySignal target, final Answer answer) {
        bus.schedule(new Runnable() {
            @Override
            public void run() {
                NativeAgoraAPI.CallBack cb = target.callback;
                if (cb == null) return;
                try {
                    answer.to(cb);
                } catch (Throwable t) {
                    Log.e(TAG, "callback threw", t);
                }
            }
        }, LATENCY_MS, TimeUnit.MILLISECONDS);
    }
}
