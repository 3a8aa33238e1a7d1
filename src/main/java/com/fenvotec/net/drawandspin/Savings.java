package com.fenvotec.net.drawandspin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved values: the spinner number ("spinner", 1 when none is saved) and the best RPM ("maxSpeed").
 */
public class Savings {
    private SharedPreferences prefs;
    private int spinner;
    private int maxSpeed;

    public Savings(Context context) {
        prefs = context.getSharedPreferences("savings", Context.MODE_PRIVATE);
    }

    public void LoadRec() {
        spinner = prefs.getInt("spinner", 1);
        maxSpeed = prefs.getInt("maxSpeed", 0);
    }

    public void SaveRec(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public int getSpinner() {
        return spinner;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }
}
