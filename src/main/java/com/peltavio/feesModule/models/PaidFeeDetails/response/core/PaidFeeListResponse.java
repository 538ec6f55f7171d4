package com.peltavio.feesModule.models.PaidFeeDetails.response.core;

import java.io.Serializable;

/**
 * One entry of the admin's paid list; nothing reads its fields yet.
 */
public class PaidFeeListResponse implements Serializable {
}
