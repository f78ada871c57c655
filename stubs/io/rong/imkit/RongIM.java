package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RongCloud's IM kit (no IM server here). It keeps, in this process, what the app
 * registers (user info provider, message templates) and the user info cache, and hands message
 * types and the receive listener to RongIMClient, which keeps the conversations. startPrivateChat
 * opens the app's own conversation screen the way the kit does: an ACTION_VIEW intent on
 * rong://<package>/conversation/private?targetId=..&title=.. that the app's manifest maps to its
 * conversation activity.
 */
public class RongIM {
    private static RongIM instance;
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final List<RealTimeLocationMessageProvider> messageTemplates = new ArrayList<>();

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    /** Answers the user info of a user id (null when it is not known yet). */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RongIM getInstance() {
        if (instance == null) instance = new RongIM();
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void registerMessageTemplate(RealTimeLocationMessageProvider provider) {
        messageTemplates.add(provider);
    }

    /** Registers a custom message class under the type name of its @MessageTag. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** Open conversations show the new name at once. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.notifyChanged();
    }

    /** The cached user info, else the provider's answer (null while it is not known). */
    public synchronized UserInfo getUserInfo(String userId) {
        if (userInfoCache.containsKey(userId)) return userInfoCache.get(userId);
        UserInfo userInfo = userInfoProvider != null ? userInfoProvider.getUserInfo(userId) : null;
        if (userInfo != null && cacheUserInfo) userInfoCache.put(userId, userInfo);
        return userInfo;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase());
        if (targetId != null) builder.appendQueryParameter("targetId", targetId);
        if (title != null) builder.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
