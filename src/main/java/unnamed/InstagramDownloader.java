/*
 * Adds nothing to PostVideoDownloader; links get the same og:video lookup.
 */
package unnamed;

public class InstagramDownloader extends PostVideoDownloader {

    public InstagramDownloader(String link, Listener listener) {
        super(link, listener);
    }
}
