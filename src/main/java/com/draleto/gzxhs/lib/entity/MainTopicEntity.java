/*
 * Describes one menu column: id, the parentId of the column it sits under, title, another name, an
 * operation and a column type, and the url of a web column. MainTopicDb stores it as JSON keyed by
 * id and parentId, and the list pages pass it on as the topic extra.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A column of the menu; parentId links a sub-column to its column, url is the page of a web column.
 */
public class MainTopicEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String parentId;
	private String title;
	private String otherName;
	private String operation;
	private String columnType;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getOperation() {
		return operation;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
