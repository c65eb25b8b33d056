/*
 * Holds old and new passwords; request() passes original_password before password, the reverse of
 * the field order.
 */
package com.dortevex.battery.cam.account.event;

import com.dortevex.battery.cam.account.net.ChangePasswordRequest;
import com.dortevex.cambase.event.BaseEvent;

public class ChangePasswordEvent extends BaseEvent {
    public String password;
    public String original_password;

    public ChangePasswordRequest request() {
        return new ChangePasswordRequest(transaction, original_password, password);
    }

}
