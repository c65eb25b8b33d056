package com.dortevex.battery.cam.clound.ui.widget.stripe;

import android.content.Context;
import android.util.AttributeSet;

import com.stripe.android.view.CardInputWidget;

/**
 * The card entry of the payment screen: Stripe's card number, expiry and CVC input; getCard gives
 * the card typed, or null while it is incomplete.
 */
public class CustomCardInputWidget extends CardInputWidget {

    public CustomCardInputWidget(Context context) {
        super(context);
    }

    public CustomCardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
