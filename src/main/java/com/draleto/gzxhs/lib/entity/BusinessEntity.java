/*
 * Read-only bean for one business entry, filled from JSON: id, title, address, phone, price, an
 * image URL, a web page URL, and latitude and longitude kept as strings. Because it is
 * Serializable, it can be put into an Intent extra.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A place or business of a column: name, address, phone, price and map coordinates.
 */
public class BusinessEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String address;
	private String phone;
	private String price;
	private String imageUrl;
	private String webUrl;
	private String latitude;
	private String longitude;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
