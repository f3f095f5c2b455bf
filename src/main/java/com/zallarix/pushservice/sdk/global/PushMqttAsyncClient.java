package com.zallarix.pushservice.sdk.global;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPingSender;

/**
 * The Paho client of the push connection, which also tells whether a connect is under way.
 */
class PushMqttAsyncClient extends MqttAsyncClient {

    PushMqttAsyncClient(String serverURI, String clientId, MqttClientPersistence persistence,
                        MqttPingSender pingSender) throws MqttException {
        super(serverURI, clientId, persistence, pingSender);
    }

    boolean isConnecting() {
        return comms.isConnecting();
    }
}
