package com.ixnefen.app.socket;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat socket messages, version 2 (SendSocketMessage, GetSocketMessage, SocketMessagePingService).
 * Frame: magic 0x98765432, length (16 + body), message id, sequence number, protocol version 1,
 * each a 4-byte big-endian int (DataTypeConvertion), then the protobuf body. A reply carries the
 * request's sequence number. Message ids and fields (number, type) are in SCHEMA and on each class;
 * comments are JSON strings with userid, realname, avatar, id, content, subject and create_time.
 */
public final class SocketProtobuf {

    /** The wire contract: proto2 messages, fields by number and type. */
    private static final String SCHEMA =
            "message CLIENT_AUTHENTICATION_REQ_PKG { optional string token = 1; optional int32 app_type = 2; }" +
            "message CLIENT_AUTHENTICATION_ACK_PKG { optional int32 error_code = 1; optional string error_reason = 2; }" +
            "message SOCKET_HEARTBEAT { }" +
            "message SOCKET_HEARTBEATACK { }" +
            "message SOCKET_GETINBOXINFO { optional int32 userid = 1; }" +
            "message SOCKET_GETINBOXINFOACK { optional int32 error_code = 1; optional int32 id = 2; }" +
            "message INSTANTMESSAGEENTITY { optional int32 id = 1; optional int32 from = 2; optional int32 type = 3; optional string content = 4; optional int32 audio_duration = 5; optional string app_msg_id = 6; optional int32 create_time = 7; }" +
            "message APP_PUTINSTANTMESSAGE { optional int32 from = 1; optional int32 to = 2; optional INSTANTMESSAGEENTITY message = 3; }" +
            "message APP_PUTINSTANTMESSAGEACK { optional int32 error_code = 1; optional int32 id = 2; optional int32 create_time = 3; optional int32 from = 4; }" +
            "message APP_SYSTEMNOTIFICATION { }" +
            "message SOCKET_DUPLICATE_CONNECTION { optional int32 app_type = 1; }" +
            "message APP_GETINSTANTMESSAGE2 { optional int32 userid = 1; optional int32 lastid = 2; }" +
            "message APP_GETINSTANTMESSAGE2ACK { optional int32 status = 1; repeated INSTANTMESSAGEENTITY message = 2; }" +
            "message APP_PUTCOMMENT { optional int32 subject = 1; optional int32 userid = 2; optional string content = 3; }" +
            "message APP_PUTCOMMENTACK { optional int32 error_code = 1; optional string comment = 2; }" +
            "message APP_GETCOMMENT { optional int32 subject = 1; optional int32 lastid = 2; optional int32 count = 3; optional int32 userid = 4; optional int32 type = 5; }" +
            "message APP_GETCOMMENTACK { optional int32 error_code = 1; optional int32 type = 2; repeated string comment = 3; }";

    private static final FileDescriptor FILE = ProtobufMessage.buildFile("socket", SCHEMA);

    private SocketProtobuf() {
    }

    /** Message id 1. */
    public static final class CLIENT_AUTHENTICATION_REQ_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("CLIENT_AUTHENTICATION_REQ_PKG");

        private CLIENT_AUTHENTICATION_REQ_PKG(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setToken(String value) {
                return set(1, value);
            }

            public Builder setAppType(int value) {
                return set(2, value);
            }

            public CLIENT_AUTHENTICATION_REQ_PKG build() {
                return new CLIENT_AUTHENTICATION_REQ_PKG(builder.build());
            }
        }
    }

    /** Message id 2. */
    public static final class CLIENT_AUTHENTICATION_ACK_PKG extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("CLIENT_AUTHENTICATION_ACK_PKG");

        private CLIENT_AUTHENTICATION_ACK_PKG(DynamicMessage data) {
            super(data);
        }

        public static CLIENT_AUTHENTICATION_ACK_PKG parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new CLIENT_AUTHENTICATION_ACK_PKG(parse(TYPE, bytes));
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public String getErrorReason() {
            return (String) get(2);
        }
    }

    /** Message id 3. */
    public static final class SOCKET_HEARTBEAT extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SOCKET_HEARTBEAT");

        private SOCKET_HEARTBEAT(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public SOCKET_HEARTBEAT build() {
                return new SOCKET_HEARTBEAT(builder.build());
            }
        }
    }

    /** Message id 4. */
    public static final class SOCKET_HEARTBEATACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SOCKET_HEARTBEATACK");

        private SOCKET_HEARTBEATACK(DynamicMessage data) {
            super(data);
        }

        public static SOCKET_HEARTBEATACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new SOCKET_HEARTBEATACK(parse(TYPE, bytes));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public SOCKET_HEARTBEATACK build() {
                return new SOCKET_HEARTBEATACK(builder.build());
            }
        }
    }

    /** Message id 5. */
    public static final class SOCKET_GETINBOXINFO extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SOCKET_GETINBOXINFO");

        private SOCKET_GETINBOXINFO(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setUserid(int value) {
                return set(1, value);
            }

            public SOCKET_GETINBOXINFO build() {
                return new SOCKET_GETINBOXINFO(builder.build());
            }
        }
    }

    /** Message id 6. */
    public static final class SOCKET_GETINBOXINFOACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SOCKET_GETINBOXINFOACK");

        private SOCKET_GETINBOXINFOACK(DynamicMessage data) {
            super(data);
        }

        public static SOCKET_GETINBOXINFOACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new SOCKET_GETINBOXINFOACK(parse(TYPE, bytes));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public int getId() {
            return (Integer) get(2);
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setErrorCode(int value) {
                return set(1, value);
            }

            public Builder setId(int value) {
                return set(2, value);
            }

            public SOCKET_GETINBOXINFOACK build() {
                return new SOCKET_GETINBOXINFOACK(builder.build());
            }
        }
    }

    public static final class INSTANTMESSAGEENTITY extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("INSTANTMESSAGEENTITY");

        private INSTANTMESSAGEENTITY(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getId() {
            return (Integer) get(1);
        }

        public int getFrom() {
            return (Integer) get(2);
        }

        public int getType() {
            return (Integer) get(3);
        }

        public String getContent() {
            return (String) get(4);
        }

        public int getAudioDuration() {
            return (Integer) get(5);
        }

        public String getAppMsgId() {
            return (String) get(6);
        }

        public int getCreateTime() {
            return (Integer) get(7);
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setType(int value) {
                return set(3, value);
            }

            public Builder setContent(String value) {
                return set(4, value);
            }

            public Builder setAudioDuration(int value) {
                return set(5, value);
            }

            public Builder setAppMsgId(String value) {
                return set(6, value);
            }

            public INSTANTMESSAGEENTITY build() {
                return new INSTANTMESSAGEENTITY(builder.build());
            }
        }
    }

    /** Message id 7. */
    public static final class APP_PUTINSTANTMESSAGE extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_PUTINSTANTMESSAGE");

        private APP_PUTINSTANTMESSAGE(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setFrom(int value) {
                return set(1, value);
            }

            public Builder setTo(int value) {
                return set(2, value);
            }

            public Builder setMessage(INSTANTMESSAGEENTITY value) {
                return set(3, value.data);
            }

            public APP_PUTINSTANTMESSAGE build() {
                return new APP_PUTINSTANTMESSAGE(builder.build());
            }
        }
    }

    /** Message id 8. */
    public static final class APP_PUTINSTANTMESSAGEACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_PUTINSTANTMESSAGEACK");

        private APP_PUTINSTANTMESSAGEACK(DynamicMessage data) {
            super(data);
        }

        public static APP_PUTINSTANTMESSAGEACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new APP_PUTINSTANTMESSAGEACK(parse(TYPE, bytes));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public int getId() {
            return (Integer) get(2);
        }

        public int getCreateTime() {
            return (Integer) get(3);
        }

        public int getFrom() {
            return (Integer) get(4);
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setErrorCode(int value) {
                return set(1, value);
            }

            public Builder setId(int value) {
                return set(2, value);
            }

            public Builder setCreateTime(int value) {
                return set(3, value);
            }

            public Builder setFrom(int value) {
                return set(4, value);
            }

            public APP_PUTINSTANTMESSAGEACK build() {
                return new APP_PUTINSTANTMESSAGEACK(builder.build());
            }
        }
    }

    /** Message id 11. */
    public static final class APP_SYSTEMNOTIFICATION extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_SYSTEMNOTIFICATION");

        private APP_SYSTEMNOTIFICATION(DynamicMessage data) {
            super(data);
        }

        public static APP_SYSTEMNOTIFICATION parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new APP_SYSTEMNOTIFICATION(parse(TYPE, bytes));
        }
    }

    /** Message id 17. */
    public static final class SOCKET_DUPLICATE_CONNECTION extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("SOCKET_DUPLICATE_CONNECTION");

        private SOCKET_DUPLICATE_CONNECTION(DynamicMessage data) {
            super(data);
        }

        public static SOCKET_DUPLICATE_CONNECTION parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new SOCKET_DUPLICATE_CONNECTION(parse(TYPE, bytes));
        }

        public int getAppType() {
            return (Integer) get(1);
        }
    }

    /** Message id 22. */
    public static final class APP_GETINSTANTMESSAGE2 extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_GETINSTANTMESSAGE2");

        private APP_GETINSTANTMESSAGE2(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setUserid(int value) {
                return set(1, value);
            }

            public Builder setLastid(int value) {
                return set(2, value);
            }

            public APP_GETINSTANTMESSAGE2 build() {
                return new APP_GETINSTANTMESSAGE2(builder.build());
            }
        }
    }

    /** Message id 23. */
    public static final class APP_GETINSTANTMESSAGE2ACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_GETINSTANTMESSAGE2ACK");

        private APP_GETINSTANTMESSAGE2ACK(DynamicMessage data) {
            super(data);
        }

        public static APP_GETINSTANTMESSAGE2ACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new APP_GETINSTANTMESSAGE2ACK(parse(TYPE, bytes));
        }

        public int getStatus() {
            return (Integer) get(1);
        }

        public List<INSTANTMESSAGEENTITY> getMessageList() {
            List<INSTANTMESSAGEENTITY> list = new ArrayList<INSTANTMESSAGEENTITY>();
            for (Object o : (List<?>) get(2)) {
                list.add(new INSTANTMESSAGEENTITY((DynamicMessage) o));
            }
            return list;
        }
    }

    /** Message id 26. */
    public static final class APP_PUTCOMMENT extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_PUTCOMMENT");

        private APP_PUTCOMMENT(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setSubject(int value) {
                return set(1, value);
            }

            public Builder setUserid(int value) {
                return set(2, value);
            }

            public Builder setContent(String value) {
                return set(3, value);
            }

            public APP_PUTCOMMENT build() {
                return new APP_PUTCOMMENT(builder.build());
            }
        }
    }

    /** Message id 27. */
    public static final class APP_PUTCOMMENTACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_PUTCOMMENTACK");

        private APP_PUTCOMMENTACK(DynamicMessage data) {
            super(data);
        }

        public static APP_PUTCOMMENTACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new APP_PUTCOMMENTACK(parse(TYPE, bytes));
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public String getComment() {
            return (String) get(2);
        }
    }

    /** Message id 28. */
    public static final class APP_GETCOMMENT extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_GETCOMMENT");

        private APP_GETCOMMENT(DynamicMessage data) {
            super(data);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ProtobufMessage.Builder<Builder> {
            private Builder() {
                super(TYPE);
            }

            public Builder setSubject(int value) {
                return set(1, value);
            }

            public Builder setLastid(int value) {
                return set(2, value);
            }

            public Builder setCount(int value) {
                return set(3, value);
            }

            public Builder setUserid(int value) {
                return set(4, value);
            }

            public Builder setType(int value) {
                return set(5, value);
            }

            public APP_GETCOMMENT build() {
                return new APP_GETCOMMENT(builder.build());
            }
        }
    }

    /** Message id 29. */
    public static final class APP_GETCOMMENTACK extends ProtobufMessage {
        private static final Descriptor TYPE = FILE.findMessageTypeByName("APP_GETCOMMENTACK");

        private APP_GETCOMMENTACK(DynamicMessage data) {
            super(data);
        }

        public static APP_GETCOMMENTACK parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return new APP_GETCOMMENTACK(parse(TYPE, bytes));
        }

        public int getErrorCode() {
            return (Integer) get(1);
        }

        public int getType() {
            return (Integer) get(2);
        }

        @SuppressWarnings("unchecked")
        public List<String> getCommentList() {
            return (List<String>) get(3);
        }

        public int getCommentCount() {
            return data.getRepeatedFieldCount(TYPE.findFieldByNumber(3));
        }
    }
}
