/*
 * A typed subscriber for DoorbellMqttClientService.subscribe. It supplies the parser for each
 * payload and receives messages that match no open request, as well as decode failures.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import androidx.annotation.NonNull;

public abstract class DoorbellMqttMessageObserver<M> {

    private DoorbellMqttMessageParser<M> mParser;

    public DoorbellMqttMessageObserver(@NonNull DoorbellMqttMessageParser<M> parser) {
        this.mParser = parser;
    }

    DoorbellMqttMessageParser<M> getParser() {
        return mParser;
    }

    public abstract void onMessage(String topic, @NonNull M message);

    public abstract void onMessageInvalid(String topic, Exception ex);

}
