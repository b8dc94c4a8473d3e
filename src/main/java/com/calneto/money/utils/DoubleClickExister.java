/*
 * Exits the process when click is called again within 1500 ms of the last toast; otherwise it
 * shows a toast and restarts that window.
 */
package com.calneto.money.utils;

import android.content.Context;
import android.widget.Toast;

public class DoubleClickExister {
    private long exitTime = 0;

    public void click(Context context){
        if ((System.currentTimeMillis() - exitTime) > 1500) {
            Toast.makeText(context, "双击返回退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }
}
