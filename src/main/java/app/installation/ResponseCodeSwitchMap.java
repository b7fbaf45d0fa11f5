/*
 * Holds two ordinal-indexed int tables, built once in the static initializer, that turn
 * response-code enum constants into small case numbers for switch statements. A lookup reads
 * table[constant.ordinal()]. Listed constants give 1, 2 or 3, and any unlisted constant gives the
 * default 0.
 */
package app.installation;

import com.google.firebase.installations.remote.InstallationResponse$ResponseCode;
import com.google.firebase.installations.remote.TokenResult$ResponseCode;

// Ordinal lookup tables used when switching on the token and installation response codes
public abstract class ResponseCodeSwitchMap {
    /**
     * Token codes: OK is 1, BAD_CONFIG is 2 and AUTH_ERROR is 3. The length follows values(), so
     * every ordinal of that enum is in range.
     */
    public static final int[] $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode = new int[TokenResult$ResponseCode.values().length];
    public static final int[] $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode;

    static {
        // Catching NoSuchFieldError around each assignment means that a constant absent from the
        // enum at run time leaves its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$firebase$installations$remote$TokenResult$ResponseCode[TokenResult$ResponseCode.AUTH_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Installation codes: OK is 1, BAD_CONFIG is 2, and anything else stays 0.
        $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode = new int[InstallationResponse$ResponseCode.values().length];
        try {
            $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode[InstallationResponse$ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$firebase$installations$remote$InstallationResponse$ResponseCode[InstallationResponse$ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
