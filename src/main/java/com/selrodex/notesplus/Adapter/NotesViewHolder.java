/*
 * Holds one note row's views and forwards a long press on the row to the attached
 * ItemClickListener, with the row's adapter position.
 */
package com.selrodex.notesplus.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrodex.notesplus.Interface.ItemClickListener;
import com.selrodex.notesplus.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NotesViewHolder extends RecyclerView.ViewHolder {

    /**
     * These initializers run after super(itemView) returns, so itemView is already the row passed
     * in.
     */
    public TextView titleView = itemView.findViewById(R.id.note_item_title);
    public HtmlTextView subTitleView = itemView.findViewById(R.id.note_item_content);
    public TextView lastEditView = itemView.findViewById(R.id.note_item_last_edit);
    public View rl = itemView;
    private ItemClickListener itemClickListener;

    public NotesViewHolder(View itemView) {
        super(itemView);
        // setItemClickListener has to be called before the first long press, because the lambda
        // reads the field at that moment.
        rl.setOnLongClickListener(v -> {
            itemClickListener.onClick(v, getAdapterPosition(), true);
            return true;
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
