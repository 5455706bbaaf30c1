/*
 * Adapter that shows BusinessEntity rows, each with its title and address. It reads businessList,
 * inherited from BusinessBaseAdapter, which the constructor points at the caller's list.
 */
package com.draleto.gzxhs.lib.frament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.BusinessBaseAdapter;
import com.draleto.gzxhs.lib.entity.BusinessEntity;

import java.util.ArrayList;

/**
 * Mail and post office rows: name and address.
 */
public class MailAdapter extends BusinessBaseAdapter {
	private LayoutInflater mInflater;

	public MailAdapter(Context c, ArrayList<BusinessEntity> items) {
		mInflater = LayoutInflater.from(c);
		// The caller's list is kept, not copied, so its changes show after notifyDataSetChanged.
		businessList = items;
	}

	@Override
	public int getCount() {
		return businessList.size();
	}

	@Override
	public Object getItem(int position) {
		return businessList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new one is inflated only when none is given. Both texts are
		// set either way, so no stale text remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.infonode_malltype_item, parent, false);
		}
		BusinessEntity mail = businessList.get(position);
		((TextView) convertView.findViewById(R.id.mailTitle)).setText(mail.getTitle());
		((TextView) convertView.findViewById(R.id.mailSummary)).setText(mail.getAddress());
		return convertView;
	}
}
