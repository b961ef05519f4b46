/*
 * Loops on the background thread, querying DownloadManager for the one id every 500 ms. Only a
 * successful or failed status, a missing row or an interruption ends the loop, so a download left
 * pending, running or paused keeps the task alive. onPostExecute then passes the result to the
 * listener on the main thread.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

/** Follows a download until it ends; hands its local URI to the listener, or null when it failed. */
public class DownloadStatusTask extends AsyncTask<Void, Void, String> {

    public interface Listener {
        void onResult(String path);
    }

    private final DownloadManager downloadManager;
    private final long downloadId;
    private final Listener listener;

    public DownloadStatusTask(Context context, long downloadId, Listener listener) {
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadId = downloadId;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        while (true) {
            // A fresh query each round reads the current status, and try-with-resources closes the
            // cursor before the sleep.
            try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                // No row means the id was removed or never existed.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    return null;
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        listener.onResult(path);
    }
}
