/*
 * Broadcast receiver whose onReceive returns at once, ignoring the context and every delivered
 * intent.
 */
package com.zenrivik.book.jgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
