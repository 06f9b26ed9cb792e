/*
 * Displays one note passed in through the "id", "title" and "content" extras. The HTML content is
 * rendered in a WebView, and a plain-text copy is kept for speech. A TextToSpeech engine created
 * in onCreate reports back through onInit, reads the note when the floating button is tapped,
 * stops in onPause and shuts down in onDestroy. The options menu offers delete (confirmed, then
 * sent to the server), edit (forwards the same extras to EditNote) and share.
 */
package com.selrodex.notesplus.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrodex.notesplus.R;
import com.selrodex.notesplus.Util.Method;
import com.selrodex.notesplus.Util.PopUpAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ViewNote extends AppCompatActivity implements TextToSpeech.OnInitListener
{
    private ProgressDialog progressDialog;
    public FloatingActionButton fab;
    public MenuItem deleteItem;
    public MenuItem editItem;
    public MenuItem shareItem;

    /**
     * Filled from the launching intent in onCreate; noteContent is HTML and is passed unchanged to
     * EditNote and to the share intent.
     */
    public String noteId;
    public String noteTitle;
    public String noteContent;
    public TextView title;

    /**
     * Markup-free form of noteContent, used only as the spoken text.
     */
    public String noteText;

    private TextToSpeech tts;
    String apiLink;

    Toolbar toolbar;

    HtmlTextView content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Method method = new Method(this);

        String theme = method.pref.getString(method.theme, null);

        // The theme has to be set before super.onCreate so the dark style applies to this
        // activity's views.
        if ("dark".equals(theme)){
            setTheme(R.style.AppTheme_Dark);
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_note);

        // The engine initialises asynchronously and calls onInit on this activity when it is
        // ready.
        tts = new TextToSpeech(this, this);

        //Ads Activation

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        AdView mAdView = findViewById(R.id.adView_main);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        //Ads end

        Intent intent = getIntent();
        noteId = intent.getStringExtra("id");
        noteTitle = intent.getStringExtra("title");
        noteContent = intent.getStringExtra("content");

        // Html.fromHtml drops tags and decodes entities, so "<b>Hi</b> &amp; bye" becomes "Hi &
        // bye" for speech.
        noteText = Html.fromHtml(noteContent).toString();


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(noteTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title = findViewById(R.id.note_title);
        title.setText(noteTitle);

        WebView content = findViewById(R.id.webView);
        // In dark mode the note is wrapped in a small HTML page with white body text, so it stays
        // readable on the dark background; in light mode the content is loaded as is, with the
        // WebView's default text colour.
        if ("dark".equals(theme)){
            content.loadDataWithBaseURL(null, "<html>\n" +
                    "<head>\n" +
                    "<style> body {color: white;\n}\n" +
                    "</style></head><body>" + noteContent + "</body></html>", "text/html", "utf-8", null);
        }else{
            content.loadDataWithBaseURL(null,noteContent
                    , "text/html", "utf-8", null);
        }
        content.getSettings();
        // A transparent background lets the theme's window colour show behind the note.
        content.setBackgroundColor(Color.TRANSPARENT);




        progressDialog = new ProgressDialog(this);

        apiLink = method.api()+"delete_note_api.php?id="+noteId;

        fab = findViewById(R.id.read_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                speakOut();
            }
        });

    }

    /**
     * Sends a GET to apiLink and expects JSON shaped like {"NotesPlus":{"success":..,"msg":..}}. A
     * success of "1" shows the server message and returns to MainActivity in online mode; any
     * other value, a parse error or a network failure shows an error toast. The dialog is shown
     * first and made non-cancelable, so the user cannot act while the request is pending, and
     * every branch dismisses it.
     */
    void delete() {
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Without a connection no request is made and the dialog is dismissed at once.
        if (Method.isNetworkAvailable(ViewNote.this)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(apiLink, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    Log.i("RESAPI", new String(response));
                    String res = new String(response);
                    try
                    {
                        // A malformed body, or a missing NotesPlus, success or msg key, throws a
                        // JSONException that falls into the catch below.
                        JSONObject json=new JSONObject(res);
                        Log.i("RESAPI", String.valueOf(json));

                        JSONObject reply = json.getJSONObject("NotesPlus");
                        Log.i("RESAPI", String.valueOf(reply));

                        String success  = reply.getString("success");
                        String message  = reply.getString("msg");
                        Log.i("RESAPI", success);

                        if (success.equals("1")) {
                            Toast.makeText(ViewNote.this, message, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            startActivity(new Intent(ViewNote.this, MainActivity.class).putExtra("mode","online"));
                        }else {
                            Toast.makeText(ViewNote.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }catch (Exception ex) {
                        Log.i("DELETEAPI",String.valueOf(ex));
                        Toast.makeText(ViewNote.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Non-2xx responses and connection errors land here, and the toast shows the
                    // throwable's string form.
                    Toast.makeText(ViewNote.this, String.valueOf(throwable), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "Network Unavailable", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Each item's listener returns false, so the click is not consumed and normal menu
        // handling still runs afterwards.
        getMenuInflater().inflate(R.menu.delete_menu, menu);

        deleteItem = menu.findItem(R.id.ic_deleteView);
        deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The delete request starts only from the Yes button; No just closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(ViewNote.this).create();
                alertDialog.setTitle("Delete Note?");
                alertDialog.setMessage("Are you sure you want to delete");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return false;
            }

        });


        editItem = menu.findItem(R.id.ic_editView);
        editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                PopUpAds.ShowInterstitialAds(ViewNote.this);
                // EditNote receives the same id, title and content extras that this activity was
                // started with.
                startActivity(new Intent(ViewNote.this, EditNote.class).putExtra("id", noteId).putExtra("title", noteTitle).putExtra("content", noteContent));
                return false;
            }
        });

        shareItem = menu.findItem(R.id.ic_shareView);

        // This interstitial is requested while the menu is being built, not when share is tapped.
        PopUpAds.ShowInterstitialAds(ViewNote.this);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                shareText();
                return false;
            }
        });

        return true;
    }

    /**
     * Shares the title, a blank line and the raw HTML content through the system chooser; any
     * exception while starting the chooser is swallowed.
     */
    void shareText(){
        try {

            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,noteTitle);
            intent.putExtra(Intent.EXTRA_TEXT,noteTitle+"\n \n"+noteContent+"\n");
            startActivity(Intent.createChooser(intent, "Choose an Application"));
        }catch (Exception ex){

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onInit(int status) {

        // The read button is enabled when the engine starts and supports the device's default
        // locale; a missing or unsupported language, or a failed start, is just logged.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {

                fab.setEnabled(true);
            }

        } else {
            Log.e("TTS", "Initialization Failed!");
        }

    }
    private void speakOut() {

        // QUEUE_FLUSH drops any speech in progress, so tapping again restarts reading from the
        // title.
        tts.speak(noteTitle+"\n\n"+noteText, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // Stopping and shutting down releases the engine's connection to the speech service
            // when the activity ends.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Speech stops whenever the activity leaves the foreground, but the engine is kept for
        // reuse on return.
        if (tts != null) {
            tts.stop();
        }
        super.onPause();
    }
}
