/*
 * A UserInfo subtype adding nothing, so it shares UserInfo's equality and hashing.
 */
package platform.compat;

public final class RemoteUserInfo extends UserInfo {
    public RemoteUserInfo(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
    }
}
