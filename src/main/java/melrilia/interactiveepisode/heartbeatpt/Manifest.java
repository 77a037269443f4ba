/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package melrilia.interactiveepisode.heartbeatpt;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "melrilia.interactiveepisode.heartbeatpt.permission.C2D_MESSAGE";
    }
}
