package com.peltavio.messages.models.core;

import java.io.Serializable;

/**
 * A priority message as PriorityMessageActivity lists it: its id (to mark it read), the sender's
 * name, when it was sent, its subject and body.
 */
public class MessageContent implements Serializable {
    private long id;
    private String name, created, subject, message_body;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage_body() {
        return message_body;
    }
}
