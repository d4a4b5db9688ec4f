// Stand-in for the DLNA casting module (com.lsj.dlna): a plain screen that shows the URL it was
// asked to cast.
package com.lsj.dlna.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class DlnaActivity extends Activity {

    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, DlnaActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView urlText = new TextView(this);
        urlText.setText(getIntent().getStringExtra("url"));
        setContentView(urlText);
    }
}
