/*
 * Edits one note: the title and content fields start from the launching intent's extras, and Save
 * sends the note id and both current texts to the edit endpoint. Reply handling is left to
 * ApiCall's default toast and list reopen.
 */
package com.selrodex.notesplus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.selrodex.notesplus.R;
import com.selrodex.notesplus.Util.ApiCall;
import com.selrodex.notesplus.Util.Method;

public class EditNote extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored theme must be applied before super.onCreate so that the inflated views pick
        // up the dark style.
        Method method = new Method(this);
        if ("dark".equals(method.pref.getString(method.theme, null))){
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        Intent intent = getIntent();
        EditText title = findViewById(R.id.edit_title);
        EditText content = findViewById(R.id.edit_content);
        title.setText(intent.getStringExtra("title"));
        content.setText(intent.getStringExtra("content"));

        findViewById(R.id.save_button).setOnClickListener(v -> new ApiCall(this, "edit_note_api.php",
                new RequestParams("id", intent.getStringExtra("id"), "header", title.getText(), "content", content.getText())));
    }
}
