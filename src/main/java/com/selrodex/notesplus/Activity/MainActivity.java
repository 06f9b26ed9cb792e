/*
 * Shows the note list. It first renders the last cached notes JSON from preferences. When started
 * with mode "online", it then fetches the user's notes, caches the raw reply and renders again. A
 * toolbar item flips the stored theme and recreates the screen.
 */
package com.selrodex.notesplus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.selrodex.notesplus.Adapter.NotesAdapter;
import com.selrodex.notesplus.Model.NoteObject;
import com.selrodex.notesplus.R;
import com.selrodex.notesplus.Util.ApiCall;
import com.selrodex.notesplus.Util.Method;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Method method = new Method(this);
        if ("dark".equals(method.pref.getString(method.theme, null))){
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            // A missing theme value counts as light, so the first press stores dark. recreate
            // reruns onCreate, where the new theme is applied before inflation.
            method.editor.putString(method.theme, "dark".equals(method.pref.getString(method.theme, null)) ? "light" : "dark").apply();
            recreate();
            return true;
        });
        recyclerView = findViewById(R.id.notes_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The fallback JSON has an empty notes list, so a first launch with no cache shows an
        // empty list instead of failing to parse.
        showNotes(method.pref.getString(method.notes, "{\"NotesPlus\":{\"notes\":[]}}"));
        if ("online".equals(getIntent().getStringExtra("mode"))) {
            // Overriding onAnswer drops ApiCall's default toast and its restart of this screen.
            // The raw reply replaces the cache only after it has parsed, because parse failures go
            // to onFailure instead.
            new ApiCall(this, "notes_api.php", new RequestParams("user_id", method.pref.getString(method.user_id, null))) {
                @Override
                public void onAnswer(NoteObject.NotesPlus reply, String res) {
                    method.editor.putString(method.notes, res).apply();
                    showNotes(res);
                }
            };
        }
    }

    void showNotes(String res) {
        recyclerView.setAdapter(new NotesAdapter(new Gson().fromJson(res, NoteObject.class), this));
    }
}
