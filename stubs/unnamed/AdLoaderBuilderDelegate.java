// Stand-in for the ad SDK (see README).
package unnamed;

import android.os.RemoteException;

public class AdLoaderBuilderDelegate {

    NativeAdListenerWrapper nativeAdListener;

    public void addUnifiedNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
    }

    public AdLoaderBuilderDelegate buildAdLoader() throws RemoteException {
        return this;
    }
}
