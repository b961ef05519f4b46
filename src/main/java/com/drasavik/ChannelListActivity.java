/*
 * Shows channels as tabs in a ViewPager, and decides whether to load ads from stored preference
 * flags and connectivity. onCreate first tries to load ads. It then either reuses the channel list
 * held in the ChannelStore singleton or fetches one from the Dailymotion API with Retrofit,
 * storing the result there before building the pager. The pager adapter reads that same shared
 * list for its page count and titles, so setupViewPager must only run once the list is non-empty.
 * Ad loading goes through loadAdsIfAllowed, which picks between loading a banner plus an
 * interstitial and asking for consent.
 */
package com.drasavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.videotube.R;

import java.util.HashMap;
import java.util.LinkedList;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.AppPreferences;
import unnamed.BaseFragmentPagerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ChannelListResponse;
import unnamed.ChannelStore;
import unnamed.ConsentHelper;
import unnamed.DailymotionApi;
import androidx.fragment.app.FragmentManager;
import unnamed.InterstitialAd;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ChannelListActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ChannelPagerAdapter pagerAdapter;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public Activity activity;
    public LinearLayout adContainer;
    /**
     * Rebuilt on each showInterstitialAd call; the banner path builds its own local request and
     * leaves this field alone.
     */
    public AdRequest adRequest;
    /**
     * Base for the Retrofit client built in fetchChannels; Retrofit rejects a base URL whose path
     * does not end in a slash.
     */
    public static String baseUrl = "https://api.dailymotion.com/";

    /**
     * Puts up a placeholder dialog, then loads an interstitial whose listener closes that dialog
     * once the ad loads or fails.
     */
    public void showInterstitialAd(Context context) {

        final Dialog dialog = new Dialog(context);
        // Dialog setup is wrapped so that a failure here is only logged and the interstitial is
        // still requested below.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.fb_int);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // With the non-personalized flag set, the request carries the npa extras from
        // createNpaBundle for the AdMobAdapter network; otherwise a plain request is built.
        if(AppPreferences.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = createNpaBundle();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        interstitialAd = new InterstitialAd(ChannelListActivity.this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);
        // onAdLoaded, onAdFailedToLoad and a() each cancel the placeholder dialog, so it does not
        // outlive the load attempt; c() and e() do nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialog.cancel();
                interstitialAd.show();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Guarded because the dialog may never have been shown if the setup block above
                // threw.
                try {
                    dialog.cancel();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void a() {
                try {
                    dialog.cancel();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void c() {
            }

            @Override
            public void e() {
            }
        });
    }

    /**
     * Returns early when REMOVE_ADS is set or no network is up. Users flagged EEA_USER get ads
     * only once ADS_CONSENT_SET is true; until then ConsentHelper is asked for consent and nothing
     * loads in this call. Users without the EEA flag get banner and interstitial directly.
     */
    public final void loadAdsIfAllowed() {
        if (AppPreferences.getInstance().getBoolean("REMOVE_ADS")
                || !isNetworkAvailable()) {
            return;
        }

        if (AppPreferences.getInstance().getBoolean("EEA_USER")) {
            if (AppPreferences.getInstance().getBoolean("ADS_CONSENT_SET")) {
                loadBannerAd();
                showInterstitialAd(ChannelListActivity.this);
            } else {
                ConsentHelper.requestConsent(ChannelListActivity.this, activity);
            }
        } else {
            loadBannerAd();
            showInterstitialAd(ChannelListActivity.this);
        }
    }

    /**
     * Adds at most one banner to the linearAds container: if the container already has a child, a
     * repeat call adds nothing.
     */
    public void loadBannerAd() {

        boolean showNpa = AppPreferences.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");
        adContainer = findViewById(R.id.linearAds);
        if (isNetworkAvailable() && adContainer.getChildCount() <= 0) {
            bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.m);
            bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            if (showNpa) {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extras = createNpaBundle();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = builder.build();
                adContainer.addView(bannerAdView);
                bannerAdView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                adContainer.addView(bannerAdView);
                bannerAdView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller before the default back handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Set before ads load because loadAdsIfAllowed passes it to ConsentHelper.
        activity = this;
        // Ad errors are caught and logged so they cannot stop the tab and pager setup below.
        if (isNetworkAvailable()) {
            try {
                loadAdsIfAllowed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tabLayout = findViewById(R.id.tabLayoutVideosActivity);
        viewPager = findViewById(R.id.viewPagerVideosActivity);

        // The list in ChannelStore outlives this activity, so a non-empty list from an earlier
        // fetch is reused without a network call.
        if (ChannelStore.getInstance().channels == null ||
                ChannelStore.getInstance().channels.size() == 0)
        {
            fetchChannels(new Callback<ChannelListResponse>() {
                @Override
                public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {

                    // A missing body, null list or empty list shows a toast and never sets up the
                    // pager, so no tabs appear.
                    if (response.body() == null || response.body().getList() == null || response.body().getList().size() == 0) {
                        Toast.makeText(ChannelListActivity.this, "No Videos Found!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Copied into a new LinkedList and stored in the singleton before
                        // setupViewPager, because the adapter reads its pages from there.
                        ChannelStore.getInstance().channels = new LinkedList<>(response.body().getList());
                        setupViewPager();
                    }

                }

                @Override
                public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                    // Shows the throwable's message; the stored list stays null or empty, so the
                    // next onCreate fetches again.
                    Toast.makeText(ChannelListActivity.this, "Error! "+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            setupViewPager();
        }

    }

    /**
     * Extras bundle with npa set to "1", attached under AdMobAdapter to ask for non-personalized
     * ads; used by both banner and interstitial requests.
     */
    public Bundle createNpaBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Returns false on any exception, which covers getActiveNetworkInfo returning null when there
     * is no active network; otherwise reports whether that network is connected or connecting.
     */
    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public void setupViewPager()
    {
        // setupWithViewPager listens for adapter changes, so the tabs are built from getPageTitle
        // once the adapter below is set.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Every callback is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem( 0);

    }

    /**
     * Page count and titles come straight from the ChannelStore list, so that list must be
     * non-null while this adapter is attached.
     */
    public class ChannelPagerAdapter extends BaseFragmentPagerAdapter
    {

        public ChannelPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return ChannelStore.getInstance().channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ChannelStore.getInstance().channels.get(position).getName();
        }
    }

    /**
     * Builds a new Retrofit client on each call and enqueues getChannels asynchronously, with the
     * result going to callback. The query asks for the created_time, id and name fields of 20
     * popular channels from page 1.
     */
    public void fetchChannels(Callback<ChannelListResponse> callback)
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);

        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(gsonConverterFactory);

        RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(rxJava2CallAdapterFactory);

        DailymotionApi service = builder.build().create(DailymotionApi.class);

        HashMap<String,String> params = new HashMap<>();
        params.put("fields","created_time,id,name");
        params.put("sort","popular");
        params.put("page","1");
        params.put("limit","20");

        service.getChannels(params).enqueue(callback);
    }


}
