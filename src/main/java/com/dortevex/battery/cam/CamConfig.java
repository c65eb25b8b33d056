/*
 * Holds app settings: three @Property fields filled by the AssetsProperties base class, plus one
 * RunConfig per RUNMODE value, each read from an assets file named "config_" plus the mode name.
 * domain_api and log_level read from the RunConfig that RUNMODE.current selects.
 */
package com.dortevex.battery.cam;

import android.content.Context;

import com.github.fernandodev.androidproperties.lib.AssetsProperties;
import com.github.fernandodev.androidproperties.lib.Property;
import com.dortevex.cambase.RUNMODE;

import java.util.HashMap;
import java.util.Map;

public class CamConfig extends AssetsProperties {

    public String domain_api() {
        return configs.get(RUNMODE.current).domainApi;
    }

    public int log_level() {
        return configs.get(RUNMODE.current).logLevel;
    }

    @Property
    public boolean crash_report;

    @Property
    public String display_app_name;

    @Property
    public String run_mode;

    private Map<RUNMODE, RunConfig> configs = new HashMap<RUNMODE, RunConfig>();

    public CamConfig(Context context) {
        super(context);
        // The configs initializer has run by now, because Java runs field initializers right after
        // super(context). Every RUNMODE value gets an entry, so any mode is found by key.
        for (RUNMODE mode : RUNMODE.values()) {
            configs.put(mode, new RunConfig(context, "config_" + mode.name()));
        }
    }

    public class RunConfig extends AssetsProperties {

        @Property
        String domainApi;

        @Property
        int logLevel;

        public RunConfig(Context context, String name) {
            super(context, name);
        }
    }
}
