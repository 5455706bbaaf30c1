/*
 * One page of results: the page number the reply reports, the total page count, and the entries,
 * which are null when the reply carries no list.
 */
package com.draleto.gzxhs.lib.entity;

import java.util.ArrayList;

/**
 * One page of a column's entries.
 */
public class ListJsonData<T> {
	private int page;
	private int pageCount;
	private ArrayList<T> list;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}
}
