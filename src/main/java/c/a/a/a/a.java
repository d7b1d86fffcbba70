package c.a.a.a;

/**
 * String helpers.
 */
public class a {
    // Joins two strings, the first before the second.
    public static String f(String first, String second) {
        return first + second;
    }
}
