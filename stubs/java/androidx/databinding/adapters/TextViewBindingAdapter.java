// Stand-in for the androidx.databinding adapters (TextViewBindingAdapter): sets a bound text.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /** Leaves the view alone when it already shows the same plain text, so the cursor stays put. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Unlike the library, an equal Spanned is set again.
        boolean same = text == null ? old.length() == 0
                : !(text instanceof Spanned) && TextUtils.equals(text, old);
        if (!same) {
            view.setText(text);
        }
    }
}
