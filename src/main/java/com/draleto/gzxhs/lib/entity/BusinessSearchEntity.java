/*
 * Adds no fields; search results share BusinessEntity's fields and its parsing.
 */
package com.draleto.gzxhs.lib.entity;

/**
 * A business entry found by a keyword search.
 */
public class BusinessSearchEntity extends BusinessEntity {
	private static final long serialVersionUID = 1L;
}
