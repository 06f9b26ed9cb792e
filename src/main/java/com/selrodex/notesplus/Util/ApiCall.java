/*
 * Wraps one HTTP GET. The constructor starts the request at once against the server base URL from
 * preferences plus the endpoint name. The reply text is parsed into its NotesPlus object and
 * handed to onAnswer, which subclasses override.
 */
package com.selrodex.notesplus.Util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selrodex.notesplus.Activity.MainActivity;
import com.selrodex.notesplus.Model.NoteObject;

import cz.msebera.android.httpclient.Header;

public class ApiCall extends TextHttpResponseHandler {

    private final Context context;

    public ApiCall(Context context, String api, RequestParams params) {
        this.context = context;
        // The request starts in the constructor, so creating the object is the whole call and
        // nothing else needs invoking.
        new AsyncHttpClient().get(new Method(context).api() + api, params, this);
    }

    public void onAnswer(NoteObject.NotesPlus reply, String res) {
        Toast.makeText(context, reply.msg, Toast.LENGTH_LONG).show();
        if (reply.success.equals("1")) {
            context.startActivity(new Intent(context, MainActivity.class).putExtra("mode","online"));
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String res) {
        try {
            onAnswer(new Gson().fromJson(res, NoteObject.class).getNotesPlus(), res);
        } catch (Exception ex) {
            // Any exception from parsing or from onAnswer lands here and is shown as a toast with
            // the exception text. This includes a reply without a NotesPlus object, which makes
            // reply null.
            onFailure(i, headers, res, ex);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String res, Throwable throwable) {
        Toast.makeText(context, String.valueOf(throwable), Toast.LENGTH_LONG).show();
    }
}
