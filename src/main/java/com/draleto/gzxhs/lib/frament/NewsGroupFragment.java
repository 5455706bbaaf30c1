/*
 * Lists news groups. The reply parses as a list of NewsGroupEntity, and NewsGroupAdapter draws
 * each group and reports taps on a single news through ClickListener. A tap on a whole group opens
 * its first news, and both paths end in openDetail with that news's URL and title.
 */
package com.draleto.gzxhs.lib.frament;

import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.adapter.NewsGroupAdapter;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsGroupEntity;
import com.draleto.gzxhs.lib.entity.NewsGroupListEntity;
import com.draleto.gzxhs.lib.uitl.Util_Display;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A column of news groups: each group's lead news with a large image, its other news below.
 */
public class NewsGroupFragment extends BaseListFragment<NewsGroupEntity> {

	public NewsGroupFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		super(topic, fragmentIndex, clazz);
	}

	@Override
	protected Type getType() {
		return new TypeToken<BaseJsonData<ListJsonData<NewsGroupEntity>>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter() {
		items = new ArrayList<NewsGroupEntity>();
		// Taps on a news inside a group come through this listener rather than through
		// onItemClick.
		return new NewsGroupAdapter(mContext, items, new NewsGroupAdapter.ClickListener() {
			@Override
			public void onClick(NewsGroupListEntity news) {
				openDetail(news.getWebUrl(), news.getTitle(), news);
			}
		}, Util_Display.calcuateImgSize(mContext, 10));
	}

	/** A tapped group opens its lead news. */
	@Override
	protected void onItemClick(NewsGroupEntity group) {
		// A group whose news list is null or empty does nothing when tapped.
		if (group.getNewsList() != null && !group.getNewsList().isEmpty()) {
			NewsGroupListEntity news = group.getNewsList().get(0);
			openDetail(news.getWebUrl(), news.getTitle(), news);
		}
	}
}
