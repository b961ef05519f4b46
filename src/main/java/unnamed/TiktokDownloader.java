package unnamed;

/**
 * Adds nothing; the shared og:video lookup serves this site.
 */
public class TiktokDownloader extends PostVideoDownloader {

    public TiktokDownloader(String link, Listener listener) {
        super(link, listener);
    }
}
