/*
 * Serializable value holder for two money figures kept as strings, the withdrawable amount and the
 * total income, read and written through plain getters and setters with no parsing or checks.
 */
package com.app.hunterapp.model;

import java.io.Serializable;

public class Assets implements Serializable {
    private String can_withdrawal_amount;//可提现金额
    private String sum_amount;//累计收入

    public String getCan_withdrawal_amount() {
        return can_withdrawal_amount;
    }

    public void setCan_withdrawal_amount(String can_withdrawal_amount) {
        this.can_withdrawal_amount = can_withdrawal_amount;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }
}
