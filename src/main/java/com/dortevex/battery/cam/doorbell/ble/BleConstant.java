/*
 * Integer codes for the Bluetooth setup exchange with the doorbell. The Command values fill the
 * opId of each JSON message that VDBBleManager sends or parses. VDBBleManager reads no OpCode,
 * WiFi or Domain value.
 */
package com.dortevex.battery.cam.doorbell.ble;

public class BleConstant {
    /**
     * Of the codes the doorbell sends, REQUEST_SN, REQUEST_ACCOUNT, REQUEST_AREA and
     * RESUEST_DOMAIN each get a reply from the manager whose code is one higher. For example, 4 is
     * answered by sendAccount with 5. The app sends REQUEST_WIFI_SCAN, REQUEST_ACTIVATE and
     * REQUEST_REBOOT itself.
     */
    public interface Command {
        int START =  0;
        int REQUEST_SN = 1;
        int RESPONSE_SN = 2;
        int RESPONSE_SN_VERIFY = 3;
        int REQUEST_ACCOUNT = 4;
        int RESPONSE_ACCOUNT = 5;
        int REQUEST_AREA = 6;
        int RESPONSE_AREA = 7;
        int RESPONSE_AREA_STATUS = 8;
        int RESUEST_DOMAIN = 9;
        int RESPONSE_DOMAIN = 10;
        int RESPONSE_DOMAIN_STATUS = 11;
        int REQUEST_WIFI_SCAN = 12;
        int RESPONSE_WIFI_SCANRESULT = 13;
        int REQUEST_WIFI_SELECTED_AP = 14;
        int RESPONSE_WIFI_CONNECT_STATUS = 15;
        int REQUEST_ACTIVATE = 16;
        int RESPONSE_ACTIVATE = 17;
        int REQUEST_REBOOT = 20;
        int RESPONSE_REBOOT = 21;
        /**
         * FACTORY_MODE goes both ways: sendFactoryMode writes it, and when it arrives in a
         * notification it is posted as the raw Message.
         */
        int FACTORY_MODE = 1000;
    }

    public interface OpCode {
        int FAILED = 0;
        int SUCCESS = 1;
    }

    public interface WiFi {
        int EVENT_CONNECTED = 0;
        int EVENT_DISCONNECTED = 1;
        int EVENT_ASSOC_REJECT = 2;
        int EVENT_AUTH_REJECT = 3;
    }

    public interface Domain {
        int TYPE_APP_QA_DOMAIN = 1;
        int TYPE_APP_SQA_DOMAINN = 2;
        int TYPE_APP_CI_DOMAIN = 3;
        int TYPE_APP_EU_DOMAIN = 4;
        int TYPE_APP_US_DOMAIN = 5;
    }
}
