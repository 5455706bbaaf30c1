/*
 * Adds a public result list and the search box to BaseAdapter, so subclass rows can read the
 * current keyword.
 */
package com.draleto.gzxhs.lib.adapter;

import android.widget.BaseAdapter;
import android.widget.EditText;

import com.draleto.gzxhs.lib.entity.BusinessSearchEntity;

import java.util.ArrayList;

/**
 * An adapter of search results; searchText holds the keyword that the rows highlight.
 */
public abstract class BusinessSearchBaseAdapter extends BaseAdapter {
	public ArrayList<BusinessSearchEntity> list;
	public EditText searchText;
}
