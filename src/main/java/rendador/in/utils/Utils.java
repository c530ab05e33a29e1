/*
 * Holds only string key constants and no methods.
 */
package rendador.in.utils;

public class Utils {
	/**
	 * KEY_NAME has the same value as PreferenceUtils.CLIENT_NAME, and KEY_PO the same as
	 * DataManager's post-office column name, so the strings alone do not tell these uses apart.
	 */
	public final static String KEY_NAME = "name";
	public final static String KEY_DOB = "dob";
	public final static String KEY_GENDER = "gender";
	public final static String KEY_YOB = "yob";
	public final static String KEY_PO = "po";
	public final static String KEY_DIST = "dist";
	public final static String KEY_SUBDIST = "subdist";
	public final static String KEY_VTC = "vtc";
	public final static String KEY_PC = "pc";
	public final static String KEY_STATE = "state";
	public final static String KEY_HOUSE = "house";
	public final static String KEY_STREET = "street";
	public final static String KEY_LM = "lm";
	public final static String KEY_LOC = "loc";
	public final static String KEY_UID = "uid";
	public final static String KEY_CO = "co";
	public final static String KEY_PLBD = "PrintLetterBarcodeData";
}
