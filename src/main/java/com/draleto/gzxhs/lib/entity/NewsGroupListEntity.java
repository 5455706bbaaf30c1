/*
 * Adds nothing to NewsEntity; it only gives grouped items their own type.
 */
package com.draleto.gzxhs.lib.entity;

/**
 * A news item inside a news group; it opens like any other news item.
 */
public class NewsGroupListEntity extends NewsEntity {
	private static final long serialVersionUID = 1L;
}
