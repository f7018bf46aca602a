package com.ixnefen.app.socket;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the socket messages in {@link SocketProtobuf} and {@link Bestieserver}: a GeneratedMessage
 * whose fields live in a DynamicMessage of its descriptor, so it parses and writes the protobuf wire
 * format (and prints itself) as protoc's classes do. The descriptors come from a proto2 schema text.
 */
public abstract class ProtobufMessage extends GeneratedMessage {

    private static final Pattern MESSAGE = Pattern.compile("message\\s+(\\w+)\\s*\\{([^}]*)\\}");
    private static final Pattern FIELD = Pattern.compile("(optional|repeated)\\s+(\\w+)\\s+(\\w+)\\s*=\\s*(\\d+)\\s*;");

    protected final DynamicMessage data;

    protected ProtobufMessage(DynamicMessage data) {
        this.data = data;
    }

    /**
     * Builds the descriptors of a schema made of "message NAME { optional|repeated TYPE name = N; ... }"
     * blocks, TYPE being int32, string or another message of the schema.
     */
    protected static Descriptors.FileDescriptor buildFile(String pkg, String schema) {
        FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder().setName(pkg + ".proto").setPackage(pkg);
        Matcher m = MESSAGE.matcher(schema);
        while (m.find()) {
            DescriptorProto.Builder type = DescriptorProto.newBuilder().setName(m.group(1));
            Matcher f = FIELD.matcher(m.group(2));
            while (f.find()) {
                FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder()
                        .setName(f.group(3)).setNumber(Integer.parseInt(f.group(4)))
                        .setLabel(f.group(1).equals("repeated") ? FieldDescriptorProto.Label.LABEL_REPEATED
                                : FieldDescriptorProto.Label.LABEL_OPTIONAL);
                if (f.group(2).equals("int32")) {
                    field.setType(FieldDescriptorProto.Type.TYPE_INT32);
                } else if (f.group(2).equals("string")) {
                    field.setType(FieldDescriptorProto.Type.TYPE_STRING);
                } else {
                    field.setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName("." + pkg + "." + f.group(2));
                }
                type.addField(field);
            }
            file.addMessageType(type);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static DynamicMessage parse(Descriptor type, byte[] bytes) throws InvalidProtocolBufferException {
        return DynamicMessage.parseFrom(type, bytes);
    }

    protected Object get(int number) {
        return data.getField(data.getDescriptorForType().findFieldByNumber(number));
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        throw new UnsupportedOperationException("fields are read through the DynamicMessage");
    }

    @Override
    public Descriptor getDescriptorForType() {
        return data.getDescriptorForType();
    }

    @Override
    public Map<FieldDescriptor, Object> getAllFields() {
        return data.getAllFields();
    }

    @Override
    public boolean hasField(FieldDescriptor field) {
        return data.hasField(field);
    }

    @Override
    public Object getField(FieldDescriptor field) {
        return data.getField(field);
    }

    @Override
    public int getRepeatedFieldCount(FieldDescriptor field) {
        return data.getRepeatedFieldCount(field);
    }

    @Override
    public Object getRepeatedField(FieldDescriptor field, int index) {
        return data.getRepeatedField(field, index);
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return data.getUnknownFields();
    }

    @Override
    public boolean isInitialized() {
        return data.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        data.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        return data.getSerializedSize();
    }

    @Override
    public Message getDefaultInstanceForType() {
        return data.getDefaultInstanceForType();
    }

    @Override
    public Message.Builder newBuilderForType() {
        return data.newBuilderForType();
    }

    @Override
    public Message.Builder toBuilder() {
        return data.toBuilder();
    }

    @Override
    protected Message.Builder newBuilderForType(BuilderParent parent) {
        return data.newBuilderForType();
    }

    /**
     * Builder of one message type; the message classes add the named setters and build().
     */
    @SuppressWarnings("unchecked")
    protected static abstract class Builder<B extends Builder<B>> {
        protected final DynamicMessage.Builder builder;

        protected Builder(Descriptor type) {
            builder = DynamicMessage.newBuilder(type);
        }

        protected B set(int number, Object value) {
            builder.setField(builder.getDescriptorForType().findFieldByNumber(number), value);
            return (B) this;
        }
    }
}
