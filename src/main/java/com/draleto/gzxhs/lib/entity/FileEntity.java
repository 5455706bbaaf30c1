/*
 * Mutable, Serializable bean that describes a local file: its name, its path on the device, and
 * its type given as an extension. Unlike the server entities, every field here has a setter.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A local file to upload or play: its path and its type (extension).
 */
public class FileEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileName;
	private String attachmentPath;
	private String attachmentType;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}
}
