/*
 * Marker class with no state; only the type identifies it.
 */
package com.bralazo.zhuawawa.eventbus;

public class ToHotEvent {
}
