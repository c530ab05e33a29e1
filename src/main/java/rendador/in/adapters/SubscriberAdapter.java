/*
 * Feeds a list view one two-line row per subscriber bean. It takes its rows from setList and
 * redraws the shown rows each time that list is replaced.
 */
package rendador.in.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rendador.in.bean.SubscriberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a subscriber: the name above the mobile.
 */
public class SubscriberAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount is zero before setList is called. setList keeps the caller's list
	 * object itself, so later changes to that list show only after another notifyDataSetChanged.
	 */
	private List<SubscriberBean> list = new ArrayList<SubscriberBean>();

	public SubscriberAdapter(Context ctx) {
		mInflater = LayoutInflater.from(ctx);
	}

	public void setList(List<SubscriberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SubscriberBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so an id names a different subscriber after
		// setList swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list view offers one and inflates the platform two-line
		// layout only otherwise, then always rewrites both texts so a recycled row never keeps an
		// old subscriber.
		if (convertView == null)
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2,
					parent, false);
		SubscriberBean sBean = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(sBean.subName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(sBean.mobile);
		return convertView;
	}
}
