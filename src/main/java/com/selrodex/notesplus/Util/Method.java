/*
 * Shared access to the app's private "notesplus" preferences; the string fields are key names.
 * api() gives the server base URL, which can be overridden through the server key, and
 * isNetworkAvailable checks for a connected active network.
 */
package com.selrodex.notesplus.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Method {

    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public String theme = "theme";
    public String pref_login = "pref_login";
    public String user_id = "user_id";
    public String notes = "notes";
    public String server = "server";

    public Method(Context context) {
        pref = context.getSharedPreferences("notesplus", Context.MODE_PRIVATE);
        // Each instance gets its own editor, so writes take effect only after apply() on that same
        // editor.
        editor = pref.edit();
    }

    public String api() {
        return pref.getString(server, "http://notesplus.example/app_servers/notes/");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
