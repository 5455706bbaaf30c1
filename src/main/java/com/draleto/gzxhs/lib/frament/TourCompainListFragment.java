/*
 * The complaints column: a MyBidFragment whose button opens compainClazz, while layout, list and
 * taps are the parent's.
 */
package com.draleto.gzxhs.lib.frament;

import com.draleto.gzxhs.lib.entity.MainTopicEntity;

/**
 * The column of tourists' complaints, with a button that opens the complaint form.
 */
public class TourCompainListFragment extends MyBidFragment {

	public TourCompainListFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz,
			Class<?> compainClazz) {
		super(topic, fragmentIndex, clazz, compainClazz);
	}
}
