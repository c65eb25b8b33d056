package com.dortevex.battery.cam.host;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.cambase.network.NetWorkManager;

/**
 * The application as the host starts it: before CamApplication sets up its network, the domain
 * setting (the one the server selection screen writes) is pointed at the back-end stand-in on this
 * machine, when the system property cam.domain names it.
 */
public class HostApplication extends CamApplication {
    public static final String DOMAIN_PROPERTY = "cam.domain";

    @Override
    public void onCreate() {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain != null) {
            NetWorkManager.setCurrentDomain(this, domain);
        }
        super.onCreate();
    }
}
