/*
 * Finds the current process's name by reading the first line of its /proc cmdline file, using the
 * pid captured once at class load. The name is cached in a static field after the first non-null
 * read.
 */
package com.google.android.gms.common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class zzr {
    private static String processName;
    private static final int myPid;

    static {
        myPid = android.os.Process.myPid();
        processName = null;
    }

    /* Reads the process name from /proc/<pid>/cmdline. */
    private static String readProcessName(int pid) {
        String name = null;
        if (pid > 0) {
            BufferedReader bufferedReader = null;
            try {
                // Disk reads are permitted only while the file is opened, and the previous policy
                // is restored in finally even if opening throws.
                StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                try {
                    bufferedReader = new BufferedReader(new FileReader(new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString()));
                } finally {
                    StrictMode.setThreadPolicy(allowThreadDiskReads);
                }
                // A pid of zero or less, or an IOException, leaves the name null.
                name = bufferedReader.readLine().trim();
            } catch (IOException e) {
            } finally {
                zzn.closeQuietly(bufferedReader);
            }
        }
        return name;
    }

    public static String zzsf() {
        // A null result is not cached, so later calls try reading the file again.
        if (processName == null) {
            processName = readProcessName(myPid);
        }
        return processName;
    }
}
