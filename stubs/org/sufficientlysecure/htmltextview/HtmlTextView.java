// Stand-in for html-textview, which no registry here serves.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // Only plain Html.fromHtml here; the real library also handles extra tags such as lists.
        setText(Html.fromHtml(html));
    }
}
