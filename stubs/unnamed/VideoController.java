// Stand-in for the ad SDK (see README).
package unnamed;

public class VideoController {

    public interface VideoLifecycleCallbacks {
        void a();
    }

    /** Never: the test ad has no video. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
