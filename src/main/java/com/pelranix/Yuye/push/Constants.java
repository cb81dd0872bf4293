package com.pelranix.Yuye.push;

/**
 * 此处对应 push sdk 中几个返回码的常量
 */

public class Constants
{
    /**
     * 更新本地notification
     */
    public static final int UPDATE_LOCAL_NOTIFICATION = 1;
    
    /**
     * 创建本地notification
     */
    public static final int CREATE_LOCAL_NOTIFICATION = 2;
    
    /**
     * 持续添加本地notification
     */
    public static final int ADD_LOCAL_NOTIFICATION = 3;
    
    /**
     * 清空本地notification
     */
    public static final int CLEAR_LOCAL_NOTIFICATION = 4;
    
    /**
     * 删除一个本地notification
     */
    public static final int DELETE_LOCAL_NOTIFICATION = 5;
    
    
   
}
