/*
 * Search page of a column: it uses the search_input layout, sends the trimmed text of
 * searchEditText with each page request, and parses replies as ListJsonData of
 * BusinessSearchEntity. The search button starts a header refresh, which loads page 1 and so
 * replaces the rows. The adapter is the one given, or a CommonTelAdapter when none is; the edit
 * text is handed to that adapter as searchText. A tap opens MyApplication.webviewClazz on the
 * entry's web URL.
 */
package com.draleto.gzxhs.lib.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.BusinessSearchBaseAdapter;
import com.draleto.gzxhs.lib.adapter.CommonTelAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.BusinessSearchEntity;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A searchable column of telephone numbers, banks or couriers: the rows hold the typed word,
 * highlighted.
 */
public class FacilitateTelFragment extends BaseListFragment<BusinessSearchEntity> {
	private BusinessSearchBaseAdapter searchAdapter;
	private EditText searchEditText;

	/** Telephone numbers, with CommonTelAdapter. */
	public FacilitateTelFragment(MainTopicEntity topic, int fragmentIndex, int displayIndex) {
		this(topic, fragmentIndex, displayIndex, null);
	}

	public FacilitateTelFragment(MainTopicEntity topic, int fragmentIndex, int displayIndex,
			BusinessSearchBaseAdapter adapter) {
		// Detail screens always use MyApplication.webviewClazz, whatever adapter is given.
		super(topic, fragmentIndex, MyApplication.webviewClazz);
		// Set before onCreateView, so the first load check compares fragmentIndex against this
		// value.
		setDisplayIndex(displayIndex);
		this.searchAdapter = adapter;
	}

	@Override
	protected int getLayout() {
		return R.layout.search_input;
	}

	@Override
	protected Type getType() {
		return new TypeToken<BaseJsonData<ListJsonData<BusinessSearchEntity>>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter() {
		if (searchAdapter == null) {
			// Built with a new empty list and null as the third argument; mContext is set by now,
			// because the view is made after attach.
			searchAdapter = new CommonTelAdapter(mContext, new ArrayList<BusinessSearchEntity>(), null);
		}
		items = searchAdapter.list;
		return searchAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base onCreateView may already start a load before searchEditText is set below; that
		// request goes out with an empty word.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		searchEditText = (EditText) view.findViewById(R.id.searchEditText);
		// The adapter gets the EditText itself, not its current text.
		searchAdapter.searchText = searchEditText;
		view.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshView.runHeaderRefresh();
			}
		});
		return view;
	}

	@Override
	protected HashMap<String, Object> getParams(int page) {
		// An empty string stands for no word, both before the view exists and when nothing is
		// typed.
		return HostUrl.getIntence().getSearchParams(topic.getId(), page,
				searchEditText == null ? "" : searchEditText.getText().toString().trim());
	}

	@Override
	protected void onItemClick(BusinessSearchEntity business) {
		openDetail(business.getWebUrl(), business.getTitle(), null);
	}
}
