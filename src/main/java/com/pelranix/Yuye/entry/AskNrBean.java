/*
 * Serializable pair of a question title and its content, so an instance can travel inside an
 * Intent or Bundle extra.
 */
package com.pelranix.Yuye.entry;

import java.io.Serializable;

public class AskNrBean implements Serializable {

	/**
	 * Kept fixed so serialized copies stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String asktitle;
	private String askcontent;

	public String getAsktitle() {
		return asktitle;
	}

	public void setAsktitle(String asktitle) {
		this.asktitle = asktitle;
	}

	public String getAskcontent() {
		return askcontent;
	}

	public void setAskcontent(String askcontent) {
		this.askcontent = askcontent;
	}

	@Override
	public String toString() {
		return "AskNrBean [asktitle=" + asktitle + ", askcontent=" + askcontent + "]";
	}
}
