/*
 * Login screen: sends the typed email and password to the login endpoint. When the reply's success
 * is "1", it stores the logged-in flag and the user id, then closes itself.
 */
package com.selrodex.notesplus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.selrodex.notesplus.Model.NoteObject;
import com.selrodex.notesplus.R;
import com.selrodex.notesplus.Util.ApiCall;
import com.selrodex.notesplus.Util.Method;

public class Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        Method method = new Method(this);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);

        findViewById(R.id.login_button).setOnClickListener(v -> new ApiCall(this, "login_api.php",
                new RequestParams("email", email.getText(), "password", password.getText())) {
            @Override
            public void onAnswer(NoteObject.NotesPlus reply, String res) {
                if (reply.success.equals("1")) {
                    method.editor.putBoolean(method.pref_login, true).putString(method.user_id, reply.user_id).apply();
                    finish();
                }
                // super still shows the server message and, on success, starts the note list in
                // online mode, which reads the user id saved just above. The save must therefore
                // come first.
                super.onAnswer(reply, res);
            }
        });
    }
}
