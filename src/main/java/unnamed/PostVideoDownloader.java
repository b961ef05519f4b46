/*
 * Fetches the whole page at link off the main thread and takes the first og:video match's content.
 * A page without the tag, or any exception while reading, is logged and yields null. When the
 * result is null, onPostExecute skips the listener, so callers hear nothing on failure.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a post's page and hands the address in its og:video tag to the listener. */
public abstract class PostVideoDownloader extends AsyncTask<Void, Void, String> {

    public interface Listener {
        void onVideoUrl(String url);
    }

    private static final Pattern OG_VIDEO = Pattern.compile("<meta property=\"og:video\" content=\"([^\"]+)\"");
    private final String link;
    private final Listener listener;

    protected PostVideoDownloader(String link, Listener listener) {
        this.link = link;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try (InputStream in = new URL(link).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // With \A as the delimiter, next() returns the whole stream as one token; an empty
            // body has no token, hence the "" fallback.
            String page = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            Matcher matcher = OG_VIDEO.matcher(page);
            if (matcher.find()) {
                return matcher.group(1);
            }
            Log.w(getClass().getSimpleName(), "No video found at " + link);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Cannot read " + link, e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String url) {
        if (url != null) {
            listener.onVideoUrl(url);
        }
    }
}
