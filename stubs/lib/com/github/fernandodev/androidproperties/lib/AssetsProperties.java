// Stand-in for the androidproperties library, which is not served: fills a subclass's @Property fields from a properties file in assets.
package com.github.fernandodev.androidproperties.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Reads assets/NAME.properties ("config" unless named). Each @Property field takes the value
 * stored under its own name; a missing file or key leaves the field as it is.
 */
public class AssetsProperties {

    public AssetsProperties(Context context) {
        this(context, "config");
    }

    public AssetsProperties(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name + ".properties")) {
            properties.load(in);
        } catch (IOException e) {
            return;
        }
        for (Field field : getClass().getDeclaredFields()) {
            String value = properties.getProperty(field.getName());
            if (value == null || !field.isAnnotationPresent(Property.class)) {
                continue;
            }
            field.setAccessible(true);
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(this, Integer.parseInt(value.trim()));
                } else if (type == boolean.class) {
                    field.setBoolean(this, Boolean.parseBoolean(value.trim()));
                } else if (type == String.class) {
                    field.set(this, value);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                throw new IllegalStateException("Bad value for " + field.getName() + " in " + name, e);
            }
        }
    }
}
