/*
 * Reads instance-id data from a SharedPreferences file and derives an app identifier from the
 * Firebase options. The constructor takes the configured GCM sender id when one is set; otherwise
 * it parses the sender segment out of the app id. getStoredId returns a stored id string.
 * getAppInstanceId rebuilds an RSA public key from stored Base64 and hashes it into a short id.
 * Both readers lock on the preferences object.
 */
package firebase.installations;

import android.content.SharedPreferences;
import android.util.Base64;

import firebase.FirebaseApp;
import firebase.FirebaseOptions;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class InstanceIdStore {
    public static final String[] SCOPES = {"*", "FCM", "GCM", ""};
    public final String appIdentifier;
    public final SharedPreferences preferences;

    public InstanceIdStore(FirebaseApp firebaseApp) {
        String str;
        SharedPreferences sharedPreferences;
        firebaseApp.checkNotDeleted();
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = firebaseApp.applicationContext.getSharedPreferences("com.google.android.gms.appid", 0);
        this.preferences = sharedPreferences;
        firebaseApp.checkNotDeleted();
        FirebaseOptions firebaseOptions = firebaseApp.options;
        String str2 = firebaseOptions.gcmSenderId;
        // With no configured sender id, the identifier is parsed from the app id instead.
        if (str2 == null) {
            firebaseApp.checkNotDeleted();
            String str3 = firebaseOptions.appId;
            // App ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id
            if (str3.startsWith("1:") || str3.startsWith("2:")) {
                String[] split = str3.split(":");
                // For example, "1:123:x:y" splits into four parts and yields "123". Any other part
                // count, or an empty second part, gives null.
                if (split.length != 4) {
                    str = null;
                } else {
                    String str4 = split[1];
                    if (str4.isEmpty()) {
                        str = null;
                    } else {
                        str = str4;
                    }
                }
            } else {
                // App ids without a "1:" or "2:" prefix are used whole as the identifier.
                str = str3;
            }
            this.appIdentifier = str;
            return;
        }
        str = str2;
        this.appIdentifier = str;
    }

    public final String getStoredId() {
        synchronized (this.preferences) {
            return preferences.getString("|S|id", null);
        }
    }

    public final String getAppInstanceId() {
        synchronized (this.preferences) {
            String string = this.preferences.getString("|S||P|", null);
            if (string != null) {
                PublicKey publicKey;
                try {
                    // Flag 8 is Base64.URL_SAFE, so the stored key is expected in URL-safe
                    // encoding.
                    byte[] decode = Base64.decode(string, 8);
                    KeyFactory instance = KeyFactory.getInstance("RSA");
                    publicKey = instance.generatePublic(new X509EncodedKeySpec(decode));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                    e.toString();
                    publicKey = null;
                }
                // A missing or undecodable key gives null instead of an exception.
                if (publicKey == null) {
                    return null;
                }
                byte[] encoded = publicKey.getEncoded();

                // Short id derived from the SHA-1 of the stored public key
                try {
                    MessageDigest instance2 = MessageDigest.getInstance("SHA1");
                    instance2.update(encoded);
                    byte[] digest = instance2.digest();
                    // Keeps the low four bits of the first byte and sets the high nibble to 0111;
                    // for example, 0xA5 becomes 5 + 112 = 0x75.
                    digest[0] = (byte) ((((digest[0] & 15) + 112) & 255));
                    // Only the first 8 digest bytes are encoded. Flags 11 mean URL-safe, no
                    // padding and no wrap, so 64 bits give an 11-character string.
                    return Base64.encodeToString(digest, 0, 8, 11);
                } catch (NoSuchAlgorithmException unused) {
                    return null;
                }
            }
            return null;
        }
    }
}
