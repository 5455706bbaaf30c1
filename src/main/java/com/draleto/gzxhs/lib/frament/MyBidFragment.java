/*
 * The reports column: a NewsEntity list with its own layout and MyBidAdapter, plus a button bound
 * to reportClazz. SuggestionFragment and TourCompainListFragment reuse it with another button
 * target.
 */
package com.draleto.gzxhs.lib.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.MyBidAdapter;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * The column of readers' reports, with a button that opens the report form.
 */
public class MyBidFragment extends GoverProcessFrament {
	/**
	 * The screen that the btnPublishReport button leads to.
	 */
	private Class<?> reportClazz;

	public MyBidFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz, Class<?> reportClazz) {
		super(topic, fragmentIndex, clazz);
		this.reportClazz = reportClazz;
	}

	@Override
	protected int getLayout() {
		return R.layout.hardcore_report_list;
	}

	@Override
	protected BaseAdapter createAdapter() {
		items = new ArrayList<NewsEntity>();
		return new MyBidAdapter(mContext, items);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// bindButton runs on the view that super.onCreateView returned, so hardcore_report_list
		// must hold btnPublishReport.
		bindButton(view, R.id.btnPublishReport, reportClazz);
		return view;
	}
}
