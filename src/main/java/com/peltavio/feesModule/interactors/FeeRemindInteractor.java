/*
 * Sends a fee reminder from a teacher to a receiver about one item, reporting through the
 * listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.FeeRemindListener;

public interface FeeRemindInteractor {
    public void feeRemind(long teacherId, String module, String itemId, long recieverId, int studentId, FeeRemindListener feeRemindListener);
}
