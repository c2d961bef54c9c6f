/*
 * Holds one public static switch, active, which starts false and any code may read or flip.
 */
package app.runtime.config.flags;

public class FeatureFlags {
    public static boolean active = false;
}
