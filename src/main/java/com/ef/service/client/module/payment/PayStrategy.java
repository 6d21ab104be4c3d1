/*
 * Common entry point that PayManager and each payment method implement, taking payment data plus
 * an extra string.
 */
package com.ef.service.client.module.payment;

interface PayStrategy {
    void startPay(String data,String other);
}
