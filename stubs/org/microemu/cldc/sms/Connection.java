/*
 * Stand-in of the phone network's SMS service, for MicroEmulator, which opens sms:// through this class.
 * Its connection makes text messages; send writes each one as "SMS to <address>: <payload>" on standard output.
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, final String to) {
        return new TextMessage() {
            private String messageAddress = to;
            private String payload;

            public String getAddress() {
                return messageAddress;
            }

            public void setAddress(String addr) {
                messageAddress = addr;
            }

            public Date getTimestamp() {
                return null;
            }

            public String getPayloadText() {
                return payload;
            }

            public void setPayloadText(String text) {
                payload = text;
            }
        };
    }

    /**
     * Always 1 in this stub; the WMA interface returns the segments a message needs, or 0 if it
     * cannot be sent.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * Returns null at once here, unlike WMA's receive, which blocks until a message arrives.
     */
    public Message receive() {
        return null;
    }

    public void send(Message message) {
        System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }
}
