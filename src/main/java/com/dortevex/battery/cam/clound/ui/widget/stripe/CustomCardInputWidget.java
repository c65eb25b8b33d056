package com.dortevex.battery.cam.clound.ui.widget.stripe;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortevex.battery.cam.R;
import com.stripe.android.model.Card;

/**
 * The card entry of the payment screen: card number, expiry (MM/YY) and CVC fields. getCard turns
 * what is typed into a Stripe Card, which the payment screen validates and hands to Stripe; it is
 * null while a field is empty or the expiry is not a month and a year.
 */
public class CustomCardInputWidget extends LinearLayout {
    private final EditText mNumber;
    private final EditText mExpiry;
    private final EditText mCvc;

    public CustomCardInputWidget(Context context) {
        this(context, null);
    }

    public CustomCardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mNumber = addField(context, R.string.sub_card_number_hint, InputType.TYPE_CLASS_NUMBER, 2f);
        mExpiry = addField(context, R.string.sub_card_expiry_hint,
                InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1f);
        mCvc = addField(context, R.string.sub_card_cvc_hint, InputType.TYPE_CLASS_NUMBER, 1f);
    }

    private EditText addField(Context context, int hint, int inputType, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public Card getCard() {
        String number = mNumber.getText().toString().replaceAll("\\s", "");
        String cvc = mCvc.getText().toString().trim();
        String[] expiry = mExpiry.getText().toString().trim().split("/");
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(cvc) || expiry.length != 2) {
            return null;
        }
        try {
            int month = Integer.parseInt(expiry[0].trim());
            int year = Integer.parseInt(expiry[1].trim());
            return new Card(number, month, year < 100 ? 2000 + year : year, cvc);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
