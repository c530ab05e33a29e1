/*
 * Opens a local SQLite database through a private SQLiteOpenHelper, which creates the single
 * subscriber table on first use and adds a column when upgrading from version 1. A caller
 * constructs it with a Context, must call open() before any subscriber method, and calls close()
 * when done. Each subscriber method passes the shared writable handle to the matching static
 * method of SubscriberOperations, and the column-name constants tie the table schema to those
 * operations.
 */
package rendador.in.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import rendador.in.bean.SubscriberBean;

import java.util.List;

/**
 * Opens the local subscriber database and delegates the subscriber queries
 * to {@link SubscriberOperations}.
 */
public class DataManager {

	private static final String TAG = "RendaDor";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "rendador.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, so each
	 * raise needs a matching upgrade step there.
	 */
	private static final int DATABASE_VERSION = 2;

	public static final String LIMIT = "40";
	
	// Subscriber table
	protected static final String SUBSCRIBER_MAIN_TBL_NAME = "subscriber_content";
	/**
	 * SubscriberOperations reads and writes every field through these names; a change here reaches
	 * an existing table only through onUpgrade, since onCreate runs just once.
	 */
	public static final String SUBSCRIBER_TBL_ROW_ID = "data_row_id";
	public static final String SUBSCRIBER_TBL_CLIENTID = "clientid";
	public static final String SUBSCRIBER_TBL_CONSUMERNO = "consumernumber";
	public static final String SUBSCRIBER_TBL_NAME = "name";
	public static final String SUBSCRIBER_TBL_NICKNAME = "nickname";
	public static final String SUBSCRIBER_TBL_FNAME = "fathersname";
	public static final String SUBSCRIBER_TBL_ADDRESS = "address";
	public static final String SUBSCRIBER_TBL_POSTOFFICE = "po";
	public static final String SUBSCRIBER_TBL_PINCODE = "pincode";
	public static final String SUBSCRIBER_TBL_IDTYPE = "idtype";
	public static final String SUBSCRIBER_TBL_IDNUMBER = "idnumber";
	public static final String SUBSCRIBER_TBL_AREA = "area";
	public static final String SUBSCRIBER_TBL_MOBILE = "mobile";
	public static final String SUBSCRIBER_TBL_CONTACT = "contact";
	public static final String SUBSCRIBER_TBL_EMAIL = "email";
	public static final String SUBSCRIBER_TBL_STB = "stb";
	public static final String SUBSCRIBER_TBL_CAF = "caf";
	public static final String SUBSCRIBER_TBL_STBMODEL = "stbmodel";
	public static final String SUBSCRIBER_TBL_STBMANUFACTURER = "stbmanufacturer";
	public static final String SUBSCRIBER_TBL_CASID = "casid";
	public static final String SUBSCRIBER_TBL_BOXTYPE = "boxtype";
	public static final String SUBSCRIBER_TBL_CARDNUMBER = "cardnumber";

	/**
	 * Every column except the row id is nullable TEXT, so any bean field may be stored as null;
	 * AUTOINCREMENT makes row ids grow with each insert, which getSubscriberDetails uses for
	 * ordering.
	 */
	private static final String CREATE_TBL_SUBSCRIBER = "CREATE TABLE "
			+ SUBSCRIBER_MAIN_TBL_NAME + " (" + SUBSCRIBER_TBL_ROW_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SUBSCRIBER_TBL_CLIENTID + " TEXT null, "
			+ SUBSCRIBER_TBL_CONSUMERNO + " TEXT null, "
			+ SUBSCRIBER_TBL_NAME + " TEXT null, "
			+ SUBSCRIBER_TBL_NICKNAME + " TEXT null, "
			+ SUBSCRIBER_TBL_FNAME + " TEXT null, "
			+ SUBSCRIBER_TBL_ADDRESS + " TEXT null, "
			+ SUBSCRIBER_TBL_POSTOFFICE + " TEXT null, "
			+ SUBSCRIBER_TBL_PINCODE + " TEXT null, "
			+ SUBSCRIBER_TBL_IDTYPE + " TEXT null, "
			+ SUBSCRIBER_TBL_IDNUMBER + " TEXT null, "
			+ SUBSCRIBER_TBL_AREA + " TEXT null, "
			+ SUBSCRIBER_TBL_MOBILE + " TEXT null, "
			+ SUBSCRIBER_TBL_CONTACT + " TEXT null, "
			+ SUBSCRIBER_TBL_EMAIL + " TEXT null, "
			+ SUBSCRIBER_TBL_STB + " TEXT null, "
			+ SUBSCRIBER_TBL_CAF + " TEXT null, "
			+ SUBSCRIBER_TBL_STBMODEL + " TEXT null, "
			+ SUBSCRIBER_TBL_STBMANUFACTURER + " TEXT null, "
			+ SUBSCRIBER_TBL_CASID + " TEXT null, "
			+ SUBSCRIBER_TBL_BOXTYPE + " TEXT null, "		
			+ SUBSCRIBER_TBL_CARDNUMBER + " TEXT null );";


	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TBL_SUBSCRIBER);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// A version 1 database lacks the nickname column that CREATE_TBL_SUBSCRIBER now
			// includes, so it is added; any other old version matches no case and is left
			// unchanged.
			switch(oldVersion) {
			case 1:
				db.execSQL("ALTER TABLE "+SUBSCRIBER_MAIN_TBL_NAME+" ADD COLUMN "+SUBSCRIBER_TBL_NICKNAME+" TEXT null");
				break;
			}
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DataManager(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * getWritableDatabase creates or upgrades the file and throws if it cannot be opened;
	 * returning this lets construction and opening be chained.
	 */
	public DataManager open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Only valid after open(), which sets mDbHelper; closing the helper also closes mDb.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * False both before open() and after close().
	 */
	public boolean isDbOpen() {
		if (mDb != null)
			return mDb.isOpen();
		else
			return false;
	}

	public long insertSubscriberDetails(SubscriberBean sBean) {
		return SubscriberOperations.insertSubscriberDetails(sBean, mDb);
	}
	
	public long updateSubscriberDetails(SubscriberBean sBean){
		return SubscriberOperations.updateSubscriberDetails(sBean, mDb);
	}
	
	public boolean isSubscriberDetailsPresent(SubscriberBean sBean){
		return SubscriberOperations.isSubscriberDetailsPresent(sBean, mDb);
	}
	
	public List<SubscriberBean> getSubscriberDetails(String clientid){
		return SubscriberOperations.getSubscriberDetails(mDb, clientid);
	}
}
