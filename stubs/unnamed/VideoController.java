// Stand-in for the ad SDK (see README).
package unnamed;

public class VideoController {

    public interface VideoLifecycleCallbacks {
        void a();
    }

    /** Whether the ad has a video: never. */
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
