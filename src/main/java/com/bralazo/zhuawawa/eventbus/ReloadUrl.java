/*
 * Empty type whose only information is which class it is.
 */
package com.bralazo.zhuawawa.eventbus;

public class ReloadUrl {
}
