/*
 * Sends operation and operation-record requests over the shared Retrofit instance from
 * NetWorkManager. Each onEvent takes the request built by its event and enqueues the matching
 * IOperationNet call asynchronously. It hands the result to a NetWorkManager.NetworkCallBack
 * paired with that request and a new value object of the response type.
 */
package com.dortevex.battery.cam.main.manager;

import com.dortevex.battery.cam.main.Event.OperationEvent;
import com.dortevex.battery.cam.main.Event.OperationRecordEvent;
import com.dortevex.battery.cam.main.net.IOperationNet;
import com.dortevex.battery.cam.main.net.OperationRecordRequest;
import com.dortevex.battery.cam.main.net.OperationRequest;
import com.dortevex.battery.cam.main.vo.OperationRecordVo;
import com.dortevex.battery.cam.main.vo.OperationVo;
import com.dortevex.cambase.network.NetWorkManager;

public class OperationNetManager implements IOperationNetManager{

    private IOperationNet mOperationNet;

    public OperationNetManager() {
        // Built once per manager, and both handlers send through this one service proxy.
        mOperationNet = NetWorkManager.getInstance().getRetrofit().create(IOperationNet.class);
    }

    public void onEvent(OperationEvent event) {
        OperationRequest request = event.request();
        mOperationNet.operation(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new OperationVo()));
    }

    public void onEvent(OperationRecordEvent event) {
        OperationRecordRequest request = event.request();
        mOperationNet.operationRecord(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new OperationRecordVo()));
    }
}
