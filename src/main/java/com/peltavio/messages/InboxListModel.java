package com.peltavio.messages;

/**
 * The inbox's model as a whole; InboxFragment keeps a field of this type, which nothing sets or
 * reads.
 */
class InboxListModel {
}
