package com.ixnefen.app.socket;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Message-centre socket messages, version 1 (MessageUtils, MessagePingService). Frame: length
 * (12 + body), magic 0x98765432, message id, each a 4-byte big-endian int, then the protobuf body.
 * Message ids and fields (number, type) are in SCHEMA and on each class; data is a JSON string
 * (event 3 chat message, 6 member change, 8 group rename, 17 U-dou, 99 system message).
 */
public final class Bestieserver {

    /** The wire contract: proto2 messages, fields by number and type. */
    private static final String SCHEMA =
            "message HELLO_REQ_PKG { optional int32 user_id = 1; optional string version = 2; }" +
            "message HELLO_ACK_PKG { optional int32 error_code = 1; optional int32 unread_message_num = 2; }" +
            "message SYSTEM_MESSAGE_REQ_PKG { optional string data = 1; }" +
            "message EVENT_NOTIFICATION_REQ_PKG { optional int32 event_id = 1; optional string data = 2; }" +
            "message EVENT_NOTIFICATION_ACK_PKG { optional int32 error_code = 1; }";

    private static final FileDescriptor FILE = ProtobufMessage.buildFile("bestieserver", SCHEMA);

    private Bestieserver() {
    }

    /** Message id 1. */
    public static final class HELLO_REQ_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("HELLO_REQ_PKG");

        private HELLO_REQ_PKG(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setUserId(int value) {
                return set(1, value);
            }

            public Builder setVersion(String value) {
                return set(2, value);
            }

            public HELLO_REQ_PKG build() {
                return new HELLO_REQ_PKG(builder.build());
            }
        }
    }

    /** Message id 2. */
    public static final class HELLO_ACK_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("HELLO_ACK_PKG");

        private HELLO_ACK_PKG(DynamicMessage data) {
            super(data);
        }

        public static HELLO_ACK_PKG parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new HELLO_ACK_PKG(parse(TYPE, bytes));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public int getUnreadMessageNum() {
            return (Integer) get(2);
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setErrorCode(int value) {
                return set(1, value);
            }

            public Builder setUnreadMessageNum(int value) {
                return set(2, value);
            }

            public HELLO_ACK_PKG build() {
                return new HELLO_ACK_PKG(builder.build());
            }
        }
    }

    /** Message id 3. */
    public static final class SYSTEM_MESSAGE_REQ_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SYSTEM_MESSAGE_REQ_PKG");

        private SYSTEM_MESSAGE_REQ_PKG(DynamicMessage data) {
            super(data);
        }

        public static SYSTEM_MESSAGE_REQ_PKG parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new SYSTEM_MESSAGE_REQ_PKG(parse(TYPE, bytes));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getData() {
            return (String) get(1);
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setData(String value) {
                return set(1, value);
            }

            public SYSTEM_MESSAGE_REQ_PKG build() {
                return new SYSTEM_MESSAGE_REQ_PKG(builder.build());
            }
        }
    }

    /** Message id 7. */
    public static final class EVENT_NOTIFICATION_REQ_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("EVENT_NOTIFICATION_REQ_PKG");

        private EVENT_NOTIFICATION_REQ_PKG(DynamicMessage data) {
            super(data);
        }

        public static EVENT_NOTIFICATION_REQ_PKG parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new EVENT_NOTIFICATION_REQ_PKG(parse(TYPE, bytes));
        }

        public int getEventId() {
            return (Integer) get(1);
        }

        public String getData() {
            return (String) get(2);
        }
    }

    /** Message id 8. */
    public static final class EVENT_NOTIFICATION_ACK_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("EVENT_NOTIFICATION_ACK_PKG");

        private EVENT_NOTIFICATION_ACK_PKG(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setErrorCode(int value) {
                return set(1, value);
            }

            public EVENT_NOTIFICATION_ACK_PKG build() {
                return new EVENT_NOTIFICATION_ACK_PKG(builder.build());
            }
        }
    }
}
