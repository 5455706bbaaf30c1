/*
 * Adds one public news list to BaseAdapter for subclasses and the lists that fill them.
 */
package com.draleto.gzxhs.lib.adapter;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * An adapter of news rows; the news list sets newsList.
 */
public abstract class NewsBaseAdapter extends BaseAdapter {
	public ArrayList<NewsEntity> newsList;
}
