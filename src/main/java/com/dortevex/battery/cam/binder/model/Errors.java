package com.dortevex.battery.cam.binder.model;

import java.util.List;

/**
 * The error block of a geolocation answer: its code, its message and the single errors behind it.
 */
public class Errors {
    public int code;
    public String message;
    public List<Error> errors;

    public static class Error {
        public String domain;
        public String reason;
        public String message;
    }
}
