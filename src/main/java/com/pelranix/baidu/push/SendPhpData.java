/*
 * Background thread that sends the push channel and user ids to the registration endpoint as GET
 * parameters through GetPostUtil.sendGet.
 */
package com.pelranix.baidu.push;

import com.pelranix.Yuye.GetPostUtil;

class SendPhpData extends Thread {

	String channelId;
	String userId;
	SendPhpData(String channelId,String userId) {
		super();
		this.channelId=channelId;
		this.userId=userId;
	}

	@Override
	public void run() {
		GetPostUtil.sendGet(
				"http://service.example:6666/api/baidupush/baidu_push.php",
				"channel_id=" + channelId
						+ "&user_id=" + userId);

	}
}
