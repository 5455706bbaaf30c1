/*
 * Holds an attachment's file name, its file URL and its thumbnail URL, filled from server JSON;
 * only the thumbnail URL can be set afterwards.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A file attached to an entry on the server.
 */
public class AttachmentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileName;
	private String fileURL;
	private String fileThumbURL;

	public String getFileName() {
		return fileName;
	}

	public String getFileURL() {
		return fileURL;
	}

	public String getFileThumbURL() {
		return fileThumbURL;
	}

	public void setFileThumbURL(String fileThumbURL) {
		this.fileThumbURL = fileThumbURL;
	}
}
