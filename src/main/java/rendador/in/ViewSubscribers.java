/*
 * Lists the subscribers saved locally for the current clientid and returns the tapped one to the
 * caller. onCreate binds the adapter, then getSubscribers loads the records from DataManager; a
 * tap puts that SubscriberBean under sbean with RESULT_OK and finishes.
 */
package rendador.in;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rendador.in.adapters.SubscriberAdapter;
import rendador.in.bean.SubscriberBean;

import java.util.List;

public class ViewSubscribers extends BaseActivity {

	private ListView lvSubscribers;

	private List<SubscriberBean> listSubscribers;
	private SubscriberAdapter sAdapter;

	private Toolbar mToolbar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewsubscribers);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setSubtitle("LOCAL DATA");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		lvSubscribers = (ListView) findViewById(R.id.lvSubscribers);
		sAdapter = new SubscriberAdapter(ViewSubscribers.this);
		lvSubscribers.setAdapter(sAdapter);

		lvSubscribers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Intent i = new Intent();
				// pos indexes listSubscribers, the same list handed to the adapter, so the two
				// must stay in step.
				i.putExtra("sbean", listSubscribers.get(pos));
				setResult(RESULT_OK, i);
				finish();
			}
		});

		getSubscribers();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishing here sets no result, so the caller receives RESULT_CANCELED.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void getSubscribers() {

		// The store is opened only for the query and closed before the list goes to the adapter.
		dataManager.open();
		listSubscribers = dataManager
				.getSubscriberDetails(clientid);
		dataManager.close();

		sAdapter.setList(listSubscribers);

	}

}
