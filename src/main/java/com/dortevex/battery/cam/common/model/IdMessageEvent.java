/*
 * Carries an event id and up to three untyped payload objects; the shorter constructors chain to
 * the four-argument one with null in unused slots, so readers must null-check and cast.
 */
package com.dortevex.battery.cam.common.model;

public class IdMessageEvent {
    public String eventId;
    public Object obj1;
    public Object obj2;
    public Object obj3;

    public IdMessageEvent(String _eventId, Object _obj1, Object _obj2, Object _obj3) {
        eventId = _eventId;
        obj1 = _obj1;
        obj2 = _obj2;
        obj3 = _obj3;
    }

    public IdMessageEvent(String _eventId, Object _obj1, Object _obj2) {
        this(_eventId, _obj1, _obj2, null);
    }

    public IdMessageEvent(String _eventId, Object _obj1) {
        this(_eventId, _obj1, null);
    }

    public IdMessageEvent(String _eventId) {
        this(_eventId, null);
    }
}
