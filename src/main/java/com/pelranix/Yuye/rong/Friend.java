package com.pelranix.Yuye.rong;

/**
 * 融云好友（FirstFragment 的 userIdList 元素类型，未被读取）
 */
public class Friend {
}
