/*
 * Stand-in for the push token FCM's servers issue a device (they can't be reached from here): the token is
 * put where FCM's own cache keeps it, so FirebaseMessaging.getToken() answers with it, as on a device that
 * has its token. The phone of the start (Phone) has it; a test installs it itself.
 */
package com.fenrotra.stub.server;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class DeviceFcmToken {
    public static final String TOKEN = "fcm-device-token-local-1";

    private DeviceFcmToken() {}

    @SuppressWarnings("deprecation")
    public static void install(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // FCM's key: subtype ("" for the default app) |T| sender id (the project number of google_app_id) |*
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                    .putString("|T|1|*", "{\"token\":\"" + TOKEN + "\",\"appVersion\":\"" + versionCode
                            + "\",\"timestamp\":" + System.currentTimeMillis() + "}")
                    .commit();
            // the mark FCM leaves beside its cache; without it the cache reads as restored from a backup, and is dropped
            new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
            // FCM holds its cache in a static, which outlives Robolectric's app of an earlier test: opened again on this one's
            Constructor<?> store = Class.forName("com.google.firebase.messaging.Store").getDeclaredConstructor(Context.class);
            store.setAccessible(true);
            Field field = FirebaseMessaging.class.getDeclaredField("store");
            field.setAccessible(true);
            field.set(null, store.newInstance(context));
        } catch (ReflectiveOperationException | IOException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
