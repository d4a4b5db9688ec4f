// Stand-in for ByWebView's TabList (me.jingbin.web.weight): the tab button, showing a number.
package me.jingbin.web.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TabList extends TextView {

    public TabList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTabSize(int size) {
        setText(String.valueOf(size));
    }
}
