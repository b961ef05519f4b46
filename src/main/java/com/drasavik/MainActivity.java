/*
 * Shows the start screen and wires its five buttons. The channels button starts
 * ChannelListActivity with no extras. Each of the four site buttons starts LinkDownloadActivity
 * with a "social_type" extra naming its site: FACEBOOK, INSTAGRAM, TIKTOK or TWITTER.
 */
package com.drasavik;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.videotube.R;

/** The launcher: opens the channels screen or a link downloader. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.buttonChannels).setOnClickListener(
                view -> startActivity(new Intent(this, ChannelListActivity.class)));
        openLinkDownloadOnClick(R.id.buttonFacebook, "FACEBOOK");
        openLinkDownloadOnClick(R.id.buttonInstagram, "INSTAGRAM");
        openLinkDownloadOnClick(R.id.buttonTiktok, "TIKTOK");
        openLinkDownloadOnClick(R.id.buttonTwitter, "TWITTER");
    }

    /**
     * "social_type" is the same key that LinkDownloadActivityTest puts in its intents and
     * MainActivityTest reads, so a rename must change all three.
     */
    private void openLinkDownloadOnClick(int buttonId, String socialType) {
        findViewById(buttonId).setOnClickListener(view -> startActivity(
                new Intent(this, LinkDownloadActivity.class).putExtra("social_type", socialType)));
    }
}
