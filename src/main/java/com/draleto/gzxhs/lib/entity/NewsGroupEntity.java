/*
 * A batch of news that shares one creation date, with the batch's items as NewsGroupListEntity
 * rows; both fields come only from JSON.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of news published together.
 */
public class NewsGroupEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupCreateDate;
	private ArrayList<NewsGroupListEntity> newsList;

	public String getGroupCreateDate() {
		return groupCreateDate;
	}

	public ArrayList<NewsGroupListEntity> getNewsList() {
		return newsList;
	}
}
