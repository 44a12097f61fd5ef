/*
 * Shows the ttw_payment_result layout as a dialog that only its btn_success and btn_failure
 * buttons close; each button dismisses the dialog first and then calls the matching listener
 * method.
 */
package com.valnonor.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valnonor.sdk.util.MResource;

/**
 * Asks whether the payment went through; either answer closes it and goes to the listener.
 */
public class PaymentResultDialog extends Dialog {
    private final PaymentResultListener listener;

    public interface PaymentResultListener {
        void onSuccess();

        void onFailure();
    }

    public PaymentResultDialog(Context context, PaymentResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it, leaving the two buttons as the only
        // ways out the dialog offers.
        setCancelable(false);
        // The layout must define views with ids btn_success and btn_failure, or findViewById below
        // returns null.
        setContentView(MResource.getIdByName(getContext(), "layout", "ttw_payment_result"));
        findViewById(MResource.getIdByName(getContext(), "id", "btn_success")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSuccess();
            }
        });
        findViewById(MResource.getIdByName(getContext(), "id", "btn_failure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onFailure();
            }
        });
    }
}
