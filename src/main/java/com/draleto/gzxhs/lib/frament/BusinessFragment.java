/*
 * List page of a column's businesses: replies are parsed as ListJsonData of BusinessEntity,
 * entries go into the given adapter's businessList, and a tap opens clazz on the entry's web URL
 * and title.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.adapter.BusinessBaseAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.BusinessEntity;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;

import java.lang.reflect.Type;

/**
 * A column of places and businesses, bound by the adapter that it is given.
 */
public class BusinessFragment extends BaseListFragment<BusinessEntity> {
	private BusinessBaseAdapter businessAdapter;

	public BusinessFragment(MainTopicEntity topic, int fragmentIndex, BusinessBaseAdapter adapter,
			Class<?> clazz) {
		super(topic, fragmentIndex, clazz);
		this.businessAdapter = adapter;
	}

	@Override
	protected Type getType() {
		return new TypeToken<BaseJsonData<ListJsonData<BusinessEntity>>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter() {
		// items becomes the adapter's own list, so the rows that loads add appear after
		// notifyDataSetChanged, with no copying.
		items = businessAdapter.businessList;
		return businessAdapter;
	}

	@Override
	protected void onItemClick(BusinessEntity business) {
		// No NEWS extra is sent for a business.
		openDetail(business.getWebUrl(), business.getTitle(), null);
	}
}
