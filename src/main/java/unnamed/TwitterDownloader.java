package unnamed;

/**
 * Adds nothing; the shared og:video lookup serves this site.
 */
public class TwitterDownloader extends PostVideoDownloader {

    public TwitterDownloader(String link, Listener listener) {
        super(link, listener);
    }
}
