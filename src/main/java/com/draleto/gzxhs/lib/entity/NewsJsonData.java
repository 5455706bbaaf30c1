/*
 * A news page whose entries are split by their top flag into headlines and ordinary rows.
 */
package com.draleto.gzxhs.lib.entity;

import java.util.ArrayList;

/**
 * One page of a news column: its rows, with the headlines (top rows) among them.
 */
public class NewsJsonData extends ListJsonData<NewsEntity> {

	/** The rows that are not headlines. */
	public ArrayList<NewsEntity> getNewsList() {
		return select(false);
	}

	/** The headlines. */
	public ArrayList<NewsEntity> getTopList() {
		return select(true);
	}

	/**
	 * Scans the whole list on each call and returns a new list; a null list gives an empty one.
	 * For entries [a top, b, c top], the headlines are [a, c] and the news is [b].
	 */
	private ArrayList<NewsEntity> select(boolean top) {
		ArrayList<NewsEntity> selected = new ArrayList<NewsEntity>();
		if (getList() != null) {
			for (NewsEntity news : getList()) {
				if (news.isTop() == top) {
					selected.add(news);
				}
			}
		}
		return selected;
	}
}
