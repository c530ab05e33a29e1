/*
 * Maps SubscriberBean objects to rows of the subscriber table and back, using DataManager's column
 * constants and a database handle passed in by the caller, who owns opening and closing it. Insert
 * and update build the same field-to-column mapping. Update and the presence check match rows by
 * mobile number, while the list query matches by client id.
 */
package rendador.in.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import rendador.in.bean.SubscriberBean;

import java.util.ArrayList;
import java.util.List;

public class SubscriberOperations {
	/**
	 * Writes every field except id, so SQLite assigns the row id, and null fields become SQL NULL.
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure instead of throwing.
	 */
	public static long insertSubscriberDetails(SubscriberBean sBean,
			SQLiteDatabase mDb) {
		ContentValues initialValues = new ContentValues();
		// Field and column names differ in places, such as subName to name and contactNo to
		// contact; keep this mapping identical in update and in getSubscriberDetails.
		initialValues.put(DataManager.SUBSCRIBER_TBL_CLIENTID, sBean.clientid);
		initialValues
				.put(DataManager.SUBSCRIBER_TBL_CONSUMERNO, sBean.consumerno);
		initialValues.put(DataManager.SUBSCRIBER_TBL_NAME, sBean.subName);
		initialValues.put(DataManager.SUBSCRIBER_TBL_NICKNAME, sBean.nickname);
		initialValues.put(DataManager.SUBSCRIBER_TBL_FNAME, sBean.fatherName);
		initialValues.put(DataManager.SUBSCRIBER_TBL_ADDRESS, sBean.address);
		initialValues.put(DataManager.SUBSCRIBER_TBL_POSTOFFICE,
				sBean.postoffice);
		initialValues.put(DataManager.SUBSCRIBER_TBL_PINCODE, sBean.pincode);
		initialValues.put(DataManager.SUBSCRIBER_TBL_IDTYPE, sBean.idType);
		initialValues.put(DataManager.SUBSCRIBER_TBL_IDNUMBER, sBean.idNumber);
		initialValues.put(DataManager.SUBSCRIBER_TBL_AREA, sBean.area);
		initialValues.put(DataManager.SUBSCRIBER_TBL_MOBILE, sBean.mobile);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CONTACT, sBean.contactNo);
		initialValues.put(DataManager.SUBSCRIBER_TBL_EMAIL, sBean.email);
		initialValues.put(DataManager.SUBSCRIBER_TBL_STB, sBean.stbNumber);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CAF, sBean.cafNumber);
		initialValues
				.put(DataManager.SUBSCRIBER_TBL_STBMODEL, sBean.stbmodelno);
		initialValues.put(DataManager.SUBSCRIBER_TBL_STBMANUFACTURER,
				sBean.stbmanufacturer);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CASID, sBean.casid);
		initialValues.put(DataManager.SUBSCRIBER_TBL_BOXTYPE, sBean.boxtype);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CARDNUMBER, sBean.cardNumber);
		return mDb.insert(DataManager.SUBSCRIBER_MAIN_TBL_NAME, null,
				initialValues);
	}
	
	/**
	 * Overwrites every column, client id included, of each row whose mobile equals sBean.mobile,
	 * and returns the number of rows changed, widened from int. For example, if two rows share one
	 * mobile value, both get the same values and 2 is returned; 0 means no row matched.
	 */
	public static long updateSubscriberDetails(SubscriberBean sBean,
			SQLiteDatabase mDb) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DataManager.SUBSCRIBER_TBL_CLIENTID, sBean.clientid);
		initialValues
				.put(DataManager.SUBSCRIBER_TBL_CONSUMERNO, sBean.consumerno);
		initialValues.put(DataManager.SUBSCRIBER_TBL_NAME, sBean.subName);
		initialValues.put(DataManager.SUBSCRIBER_TBL_NICKNAME, sBean.nickname);
		initialValues.put(DataManager.SUBSCRIBER_TBL_FNAME, sBean.fatherName);
		initialValues.put(DataManager.SUBSCRIBER_TBL_ADDRESS, sBean.address);
		initialValues.put(DataManager.SUBSCRIBER_TBL_POSTOFFICE,
				sBean.postoffice);
		initialValues.put(DataManager.SUBSCRIBER_TBL_PINCODE, sBean.pincode);
		initialValues.put(DataManager.SUBSCRIBER_TBL_IDTYPE, sBean.idType);
		initialValues.put(DataManager.SUBSCRIBER_TBL_IDNUMBER, sBean.idNumber);
		initialValues.put(DataManager.SUBSCRIBER_TBL_AREA, sBean.area);
		initialValues.put(DataManager.SUBSCRIBER_TBL_MOBILE, sBean.mobile);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CONTACT, sBean.contactNo);
		initialValues.put(DataManager.SUBSCRIBER_TBL_EMAIL, sBean.email);
		initialValues.put(DataManager.SUBSCRIBER_TBL_STB, sBean.stbNumber);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CAF, sBean.cafNumber);
		initialValues
				.put(DataManager.SUBSCRIBER_TBL_STBMODEL, sBean.stbmodelno);
		initialValues.put(DataManager.SUBSCRIBER_TBL_STBMANUFACTURER,
				sBean.stbmanufacturer);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CASID, sBean.casid);
		initialValues.put(DataManager.SUBSCRIBER_TBL_BOXTYPE, sBean.boxtype);
		initialValues.put(DataManager.SUBSCRIBER_TBL_CARDNUMBER, sBean.cardNumber);
		// A null mobile becomes the text "null" through String.valueOf, so it matches only rows
		// holding that text, never rows whose mobile is SQL NULL.
		return mDb.update(DataManager.SUBSCRIBER_MAIN_TBL_NAME, initialValues, DataManager.SUBSCRIBER_TBL_MOBILE+"=?", new String[]{String.valueOf(sBean.mobile)});
	}
	
	public static boolean isSubscriberDetailsPresent(SubscriberBean sBean, SQLiteDatabase mDb){
		// Matches by mobile the same way as updateSubscriberDetails, so true means an update with
		// this bean changes at least one row.
		Cursor c = mDb.query(DataManager.SUBSCRIBER_MAIN_TBL_NAME, new String[]{"*"},  DataManager.SUBSCRIBER_TBL_MOBILE+"=?", new String[]{String.valueOf(sBean.mobile)}, null, null, null);
		boolean isPresent;
		// moveToFirst is false only on an empty result, so one or more matches yield true.
		if(c.moveToFirst())
			isPresent = true;
		else
			isPresent = false;
		// The cursor is closed before returning so it holds no database resources after the check.
		c.close();
		return isPresent;
	}

	/**
	 * Returns a new bean for each row of the given client id, in row id order, which is insertion
	 * order; an empty list, not null, when nothing matches.
	 */
	public static List<SubscriberBean> getSubscriberDetails(SQLiteDatabase mDb,
			String clientid) {
		List<SubscriberBean> list = new ArrayList<SubscriberBean>();
		Cursor c = mDb.query(DataManager.SUBSCRIBER_MAIN_TBL_NAME,
				new String[] { "*" }, DataManager.SUBSCRIBER_TBL_CLIENTID
						+ "=?", new String[] { String.valueOf(clientid) }, null, null,
				DataManager.SUBSCRIBER_TBL_ROW_ID + " ASC");
		// The do-while reads the row that moveToFirst already positioned before advancing, so the
		// first row is not skipped.
		if (c.moveToFirst()) {
			do {
				SubscriberBean sBean = new SubscriberBean();
				// Columns are looked up by name on each row, so their order in the table does not
				// matter; only this read fills id.
				sBean.id = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_ROW_ID));
				sBean.clientid = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_CLIENTID));
				sBean.consumerno = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_CONSUMERNO));
				sBean.subName = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_NAME));
				sBean.nickname = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_NICKNAME));
				sBean.fatherName = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_FNAME));
				sBean.address = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_ADDRESS));
				sBean.postoffice = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_POSTOFFICE));
				sBean.pincode = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_PINCODE));
				sBean.idType = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_IDTYPE));
				sBean.idNumber = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_IDNUMBER));
				sBean.area = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_AREA));
				sBean.mobile = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_MOBILE));
				sBean.contactNo = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_CONTACT));
				sBean.email = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_EMAIL));
				sBean.stbNumber = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_STB));
				sBean.cafNumber = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_CAF));
				sBean.stbmodelno = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_STBMODEL));
				sBean.stbmanufacturer = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_STBMANUFACTURER));
				sBean.casid = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_CASID));
				sBean.boxtype = c.getString(c
						.getColumnIndex(DataManager.SUBSCRIBER_TBL_BOXTYPE));
				sBean.cardNumber = c
						.getString(c
								.getColumnIndex(DataManager.SUBSCRIBER_TBL_CARDNUMBER));				
				list.add(sBean);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}
}
