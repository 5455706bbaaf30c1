/*
 * The short-posts column. It keeps GoverProcessFrament's reply type, layout and taps, with rows
 * drawn by SimpleWordAdapter over the list that items points to.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.adapter.SimpleWordAdapter;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * The column of short posts, each with up to two pictures.
 */
public class TwitterFragment extends GoverProcessFrament {

	public TwitterFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		super(topic, fragmentIndex, clazz);
	}

	@Override
	protected BaseAdapter createAdapter() {
		items = new ArrayList<NewsEntity>();
		return new SimpleWordAdapter(mContext, items);
	}
}
