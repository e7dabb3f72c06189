/*
 * An immutable OsInfo value holding the OS release, the OS code name and a rooted flag. It
 * compares equal to any OsInfo with the same three values.
 */
package app.osdata;

import osdata.DeviceInfo.OsInfo;

final class OsData extends OsInfo {
    private final String osRelease;
    private final String osCodeName;
    private final boolean rooted;

    /**
     * Both strings are checked before assignment, so equals and hashCode can call methods on them
     * without further null checks.
     */
    OsData(String osRelease, String osCodeName, boolean rooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
        return rooted;
    }

    @Override
    public String getOsCodeName() {
        return osCodeName;
    }

    @Override
    public String getOsRelease() {
        return osRelease;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        // Compares through the OsInfo getters, so a different OsInfo implementation with the same
        // values counts as equal.
        if (o instanceof OsInfo) {
            OsInfo osInfo = (OsInfo) o;
            return !osRelease.equals(osInfo.getOsRelease()) || !osCodeName.equals(osInfo.getOsCodeName()) || rooted != osInfo.isRooted() ? false : result;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((osRelease.hashCode() ^ 1000003) * 1000003 ^ osCodeName.hashCode()) * 1000003 ^ (rooted ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "OsData{osRelease=" + osRelease + ", osCodeName=" + osCodeName + ", isRooted=" + rooted + "}";
    }
}
