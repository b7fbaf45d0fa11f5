/*
 * Static pass-throughs to Android framework calls, each forwarding its arguments to the given
 * object; createRemoteUserInfo builds a MediaSessionManager.RemoteUserInfo from its arguments.
 */
package platform.compat;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;
import android.text.StaticLayout;
import android.view.View;

public abstract class ViewHelpers {
    /**
     * The argument order puts the colour before the view, in this method and in
     * setOutlineSpotShadowColor.
     */
    public static void setOutlineAmbientShadowColor(int i, View view) {
        view.setOutlineAmbientShadowColor(i);
    }

    public static void createRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setOutlineSpotShadowColor(int i, View view) {
        view.setOutlineSpotShadowColor(i);
    }

    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        // Passing null removes any post processor set on the decoder.
        imageDecoder.setPostProcessor(null);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
