/*
 * Its constructor takes a Context and keeps no state.
 */
package com.fenvotec.net.drawandspin;

import android.content.Context;

public class SaveImage {
    public SaveImage(Context context) {
    }
}
