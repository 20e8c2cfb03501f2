/*
 * Read-only configuration view: a token string and a validity flag.
 */
package mode;

@SuppressWarnings("UnusedDeclaration")
public interface Config2 {
    String getToken();

    boolean isValid();

}
