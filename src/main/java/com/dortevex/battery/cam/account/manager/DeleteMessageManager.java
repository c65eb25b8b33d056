/*
 * Sends message-deletion requests: each instance builds its own IDeleteMessageNet client from
 * NetWorkManager's main Retrofit, and onEvent enqueues the event's request asynchronously.
 */
package com.dortevex.battery.cam.account.manager;

import com.dortevex.battery.cam.account.event.DeleteMessageEvent;
import com.dortevex.battery.cam.account.net.DeleteMessageRequest;
import com.dortevex.battery.cam.account.net.IDeleteMessageNet;
import com.dortevex.battery.cam.account.vo.DeleteMessageVo;
import com.dortevex.cambase.network.NetWorkManager;

public class DeleteMessageManager implements IDeleteMessageManager {

    private IDeleteMessageNet mDeleteMessageNet;

    public DeleteMessageManager() {
        mDeleteMessageNet = NetWorkManager.getInstance().getRetrofit().create(IDeleteMessageNet.class);
    }

    @Override
    public void onEvent(DeleteMessageEvent event) {
        // The same request is the call argument and also goes to the callback, along with an empty
        // DeleteMessageVo for the reply.
        DeleteMessageRequest request = event.request();
        mDeleteMessageNet.deleteMessage(request)
                .enqueue(new NetWorkManager.NetworkCallBack<DeleteMessageVo>(request, new DeleteMessageVo()));
    }
}
