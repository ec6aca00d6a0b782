/*
 * Wraps one private preferences file, "settings", holding the chosen language, the sound switch
 * and the level type, and adds the share and rate actions, which both point at the app's store
 * page. All access goes through static methods, so every screen reads the same values.
 */
package com.cymeren.multiplicationtable.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.cymeren.multiplicationtable.R;

import java.util.Locale;

public class Constants {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.cymeren.multiplicationtable";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Does nothing until a language is stored; then it sets that locale on the context's
     * resources, so it must run before views read their strings.
     */
    public static void setDefaultLanguage(Context context) {
        String language = getPreferences(context).getString("language", null);
        if (language != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(new Locale(language));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * apply writes to disk in the background; readers in this process see the new value at once.
     */
    public static void setLanguage(Context context, String language) {
        getPreferences(context).edit().putString("language", language).apply();
    }

    /**
     * True until setLanguage has stored a language; clearing the file makes it true again.
     */
    public static boolean getIsFirstTime(Context context) {
        return !getPreferences(context).contains("language");
    }

    public static boolean getSound(Context context) {
        // Sound counts as on when it was never set.
        return getPreferences(context).getBoolean("sound", true);
    }

    public static void setSound(Context context, boolean sound) {
        getPreferences(context).edit().putBoolean("sound", sound).apply();
    }

    public static void setLevelType(Context context, String levelType) {
        getPreferences(context).edit().putString("level_type", levelType).apply();
    }

    public static String getLevelType(Context context) {
        // null until setLevelType has stored a level.
        return getPreferences(context).getString("level_type", null);
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_URL);
        // createChooser lets the user pick the app; the send intent travels inside the chooser as
        // EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void showRatingDialog(Activity activity, boolean cancelable) {
        // cancelable decides whether back or an outside tap may dismiss it; the cancel button only
        // closes it.
        new AlertDialog.Builder(activity).setMessage(R.string.rate_message).setCancelable(cancelable)
                .setPositiveButton(R.string.rate, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
