// Stand-in for the ad SDK (see README).
package unnamed;

import android.content.Context;
import android.view.View;

/** A banner: an empty view. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
