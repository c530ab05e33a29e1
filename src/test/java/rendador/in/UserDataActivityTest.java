/*
 * Drives the subscriber form activity under Robolectric. Each test starts it with client c1 and
 * two areas stored, then types into fields, clicks menu items or scan buttons and feeds back
 * activity results. The tests then check toasts, stored rows and field contents. The stored login
 * values and the subscriber database are the state these steps share, and ViewSubscribersTest
 * reuses startForm, stored and field.
 */
package rendador.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import rendador.in.bean.SubscriberBean;
import rendador.in.data.DataManager;
import rendador.in.data.SharedPreferenceManager;
import rendador.in.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

	/** Stores what the login would for client c1, then starts the launcher activity as the host does. */
	static UserDataActivity startForm() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Writes the values the form reads at startup into the same preferences file
		// SharedPreferenceManager opens. commit finishes before the activity is built, and the
		// areaname values of the CLIENT_AREAS JSON array become the area spinner's items, North
		// then South.
		ctx.getSharedPreferences(SharedPreferenceManager.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString(PreferenceUtils.CLIENT_ID, "c1")
				.putString(PreferenceUtils.CLIENT_NAME, "Agent")
				.putString(PreferenceUtils.CLIENT_AREAS, "[{\"areaname\":\"North\"},{\"areaname\":\"South\"}]").commit();
		UserDataActivity a = Robolectric.buildActivity(UserDataActivity.class).setup().get();
		// Runs pending main-looper work so anything the activity posted during setup is done
		// before a test inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static List<SubscriberBean> stored(String clientid) {
		// Opens and closes its own DataManager on each call, so a check sees what the database
		// holds at that moment.
		DataManager dm = new DataManager(RuntimeEnvironment.getApplication()).open();
		List<SubscriberBean> list = dm.getSubscriberDetails(clientid);
		dm.close();
		return list;
	}

	static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	private UserDataActivity form;

	@Before
	public void setUp() {
		form = startForm();
	}

	@Test
	public void opensFormWithToolbarListsAndMenu() {
		ActionBar bar = form.getSupportActionBar();
		// Bitwise test of the display options: the up arrow shows only when the home-as-up bit is
		// set.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Spinner area = (Spinner) form.findViewById(R.id.spArea);
		assertEquals(2, area.getCount());
		assertEquals("North", area.getItemAtPosition(0));
		assertEquals("South", area.getItemAtPosition(1));
		// The ID type list holds the Aadhaar entry at index 2, the position the QR scan selects in
		// aadhaarQrFillsForm.
		assertEquals("Aadhaar Card", ((Spinner) form.findViewById(R.id.spIDType)).getItemAtPosition(2));
		assertTrue(((Spinner) form.findViewById(R.id.spSTBManufacturer)).getCount() > 0);
		assertTrue(((Spinner) form.findViewById(R.id.spBoxType)).getCount() > 0);

		Menu menu = ((Toolbar) form.findViewById(R.id.toolbar)).getMenu();
		// On this screen only view and save are visible; registration and sync stay hidden.
		assertTrue(menu.findItem(R.id.action_view).isVisible());
		assertTrue(menu.findItem(R.id.action_save).isVisible());
		assertFalse(menu.findItem(R.id.action_registration).isVisible());
		assertFalse(menu.findItem(R.id.action_sync).isVisible());
	}

	@Test
	public void firstStartWithNothingStoredHasNoAreas() {
		// Clearing the preferences leaves no client id and no areas, so the fresh form's area
		// spinner has zero items.
		RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferenceManager.PREF_NAME,
				Context.MODE_PRIVATE).edit().clear().commit();
		UserDataActivity fresh = Robolectric.buildActivity(UserDataActivity.class).setup().get();
		assertEquals(0, ((Spinner) fresh.findViewById(R.id.spArea)).getCount());

		ShadowActivity shadow = shadowOf(fresh);
		shadow.clickMenuItem(R.id.action_view);
		Intent picked = new Intent().putExtra("sbean", ViewSubscribersTest.bean("c1", "Ravi", "9000000001"));
		// Returns the pending list request with a picked bean, which fills the form even though no
		// client is stored.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		assertEquals("Ravi", field(fresh, R.id.edtSubscriberName).getText().toString());
	}

	@Test
	public void saveInsertsClearsAndOpensList() {
		field(form, R.id.edtSubscriberName).setText("Ravi");
		// The mobile is padded with spaces, and the stored value 9000000001 shows the form trims
		// it before saving.
		field(form, R.id.edtMobile).setText(" 9000000001 ");
		ShadowActivity shadow = shadowOf(form);
		shadow.clickMenuItem(R.id.action_save);

		assertEquals("Subscriber inserted", ShadowToast.getTextOfLatestToast());
		List<SubscriberBean> rows = stored("c1");
		assertEquals(1, rows.size());
		assertEquals("Ravi", rows.get(0).subName);
		assertEquals("9000000001", rows.get(0).mobile);
		// No area was picked, so the spinner's first item, North, is what gets saved.
		assertEquals("North", rows.get(0).area);
		assertEquals("", field(form, R.id.edtSubscriberName).getText().toString());
		// After a successful save the form clears its fields and starts the subscriber list for a
		// result.
		assertEquals(ViewSubscribers.class.getName(),
				shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void saveWithStoredMobileUpdatesThatRowOnly() {
		// The first two saves use different mobiles and give two rows. The third save reuses
		// 9000000001, so it rewrites that row's name instead of adding a row, and the Other row is
		// left as it was.
		field(form, R.id.edtSubscriberName).setText("Other");
		field(form, R.id.edtMobile).setText("9000000002");
		shadowOf(form).clickMenuItem(R.id.action_save);
		field(form, R.id.edtSubscriberName).setText("Ravi");
		field(form, R.id.edtMobile).setText("9000000001");
		shadowOf(form).clickMenuItem(R.id.action_save);

		field(form, R.id.edtSubscriberName).setText("Ravi Kumar");
		field(form, R.id.edtMobile).setText("9000000001");
		shadowOf(form).clickMenuItem(R.id.action_save);

		assertEquals("Subscriber Details Updated", ShadowToast.getTextOfLatestToast());
		List<SubscriberBean> rows = stored("c1");
		assertEquals(2, rows.size());
		assertEquals("Other", rows.get(0).subName);
		assertEquals("Ravi Kumar", rows.get(1).subName);
	}

	@Test
	public void saveWithoutMobileStoresNothing() {
		field(form, R.id.edtSubscriberName).setText("Ravi");
		shadowOf(form).clickMenuItem(R.id.action_save);

		// A missing mobile stops the save with a toast, stores no row and leaves the typed name in
		// place.
		assertEquals("Mobile field is empty !", ShadowToast.getTextOfLatestToast());
		assertTrue(stored("c1").isEmpty());
		assertEquals("Ravi", field(form, R.id.edtSubscriberName).getText().toString());
	}

	/** Clicks a scan button and hands back what the scanner app would. */
	private void scan(int button, String text) {
		// Each scan button starts the ZXing SCAN action for a result, and the reply carries the
		// scanned text in the SCAN_RESULT extra.
		form.findViewById(button).performClick();
		Intent sent = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", sent.getAction());
		shadowOf(form).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
	}

	@Test
	public void aadhaarQrFillsForm() {
		// The Aadhaar QR text is XML whose attributes fill fields. uid goes to the ID number, co
		// to the father's name, pc to the pincode and po to the post office. house, street, po,
		// dist, subdist and state are joined with comma and space into the address.
		scan(R.id.imgScan, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"123412341234\""
				+ " name=\"Ravi Kumar\" co=\"S/O Mohan\" house=\"12\" street=\"MG Road\" po=\"Central\""
				+ " dist=\"Pune\" subdist=\"Haveli\" state=\"Maharashtra\" pc=\"411001\"/>");

		assertEquals("123412341234", field(form, R.id.edtIDNumber).getText().toString());
		assertEquals("Ravi Kumar", field(form, R.id.edtSubscriberName).getText().toString());
		assertEquals("S/O Mohan", field(form, R.id.edtFathersName).getText().toString());
		assertEquals("12, MG Road, Central, Pune, Haveli, Maharashtra",
				field(form, R.id.edtAddress).getText().toString());
		assertEquals("411001", field(form, R.id.edtPincode).getText().toString());
		assertEquals("Central", field(form, R.id.edtPostoffice).getText().toString());
		// Index 2 of the ID type spinner is the Aadhaar entry.
		assertEquals(2, ((Spinner) form.findViewById(R.id.spIDType)).getSelectedItemPosition());
	}

	@Test
	public void qrThatIsNotXmlLeavesFieldsAndWarns() {
		field(form, R.id.edtSubscriberName).setText("Ravi");
		// Text that is not XML brings the invalid-code toast and leaves both the typed name and
		// the empty ID number as they were.
		scan(R.id.imgScan, "not an aadhaar code");

		assertEquals("Invalid QR Code Scanned", ShadowToast.getTextOfLatestToast());
		assertEquals("Ravi", field(form, R.id.edtSubscriberName).getText().toString());
		assertEquals("", field(form, R.id.edtIDNumber).getText().toString());
	}

	@Test
	public void barcodeScansFillTheirFields() {
		// Plain barcodes are copied unchanged into the field that belongs to each button.
		scan(R.id.imgSTBScan, "STB-1");
		scan(R.id.imgCASIDScan, "CAS-2");
		scan(R.id.imgCardScan, "CARD-3");

		assertEquals("STB-1", field(form, R.id.edtSTB).getText().toString());
		assertEquals("CAS-2", field(form, R.id.edtCASID).getText().toString());
		assertEquals("CARD-3", field(form, R.id.edtCardNumber).getText().toString());
	}

	@Test
	public void noScannerSendsUserToStore() {
		// The store is on the phone, the scanner app is not.
		Intent store = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.google.zxing.client.android"));
		// Registers a handler only for the store link, so the scan intent resolves to nothing
		// while the store intent does.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.Details";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, info);
		// With activity checking on, starting an intent that nothing resolves fails. The form
		// answers that failure with the error toast and opens the store link instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		form.findViewById(R.id.imgCASIDScan).performClick();

		assertEquals("ERROR: Scanner not installed. Please Download it", ShadowToast.getTextOfLatestToast());
		Intent sent = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(store.getData(), sent.getData());
	}

	@Test
	public void upArrowClosesForm() {
		// The home item, the toolbar's up arrow, finishes the activity.
		shadowOf(form).clickMenuItem(android.R.id.home);
		assertTrue(form.isFinishing());
	}
}
