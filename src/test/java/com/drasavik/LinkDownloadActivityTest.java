/*
 * Exercises LinkDownloadActivity and DownloadStatusTask under Robolectric. A local HTTP server
 * serves post pages whose og:video points back at itself, and the shadow DownloadManager records
 * what gets enqueued. Shadow toasts, views and ConnectivityManager expose the other outcomes.
 * Because the AsyncTasks run off the main thread and post their results back to it,
 * finishBackgroundWork drains them before each check.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.videotube.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadStatusTask;
import websites.WebsiteStandIn;

@RunWith(RobolectricTestRunner.class)
public class LinkDownloadActivityTest {

    private HttpServer server;
    private String site;

    @Before
    public void startServer() throws Exception {
        server = WebsiteStandIn.start();
        site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds the activity with a social_type extra as MainActivity sends it; setup() runs it
     * through create, start and resume.
     */
    private static LinkDownloadActivity open(String socialType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkDownloadActivity.class);
        return Robolectric.buildActivity(LinkDownloadActivity.class, intent.putExtra("social_type", socialType)).setup().get();
    }

    /** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
    private static void finishBackgroundWork() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time in order, so this empty task completes only
        // after every task queued before it. The 10 s limit turns a task that never ends into a
        // TimeoutException.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(10, TimeUnit.SECONDS);
        // onPostExecute calls are posted to the main looper, so they run only when it is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static int downloadOf(LinkDownloadActivity activity, String link) throws Exception {
        activity.linkInput.setText(link);
        activity.downloadButton.performClick();
        finishBackgroundWork();
        return downloads(activity).getRequestCount();
    }

    @Test
    public void downloadsThePostsVideo() throws Exception {
        LinkDownloadActivity activity = open("TIKTOK");
        // The server answers tiktok/7012 with an og:video of <site>videos/7012.mp4, which the URI
        // check below expects.
        assertEquals(1, downloadOf(activity, site + "tiktok/7012"));
        assertEquals("Downloading Started", ShadowToast.getTextOfLatestToast());
        // An unfiltered query lists every enqueued download; the first row's id leads back to its
        // Request.
        Cursor cursor = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        cursor.moveToFirst();
        DownloadManager.Request request = downloads(activity).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(Uri.parse(site + "videos/7012.mp4"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().contains("/AllVideoDownloads/"));
        // A failed status lets any DownloadStatusTask polling this id return, so the following
        // wait is not held up by it.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        finishBackgroundWork();
    }

    @Test
    public void downloadsNothingWhenThePostHasNoPageOrTheDeviceIsOffline() throws Exception {
        // "unknown" is none of the four site names the server knows, so the page is a 404 and no
        // address is found.
        assertEquals(0, downloadOf(open("TWITTER"), site + "unknown/1"));
        LinkDownloadActivity activity = open("TWITTER");
        // A null active network makes the device look offline; the assertions then expect a toast
        // and no request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, downloadOf(activity, site + "twitter/1"));
        assertEquals("Turn On Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsEachSitesTitleAndLogo() {
        String[] socialTypes = {"FACEBOOK", "INSTAGRAM", "TIKTOK", "TWITTER"};
        String[] titles = {"Facebook Downloader", "Instagram Downloader", "Tiktok Downloader", "Twitter Downloader"};
        int[] logos = {R.drawable.facebook, R.drawable.instagram, R.drawable.tiktok, R.drawable.twitter};
        // The three arrays are parallel: index i pairs a social type with its title and drawable.
        for (int i = 0; i < socialTypes.length; i++) {
            LinkDownloadActivity activity = open(socialTypes[i]);
            assertEquals(titles[i], activity.titleView.getText().toString());
            assertEquals(logos[i], shadowOf(activity.logoView.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showsTheNativeAdWithMissingAssetsHidden() {
        LinkDownloadActivity activity = open("FACEBOOK");
        // The AdLoader here posts its ad to the main looper, so idling delivers the test ad, which
        // has only a headline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Test ad", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
        // The test ad has a null body and no icon, and the expected visibilities differ: INVISIBLE
        // for the body, GONE for the icon.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void loadsNoNativeAdWhenRemovedOrWithoutConsent() {
        for (String setting : new String[] {"REMOVE_ADS", "EEA_USER"}) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().clear().putBoolean(setting, true).commit();
            LinkDownloadActivity activity = open("FACEBOOK");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.linearAds)).getChildCount());
        }
    }

    @Test
    public void downloadStatusTaskHandsOnTheFinishedFilesUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(site + "videos/1.mp4"))
                .setDestinationUri(Uri.parse("file:///sdcard/AllVideoDownloads/Video_1.mp4"));
        long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        String[] result = new String[1];
        // The task may poll before or after the status change below; either way it keeps polling
        // every 500 ms until it reads SUCCESSFUL. The path then reaches the array through
        // onPostExecute.
        new DownloadStatusTask(context, id, path -> result[0] = path).execute();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        finishBackgroundWork();
        // The local URI reported is the destination set on the request.
        assertEquals("file:///sdcard/AllVideoDownloads/Video_1.mp4", result[0]);
    }

    @Test
    public void downloadReceiverHearsDownloadComplete() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers. get(0) takes the first match,
        // so another receiver for this action listed ahead of DownloadReceiver would fail the
        // check.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(context.getPackageName());
        assertEquals(DownloadReceiver.class.getName(),
                context.getPackageManager().queryBroadcastReceivers(complete, 0).get(0).activityInfo.name);
    }
}
