/*
 * Callback for row clicks, given the view, its position and whether the press was long.
 */
package com.selrodex.notesplus.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
