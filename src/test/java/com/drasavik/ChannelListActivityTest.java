/*
 * Drives ChannelListActivity under Robolectric against a local HTTP server. Before each test it
 * clears the shared channel cache and redirects the activity's static baseUrl to the server. Each
 * test then opens the screen and checks the tabs, toasts and ad views it ends up with. A stopped
 * server and a custom server with a switchable status cover the empty, refused and unreachable
 * cases.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.drasavik.videotube.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdView;
import unnamed.ChannelStore;
import websites.WebsiteStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // ChannelStore is a static singleton that outlives each test, so without this reset a list
        // cached by an earlier test would be shown with no request made.
        ChannelStore.getInstance().channels = null;
        server = WebsiteStandIn.start();
        pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void pointAt(HttpServer server) {
        ChannelListActivity.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Opens the screen and waits until the channels are shown or a toast tells why not. */
    private static ChannelListActivity open() throws InterruptedException {
        ChannelListActivity activity = Robolectric.setupActivity(ChannelListActivity.class);
        // Up to 200 rounds of 50 ms, about 10 s; each round idles the main looper so the response
        // callback and any toast can run. The loop ends early once any tab or any toast exists, so
        // an old toast must be reset before calling this again.
        for (int i = 0; i < 200 && activity.tabLayout.getTabCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static List<String> tabTitles(ChannelListActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsPopularChannelsAsTabsAndKeepsThem() throws Exception {
        List<String> expected = Arrays.asList("Music", "Comedy & Entertainment", "Sports", "Gaming", "News");
        assertEquals(expected, tabTitles(open()));
        // With the server gone, the second open can only show tabs from the list kept in
        // ChannelStore.
        server.stop(0);
        assertEquals(expected, tabTitles(open()));
    }

    @Test
    public void toastsWhenTheListIsEmptyOrRefused() throws Exception {
        // A one-element array lets the handler lambda read a status the test changes later.
        int[] status = {200};
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"list\":[]}".getBytes();
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        pointAt(empty);
        try {
            open();
            assertEquals("No Videos Found!", ShadowToast.getTextOfLatestToast());
            status[0] = 500;
            // Without this reset, the first toast would end open()'s wait at once and the check
            // would pass on the first response's text.
            ShadowToast.reset();
            open();
            assertEquals("No Videos Found!", ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void toastsAnErrorWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server first makes the connection fail, so the screen shows the error toast
        // instead of an empty list.
        server.stop(0);
        assertEquals(0, open().tabLayout.getTabCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! "));
    }

    @Test
    public void showsBannerAndInterstitialWhenAdsAreAllowed() throws Exception {
        LinearLayout ads = open().findViewById(R.id.linearAds);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadsNoAdsWhenRemovedOrWithoutConsent() throws Exception {
        for (String setting : new String[] {"REMOVE_ADS", "EEA_USER"}) {
            // clear() leaves only this one flag set, so each round tests REMOVE_ADS or EEA_USER
            // alone.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().clear().putBoolean(setting, true).commit();
            LinearLayout ads = open().findViewById(R.id.linearAds);
            assertEquals(0, ads.getChildCount());
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
    }
}
