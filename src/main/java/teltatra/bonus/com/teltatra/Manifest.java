/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant.
 */
package teltatra.bonus.com.teltatra;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "teltatra.bonus.com.teltatra.permission.C2D_MESSAGE";
  }
}
