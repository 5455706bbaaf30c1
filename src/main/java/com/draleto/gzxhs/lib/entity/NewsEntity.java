/*
 * Bean for a news row as parsed from JSON, which PoliticsNewsDb also stores as JSON in its cache.
 * Besides the text fields it carries two image URLs, a web page URL, comment and browse counts,
 * coordinates kept as strings, the top flag that NewsJsonData splits on, and a list of
 * attachments.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news item, comment or column entry as the server sends it; top marks a headline.
 */
public class NewsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Can only be set here; nothing in this class reads it back.
	 */
	private String columnId;
	private String title;
	private String summary;
	private String author;
	private String createDate;
	private String imageUrl;
	/**
	 * Unlike imageUrl, this has no setter, so it only ever comes from parsed JSON.
	 */
	private String orgImageUrl;
	private String webUrl;
	private int commentCout;
	private int browseCout;
	private String latitude;
	private String longitude;
	/**
	 * Defaults to false when the JSON leaves it out, which puts the row among the non-headlines.
	 */
	private boolean top;
	/**
	 * Null when the reply has no attachments; there is no setter.
	 */
	private ArrayList<AttachmentEntity> files;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getOrgImageUrl() {
		return orgImageUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public int getCommentCout() {
		return commentCout;
	}

	public void setCommentCout(int commentCout) {
		this.commentCout = commentCout;
	}

	public int getBrowseCout() {
		return browseCout;
	}

	public void setBrowseCout(int browseCout) {
		this.browseCout = browseCout;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public ArrayList<AttachmentEntity> getFiles() {
		return files;
	}
}
