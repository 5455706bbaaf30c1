/*
 * Lists a column's NewsEntity entries. The reply is parsed as a list of NewsEntity wrapped in
 * BaseJsonData, the rows are drawn by HospitalAdapter, and a tap opens the entry's web page
 * through openDetail. Several other columns subclass it and change only the layout, the adapter or
 * the taps.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.adapter.HospitalAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A column of government procedures: a flat list of entries.
 */
public class GoverProcessFrament extends BaseListFragment<NewsEntity> {

	public GoverProcessFrament(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		super(topic, fragmentIndex, clazz);
	}

	@Override
	protected Type getType() {
		// The anonymous TypeToken subclass keeps the full generic type, which a plain class
		// literal would lose to erasure.
		return new TypeToken<BaseJsonData<ListJsonData<NewsEntity>>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter() {
		// items and the adapter are given one and the same list, so filling items fills the rows.
		items = new ArrayList<NewsEntity>();
		return new HospitalAdapter(mContext, items);
	}

	@Override
	protected void onItemClick(NewsEntity news) {
		openDetail(news.getWebUrl(), news.getTitle(), news);
	}
}
