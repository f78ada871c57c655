package io.rong.imkit.widget.provider;

/**
 * Stand-in for RongCloud's display template of real-time location messages. There is no IM
 * conversation view here to draw it in; the app only registers it (RongIM.registerMessageTemplate).
 */
public class RealTimeLocationMessageProvider {
}
