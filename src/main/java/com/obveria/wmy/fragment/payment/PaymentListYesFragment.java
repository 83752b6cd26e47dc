package com.obveria.wmy.fragment.payment;

/**
 * The reviewed payments: PaymentListNoFragment's list with type 2 (its binding serves this class too).
 */
public class PaymentListYesFragment extends PaymentListNoFragment {

    @Override
    int type() {
        return 2;
    }
}
