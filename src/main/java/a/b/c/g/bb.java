/*
 * Holds one public static boolean, A, which starts false and any code may read or set.
 */
package a.b.c.g;

public class bb {
    public static boolean A;
}
