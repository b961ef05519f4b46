/*
 * Adds nothing to PostVideoDownloader; links get the same og:video lookup.
 */
package unnamed;

public class FacebookDownloader extends PostVideoDownloader {

    public FacebookDownloader(String link, Listener listener) {
        super(link, listener);
    }
}
