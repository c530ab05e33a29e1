/*
 * Covers the subscriber list screen that the form opens. setUp stores two rows for client c1 and
 * one for c2. openList starts the list from the intent the form's view item sends. The tests check
 * what the list shows, what a pick hands back to the form and what the up arrow returns.
 */
package rendador.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import rendador.in.bean.SubscriberBean;
import rendador.in.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class ViewSubscribersTest {

	private UserDataActivity form;

	/**
	 * Builds a bean with only client id, name and mobile set, the least a stored row needs in
	 * these tests.
	 */
	static SubscriberBean bean(String clientid, String name, String mobile) {
		SubscriberBean b = new SubscriberBean();
		b.clientid = clientid;
		b.subName = name;
		b.mobile = mobile;
		return b;
	}

	@Before
	public void setUp() {
		form = UserDataActivityTest.startForm();
		SubscriberBean full = bean("c1", "Ravi", "9000000001");
		// Every field the form shows is set so pickedSubscriberRefillsForm can check each one
		// comes back. The spinner values South, HD, Aadhaar Card and Kaon have to be items of
		// their spinners to end up selected.
		full.consumerno = "CN1"; full.nickname = "RK"; full.fatherName = "Mohan";
		full.address = "12 MG Road"; full.pincode = "411001"; full.postoffice = "Central";
		full.idNumber = "1234"; full.contactNo = "020111"; full.email = "r@x.in";
		full.stbNumber = "STB-1"; full.cafNumber = "CAF-1"; full.stbmodelno = "M1";
		full.casid = "CAS-1"; full.cardNumber = "CARD-1"; full.area = "South";
		full.boxtype = "HD"; full.idType = "Aadhaar Card"; full.stbmanufacturer = "Kaon";
		DataManager dm = new DataManager(RuntimeEnvironment.getApplication()).open();
		// The c2 row goes in first, so it is the client filter and not the row order that keeps it
		// off c1's list.
		dm.insertSubscriberDetails(bean("c2", "Someone Else", "9000000009"));
		dm.insertSubscriberDetails(full);
		dm.insertSubscriberDetails(bean("c1", "Asha", "9000000002"));
		dm.close();
	}

	private ViewSubscribers openList() {
		shadowOf(form).clickMenuItem(R.id.action_view);
		// peek leaves the request queued, so pickedSubscriberRefillsForm can later take it with
		// getNextStartedActivityForResult.
		Intent sent = shadowOf(form).peekNextStartedActivityForResult().intent;
		// The list is built from the very intent the form sent, so it sees exactly the extras the
		// form put in it.
		return Robolectric.buildActivity(ViewSubscribers.class, sent).setup().get();
	}

	@Test
	public void listShowsOnlyThisClientsSubscribers() {
		ViewSubscribers list = openList();
		assertEquals("LOCAL DATA", list.getSupportActionBar().getSubtitle());
		ListView lv = (ListView) list.findViewById(R.id.lvSubscribers);
		// Two rows, Ravi then Asha of c1 in insert order, with the c2 row left out.
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Ravi", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("9000000001", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void pickedSubscriberRefillsForm() {
		ViewSubscribers list = openList();
		ListView lv = (ListView) list.findViewById(R.id.lvSubscribers);
		// Clicking row 0 sets a result and finishes the list. The test then hands that result code
		// and intent to the form, as the system would.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertTrue(list.isFinishing());

		IntentForResult sent = shadowOf(form).getNextStartedActivityForResult();
		shadowOf(form).receiveResult(sent.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		int[] ids = { R.id.edtConsumerNumber, R.id.edtSubscriberName, R.id.edtSubscriberNickName,
				R.id.edtFathersName, R.id.edtAddress, R.id.edtPincode, R.id.edtPostoffice, R.id.edtIDNumber,
				R.id.edtMobile, R.id.edtContactNumber, R.id.edtEmail, R.id.edtSTB, R.id.edtCAF,
				R.id.edtSTBModelNumber, R.id.edtCASID, R.id.edtCardNumber };
		String[] want = { "CN1", "Ravi", "RK", "Mohan", "12 MG Road", "411001", "Central", "1234",
				"9000000001", "020111", "r@x.in", "STB-1", "CAF-1", "M1", "CAS-1", "CARD-1" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], UserDataActivityTest.field(form, ids[i]).getText().toString());
		assertEquals("South", ((Spinner) form.findViewById(R.id.spArea)).getSelectedItem());
		assertEquals("HD", ((Spinner) form.findViewById(R.id.spBoxType)).getSelectedItem());
		assertEquals("Aadhaar Card", ((Spinner) form.findViewById(R.id.spIDType)).getSelectedItem());
		assertEquals("Kaon", ((Spinner) form.findViewById(R.id.spSTBManufacturer)).getSelectedItem());
	}

	@Test
	public void upArrowClosesList() {
		ViewSubscribers list = openList();
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertTrue(list.isFinishing());
		// Leaving by the up arrow sets no OK result, so the form receives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}
}
