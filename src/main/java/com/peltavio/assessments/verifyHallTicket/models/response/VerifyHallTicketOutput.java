/*
 * Hall-ticket response whose canAttempt stays false unless the server's JSON sets it true.
 */
package com.peltavio.assessments.verifyHallTicket.models.response;

public class VerifyHallTicketOutput {

    public boolean getCanAttempt() {
        return canAttempt;
    }

    public void setCanAttempt(boolean canAttempt) {
        this.canAttempt = canAttempt;
    }

    private boolean canAttempt;
}
