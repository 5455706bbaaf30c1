/*
 * The suggestions column. It keeps MyBidFragment's layout, button and taps, draws its rows with
 * AdviceSuggestionsAdapter, and makes commentClazz the button's target.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.adapter.AdviceSuggestionsAdapter;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * The column of readers' suggestions, with a button that opens the suggestion form.
 */
public class SuggestionFragment extends MyBidFragment {

	public SuggestionFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz, Class<?> commentClazz) {
		super(topic, fragmentIndex, clazz, commentClazz);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// As in the parent, items and the adapter share one list.
		items = new ArrayList<NewsEntity>();
		return new AdviceSuggestionsAdapter(mContext, items);
	}
}
