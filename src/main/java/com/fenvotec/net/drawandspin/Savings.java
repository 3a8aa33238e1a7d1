package com.fenvotec.net.drawandspin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved values: sv1 is the spinner number (1 when none is saved), sv2 the best RPM ("maxSpeed").
 */
public class Savings {
    private SharedPreferences prefs;
    private int sv1;
    private int sv2;

    public Savings(Context context) {
        prefs = context.getSharedPreferences("savings", Context.MODE_PRIVATE);
    }

    public void LoadRec() {
        sv1 = prefs.getInt("spinner", 1);
        sv2 = prefs.getInt("maxSpeed", 0);
    }

    public void SaveRec(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getSv1() {
        return sv1;
    }

    public int getSv2() {
        return sv2;
    }
}
