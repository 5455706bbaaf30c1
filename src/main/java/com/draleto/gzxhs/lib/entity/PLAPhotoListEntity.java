/*
 * A photo post with a title, author, creation date, detail text and its pictures as attachments.
 * Title, date, detail and files can be set after parsing, while id and author come only from JSON.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A photo entry with its pictures.
 */
public class PLAPhotoListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String author;
	private String createDate;
	private String detail;
	/**
	 * Null when parsed from a reply without files; setFiles replaces the list reference, not its
	 * contents.
	 */
	private ArrayList<AttachmentEntity> files;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public ArrayList<AttachmentEntity> getFiles() {
		return files;
	}

	public void setFiles(ArrayList<AttachmentEntity> files) {
		this.files = files;
	}
}
