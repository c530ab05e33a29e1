package rendador.in.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the client's login values (keys in PreferenceUtils) from the app's SharedPreferences
 * file "rendador". The login that stores them is not part of this app.
 */
public class SharedPreferenceManager {

	public static final String PREF_NAME = "rendador";

	private final Context mCtx;
	private SharedPreferences mPref;

	public SharedPreferenceManager(Context ctx) {
		this.mCtx = ctx;
	}

	public void connectDB() {
		mPref = mCtx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A key that was never stored reads as the empty string.
	 */
	public String getString(String key) {
		return mPref.getString(key, "");
	}

	public void closeDB() {
		mPref = null;
	}
}
