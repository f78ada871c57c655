/*
 * Checks the static helpers in this package through their expected answers: version and stopped
 * lookups against a package installed into Robolectric's package manager, and set-like behaviour
 * of zza. It also covers the sets and maps from zzf factories, a blank-string check, and the
 * process name read from the running JVM's /proc entry.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GmsUtilTest {

    @Test
    public void packageLookupsReadVersionMetaDataAndStoppedFlag() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.metaData = new Bundle();
        // The int under this meta-data key is what the version lookup is expected to return.
        gms.applicationInfo.metaData.putInt("com.google.android.gms.version", 12451000);
        gms.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        // Installing into the shadow package manager makes the lookups below find this package.
        shadowOf(app.getPackageManager()).installPackage(gms);

        assertEquals(12451000, zzd.zzA(app, "com.google.android.gms"));
        // A package without the key, or one not installed, is expected to give -1 rather than
        // throw.
        assertEquals(-1, zzd.zzA(app, app.getPackageName()));
        assertEquals(-1, zzd.zzA(app, "no.such.app"));
        // True only through FLAG_STOPPED set above; the own app and an unknown package give false.
        assertTrue(zzd.zzC(app, "com.google.android.gms"));
        assertFalse(zzd.zzC(app, app.getPackageName()));
        assertFalse(zzd.zzC(app, "no.such.app"));
    }

    @Test
    public void arraySetAndFactoriesKeepSetRules() {
        zza<String> set = new zza<>();
        assertTrue(set.add("a"));
        // Set rules: a duplicate add gives false, addAll gives true only when something new
        // arrives, and a second remove gives false. Only "b" is left.
        assertFalse(set.add("a"));
        zza<String> more = new zza<>(2);
        more.add("a");
        assertFalse(set.addAll(more));
        more.add("b");
        assertTrue(set.addAll(more));
        assertTrue(set.remove("a"));
        assertFalse(set.remove("a"));
        assertEquals(new HashSet<>(Arrays.asList("b")), new HashSet<>(set));

        // Duplicates collapse: three arguments, two members.
        assertEquals(2, zzf.zzb("x", "y", "x").size());
        Integer[] many = new Integer[300];
        // i % 290 over 300 slots repeats 0..9, leaving 290 distinct values.
        for (int i = 0; i < many.length; i++) many[i] = i % 290;
        Set<Integer> big = zzf.zzb(many);
        assertEquals(290, big.size());
        // For a repeated key the later value wins, giving {k=2}.
        assertEquals("{k=2}", zzf.zza("k", 1, "k", 2).toString());
        try {
            // The factory's set is expected to be unmodifiable, so add must throw.
            big.add(-1);
            throw new AssertionError("set can be changed");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void processNameAndBlankStrings() throws Exception {
        // Null and whitespace-only strings count as blank; " a " does not.
        assertTrue(zzt.zzcL(null));
        assertTrue(zzt.zzcL(" \t"));
        assertFalse(zzt.zzcL(" a "));

        // The shadow pid is set to the JVM's real pid so the name matches /proc/self/cmdline. trim
        // removes its trailing NUL. This needs a system with /proc.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline")), StandardCharsets.UTF_8);
        assertEquals(cmdline.trim(), zzr.zzsf());
    }
}
