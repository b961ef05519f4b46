/*
 * BroadcastReceiver that reads the DownloadManager download id extra from each intent it receives,
 * defaulting to -1.
 */
package com.drasavik;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
    }
}
