/*
 * Adds one public list of news entries, shown as cells, to BaseAdapter for subclasses.
 */
package com.draleto.gzxhs.lib.adapter;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * An adapter of video and picture cells; the page sets tvList.
 */
public abstract class TVBaseAdapter extends BaseAdapter {
	public ArrayList<NewsEntity> tvList;
}
