/*
 * Lets the user paste a link for one social service, chosen by the social_type intent extra, and
 * resolves it to a direct video URL through a matching downloader task. It then hands that URL to
 * the system DownloadManager. onCreate first loads a native ad under the same REMOVE_ADS, EEA_USER
 * and ADS_CONSENT_SET gates as ChannelListActivity, then sets the title and logo from the type and
 * wires the download button. Each downloader reports the resolved URL through its onVideoUrl
 * listener, which hides the progress bar and calls startDownload. startDownload names the file by
 * timestamp in a folder on external storage and starts a DownloadStatusTask with the enqueued
 * download id.
 */
package com.drasavik;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.videotube.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdClientRegistry;
import unnamed.AdListener;
import unnamed.AdListenerWrapper;
import unnamed.AdLoader;
import unnamed.AdLoaderBuilderDelegate;
import unnamed.AdRequest;
import unnamed.AdsUtil;
import unnamed.AppPreferences;
import unnamed.ConsentHelper;
import unnamed.DownloadStatusTask;
import unnamed.FacebookDownloader;
import unnamed.InstagramDownloader;
import unnamed.MediationAdapterCreator;
import unnamed.NativeAdListenerWrapper;
import unnamed.NativeAdOptions;
import unnamed.NativeAdOptionsParcel;
import unnamed.TiktokDownloader;
import unnamed.TwitterDownloader;
import unnamed.UnifiedNativeAd;
import unnamed.UnifiedNativeAdImpl;
import unnamed.VideoController;

public class LinkDownloadActivity extends AppCompatActivity {

    /**
     * The ad currently shown, kept so it can be destroyed when a newer one arrives.
     */
    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAdView nativeAdView;

    public ProgressBar progressBar;
    public Button downloadButton;
    public ImageView logoView;
    public TextView titleView;
    public EditText linkInput;
    public LinearLayout adContainer;
    public Activity activity;
    /**
     * Trimmed text of linkInput, captured at the moment of each click.
     */
    public String link;
    public String downloadUri;
    /**
     * Copied from the social_type extra; only FACEBOOK, INSTAGRAM, TIKTOK and TWITTER select a
     * title, logo and downloader, and any other value leaves the layout defaults and starts no
     * downloader.
     */
    public String socialType;

    /**
     * Static wrapper over isNetworkAvailable, called from the click listener.
     */
    public static boolean isInternetAvailable(LinkDownloadActivity activity) {
        return activity.isNetworkAvailable();
    }

    /**
     * Errors from showing the toast are only logged, so a failed message cannot crash the caller.
     */
    public void showToast(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AdLoader through AdClientRegistry's client API for the native unit. It registers
     * the load listener, default options and a failure listener, then sends a request with or
     * without npa extras. Each registration step catches RemoteException and only logs it, so a
     * failed step leaves the loader without that piece.
     */
    public final void loadNativeAd() {

        boolean showNpa = AppPreferences.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");

        AdsUtil.checkNotNull(this, "context cannot be null");
        AdLoaderBuilderDelegate builder = AdClientRegistry.instance.clientApi.createAdLoaderBuilder(this, "YOUR_NATIVE_AD_UNIT_ID", new MediationAdapterCreator());

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroys the previous ad before keeping the new one, so only one native ad is
                // held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                adContainer = findViewById(R.id.linearAds);
                // Inflated with no parent, then added after removeAllViews, so the container only
                // ever shows the newest ad.
                nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(unifiedNativeAd, nativeAdView);
                adContainer.removeAllViews();
                adContainer.addView(nativeAdView);
            }


        };

        try {
            builder.addUnifiedNativeAdListener(new NativeAdListenerWrapper(listener));
        } catch (RemoteException e) {
            AdsUtil.logWarning("Failed to add google native ad listener", e);
        }


        // Default options, since the builder is given no settings.
        NativeAdOptions options = new NativeAdOptions.Builder().build();

        try {
            builder.setNativeAdOptions(new NativeAdOptionsParcel(options));
        } catch (RemoteException e) {
            AdsUtil.logWarning("Failed to specify native ad options", e);
        }

        // Load failures are ignored and the container keeps whatever it showed before.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };

        try {
            builder.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdsUtil.logWarning("Failed to set AdListener.", e);
        }

        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, builder.buildAdLoader());
        } catch (RemoteException e) {
            AdsUtil.logError("Failed to build AdLoader.", e);
            adLoader = null;
        }


        // Same choice as the banner path: createNpaBundle extras under AdMobAdapter when the
        // non-personalized flag is set, a plain request otherwise.
        if(showNpa) {
            AdRequest.Builder builder1 = new AdRequest.Builder();
            Bundle extras = createNpaBundle();
            builder1.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder1.build();
            adLoader.loadAd(adRequest);
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }
    }

    /**
     * Extras with npa set to "1", requesting non-personalized ads.
     */
    public Bundle createNpaBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_link_download);
        activity = this;
        // Ads are tried only when online and REMOVE_ADS is not set; EEA users without
        // ADS_CONSENT_SET get a ConsentHelper request instead of an ad. Exceptions are logged so
        // the view setup below still runs.
        if (isNetworkAvailable()) {
            try {
                if (!AppPreferences.getInstance().getBoolean("REMOVE_ADS")
                        && isNetworkAvailable()) {
                    if (AppPreferences.getInstance().getBoolean("EEA_USER")) {
                        if (AppPreferences.getInstance().getBoolean("ADS_CONSENT_SET")) {
                            loadNativeAd();
                        } else {
                            ConsentHelper.requestConsent(this, activity);
                        }
                    } else {
                        loadNativeAd();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.progressBar = findViewById(R.id.progressBar);
        this.linkInput = findViewById(R.id.link);
        this.titleView = findViewById(R.id.title);
        this.logoView = findViewById(R.id.logo);
        this.downloadButton = findViewById(R.id.button);
        // Title and logo are chosen by exact, case-sensitive comparison with the four type names.
        this.socialType = getIntent().getStringExtra("social_type");
        if (this.socialType.equals("FACEBOOK")) {
            this.titleView.setText("Facebook Downloader");
            this.logoView.setImageResource(R.drawable.facebook);
        } else if (this.socialType.equals("INSTAGRAM")) {
            this.titleView.setText("Instagram Downloader");
            this.logoView.setImageResource(R.drawable.instagram);
        } else if (this.socialType.equals("TIKTOK")) {
            this.titleView.setText("Tiktok Downloader");
            this.logoView.setImageResource(R.drawable.tiktok);
        } else if (this.socialType.equals("TWITTER")) {
            this.titleView.setText("Twitter Downloader");
            this.logoView.setImageResource(R.drawable.twitter);
        }
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is rechecked on each click; when offline, a toast is shown and no
                // downloader starts.
                if (LinkDownloadActivity.isInternetAvailable(LinkDownloadActivity.this)) {
                    LinkDownloadActivity.this.link = LinkDownloadActivity.this.linkInput.getText().toString().trim();
                    // Stays visible until a downloader reports a URL through onVideoUrl.
                    LinkDownloadActivity.this.progressBar.setVisibility(View.VISIBLE);
                    if (LinkDownloadActivity.this.socialType.equals("FACEBOOK")) {
                        // Each branch starts a downloader with the link and a listener; its
                        // onVideoUrl logs the resolved URL, hides the progress bar and passes the
                        // URL to startDownload.
                        new FacebookDownloader(LinkDownloadActivity.this.link, new FacebookDownloader.Listener() {
                            public void onVideoUrl(String str) {
                                Log.d("FacebookDownloader", str);
                                LinkDownloadActivity.this.progressBar.setVisibility(View.GONE);
                                Toast.makeText(LinkDownloadActivity.this, "Downloading Started", Toast.LENGTH_SHORT).show();
                                LinkDownloadActivity.this.startDownload(str);
                            }
                        }).execute(new Void[0]);
                    } else if (LinkDownloadActivity.this.socialType.equals("INSTAGRAM")) {
                        new InstagramDownloader(LinkDownloadActivity.this.link, new InstagramDownloader.Listener() {
                            public void onVideoUrl(String str) {
                                Log.d("InstagramDownloader", str);
                                LinkDownloadActivity.this.progressBar.setVisibility(View.GONE);
                                // Unlike the other three branches, this one shows no "Downloading
                                // Started" toast.
                                LinkDownloadActivity.this.startDownload(str);
                            }
                        }).execute(new Void[0]);
                    } else if (LinkDownloadActivity.this.socialType.equals("TIKTOK")) {
                        new TiktokDownloader(LinkDownloadActivity.this.link, new TiktokDownloader.Listener() {
                            public void onVideoUrl(String str) {
                                Log.d("TiktokDownloader", str);
                                LinkDownloadActivity.this.progressBar.setVisibility(View.GONE);
                                Toast.makeText(LinkDownloadActivity.this, "Downloading Started", Toast.LENGTH_SHORT).show();
                                LinkDownloadActivity.this.startDownload(str);
                            }
                        }).execute(new Void[0]);
                    } else if (LinkDownloadActivity.this.socialType.equals("TWITTER")) {
                        new TwitterDownloader(LinkDownloadActivity.this.link, new TwitterDownloader.Listener() {
                            public void onVideoUrl(String str) {
                                Log.d("TwitterDownloader", str);
                                LinkDownloadActivity.this.progressBar.setVisibility(View.GONE);
                                Toast.makeText(LinkDownloadActivity.this, "Downloading Started", Toast.LENGTH_SHORT).show();
                                LinkDownloadActivity.this.startDownload(str);
                            }
                        }).execute(new Void[0]);
                    }
                } else {
                    LinkDownloadActivity.this.showToast("Turn On Internet");
                }
            }
        });
    }

    /**
     * Returns false on any exception, which covers a null active network info when nothing is
     * connected.
     */
    public final boolean isNetworkAvailable() {
        try {
            return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the destination in the AllVideoDownloads folder under the external storage root. The
     * file name is Video_ followed by the current time in yyyy-MM-dd-HH-mm-ss form, plus .mp4. It
     * then enqueues the URL with DownloadManager.
     */
    public void startDownload(String str) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append(externalStorageDirectory);
        sb.append(File.separator);
        sb.append("AllVideoDownloads");
        sb.append(File.separator);
        String sb2 = sb.toString();
        // Creates the folder on first use; later calls find it already present.
        if (!new File(sb2).exists()) {
            new File(sb2).mkdir();
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Video_");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        sb3.append(simpleDateFormat.format(new Date()));
        String sb4 = sb3.toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append("file://");
        sb5.append(sb2);
        sb5.append("/");
        sb5.append(sb4);
        sb5.append(".mp4");
        this.downloadUri = sb5.toString();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
        request.setTitle(getString(R.string.app_name));
        // The file name runs straight into Downloading..., with no space between them.
        request.setDescription(sb4 + "Downloading...");
        request.allowScanningByMediaScanner();
        // Keeps the notification shown while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.parse(this.downloadUri));
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Nothing is enqueued if the download service is unavailable.
        if (downloadManager != null) {
            // enqueue returns the download id, which DownloadStatusTask receives together with a
            // listener whose onResult ignores the path.
            new DownloadStatusTask(this, downloadManager.enqueue(request), new DownloadStatusTask.Listener() {
                public final void onResult(String path) {
                }
            }).execute(new Void[0]);
        }
    }

    /**
     * Links each asset view of the ad_unified layout to the ad view, fills it from the ad, and
     * hides it when that asset is null. Body, call to action, price, store, stars and advertiser
     * use INVISIBLE so they keep their space, while a missing icon uses GONE and frees its space.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Missing assets are hidden instead of displayed.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon is read from UnifiedNativeAdImpl fields, so this cast needs every ad passed
        // here to be that class.
        UnifiedNativeAdImpl ad_temp = (UnifiedNativeAdImpl)nativeAd;
        if (ad_temp.icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad_temp.icon.drawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the populated view with the native ad.
        adView.setNativeAd(nativeAd);

        // A callback is attached only when the ad has video content; its overridden a() does
        // nothing.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                }
            });
        }

    }
}
