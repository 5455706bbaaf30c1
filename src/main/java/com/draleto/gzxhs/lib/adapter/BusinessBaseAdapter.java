/*
 * Adds one public list of business rows to BaseAdapter; subclasses read it and pages assign it.
 */
package com.draleto.gzxhs.lib.adapter;

import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.entity.BusinessEntity;

import java.util.ArrayList;

/**
 * An adapter of business rows; the page sets businessList.
 */
public abstract class BusinessBaseAdapter extends BaseAdapter {
	public ArrayList<BusinessEntity> businessList;
}
