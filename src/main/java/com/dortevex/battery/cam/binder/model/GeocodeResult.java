package com.dortevex.battery.cam.binder.model;

import java.util.List;

/**
 * One reverse-geocode result; its address components carry their types ("country" and so on).
 */
public class GeocodeResult {
    public List<AddressComponent> address_components;
    public String formatted_address;

    public static class AddressComponent {
        public String long_name;
        public String short_name;
        public List<String> types;
    }
}
