/*
 * Defines two protobuf-lite messages for a user-info exchange: a request carrying a user id string
 * in field 1, and a reply carrying an int32 ret in field 1 and a string msg in field 2. Each
 * message keeps its fields in plain private members, writes only non-default fields, and memoizes
 * its encoded size. Parsing, building and merging run through GeneratedMessageLite, which calls
 * back into each class's dynamicMethod to create instances, visit fields or read tags from a
 * stream. Each class has an immutable DEFAULT_INSTANCE built in a static block, used as parse
 * prototype and builder seed, plus a lazily created shared parser.
 */
package trpc.kbgoaccess.kb_user_info;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class Protocol {

  /**
   * Empty marker interface joining the reply and its builder; it declares no accessors of its own.
   */
  public interface GetUserInfoReplyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:trpc.kbgoaccess.kb_user_info.GetUserInfoReply)
      MessageLiteOrBuilder {
  }

  /**
   * Protobuf type {@code trpc.kbgoaccess.kb_user_info.GetUserInfoReply}
   */
  public static final class GetUserInfoReply extends
      GeneratedMessageLite<
          GetUserInfoReply, GetUserInfoReply.Builder> implements
      // @@protoc_insertion_point(message_implements:trpc.kbgoaccess.kb_user_info.GetUserInfoReply)
      GetUserInfoReplyOrBuilder,Serializable {
    /**
     * Private, so instances come from the static block or from dynamicMethod's
     * NEW_MUTABLE_INSTANCE case during parsing and building.
     */
    private GetUserInfoReply() {
    }

    private String description_type_url = "trpc.kbgoaccess.kb_user_info.GetUserInfoReply";

    /**
     * Zero is the proto3 default for ret, so a zero value is omitted when writing and does not
     * count as present when merging.
     */
    private int ret_;
    /**
     * <code>int32 ret = 1;</code>
     */
    public int getRet() {
      return ret_;
    }
    /**
     * <code>int32 ret = 1;</code>
     */
    public void setRet(int value) {
      
      // Assigns straight into this message instance rather than through a builder.
      ret_ = value;
    }
    /**
     * <code>int32 ret = 1;</code>
     */
    public void clearRet() {
      
      ret_ = 0;
    }

    /**
     * Never null: the default is the empty string and both setters reject null, which the isEmpty
     * checks in writeTo, getSerializedSize and VISIT depend on.
     */
    private String msg_ = "";
    /**
     * <code>string msg = 2;</code>
     */
    public String getMsg() {
      return msg_;
    }
    /**
     * <code>string msg = 2;</code>
     */
    public ByteString
        getMsgBytes() {
      // Encodes msg to UTF-8 bytes afresh on every call rather than caching them.
      return ByteString.copyFromUtf8(msg_);
    }
    /**
     * <code>string msg = 2;</code>
     */
    public void setMsg(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      msg_ = value;
    }
    /**
     * <code>string msg = 2;</code>
     */
    public void clearMsg() {
      
      // Resets to the default instance's msg, which is the empty string.
      msg_ = getDefaultInstance().getMsg();
    }
    /**
     * <code>string msg = 2;</code>
     */
    public void setMsgBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws if the bytes are not valid UTF-8, matching how field 2 is read back with
  // readStringRequireUtf8.
  checkByteStringIsUtf8(value);
      msg_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields at their defaults are skipped, so a reply with ret 0 and empty msg writes zero
      // bytes.
      if (ret_ != 0) {
        output.writeInt32(1, ret_);
      }
      if (!msg_.isEmpty()) {
        output.writeString(2, getMsg());
      }
    }

    @Override
    public int getSerializedSize() {
      // The value -1 marks a size not yet computed; the first call stores the total so later calls
      // return it at once.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (ret_ != 0) {
        // For ret 5 and msg "ok": field 1 takes 1 tag byte + 1 varint byte = 2, and field 2 takes
        // 1 tag + 1 length + 2 text = 4, giving 6. A negative ret costs 11 bytes, since int32
        // negatives are written as ten-byte varints.
        size += CodedOutputStream
            .computeInt32Size(1, ret_);
      }
      if (!msg_.isEmpty()) {
        size += CodedOutputStream
            .computeStringSize(2, getMsg());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetUserInfoReply parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Each parseFrom overload passes DEFAULT_INSTANCE as the prototype; GeneratedMessageLite
      // makes a fresh instance from it and fills it through the MERGE_FROM_STREAM case below.
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetUserInfoReply parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetUserInfoReply parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetUserInfoReply parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetUserInfoReply parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoReply parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetUserInfoReply parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix and then parses exactly that many bytes; returns null if the
      // stream is already at its end.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoReply parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetUserInfoReply parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoReply parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Seeds the builder from DEFAULT_INSTANCE; toBuilder obtains the builder through the
      // NEW_BUILDER case.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetUserInfoReply prototype) {
      // The fresh builder merges prototype's fields in through the VISIT case, so only prototype's
      // non-default values land on top of the defaults.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code trpc.kbgoaccess.kb_user_info.GetUserInfoReply}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetUserInfoReply, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:trpc.kbgoaccess.kb_user_info.GetUserInfoReply)
        GetUserInfoReplyOrBuilder {
      // Construct using trpc.kbgoaccess.kb_user_info.Protocol.GetUserInfoReply.newBuilder()
      private Builder() {
        // The base builder takes the default instance and creates its own working message from it
        // via NEW_MUTABLE_INSTANCE.
        super(DEFAULT_INSTANCE);
      }


      // @@protoc_insertion_point(builder_scope:trpc.kbgoaccess.kb_user_info.GetUserInfoReply)
    }

    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single dispatcher GeneratedMessageLite calls for each generic operation; any
      // MethodToInvoke without a case ends in UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetUserInfoReply();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetUserInfoReply other = (GetUserInfoReply) arg1;
          // Each visit call gets a presence flag for both sides (non-zero ret, non-empty msg); a
          // merging visitor takes other's value only when other's flag is set, so merging a reply
          // with ret 0 keeps the current ret.
          ret_ = visitor.visitInt(ret_ != 0, ret_,
              other.ret_ != 0, other.ret_);
          msg_ = visitor.visitString(!msg_.isEmpty(), msg_,
              !other.msg_.isEmpty(), other.msg_);
          MergeFromVisitor mergeFromVisitor =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // Reads tag by tag until readTag returns 0 at end of input, or skipField reports an
          // end-group tag.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                case 8: {

                  ret_ = input.readInt32();
                  break;
                }
                // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2; a later
                // occurrence overwrites an earlier one.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  msg_ = s;
                  break;
                }
                default: {
                  // Unknown fields are skipped and not kept, so writeTo never writes them back
                  // out.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse error in an unchecked exception while attaching the partly filled
              // message, so callers can inspect what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are turned into InvalidProtocolBufferException carrying the same
              // message, so one exception type reaches callers.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class, with PARSER volatile, creates a single parser
          // even when several threads ask at once.
          if (PARSER == null) {    synchronized (GetUserInfoReply.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetUserInfoReply>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:trpc.kbgoaccess.kb_user_info.GetUserInfoReply)
    public static final GetUserInfoReply DEFAULT_INSTANCE;
    static {
      // Built when the class loads, so it exists before any parse or builder call; makeImmutable
      // freezes it as the shared prototype.
      DEFAULT_INSTANCE = new GetUserInfoReply();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetUserInfoReply getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so a parser published inside the synchronized block is seen fully built by threads
     * reading it outside the lock.
     */
    private static volatile Parser<GetUserInfoReply> PARSER;

    public static Parser<GetUserInfoReply> parser() {
      // Goes through getParserForType, which dispatches to GET_PARSER and so to the lazily created
      // PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Empty marker interface joining the request and its builder.
   */
  public interface GetUserInfoRequestOrBuilder extends
      // @@protoc_insertion_point(interface_extends:trpc.kbgoaccess.kb_user_info.GetUserInfoRequest)
      MessageLiteOrBuilder {
  }

  /**
   * Protobuf type {@code trpc.kbgoaccess.kb_user_info.GetUserInfoRequest}
   */
  public static final class GetUserInfoRequest extends
      GeneratedMessageLite<
          GetUserInfoRequest, GetUserInfoRequest.Builder> implements
      // @@protoc_insertion_point(message_implements:trpc.kbgoaccess.kb_user_info.GetUserInfoRequest)
      GetUserInfoRequestOrBuilder,Serializable {
    private GetUserInfoRequest() {
    }

    private String description_type_url = "trpc.kbgoaccess.kb_user_info.GetUserInfoRequest";

    /**
     * Never null: the default is the empty string and both setters reject null, so an empty id
     * simply stays off the wire.
     */
    private String userId_ = "";
    public String getUserId() {
      return userId_;
    }
    public ByteString
        getUserIdBytes() {
      // Encodes the id to UTF-8 bytes on each call.
      return ByteString.copyFromUtf8(userId_);
    }
    public void setUserId(
        String value) {
      // Rejects null so the isEmpty checks in writeTo, getSerializedSize and VISIT cannot fail.
      if (value == null) {
    throw new NullPointerException();
  }
  
      userId_ = value;
    }
    public void clearUserId() {
      
      // Resets to the default instance's value, the empty string.
      userId_ = getDefaultInstance().getUserId();
    }
    public void setUserIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8, matching readStringRequireUtf8 on the read side.
  checkByteStringIsUtf8(value);
      userId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // An empty id writes nothing, so a default request serializes to zero bytes.
      if (!userId_.isEmpty()) {
        output.writeString(1, getUserId());
      }
    }

    @Override
    public int getSerializedSize() {
      // Returns the memoized size when one exists; -1 means it has not been computed yet.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (!userId_.isEmpty()) {
        // For user id "u42" this is 1 tag byte + 1 length byte + 3 text bytes = 5.
        size += CodedOutputStream
            .computeStringSize(1, getUserId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GetUserInfoRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses like the reply: DEFAULT_INSTANCE is the prototype and the bytes are read by the
      // MERGE_FROM_STREAM case below.
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetUserInfoRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetUserInfoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GetUserInfoRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetUserInfoRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetUserInfoRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      // Expects a varint length prefix before the message bytes; returns null at end of stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetUserInfoRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GetUserInfoRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Seeds the builder from DEFAULT_INSTANCE through the NEW_BUILDER case.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetUserInfoRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code trpc.kbgoaccess.kb_user_info.GetUserInfoRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetUserInfoRequest, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:trpc.kbgoaccess.kb_user_info.GetUserInfoRequest)
        GetUserInfoRequestOrBuilder {
      // Construct using trpc.kbgoaccess.kb_user_info.Protocol.GetUserInfoRequest.newBuilder()
      private Builder() {
        // The working message is created from the default instance via NEW_MUTABLE_INSTANCE.
        super(DEFAULT_INSTANCE);
      }


      // @@protoc_insertion_point(builder_scope:trpc.kbgoaccess.kb_user_info.GetUserInfoRequest)
    }

    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetUserInfoRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetUserInfoRequest other = (GetUserInfoRequest) arg1;
          // Only the one string field is visited; during a merge a non-empty id in other replaces
          // this one, and an empty one leaves it as is.
          userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
              !other.userId_.isEmpty(), other.userId_);
          MergeFromVisitor mergeFromVisitor =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Stops when readTag returns 0 at end of input or skipField meets an end-group tag.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2; the text
                // must be valid UTF-8 or parsing fails.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  userId_ = s;
                  break;
                }
                default: {
                  // Unknown fields are skipped and discarded.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The unchecked wrapper carries the partly filled request along with the parse
              // error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // I/O failures surface as InvalidProtocolBufferException with the original message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked creation as the reply's parser, locking on this class.
          if (PARSER == null) {    synchronized (GetUserInfoRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetUserInfoRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:trpc.kbgoaccess.kb_user_info.GetUserInfoRequest)
    public static final GetUserInfoRequest DEFAULT_INSTANCE;
    static {
      // Created and frozen at class load, before any parse or builder call can use it as
      // prototype.
      DEFAULT_INSTANCE = new GetUserInfoRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetUserInfoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the lazily built parser is seen fully constructed across threads.
     */
    private static volatile Parser<GetUserInfoRequest> PARSER;

    public static Parser<GetUserInfoRequest> parser() {
      // Resolves through GET_PARSER to the shared PARSER instance.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}
