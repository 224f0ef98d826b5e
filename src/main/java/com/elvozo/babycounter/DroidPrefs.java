package com.elvozo.babycounter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Speichert Objekte (z.B. AlarmPOJO) als Gson-JSON in SharedPreferences.
 * Nur Felder mit @Expose werden gespeichert.
 */
public class DroidPrefs {

    private static final String PREFERENCE_FILE = "DroidPrefs";
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Liefert das gespeicherte Objekt, oder eine neue Instanz, wenn der Schlüssel fehlt.
     */
    public static <T> T get(Context context, String key, Class<T> classOfT) {
        // "{}" wird über den parameterlosen Konstruktor der Klasse gelesen
        return gson.fromJson(getPreferences(context).getString(key, "{}"), classOfT);
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void commit(Context context, String key, Object object) {
        getPreferences(context).edit().putString(key, gson.toJson(object)).commit();
    }
}
