// Stand-in for the notes server, which can't be had here: its API on 127.0.0.1, users and notes in memory.
package notesserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;

public class NotesServer {

    public final HttpServer http;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Map<String, String>> notes = new LinkedHashMap<>();
    private int lastId;

    public NotesServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app_servers/notes/", this::answer);
        http.start();
    }

    public String addUser(String email, String password) {
        users.put(email + " " + password, "" + ++lastId);
        return "" + lastId;
    }

    public void addNote(String userId, String header, String content) {
        save(new HashMap<>(Map.of("id", "" + ++lastId, "user_id", userId, "header", header, "content", content)));
    }

    private void save(Map<String, String> note) {
        note.put("last_edit", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        notes.put(note.get("id"), note);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        String api = exchange.getRequestURI().getPath().replace("/app_servers/notes/", "");
        String userId = users.get(query.get("email") + " " + query.get("password"));
        Map<String, String> note = notes.get(query.get("id"));
        Map<String, Object> out = new HashMap<>(Map.of("success", note == null ? "0" : "1", "msg", "No such note"));
        if (api.equals("notes_api.php")) {
            out = Map.of("notes", notes.values().stream().filter(n -> n.get("user_id").equals(query.get("user_id"))).toArray());
        } else if (api.equals("login_api.php")) {
            out.put("success", userId == null ? "0" : "1");
            out.put("msg", userId == null ? "Wrong email or password" : "Logged in");
            out.put("user_id", userId);
        } else if (note != null && api.equals("edit_note_api.php")) {
            note.putAll(query);
            save(note);
            out.put("msg", "Note saved");
        } else if (note != null && api.equals("delete_note_api.php")) {
            notes.remove(note.get("id"));
            out.put("msg", "Note deleted");
        }
        byte[] body = new Gson().toJson(Map.of("NotesPlus", out)).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
