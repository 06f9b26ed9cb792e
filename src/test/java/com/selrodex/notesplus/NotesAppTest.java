/*
 * Drives the app end to end under Robolectric against a local NotesServer. The helpers build
 * activities, wait for network replies by idling the main looper, follow each started intent to
 * the next screen, and read rows or toasts. The single test runs login, list, view, speech, share,
 * edit, theme, delete and offline start in order, so each step relies on the state left by the one
 * before.
 */
package com.selrodex.notesplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrodex.notesplus.Activity.*;
import com.selrodex.notesplus.Adapter.NotesViewHolder;
import com.selrodex.notesplus.Util.Method;

import java.util.concurrent.TimeUnit;

import notesserver.NotesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NotesAppTest {

    /**
     * HTTP replies come from another thread and their callbacks are posted to the main looper. The
     * loop therefore advances the clock 200 ms and sleeps 20 ms, fifty times over, which gives
     * about one second of real waiting.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static Activity open(Intent intent) throws Exception {
        // setup runs create, start and resume; the extra pause and resume then put each screen
        // through pausing once.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().pause().resume().get();
        idle();
        return activity;
    }

    static Activity next(Activity activity) throws Exception {
        idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // only once.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    static Activity start() throws Exception {
        // Opens the splash screen and follows whatever it starts: the login screen before a login
        // has been stored, the list after.
        return next(open(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class)));
    }

    static String shown(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.notes_list);
        String shown = "";
        // Lists only the rows the RecyclerView has laid out, one line per note, with the fields
        // joined by bars.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            NotesViewHolder note = (NotesViewHolder) recycler.getChildViewHolder(recycler.getChildAt(i));
            shown += note.titleView.getText() + "|" + note.subTitleView.getText() + "|" + note.lastEditView.getText() + "\n";
        }
        return shown;
    }

    static void menu(Activity activity, int id) throws InterruptedException {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Opens the delete confirmation from the menu, presses the given dialog button, and returns
     * the latest toast.
     */
    static String delete(Activity view, int button) throws InterruptedException {
        menu(view, R.id.ic_deleteView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // every job (each screen paused once); also the app's start
    @Test
    public void startLogInAndUseANote() throws Exception {
        NotesServer server = new NotesServer(0);
        server.addNote(server.addUser("ann", "pw"), "Tea", "<b>Milk</b> & jam");
        server.addNote(server.addUser("bob", "pw"), "Bob's", "");
        Method method = new Method(RuntimeEnvironment.getApplication());
        // Port 0 lets the server pick a free port, and the app's server preference is pointed at
        // it.
        method.editor.putString(method.server, "http://127.0.0.1:" + server.http.getAddress().getPort() + "/app_servers/notes/").apply();

        Activity login = start();
        ((TextView) login.findViewById(R.id.email)).setText("ann");
        login.findViewById(R.id.login_button).performClick();
        idle();
        // The password is still empty, so the login fails: the server message is toasted and no
        // screen starts.
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        ((TextView) login.findViewById(R.id.password)).setText("pw");
        login.findViewById(R.id.login_button).performClick();
        // The online list should show HTML tags stripped, the & kept, and a date and time after
        // "Last Edit: ".
        assertTrue(shown(next(login)).matches("Tea\\|Milk & jam\\|Last Edit: [-\\d]{10} [:\\d]{8}\n"));

        // A login is now stored, so starting again lands on the list.
        Activity list = start();
        ((RecyclerView) list.findViewById(R.id.notes_list)).getChildAt(0).performClick();
        Activity view = next(list);
        assertEquals("Tea", ((TextView) view.findViewById(R.id.note_title)).getText());
        assertEquals("<b>Milk</b> & jam", shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        view.findViewById(R.id.read_fab).performClick();
        assertEquals("Tea\n\nMilk & jam", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        menu(view, R.id.ic_shareView);
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tea\n \n<b>Milk</b> & jam\n", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(view, R.id.ic_editView);
        Activity edit = next(view);
        ((TextView) edit.findViewById(R.id.edit_title)).setText("Te");
        ((TextView) edit.findViewById(R.id.edit_content)).append(", <i>eggs</i>");
        edit.findViewById(R.id.save_button).performClick();
        // Saving reopens the list online with the edited note. An offline open then shows the same
        // text, which comes from the cached reply.
        assertTrue(shown(next(edit)).startsWith("Te|Milk & jam, eggs|"));
        assertTrue(shown(open(new Intent(list, MainActivity.class).putExtra("mode", "offline"))).startsWith("Te|Milk & jam, eggs|"));

        // The first toggle stores dark, so a fresh splash screen uses the dark theme and a viewed
        // note's page uses white text. The second toggle restores light.
        menu(list, R.id.ic_theme);
        assertEquals(R.style.AppTheme_Dark, (int) shadowOf(open(new Intent(list, SplashScreen.class))).callGetThemeResId());
        assertTrue(shadowOf((WebView) open(new Intent(list, ViewNote.class).putExtra("content", "")).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("color: white"));
        menu(list, R.id.ic_theme);
        assertEquals("light", method.pref.getString(method.theme, null));

        // The neutral button keeps the note, while the positive one deletes it and leaves the list
        // empty. A second delete gets the failure toast, and with no active network the network
        // message appears instead.
        delete(view, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Note deleted", delete(view, AlertDialog.BUTTON_POSITIVE));
        assertEquals("", shown(next(view)));
        assertEquals("Something went wrong", delete(view, AlertDialog.BUTTON_POSITIVE));
        shadowOf(view.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("Network Unavailable", delete(view, AlertDialog.BUTTON_POSITIVE));
        ((ViewNote) view).onSupportNavigateUp();
        assertTrue(view.isFinishing());
        // The network is still unset, so starting again gives the offline-mode toast.
        start();
        assertEquals("Offline Mode", ShadowToast.getTextOfLatestToast());
        server.http.stop(0);
    }
}
