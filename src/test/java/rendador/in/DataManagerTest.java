/*
 * Checks that opening the data manager over a version-1 subscriber table, which has no nickname
 * column, keeps the old row and lets a new row store a nickname.
 */
package rendador.in;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rendador.in.bean.SubscriberBean;
import rendador.in.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	@Test
	public void upgradeFromVersionOneAddsNicknameAndKeepsRows() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Builds the old schema by hand in rendador.db before any DataManager opens the file, so
		// the open below meets an existing older database.
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("rendador.db"), null);
		v1.execSQL("CREATE TABLE subscriber_content (data_row_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " clientid TEXT, consumernumber TEXT, name TEXT, fathersname TEXT, address TEXT, po TEXT,"
				+ " pincode TEXT, idtype TEXT, idnumber TEXT, area TEXT, mobile TEXT, contact TEXT, email TEXT,"
				+ " stb TEXT, caf TEXT, stbmodel TEXT, stbmanufacturer TEXT, casid TEXT, boxtype TEXT,"
				+ " cardnumber TEXT)");
		v1.execSQL("INSERT INTO subscriber_content (clientid, name, mobile) VALUES (?, ?, ?)",
				new Object[] { "c1", "Old", "9000000001" });
		// Stamping version 1 is what the later open compares against to see that the stored schema
		// is older.
		v1.setVersion(1);
		v1.close();

		DataManager dm = new DataManager(ctx).open();
		SubscriberBean b = ViewSubscribersTest.bean("c1", "New", "9000000002");
		b.nickname = "Nick";
		dm.insertSubscriberDetails(b);
		List<SubscriberBean> rows = dm.getSubscriberDetails("c1");
		dm.close();

		// Rows come back in insert order here: the old row first, then the new one with its
		// nickname.
		assertEquals(2, rows.size());
		assertEquals("Old", rows.get(0).subName);
		assertEquals("Nick", rows.get(1).nickname);
	}
}
