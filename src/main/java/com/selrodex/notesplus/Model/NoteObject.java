/*
 * Gson target for server replies. The JSON's top-level NotesPlus object maps to the private field
 * of that exact name, which holds the status, message, user id and notes.
 */
package com.selrodex.notesplus.Model;

import java.util.List;

public class NoteObject {

    private NotesPlus NotesPlus;

    public NotesPlus getNotesPlus() {
        return NotesPlus;
    }

    public static class NotesPlus {
        public String success;
        public String msg;
        public String user_id;
        public List<Note> notes;
    }

    public static class Note {
        public String id;
        public String header;
        public String content;
        public String last_edit;
    }
}
