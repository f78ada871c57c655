/*
 * Holds one identity; fill overwrites every field, and getters give null or 0 before authorize
 * runs.
 */
package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of the identity a platform signed in with. The sign-in stand-in
 * (Platform.authorize) fills it; there is no real WeChat/QQ account behind it.
 */
public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String token;
    private long expiresTime;

    void fill(String userId, String userName, String userIcon, String userGender, String token, long expiresTime) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m", "f" or empty. */
    public String getUserGender() {
        return userGender;
    }

    public String getToken() {
        return token;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
