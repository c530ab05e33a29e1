/*
 * Base screen for the app's activities: on creation it builds a DataManager and
 * SharedPreferenceManager and loads the stored id, name and areas strings into public fields, so
 * subclasses must call super.onCreate before reading them.
 */
package rendador.in;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import rendador.in.data.DataManager;
import rendador.in.data.SharedPreferenceManager;

public class BaseActivity extends AppCompatActivity {
	
	public DataManager dataManager;
	public SharedPreferenceManager sharedPref;
	
	public String clientid, clientName, areas;

	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		dataManager = new DataManager(BaseActivity.this);
		sharedPref= new SharedPreferenceManager(BaseActivity.this);
		refreshCredentials();
	}

	/**
	 * Opens the preference store, reads the three keys into the fields and closes it again; it can
	 * be called again later to re-read them.
	 */
	public void refreshCredentials(){
		sharedPref.connectDB();
		clientid = sharedPref.getString("id");
		clientName=sharedPref.getString("name");
		areas=sharedPref.getString("areas");
		sharedPref.closeDB();
		System.out.println("Cid "+clientid);
	}

}
