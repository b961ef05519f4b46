package unnamed;

import java.util.List;

/** Keeps the channels fetched once for the rest of the app's life. */
public class ChannelStore {

    private static final ChannelStore instance = new ChannelStore();
    /**
     * Null until fetched; the tests reset it so each one fetches again.
     */
    public List<Channel> channels;

    public static ChannelStore getInstance() {
        return instance;
    }
}
