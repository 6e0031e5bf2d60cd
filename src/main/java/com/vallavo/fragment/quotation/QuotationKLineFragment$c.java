/*
 * Wraps one string as an a_2 value, returned by b(), with a() and c() both fixed at 0.
 */
package com.vallavo.fragment.quotation;

import e.d.a.d.a_2;

public final class QuotationKLineFragment$c implements a_2 {
    @Override
    public int a() {
        return 0;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public String b() {
        return value;
    }

    public final String value;

    public QuotationKLineFragment$c(String value) {
        this.value = value;
    }
}
