/*
 * String key constants for the login flag and the client's id, name and areas.
 */
package rendador.in.utils;

public class PreferenceUtils {
	public static final String ISLOGGEDIN = "isloggedin";
	public static final String CLIENT_ID = "id";
	public static final String CLIENT_NAME = "name";
	public static final String CLIENT_AREAS = "areas";
}
