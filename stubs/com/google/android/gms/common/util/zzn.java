// Stand-in for play-services' common.util.zzn (not served at a version that has it): quiet closing, as zzr calls it.
package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class zzn {

    private zzn() {
    }

    /** Closes it if not null; an IOException from close is dropped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // dropped on purpose
            }
        }
    }
}
