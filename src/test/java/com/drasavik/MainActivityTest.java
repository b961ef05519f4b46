/*
 * Clicks the five start-screen buttons in turn and checks each started intent. The channels button
 * must open ChannelListActivity with no social_type extra. Each site button must open
 * LinkDownloadActivity with its site's name.
 */
package com.drasavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasavik.videotube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.buttonChannels, R.id.buttonFacebook, R.id.buttonInstagram, R.id.buttonTiktok, R.id.buttonTwitter};
        String[] socialTypes = {null, "FACEBOOK", "INSTAGRAM", "TIKTOK", "TWITTER"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = i == 0 ? ChannelListActivity.class : LinkDownloadActivity.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(socialTypes[i], intent.getStringExtra("social_type"));
        }
    }
}
