package com.peltavio.assessments.verifyHallTicket.models.request;

/**
 * The request of verifyHallTicket; nothing in the app sends one yet.
 */
public class VerifyHallTicketInput {
}
