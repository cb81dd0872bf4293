/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): the platform a share went to,
 * handed to PlatformActionListener. The app only passes it along.
 */
package cn.sharesdk.framework;

public class Platform {
}
