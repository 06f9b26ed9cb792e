/*
 * Shows the splash layout for a fixed delay, then routes by a stored login flag. Logged-in users
 * go to MainActivity with a "mode" extra of "online" or "offline", depending on network
 * availability. Everyone else goes to Menu. The saved theme is applied before the layout is
 * inflated, and the splash activity finishes itself after routing, so back does not return to it.
 */
package com.selrodex.notesplus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.selrodex.notesplus.R;
import com.selrodex.notesplus.Util.Method;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds before routing; 5000 keeps the splash up for five seconds.
     */
    private static int SPLASH_TIME_OUT = 5000;


    private Method method ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        method = new Method(this);

        // The theme is read and set before super.onCreate and setContentView, because a style set
        // later would not apply to the inflated views.
        String theme = method.pref.getString(method.theme, null);
        if (theme==null){
            String savedTheme=method.pref.getString(method.theme,"light");
            if(savedTheme.equals("dark")){
                setTheme(R.style.AppTheme_Dark);
            }}else if (theme.equals("dark")){
            setTheme(R.style.AppTheme_Dark);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        method = new Method(SplashScreen.this);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The offline branch still opens MainActivity, but with mode "offline" and a toast
                // telling the user.
                if (method.pref.getBoolean(method.pref_login, false)) {

                    if (Method.isNetworkAvailable(SplashScreen.this)) {

                        startActivity(new Intent(SplashScreen.this, MainActivity.class).putExtra("mode","online"));

                    }else {

                        startActivity(new Intent(SplashScreen.this, MainActivity.class).putExtra("mode","offline"));
                        Toast.makeText(SplashScreen.this, "Offline Mode", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Intent menuIntent = new Intent(SplashScreen.this, Menu.class);

                    startActivity(menuIntent);

                }
                // close this activity
                    finish();
            }
        }, SPLASH_TIME_OUT);

    }
}
