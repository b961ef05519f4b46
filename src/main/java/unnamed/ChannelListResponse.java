package unnamed;

import java.util.List;

/** Dailymotion's answer to GET channels. */
public class ChannelListResponse {

    /**
     * Null, not empty, when nothing set it.
     */
    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }
}
