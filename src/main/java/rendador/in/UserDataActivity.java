/*
 * Subscriber entry form, filled by hand, from barcode scans returned by an external scanner app,
 * or from a subscriber picked in ViewSubscribers, and saved through DataManager. onCreate binds
 * the views, wires four scan buttons that each start the scan intent with their own request code,
 * and builds the area spinner from the areas JSON loaded by BaseActivity. onActivityResult routes
 * each result by request code to the matching fields. Saving inserts or updates one
 * SubscriberBean, clears the text fields and reopens the list.
 */
package rendador.in;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import rendador.in.bean.SubscriberBean;
import rendador.in.utils.XMLParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserDataActivity extends BaseActivity {

	private Toolbar mToolbar;

	/**
	 * Text inputs copied into SubscriberBean fields on save and filled back from a chosen bean in
	 * onActivityResult.
	 */
	private EditText edtName, edtNickName, edtFName, edtAddress, edtPincode,
			edtPO, edtConsumerNumber, edtIDNumber, edtMobile, edtContact,
			edtEmail, edtSTB, edtCAF, edtSTBModelNumber, edtCasID,
			edtCardNumber;

	private Spinner spArea, spIDType, spSTBManufacturer, spBoxType;
	private ImageView imgScan,imgSTBScan,imgCASIDScan,imgCardNumberScan;

	private XMLParser xmlParser;

	/**
	 * Request codes for the four scan buttons; onActivityResult uses them to decide which field
	 * receives SCAN_RESULT, so they must differ from each other and from TOVIEW.
	 */
	private static final int SCAN_AADHAR = 18453,SCAN_STB=43432,SCAN_CASID=6433,SCAN_CARDNO=3934;
	/**
	 * Area names taken from the areas JSON; they back areaArrayAdapter, whose positions are used
	 * to reselect a returned subscriber's area.
	 */
	private String[] arrayAreas;

	ArrayAdapter<String> areaArrayAdapter;

	/**
	 * Request code for picking a saved subscriber from ViewSubscribers.
	 */
	private static final int TOVIEW = 34532;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Must run first: BaseActivity loads clientid and areas here, and parseAreas and
		// saveSubscriberDetails read them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		xmlParser = new XMLParser();

		edtConsumerNumber = (EditText) findViewById(R.id.edtConsumerNumber);
		edtName = (EditText) findViewById(R.id.edtSubscriberName);
		edtNickName = (EditText) findViewById(R.id.edtSubscriberNickName);
		edtFName = (EditText) findViewById(R.id.edtFathersName);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtPincode = (EditText) findViewById(R.id.edtPincode);
		edtPO = (EditText) findViewById(R.id.edtPostoffice);
		edtIDNumber = (EditText) findViewById(R.id.edtIDNumber);
		edtMobile = (EditText) findViewById(R.id.edtMobile);
		edtContact = (EditText) findViewById(R.id.edtContactNumber);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtSTB = (EditText) findViewById(R.id.edtSTB);
		edtCAF = (EditText) findViewById(R.id.edtCAF);
		edtSTBModelNumber = (EditText) findViewById(R.id.edtSTBModelNumber);
		edtCasID = (EditText) findViewById(R.id.edtCASID);
		edtCardNumber = (EditText) findViewById(R.id.edtCardNumber);

		spArea = (Spinner) findViewById(R.id.spArea);
		spIDType = (Spinner) findViewById(R.id.spIDType);
		spSTBManufacturer = (Spinner) findViewById(R.id.spSTBManufacturer);
		spBoxType = (Spinner) findViewById(R.id.spBoxType);

		imgScan = (ImageView) findViewById(R.id.imgScan);
		imgScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// startActivityForResult throws ActivityNotFoundException when no installed app
				// handles the scan action; the catch then shows a toast and opens the store page
				// for the scanner. This button asks for QR codes only.
				try {
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "QR_CODE_MODE");

					startActivityForResult(intent, SCAN_AADHAR);

				} catch (Exception e) {

					e.printStackTrace();

					Toast.makeText(getApplicationContext(),"ERROR: Scanner not installed. Please Download it",Toast.LENGTH_LONG).show();
					Intent DownloadZxing=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.google.zxing.client.android"));
					startActivity(DownloadZxing);

					}
			}
		});

		imgSTBScan=(ImageView)findViewById(R.id.imgSTBScan);
		imgSTBScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					// Unlike the first button, this scan accepts 1D, QR, product and data-matrix
					// codes, and its raw text goes straight into edtSTB.
					intent.putExtra("SCAN_MODE", "ONE_D_MODE,QR_CODE_MODE,PRODUCT_MODE,DATA_MATRIX_MODE");

					startActivityForResult(intent, SCAN_STB);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"ERROR: Scanner not installed. Please Download it",Toast.LENGTH_LONG).show();
					Intent DownloadZxing=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.google.zxing.client.android"));
					startActivity(DownloadZxing);
				}


			}
		});

		// Same flow as the set-top box button; the result lands in edtCasID.
		imgCASIDScan=(ImageView)findViewById(R.id.imgCASIDScan);
		imgCASIDScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "ONE_D_MODE,QR_CODE_MODE,PRODUCT_MODE,DATA_MATRIX_MODE");

					startActivityForResult(intent, SCAN_CASID);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"ERROR: Scanner not installed. Please Download it",Toast.LENGTH_LONG).show();
					Intent DownloadZxing=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.google.zxing.client.android"));
					startActivity(DownloadZxing);
				}
			}
		});

		// Same flow again; the result lands in edtCardNumber.
		imgCardNumberScan=(ImageView)findViewById(R.id.imgCardScan);
		imgCardNumberScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "ONE_D_MODE,QR_CODE_MODE,PRODUCT_MODE,DATA_MATRIX_MODE");

					startActivityForResult(intent, SCAN_CARDNO);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),"ERROR: Scanner not installed. Please Download it",Toast.LENGTH_LONG).show();
					Intent DownloadZxing=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.google.zxing.client.android"));
					startActivity(DownloadZxing);
				}
			}
		});

		// Runs after spArea is bound, since it attaches the area adapter to it.
		parseAreas();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The main menu is inflated here with the registration and sync entries hidden and the
		// view entry shown.
		menu.findItem(R.id.action_registration).setVisible(false);
		menu.findItem(R.id.action_sync).setVisible(false);
		menu.findItem(R.id.action_view).setVisible(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled items still fall through to super, whose return value is passed back.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_view:
			// Opens the saved list for a pick; the chosen subscriber comes back under TOVIEW.
			startActivityForResult(new Intent(this, ViewSubscribers.class),
					TOVIEW);

			break;
		case R.id.action_save:

			saveSubscriberDetails();

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Each branch acts only on RESULT_OK, so a cancelled scan or a list closed with the home
		// button leaves the form unchanged.
		if (requestCode == TOVIEW) {
			if (resultCode == RESULT_OK) {
				// ViewSubscribers puts the tapped SubscriberBean under the key sbean.
				SubscriberBean sBean = (SubscriberBean) intent
						.getSerializableExtra("sbean");

				edtConsumerNumber.setText(sBean.consumerno);
				edtName.setText(sBean.subName);
				edtNickName.setText(sBean.nickname);
				edtFName.setText(sBean.fatherName);
				edtAddress.setText(sBean.address);
				edtPincode.setText(sBean.pincode);
				edtPO.setText(sBean.postoffice);
				edtIDNumber.setText(sBean.idNumber);
				edtMobile.setText(sBean.mobile);
				edtContact.setText(sBean.contactNo);
				edtEmail.setText(sBean.email);
				edtSTB.setText(sBean.stbNumber);
				edtCAF.setText(sBean.cafNumber);
				edtSTBModelNumber.setText(sBean.stbmodelno);
				edtCasID.setText(sBean.casid);
				edtCardNumber.setText(sBean.cardNumber);

				// Spinners are matched by value: ArrayAdapter.getPosition returns the index of the
				// equal item, or -1 when the stored text is not in the current list.
				spArea.setSelection(areaArrayAdapter.getPosition(sBean.area));
				spBoxType.setSelection(((ArrayAdapter) spBoxType.getAdapter())
						.getPosition(sBean.boxtype));
				spIDType.setSelection(((ArrayAdapter) spIDType.getAdapter())
						.getPosition(sBean.idType));
				spSTBManufacturer.setSelection(((ArrayAdapter) spSTBManufacturer
						.getAdapter()).getPosition(sBean.stbmanufacturer));
			}
		} else if (requestCode == SCAN_AADHAR) {

			if (resultCode == RESULT_OK) {
				// SCAN_RESULT holds the decoded text; for this button it is parsed as XML.
				String scanResult = intent.getStringExtra("SCAN_RESULT");

				try {
					// Any exception from parsing or reading the XML ends up in this catch and
					// shows the invalid-code toast.
					parseResult(scanResult);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),"Invalid QR Code Scanned",Toast.LENGTH_LONG).show();
				}

			}

		}else if (requestCode == SCAN_STB) {

			if (resultCode == RESULT_OK) {
				String scanResult = intent.getStringExtra("SCAN_RESULT");
                edtSTB.setText(scanResult);
			}

		}else if (requestCode == SCAN_CASID) {

			if (resultCode == RESULT_OK) {
				String scanResult = intent.getStringExtra("SCAN_RESULT");
               edtCasID.setText(scanResult);
			}

		}else if (requestCode == SCAN_CARDNO) {

			if (resultCode == RESULT_OK) {
				String scanResult = intent.getStringExtra("SCAN_RESULT");
				edtCardNumber.setText(scanResult);
			}

		}
	}

	/**
	 * Parses the scanned text into a DOM via XMLParser and copies the attributes of each
	 * PrintLetterBarcodeData element into the form. With several such elements the last one wins;
	 * with none the form is left as it was. Absent attributes read as empty strings, as DOM
	 * getAttribute returns.
	 */
	public void parseResult(String scanResult) {

		Document doc = xmlParser.getDomElement(scanResult); // getting DOM
															// element

		NodeList nl = doc.getElementsByTagName("PrintLetterBarcodeData");

		for (int i = 0; i < nl.getLength(); i++) {

			Element e = (Element) nl.item(i);

			edtIDNumber.setText(e.getAttribute("uid"));
			edtName.setText(e.getAttribute("name"));
			edtFName.setText(e.getAttribute("co"));
			// Example: house 12, street A, po B, dist C, subdist D, state E gives "12, A, B, C, D,
			// E"; an absent attribute leaves an empty slot between commas.
			edtAddress.setText(e.getAttribute("house") + ", "
					+ e.getAttribute("street") + ", " + e.getAttribute("po")
					+ ", " + e.getAttribute("dist") + ", "
					+ e.getAttribute("subdist") + ", " + e.getAttribute("state"));
			edtPincode.setText(e.getAttribute("pc"));
			// po is used twice, once inside the address and once alone here.
			edtPO.setText(e.getAttribute("po"));
			// Selects the entry at index 2, the third one, of the ID type spinner.
			spIDType.setSelection(2);
		}

	}

	/**
	 * Builds a SubscriberBean from the trimmed form values plus clientid from BaseActivity, and
	 * stores it only when mobile is non-empty.
	 */
	private void saveSubscriberDetails() {

		SubscriberBean sBean = new SubscriberBean();
		sBean.clientid = clientid;
		sBean.consumerno = edtConsumerNumber.getText().toString().trim();
		sBean.subName = edtName.getText().toString().trim();
		sBean.nickname = edtNickName.getText().toString().trim();
		sBean.fatherName = edtFName.getText().toString().trim();
		sBean.address = edtAddress.getText().toString().trim();
		sBean.pincode = edtPincode.getText().toString().trim();
		sBean.postoffice = edtPO.getText().toString().trim();
		sBean.idNumber = edtIDNumber.getText().toString().trim();
		sBean.mobile = edtMobile.getText().toString().trim();
		sBean.contactNo = edtContact.getText().toString().trim();
		sBean.email = edtEmail.getText().toString().trim();
		sBean.stbNumber = edtSTB.getText().toString().trim();
		sBean.cafNumber = edtCAF.getText().toString().trim();
		sBean.stbmodelno = edtSTBModelNumber.getText().toString().trim();
		sBean.casid = edtCasID.getText().toString().trim();
		sBean.cardNumber=edtCardNumber.getText().toString().trim();
		// String concatenation turns a null selection, as with an empty area list, into the text
		// "null".
		sBean.area = "" + spArea.getSelectedItem();
		sBean.idType = "" + spIDType.getSelectedItem();
		sBean.stbmanufacturer = "" + spSTBManufacturer.getSelectedItem();
		sBean.boxtype = "" + spBoxType.getSelectedItem();

		// Values were trimmed first, so a mobile of only spaces, e.g. "  ", becomes "" and is
		// rejected.
		if (!sBean.mobile.equals("")) {

			// The DataManager stays open only around the presence check and the write.
			dataManager.open();
			// DataManager decides whether this subscriber already exists; if so the record is
			// updated, otherwise inserted.
			if (!dataManager.isSubscriberDetailsPresent(sBean)) {
				dataManager.insertSubscriberDetails(sBean);

				Toast.makeText(this, "Subscriber inserted", Toast.LENGTH_LONG)
						.show();
			} else {

				Toast.makeText(this, "Subscriber Details Updated",
						Toast.LENGTH_LONG).show();
				dataManager.updateSubscriberDetails(sBean);

			}
			dataManager.close();

			// Only text fields are cleared; spinner selections carry over to the next entry.
			edtConsumerNumber.setText("");
			edtName.setText("");
			edtNickName.setText("");
			edtFName.setText("");
			edtAddress.setText("");
			edtPincode.setText("");
			edtPO.setText("");
			edtIDNumber.setText("");
			edtMobile.setText("");
			edtContact.setText("");
			edtEmail.setText("");
			edtSTB.setText("");
			edtCAF.setText("");
			edtSTBModelNumber.setText("");
			edtCasID.setText("");
			edtCardNumber.setText("");
			// After a save the list opens so the stored record can be seen or picked back into the
			// form.
			startActivityForResult(new Intent(this, ViewSubscribers.class),
					TOVIEW);
		} else {
			Toast.makeText(this, "Mobile field is empty !", Toast.LENGTH_LONG)
					.show();
		}

	}

	private void parseAreas() {

		try {
			// Expects an array of objects each holding an areaname string, e.g.
			// [{"areaname":"North"},{"areaname":"East"}] gives {"North","East"}.
			JSONArray areasJSON = new JSONArray(areas);

			arrayAreas = new String[areasJSON.length()];

			for (int i = 0; i < areasJSON.length(); i++) {

				// An element without areaname throws JSONException, so one bad entry drops the
				// whole list through the catch.
				arrayAreas[i] = areasJSON.getJSONObject(i).getString("areaname");
				System.out.println(arrayAreas[i]);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// No valid area list: the spinner gets no areas, as "[]" would give.
			arrayAreas = new String[0];
		}

		// The adapter is kept in a field so onActivityResult can look up positions by area name.
		areaArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayAreas);
		areaArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spArea.setAdapter(areaArrayAdapter);
	}
}
