/*
 * Binds the notes list inside a NoteObject to RecyclerView rows, showing each note's header, HTML
 * content and last-edit time. A tapped row opens ViewNote with the id, title and content extras
 * that ViewNote reads.
 */
package com.selrodex.notesplus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.notesplus.Activity.ViewNote;
import com.selrodex.notesplus.Interface.ItemClickListener;
import com.selrodex.notesplus.Model.NoteObject;
import com.selrodex.notesplus.R;

public class NotesAdapter extends RecyclerView.Adapter<NotesViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Source of every row; positions index noteObject.getNotesPlus().notes, the same list that
     * getItemCount measures.
     */
    private NoteObject noteObject;

    public NotesAdapter(NoteObject noteObject, Context context){
        this.noteObject = noteObject;
        mContext=context;
        inflater=LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public NotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.note_item, parent, false);
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesViewHolder holder, int position) {

        // Values are copied into final locals so the listeners below keep this position's note; a
        // recycled holder gets new listeners on its next bind.
        final String id = noteObject.getNotesPlus().notes.get(position).id;
        final String title = noteObject.getNotesPlus().notes.get(position).header;
        final String content = noteObject.getNotesPlus().notes.get(position).content;
        final String last_edit = noteObject.getNotesPlus().notes.get(position).last_edit;

        holder.titleView.setText(title);

        holder.subTitleView.setHtml(content);
        holder.lastEditView.setText("Last Edit: "+ last_edit);

        // The row layout's click listener and the holder's ItemClickListener both start the same
        // ViewNote screen with identical extras, so either path opens the note.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, ViewNote.class).putExtra("id",id).putExtra("title",title).putExtra("content", content));

            }
        });

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int adapterPosition, boolean isLongClick) {
                mContext.startActivity(new Intent(mContext, ViewNote.class).putExtra("id",id).putExtra("title",title).putExtra("content", content));
            }
        });

    }

    @Override
    public int getItemCount() {
        return noteObject.getNotesPlus().notes.size();
    }
}
