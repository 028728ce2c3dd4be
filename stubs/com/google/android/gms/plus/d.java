// Stand-in for Google+'s PlusOneButton under its short name (plain: an empty view).
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.FrameLayout;

public class d extends FrameLayout {

    private int size;
    private String url;
    private int activityRequestCode;

    public d(Context context) {
        super(context);
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** initialize: the page the +1 is for. */
    public void a(String url, int activityRequestCode) {
        // Only stored; no +1 button is drawn.
        this.url = url;
        this.activityRequestCode = activityRequestCode;
    }
}
