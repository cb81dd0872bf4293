package com.pelranix.Yuye.params;

/**
 * 定义一个全局变量如下：
 */

public class Variable {

	//筛选中的地区ID
    public static String DIQU_VALUE = "";
    //筛选中的科室类别ID
    public static String KSLB_VALUE = "";
    //筛选中的诊疗类别ID
    public static String ZLLB_VALUE = "";
    //文章详情中记录的上一篇文章ID
    public static String LAST_AID_VALUE = "";
    //是否加载更多 有为""，没有为1
    public static String LIMIT_VALUE = "";
    //我的关注数量
    public static String GUANZHU_VALUE = "";
    //云管室预约的最后的操作时间
    public static String LAST_TIME_VALUE = "";
    
}
