/*
 * Declares private fields, including a userpic list of the same type, so one instance can nest
 * others.
 */
package com.pelranix.Yuye.entry;

import java.util.List;

/**
 * 专家的用户图片
 */
public class UserpicBean {
	private String adminusername;
	private String newstitle;
	private String newstime;
	private Integer shoucang;
	private String nr;	
	private Integer zannum;	
	private List<UserpicBean> userpic;
}
