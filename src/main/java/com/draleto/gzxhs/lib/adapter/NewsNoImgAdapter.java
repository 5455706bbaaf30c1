/*
 * Binds each news entry to a text-only row and reuses recycled rows. The list it shows is the
 * caller's own, so callers change it and then notify the adapter.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.DateTimeUtil;

import java.util.ArrayList;

/**
 * News rows without an image: title, summary and date.
 */
public class NewsNoImgAdapter extends NewsBaseAdapter {
	private LayoutInflater mInflater;
	MainTopicEntity topic;

	public NewsNoImgAdapter(Context c, ArrayList<NewsEntity> items, MainTopicEntity topic) {
		mInflater = LayoutInflater.from(c);
		newsList = items;
		this.topic = topic;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent's layout params but not attached; a recycled row is reused
			// as it is and just refilled.
			convertView = mInflater.inflate(R.layout.infonode_newstype_item_noimg, parent, false);
		}
		NewsEntity news = newsList.get(position);
		((TextView) convertView.findViewById(R.id.newsTitle)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.newsDescription)).setText(news.getSummary());
		((TextView) convertView.findViewById(R.id.newsCommentCounts)).setText(
				DateTimeUtil.getMonthDay(news.getCreateDate()));
		return convertView;
	}
}
