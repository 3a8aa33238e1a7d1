package com.fenvotec.net.drawandspin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Asks the user to rate the app; the button opens the app's store page.
 */
public class RateActivity extends Activity {
    /**
     * How many times the rate screen has been opened.
     */
    public static int timesOpened = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timesOpened++;
        setContentView(R.layout.activity_rate);
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            }
        });
    }
}
