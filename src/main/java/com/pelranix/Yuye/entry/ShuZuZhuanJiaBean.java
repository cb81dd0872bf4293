/*
 * Holds shangwu and xiawu as Integer arrays rather than lists of beans, and its toString uses
 * Arrays.toString so the elements print instead of an array reference.
 */
package com.pelranix.Yuye.entry;

import java.util.Arrays;

public class ShuZuZhuanJiaBean {
	private Integer[] shangwu;
	private Integer[] xiawu;

	public Integer[] getShangwu() {
		return shangwu;
	}

	public void setShangwu(Integer[] shangwu) {
		this.shangwu = shangwu;
	}

	public Integer[] getXiawu() {
		return xiawu;
	}

	public void setXiawu(Integer[] xiawu) {
		this.xiawu = xiawu;
	}

	@Override
	public String toString() {
		return "ShuZuZhuanJiaBean [shangwu=" + Arrays.toString(shangwu)
				+ ", xiawu=" + Arrays.toString(xiawu) + "]";
	}

}
