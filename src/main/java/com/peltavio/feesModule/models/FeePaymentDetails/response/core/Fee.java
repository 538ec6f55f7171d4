package com.peltavio.feesModule.models.FeePaymentDetails.response.core;

import java.io.Serializable;

/**
 * One fee head of a student's fee details; nothing reads its fields yet.
 */
public class Fee implements Serializable {
}
