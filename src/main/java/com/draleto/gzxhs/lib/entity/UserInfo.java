/*
 * Declares no fields beyond its serialVersionUID.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * A user's profile.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
