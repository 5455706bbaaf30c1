/*
 * Mutable pair of a video's title and the URL to play it from; because it is Serializable, it can
 * go into an Intent extra.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A video to play.
 */
public class VideoInfoData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
