package com.obveria.wmy.activity;

import android.os.Bundle;

/**
 * The flash-sale preview from spike_preorder (CONFIRMSECKILLJSON): ConfirmOrderActivity's screen, placing the order
 * through /api/spike_order (its binding serves this class too).
 */
public class ConfirmSeckillActivity extends ConfirmOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("CONFIRMORDERJSON", getIntent().getStringExtra("CONFIRMSECKILLJSON"));
        super.onCreate(savedInstanceState);
    }

    @Override
    String orderPath() {
        return "/api/spike_order";
    }
}
