/*
 * Identifies a caller by package name, pid and uid, with an equality that ignores the pid whenever
 * either side's pid is negative.
 */
package platform.compat;

import android.text.TextUtils;

import java.util.Objects;

public class UserInfo {
    public final String packageName;
    public final int pid;
    public final int uid;

    public UserInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        int uid = this.uid;
        String packageName = this.packageName;
        int pid = this.pid;
        // The pid is only compared when both sides know it
        return (pid < 0 || userInfo.pid < 0) ? TextUtils.equals(packageName, userInfo.packageName) && uid == userInfo.uid : TextUtils.equals(packageName, userInfo.packageName) && pid == userInfo.pid && uid == userInfo.uid;
    }

    @Override
    public final int hashCode() {
        // pid is left out, so objects that are equal under the negative-pid rule still hash alike.
        return Objects.hash(new Object[]{this.packageName, Integer.valueOf(this.uid)});
    }
}
