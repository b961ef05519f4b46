/*
 * Asserts nothing. After pointing ChannelListActivity at the local server, it walks the start
 * screen's view tree depth first and prints every TextView's text, one per line.
 */
package com.drasavik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import websites.WebsiteStandIn;

/** Starts the app under Robolectric, with the websites' stand-in, and prints the texts on its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = WebsiteStandIn.start();
        ChannelListActivity.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
        server.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition doubles as a type test: leaf views stop at once, and ViewGroups
        // recurse into each child in order, so buttons, being TextViews, are printed too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
