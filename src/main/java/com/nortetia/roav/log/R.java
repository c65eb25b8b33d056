package com.nortetia.roav.log;

public final class R {

    private R() {
    }
}
