/*
 * Turns each raw server message into app actions by its JSON code field: positive codes are posted
 * on the EventBus, 2 and 3 also as a local notifity broadcast, -1, -2 and -11 open the login
 * screen, and other codes show the server's msg as a toast. Null or unparsable responses become a
 * WebSocketSendDataErrorEvent. The socket URL comes from SysConstant.
 */
package com.solratra.auction.websocket;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.solratra.auction.ui.LoginActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.SysConstant;
import com.solratra.auction.websocket.event.WebSocketSendDataErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebSocketService extends AbsBaseWebSocketService {

	@Override
	protected void dispatchResponse(String response) {
		try {
			if(response == null){
				EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", response, "出价失败"));
				return;
			}
			final JSONObject obj = new JSONObject(response);
			// A missing code reads as 0 and so falls through to the toast branch.
			int code = obj.optInt("code");
			if(code == 3 || code == 2){
	        	//Notification 通知
	        	Intent notification = new Intent("notifity");
	        	notification.putExtra("msg", obj.optString("msg"));
	 	  	  	LocalBroadcastManager.getInstance(this).sendBroadcast(notification);
	        }
			if(code > 0) {
				EventBus.getDefault().post(obj);
				return;
			} else {
				if(-1 == code || -2 == code || -11 == code){
					Intent intent = new Intent(this,LoginActivity.class);
					// Needed because a Service is not an Activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else {
					// The toast is posted to the main looper so it runs on the UI thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							CustomToast.showToast(getApplicationContext(), obj.optString("msg"));
						}
					});
				}
			}
		} catch (Exception e) {
			EventBus.getDefault().post(new WebSocketSendDataErrorEvent("", response, "出价失败"));
		}
	}

	@Override
	protected String getConnectUrl() {
		return SysConstant.socket_url;
	}

}
