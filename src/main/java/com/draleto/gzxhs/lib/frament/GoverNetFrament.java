/*
 * Shows the procedure column's entries as a grid. It keeps the parent's reply type and tap
 * handling and changes only the layout and the adapter.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.GoverGridAdapter;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;

import java.util.ArrayList;

/**
 * A column shown flat as a grid of its entries.
 */
public class GoverNetFrament extends GoverProcessFrament {

	public GoverNetFrament(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		super(topic, fragmentIndex, clazz);
	}

	@Override
	protected int getLayout() {
		return R.layout.pull_header_gridview;
	}

	@Override
	protected BaseAdapter createAdapter() {
		// items gets a fresh list that GoverGridAdapter then shares, so entries added to items are
		// what the grid shows.
		items = new ArrayList<NewsEntity>();
		return new GoverGridAdapter(mContext, items);
	}
}
