/*
 * Wraps Android SharedPreferences opened in private mode. The instance methods read from the file
 * chosen in create. The static helpers open the named file on each call and read or write flags
 * per entry, per reader and per user, and the device token. Writes use apply(), which updates the
 * in-memory values at once and writes to disk in the background. A set, clear or get call must
 * build exactly the same key string to reach the same value.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPreferencesStore
{
    static String PREFS_NAME = "titanium-preferences";
    private SharedPreferences prefs;

    private SharedPreferencesStore(Context context, String prefsFileName)
    {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * The userPrefix argument is used as is as the preferences file name.
     */
    static SharedPreferencesStore create(Context context, String userPrefix)
    {
        return new SharedPreferencesStore(context, userPrefix);
    }

    long getLastSyncTime()
    {
        // Returns 0 when no sync time has been stored.
        return prefs.getLong("lastSyncTime", 0);
    }

    static void setEntryErrorNotification(Context context, String prefsFileName, int entryId)
    {
        // Keys are built by joining the id to a prefix; for example, entry 7 gives
        // "entry-error-notification-7".
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("entry-error-notification-" + entryId, true).apply();
    }

    static void setReaderErrorNotification(Context context, String prefsFileName, int readerId)
    {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("reader-error-notification-" + readerId, true).apply();
    }

    static boolean isEntryErrorNotified(Context context, String prefsFileName, int entryId)
    {
        // The default is true, so an entry with no stored flag counts as notified; only
        // clearEntryErrorNotification writing false makes it read false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean("entry-error-notification-" + entryId, true);
    }

    static boolean isReaderErrorNotified(Context context, String prefsFileName, int readerId)
    {
        // Like the entry flag, an unknown reader id reads as notified until
        // clearReaderErrorNotification stores false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean("reader-error-notification-" + readerId, true);
    }

    long getProvisionedAt()
    {
        // Returns -1 when no value has been stored, which sets it apart from any stored time that
        // is zero or more.
        return prefs.getLong("provisionedAt", -1);
    }

    static void clearEntryErrorNotification(Context context, String prefsFileName, int entryId)
    {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("entry-error-notification-" + entryId, false).apply();
    }

    static void clearReaderErrorNotification(Context context, String prefsFileName, int readerId)
    {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("reader-error-notification-" + readerId, false).apply();
    }

    static boolean isExternalLogsDeleted(Context context, String prefsFileName)
    {
        // Returns false until setExternalLogsDeleted has stored a value.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean("areExternalLogsDeleted", false);
    }

    static void setExternalLogsDeleted(Context context, String prefsFileName, boolean deleted)
    {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("areExternalLogsDeleted", deleted).apply();
    }

    static void setHasVideoScopesForUser(Context context, String prefsFileName, String userId, boolean hasVideoAccess)
    {
        OpenpathLogging.d("setHasVideoScopesForUser " + userId + " " + hasVideoAccess);
        // Java string joining turns a null userId into the key "op-video-scopes-null", so all null
        // ids share one flag.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("op-video-scopes-" + userId, hasVideoAccess).apply();
    }

    static void saveDeviceToken(Context context, String prefsFileName, String deviceToken)
    {
        // The log line records only that a token was saved, not the token itself.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString("sdk-device-token", deviceToken).apply();
        OpenpathLogging.d("saved device token");
    }

    static void setAllegionIsEnrolledForUser(Context context, String prefsFileName, String userId, boolean hasAllegionCloudCardInfoForUser)
    {
        OpenpathLogging.d("setAllegionIsEnrolledForUser " + userId + " " + hasAllegionCloudCardInfoForUser);
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean("allegion-enrolled-" + userId, hasAllegionCloudCardInfoForUser).apply();
    }

    static boolean getHasVideoScopesForUser(Context context, String prefsFileName, String userId){
        // The flag is false for any user that has never been set.
        boolean hasVideoAccess = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean("op-video-scopes-" + userId, false);
        OpenpathLogging.d("getHasVideoScopesForUser " + userId + " " + hasVideoAccess);
        return hasVideoAccess;
    }

    static boolean getAllegionIsEnrolledForUser(Context context, String prefsFileName, String userId){
        // The flag is false for a user that has never been enrolled through
        // setAllegionIsEnrolledForUser.
        boolean hasCloudCardInfo = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean("allegion-enrolled-" + userId, false);
        OpenpathLogging.d("getAllegionIsEnrolledForUser " + userId + " " + hasCloudCardInfo);
        return hasCloudCardInfo;
    }

    static String getDeviceToken(Context context, String prefsFileName)
    {
        // Returns the empty string when no token has been saved.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString("sdk-device-token", "");
    }
}
