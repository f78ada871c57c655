/*
 * Declares the custom permission string for receiving JPush messages in this package.
 */
package com.bralazo.zhuawawa;

public final class Manifest {
  public static final class permission {
    public static final String jpushMessagePermission = "com.bralazo.zhuawawa.permission.JPUSH_MESSAGE";
  }
}
