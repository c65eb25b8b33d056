/*
 * A named analytics event sent inside an EventRequest batch, with an optional parameter map and a
 * user property map. The nested Name and Param classes hold string keys. Their protected
 * constructors allow creation only from subclasses or code in the same package.
 */
package com.dortevex.battery.cam.logging.model;

import android.util.ArrayMap;

public class Event {
    /**
     * Key string for a user id entry, defined on the event itself rather than in Param.
     */
    public static final String USER_ID = "user_id";
    public String name;
    /**
     * Null when the name-only constructor is used; LogReport uses that constructor and assigns
     * this map afterwards for parameterised events.
     */
    public ArrayMap<String, Object> params;
    /**
     * LogReport assigns its shared map here by reference, so later changes appear in events that
     * have not yet been serialized.
     */
    public ArrayMap<String, Object> properties;

    public Event(String name) {
        this.name = name;
    }

    /**
     * Leaves properties null, unlike the three-argument form.
     */
    public Event(String name, ArrayMap<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    public Event(String name, ArrayMap<String, Object> params, ArrayMap<String, Object> properties) {
        this.name = name;
        this.params = params;
        this.properties = properties;
    }

    public static class Name {
        public static final String SELECT_CONTENT = "select_content";
        public static final String SEARCH = "search";
        public static final String LOGIN = "login";

        protected Name() {
        }
    }

    /**
     * Keys for the params map.
     */
    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String STATION_SN = "station_sn";
        public static final String TIME = "time";
        public static final String CONTENT = "content";
        public static final String RESULT = "result";
        public static final String VALUE = "value";
        public static final String INDEX = "index";
        public static final String QUANTITY = "quantity";
        public static final String METHOD = "method";
        public static final String ITEM_LIST = "item_list";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String LEVEL = "level";
        public static final String VERSION = "version";
        public static final String DEVICE_TYPE = "device_type";

        public static final String DEVICE_SN = "device_sn";

        public static final String COUNTRY_CODE = "country_code";
        public static final String ERROR_CODE = "error_code";

        protected Param() {
        }
    }
}
