/*
 * Defines four protocol-buffer lite message types: a request with one string field, and a response
 * with three int32 fields plus two optional nested messages, one of four strings and one of four
 * int32 values. Each message keeps its values in private instance fields. Its Builder edits a
 * private copy, calling copyOnWrite before forwarding to the message's own setters. writeTo and
 * getSerializedSize skip any field that holds its default (empty string, zero or null), so the two
 * must always agree on which fields they count. Parsing creates instances through dynamicMethod
 * and fills them in its MERGE_FROM_STREAM loop, and each type shares one immutable
 * DEFAULT_INSTANCE.
 */
package com.tencent.reading.model.pojo.proto;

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

/**
 * Only a namespace for the nested message types; it carries no state of its own.
 */
public final class CheckForUpdateProto {
  /**
   * Private so the holder is never instantiated; every useful member is static or nested.
   */
  private CheckForUpdateProto() {}
  /**
   * Leaves the registry unchanged, so passing any registry to the parse methods below behaves the
   * same as passing an empty one.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so callers can accept either one without
   * caring whether the value is still being edited.
   */
  public interface CheckForUpdateRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string update = 1;</code>
     */
    java.lang.String getUpdate();
    /**
     * <code>string update = 1;</code>
     */
    com.google.protobuf.ByteString getUpdateBytes();
  }
  /**
   * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateRequest}
   */
  public  static final class CheckForUpdateRequest extends
      com.google.protobuf.GeneratedMessageLite<
          CheckForUpdateRequest, CheckForUpdateRequest.Builder> implements
      CheckForUpdateRequestOrBuilder , Serializable {
    private CheckForUpdateRequest() {
      // Starts empty rather than null, because writeTo, getSerializedSize and the VISIT case all
      // call isEmpty on this field without a null check.
      update_ = "";
      description_type_url = "trpc.tkdkb.check_update.CheckForUpdateRequest";
    }
    /**
     * Holds field 1 as a decoded Java string. An empty value stands for "not set" and is left off
     * the wire.
     */
    private String update_;
    /**
     * <code>string update = 1;</code>
     * @return The update.
     */
    public  java.lang.String getUpdate() {
      return update_;
    }
    /**
     * <code>string update = 1;</code>
     * @return The bytes for update.
     */
    public  com.google.protobuf.ByteString
        getUpdateBytes() {
      // Encodes the stored string again on every call, so each call returns a new ByteString. For
      // example, "é" becomes two bytes, not one.
      return com.google.protobuf.ByteString.copyFromUtf8(update_);
    }
    /**
     * <code>string update = 1;</code>
     * @param value The update to set.
     */
    public void setUpdate(
        java.lang.String value) {
      // Rejecting null keeps update_ non-null. To unset the field, call clearUpdate or pass an
      // empty string.
      if (value == null) {
    throw new NullPointerException();
  }

      update_ = value;
    }
    /**
     * <code>string update = 1;</code>
     */
    public void clearUpdate() {

      // Copies the default instance's value, which its constructor made the empty string, so a
      // cleared field is not written by writeTo.
      update_ = getDefaultInstance().getUpdate();
    }
    /**
     * <code>string update = 1;</code>
     * @param value The bytes for update to set.
     */
    public void setUpdateBytes(
        com.google.protobuf.ByteString value) {
      // Null is rejected here too, before the bytes are checked and decoded.
      if (value == null) {
    throw new NullPointerException();
  }
  // Fails on byte sequences that are not valid UTF-8, so a bad value never reaches update_ and a
  // later writeTo cannot emit an invalid string.
  checkByteStringIsUtf8(value);

      // Stores the decoded text, so getUpdateBytes re-encodes it instead of returning the caller's
      // original ByteString.
      update_ = value.toStringUtf8();
    }

    /**
     * Emits only the fields that differ from their defaults. A request whose update is empty
     * serializes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Proto3 rule: an empty string is indistinguishable from an absent one, so it is skipped
      // rather than written as a zero-length field.
      if (!update_.isEmpty()) {
        output.writeString(1, getUpdate());
      }
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation, then the cached byte count.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!update_.isEmpty()) {
        // Counts one tag byte, the varint length and the UTF-8 bytes. For example, "abc" gives 1 +
        // 1 + 3 = 5.
        size += CodedOutputStream
          .computeStringSize(1, getUpdate());
      }
      // Cached so that embedding this message, which needs the length before the body, does not
      // walk the fields twice.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the base class as the prototype, and
     * malformed input surfaces as InvalidProtocolBufferException.
     */
    public static CheckForUpdateRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is threaded through, but field 1 is a plain string, so it does not change how
     * this message decodes.
     */
    public static CheckForUpdateRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as one message; trailing bytes are not allowed to hold a second
     * message.
     */
    public static CheckForUpdateRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CheckForUpdateRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end. Use parseDelimitedFrom when several messages share one stream.
     */
    public static CheckForUpdateRequest parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first, then exactly that many bytes, and returns null when the stream
     * is already at its end.
     */
    public static CheckForUpdateRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Consumes input until a zero tag or the end of the input, leaving the stream positioned after
     * the message.
     */
    public static CheckForUpdateRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the shared default yields a builder whose working instance starts with an empty
     * update.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CheckForUpdateRequest prototype) {
      // Merging copies only non-empty fields of the prototype. For example, a prototype with
      // update "" yields a builder that is still empty.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateRequest}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CheckForUpdateRequest, Builder> implements
        CheckForUpdateRequestOrBuilder {
      // Construct using com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateRequest.newBuilder()
      private Builder() {
        // The base constructor asks the default instance for a fresh mutable copy through
        // NEW_MUTABLE_INSTANCE and keeps it in the field named instance.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string update = 1;</code>
       * @return The update.
       */
      public java.lang.String getUpdate() {
        // Reads the working instance, so it reflects edits not yet passed to build().
        return instance.getUpdate();
      }
      /**
       * <code>string update = 1;</code>
       * @return The bytes for update.
       */
      public com.google.protobuf.ByteString
          getUpdateBytes() {
        return instance.getUpdateBytes();
      }
      /**
       * <code>string update = 1;</code>
       * @param value The update to set.
       * @return This builder for chaining.
       */
      public Builder setUpdate(
          java.lang.String value) {
        // Gives the builder its own copy if build() already handed out the current instance, so
        // edits here never change a message returned earlier.
        copyOnWrite();
        instance.setUpdate(value);
        return this;
      }
      /**
       * <code>string update = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearUpdate() {
        // Same copy-before-change step as in setUpdate, then the field drops back to the empty
        // default.
        copyOnWrite();
        instance.clearUpdate();
        return this;
      }
      /**
       * <code>string update = 1;</code>
       * @param value The bytes for update to set.
       * @return This builder for chaining.
       */
      public Builder setUpdateBytes(
          com.google.protobuf.ByteString value) {
        // The copy is made before validation, so a null or non-UTF-8 value throws after the copy
        // but leaves the field unchanged.
        copyOnWrite();
        instance.setUpdateBytes(value);
        return this;
      }
    }
    /**
     * Single dispatch point the lite runtime calls for construction, merging, parsing and parser
     * lookup; any unlisted method kind ends in UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // New instances start with empty fields. Both parsing and builders obtain their working
          // object here.
          return new CheckForUpdateRequest();
        }
        case IS_INITIALIZED: {
          // Any non-null answer reports the message as initialized; no field here is required, so
          // every instance passes.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Holds no lists or maps to freeze, so making it immutable changes nothing here.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Shared by merge and equality: the visitor decides per field whether this value or the
          // other one wins.
          Visitor visitor = (Visitor) arg0;
          CheckForUpdateRequest other = (CheckForUpdateRequest) arg1;
          // Empty counts as absent on both sides. When merging, other's "b" replaces "a", but
          // other's "" leaves "a" in place.
          update_ = visitor.visitString(
              !update_.isEmpty(), update_,
              !other.update_.isEmpty(), other.update_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {

          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Decodes from the stream into this instance, which the caller created through
          // NEW_MUTABLE_INSTANCE.
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Loops one field at a time until a zero tag, an end-group tag or an exception stops it.
          while (!done) {
            try {
              // Returns 0 at the end of the input, which is how the loop learns the message is
              // complete.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
                case 10: {
                  // Throws on invalid UTF-8 instead of storing replacement characters. A repeated
                  // occurrence simply overwrites the earlier one.
                  String s = input.readStringRequireUtf8();

                  update_ = s;
                  break;
                }
                default: {
                  // Unknown fields are skipped, not kept. skipField returns false on an end-group
                  // tag, which also ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The checked exception is wrapped so it can cross dynamicMethod's signature,
              // carrying this partly filled instance.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are converted to the protocol exception type first, so callers
              // see one exception kind.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return, so after its loop control falls into this case. The
        // parsed data stays in this instance; only the return value is the default.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on a volatile field, so concurrent first calls create at most
          // one parser and all threads see it fully built.
          if (PARSER == null) {    synchronized (CheckForUpdateRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CheckForUpdateRequest>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a method kind no case above handles.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty request used as parse prototype, builder seed and value for cleared fields.
     */
    public static final CheckForUpdateRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CheckForUpdateRequest();
      // Frozen right after construction so the shared default cannot be changed through its
      // setters.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private String description_type_url;

    public static CheckForUpdateRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily by GET_PARSER; volatile is required for the double-checked read there.
     */
    private static volatile Parser<CheckForUpdateRequest> PARSER;

    public static Parser<CheckForUpdateRequest> parser() {
      // Goes through dynamicMethod's GET_PARSER case, so it returns the same lazily created
      // parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view of the response, shared with its Builder. The two sub-message getters never
   * return null.
   */
  public interface CheckForUpdateResponseOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>int32 ret = 1;</code>
     */
    int getRet();
    /**
     * <code>int32 updateFlag = 2;</code>
     */
    int getUpdateFlag();

    /**
     * <code>int32 feedbackNum = 3;</code>
     */
    int getFeedbackNum();

    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     */
    boolean hasGameInfo();
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     */
    com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateResponse.GameInfo getGameInfo();

    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     */
    boolean hasNum();
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     */
    com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateResponse.Num getNum();
  }
  /**
   * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse}
   */
  public  static final class CheckForUpdateResponse extends
      com.google.protobuf.GeneratedMessageLite<
          CheckForUpdateResponse, CheckForUpdateResponse.Builder> implements
      CheckForUpdateResponseOrBuilder , Serializable{
    /**
     * gameInfo_ and num_ start null, which is how hasGameInfo and hasNum report that they are
     * absent.
     */
    private CheckForUpdateResponse() {
      description_type_url = "trpc.tkdkb.check_update.CheckForUpdateResponse";
    }
    /**
     * Read-only view of the nested four-string message, implemented by it and by its Builder.
     */
    public interface GameInfoOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <code>string pic1 = 1;</code>
       */
      java.lang.String getPic1();
      /**
       * <code>string pic1 = 1;</code>
       */
      com.google.protobuf.ByteString
          getPic1Bytes();

      /**
       * <code>string shortIntro = 2;</code>
       */
      java.lang.String getShortIntro();
      /**
       * <code>string shortIntro = 2;</code>
       */
      com.google.protobuf.ByteString
          getShortIntroBytes();

      /**
       * <code>string h5Download = 3;</code>
       */
      java.lang.String getH5Download();
      /**
       * <code>string h5Download = 3;</code>
       */
      com.google.protobuf.ByteString
          getH5DownloadBytes();

      /**
       * <code>string version = 4;</code>
       */
      java.lang.String getVersion();
      /**
       * <code>string version = 4;</code>
       */
      com.google.protobuf.ByteString
          getVersionBytes();
    }
    /**
     * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo}
     */
    public  static final class GameInfo extends
        com.google.protobuf.GeneratedMessageLite<
            GameInfo, GameInfo.Builder> implements
        GameInfoOrBuilder, Serializable {
      private GameInfo() {
        // All four strings start empty, not null, because every serialization and merge path calls
        // isEmpty on them.
        pic1_ = "";
        shortIntro_ = "";
        h5Download_ = "";
        version_ = "";
        description_type_url = "trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo";
      }
      /**
       * Field 1. As with the other three strings, empty means unset and it stays non-null through
       * every setter shown.
       */
      private String pic1_;
      /**
       * <code>string pic1 = 1;</code>
       * @return The pic1.
       */
      public  java.lang.String getPic1() {
        return pic1_;
      }
      /**
       * <code>string pic1 = 1;</code>
       * @return The bytes for pic1.
       */
      public  com.google.protobuf.ByteString
          getPic1Bytes() {
        // Builds a fresh ByteString per call from the UTF-8 encoding of pic1_.
        return com.google.protobuf.ByteString.copyFromUtf8(pic1_);
      }
      /**
       * <code>string pic1 = 1;</code>
       * @param value The pic1 to set.
       */
      public void setPic1(
          java.lang.String value) {
        // Rejecting null preserves the non-null invariant that writeTo relies on.
        if (value == null) {
    throw new NullPointerException();
  }

        pic1_ = value;
      }
      /**
       * <code>string pic1 = 1;</code>
       */
      public void clearPic1() {

        // Resets to the default instance's empty string, so writeTo drops field 1 afterwards.
        pic1_ = getDefaultInstance().getPic1();
      }
      /**
       * <code>string pic1 = 1;</code>
       * @param value The bytes for pic1 to set.
       */
      public void setPic1Bytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused before pic1_ is touched, so the old value survives a failed call.
  checkByteStringIsUtf8(value);

        pic1_ = value.toStringUtf8();
      }

      /**
       * Field 2, stored and checked exactly like pic1_.
       */
      private String shortIntro_;
      /**
       * <code>string shortIntro = 2;</code>
       * @return The shortIntro.
       */
      public  java.lang.String getShortIntro() {
        return shortIntro_;
      }
      /**
       * <code>string shortIntro = 2;</code>
       * @return The bytes for shortIntro.
       */
      public  com.google.protobuf.ByteString
          getShortIntroBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(shortIntro_);
      }
      /**
       * <code>string shortIntro = 2;</code>
       * @param value The shortIntro to set.
       */
      public void setShortIntro(
          java.lang.String value) {
        // Null would break the isEmpty checks in writeTo and VISIT, so it is refused here.
        if (value == null) {
    throw new NullPointerException();
  }

        shortIntro_ = value;
      }
      /**
       * <code>string shortIntro = 2;</code>
       */
      public void clearShortIntro() {

        shortIntro_ = getDefaultInstance().getShortIntro();
      }
      /**
       * <code>string shortIntro = 2;</code>
       * @param value The bytes for shortIntro to set.
       */
      public void setShortIntroBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 gate as the other byte setters; only text that decodes cleanly reaches shortIntro_.
  checkByteStringIsUtf8(value);

        shortIntro_ = value.toStringUtf8();
      }

      /**
       * Field 3, with the same empty-means-unset rule.
       */
      private String h5Download_;
      /**
       * <code>string h5Download = 3;</code>
       * @return The h5Download.
       */
      public  java.lang.String getH5Download() {
        return h5Download_;
      }
      /**
       * <code>string h5Download = 3;</code>
       * @return The bytes for h5Download.
       */
      public  com.google.protobuf.ByteString
          getH5DownloadBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(h5Download_);
      }
      /**
       * <code>string h5Download = 3;</code>
       * @param value The h5Download to set.
       */
      public void setH5Download(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }

        h5Download_ = value;
      }
      /**
       * <code>string h5Download = 3;</code>
       */
      public void clearH5Download() {

        // Resetting to the default's empty string removes field 3 from the next serialization.
        h5Download_ = getDefaultInstance().getH5Download();
      }
      /**
       * <code>string h5Download = 3;</code>
       * @param value The bytes for h5Download to set.
       */
      public void setH5DownloadBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

        h5Download_ = value.toStringUtf8();
      }

      /**
       * Field 4, stored as decoded text.
       */
      private String version_;
      /**
       * <code>string version = 4;</code>
       * @return The version.
       */
      public  java.lang.String getVersion() {
        return version_;
      }
      /**
       * <code>string version = 4;</code>
       * @return The bytes for version.
       */
      public  com.google.protobuf.ByteString
          getVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(version_);
      }
      /**
       * <code>string version = 4;</code>
       * @param value The version to set.
       */
      public void setVersion(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }

        version_ = value;
      }
      /**
       * <code>string version = 4;</code>
       */
      public void clearVersion() {

        version_ = getDefaultInstance().getVersion();
      }
      /**
       * <code>string version = 4;</code>
       * @param value The bytes for version to set.
       */
      public void setVersionBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Refuses bytes that are not valid UTF-8, leaving version_ unchanged on failure.
  checkByteStringIsUtf8(value);

        version_ = value.toStringUtf8();
      }

      /**
       * Writes fields in ascending number order and skips empty strings. An instance whose four
       * strings are all empty writes nothing.
       */
      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        if (!pic1_.isEmpty()) {
          output.writeString(1, getPic1());
        }
        if (!shortIntro_.isEmpty()) {
          output.writeString(2, getShortIntro());
        }
        if (!h5Download_.isEmpty()) {
          output.writeString(3, getH5Download());
        }
        if (!version_.isEmpty()) {
          output.writeString(4, getVersion());
        }
      }

      @Override
      public int getSerializedSize() {
        // Returns the cached count when one exists; -1 means it has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!pic1_.isEmpty()) {
          size += CodedOutputStream
            .computeStringSize(1, getPic1());
        }
        if (!shortIntro_.isEmpty()) {
          size += CodedOutputStream
            .computeStringSize(2, getShortIntro());
        }
        if (!h5Download_.isEmpty()) {
          size += CodedOutputStream
            .computeStringSize(3, getH5Download());
        }
        if (!version_.isEmpty()) {
          size += CodedOutputStream
            .computeStringSize(4, getVersion());
        }
        // Must count exactly the fields writeTo emits, because the enclosing response writes this
        // number as the length prefix of field 4.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * These overloads parse a stand-alone nested message, using the same DEFAULT_INSTANCE-based
       * path as the outer types.
       */
      public static GameInfo parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static GameInfo parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static GameInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static GameInfo parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static GameInfo parseFrom(InputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static GameInfo parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Length-prefixed form for streams carrying several messages in a row; returns null when the
       * stream is already at its end.
       */
      public static GameInfo parseDelimitedFrom(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static GameInfo parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static GameInfo parseFrom(
          CodedInputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static GameInfo parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts a builder whose four strings are empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(GameInfo prototype) {
        // Copies only the non-empty strings of the prototype into the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo}
       */
      public  static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            GameInfo, Builder> implements
          GameInfoOrBuilder {
        // Construct using com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateResponse.GameInfo.newBuilder()
        private Builder() {
          // Takes a mutable copy of the default as the working instance.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string pic1 = 1;</code>
         * @return The pic1.
         */
        public java.lang.String getPic1() {
          return instance.getPic1();
        }
        /**
         * <code>string pic1 = 1;</code>
         * @return The bytes for pic1.
         */
        public com.google.protobuf.ByteString
            getPic1Bytes() {
          return instance.getPic1Bytes();
        }
        /**
         * <code>string pic1 = 1;</code>
         * @param value The pic1 to set.
         * @return This builder for chaining.
         */
        public Builder setPic1(
            java.lang.String value) {
          // Copies first if the current instance was already returned by build(), then applies the
          // change.
          copyOnWrite();
          instance.setPic1(value);
          return this;
        }
        /**
         * <code>string pic1 = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearPic1() {
          // Clearing also goes through copyOnWrite, so a previously built GameInfo keeps its pic1.
          copyOnWrite();
          instance.clearPic1();
          return this;
        }
        /**
         * <code>string pic1 = 1;</code>
         * @param value The bytes for pic1 to set.
         * @return This builder for chaining.
         */
        public Builder setPic1Bytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setPic1Bytes(value);
          return this;
        }

        /**
         * <code>string shortIntro = 2;</code>
         * @return The shortIntro.
         */
        public java.lang.String getShortIntro() {
          return instance.getShortIntro();
        }
        /**
         * <code>string shortIntro = 2;</code>
         * @return The bytes for shortIntro.
         */
        public com.google.protobuf.ByteString
            getShortIntroBytes() {
          return instance.getShortIntroBytes();
        }
        /**
         * <code>string shortIntro = 2;</code>
         * @param value The shortIntro to set.
         * @return This builder for chaining.
         */
        public Builder setShortIntro(
            java.lang.String value) {
          // Same copy-then-set order as the other setters; skipping the copy would mutate a
          // message already handed out.
          copyOnWrite();
          instance.setShortIntro(value);
          return this;
        }
        /**
         * <code>string shortIntro = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearShortIntro() {
          copyOnWrite();
          instance.clearShortIntro();
          return this;
        }
        /**
         * <code>string shortIntro = 2;</code>
         * @param value The bytes for shortIntro to set.
         * @return This builder for chaining.
         */
        public Builder setShortIntroBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setShortIntroBytes(value);
          return this;
        }

        /**
         * <code>string h5Download = 3;</code>
         * @return The h5Download.
         */
        public java.lang.String getH5Download() {
          return instance.getH5Download();
        }
        /**
         * <code>string h5Download = 3;</code>
         * @return The bytes for h5Download.
         */
        public com.google.protobuf.ByteString
            getH5DownloadBytes() {
          return instance.getH5DownloadBytes();
        }
        /**
         * <code>string h5Download = 3;</code>
         * @param value The h5Download to set.
         * @return This builder for chaining.
         */
        public Builder setH5Download(
            java.lang.String value) {
          copyOnWrite();
          instance.setH5Download(value);
          return this;
        }
        /**
         * <code>string h5Download = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearH5Download() {
          copyOnWrite();
          instance.clearH5Download();
          return this;
        }
        /**
         * <code>string h5Download = 3;</code>
         * @param value The bytes for h5Download to set.
         * @return This builder for chaining.
         */
        public Builder setH5DownloadBytes(
            com.google.protobuf.ByteString value) {
          // Validation runs inside the instance setter, after the copy.
          copyOnWrite();
          instance.setH5DownloadBytes(value);
          return this;
        }

        /**
         * <code>string version = 4;</code>
         * @return The version.
         */
        public java.lang.String getVersion() {
          return instance.getVersion();
        }
        /**
         * <code>string version = 4;</code>
         * @return The bytes for version.
         */
        public com.google.protobuf.ByteString
            getVersionBytes() {
          return instance.getVersionBytes();
        }
        /**
         * <code>string version = 4;</code>
         * @param value The version to set.
         * @return This builder for chaining.
         */
        public Builder setVersion(
            java.lang.String value) {
          copyOnWrite();
          instance.setVersion(value);
          return this;
        }
        /**
         * <code>string version = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearVersion() {
          copyOnWrite();
          instance.clearVersion();
          return this;
        }
        /**
         * <code>string version = 4;</code>
         * @param value The bytes for version to set.
         * @return This builder for chaining.
         */
        public Builder setVersionBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setVersionBytes(value);
          return this;
        }
      }
      /**
       * Dispatches the lite runtime's lifecycle requests for GameInfo, with the same cases as the
       * request type.
       */
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new GameInfo();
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
            GameInfo other = (GameInfo) arg1;
            // Each string merges on its own. With this "a"/"" and other ""/"x", the result is
            // "a"/"x".
            pic1_ = visitor.visitString(
                !pic1_.isEmpty(), pic1_,
                !other.pic1_.isEmpty(), other.pic1_);
            shortIntro_ = visitor.visitString(
                !shortIntro_.isEmpty(), shortIntro_,
                !other.shortIntro_.isEmpty(), other.shortIntro_);
            h5Download_ = visitor.visitString(
                !h5Download_.isEmpty(), h5Download_,
                !other.h5Download_.isEmpty(), other.h5Download_);
            version_ = visitor.visitString(
                !version_.isEmpty(), version_,
                !other.version_.isEmpty(), other.version_);
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {

            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
              try {
                // Reads tags until 0 at the end of the input or until the end of the enclosing
                // length-limited sub-message.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2 (number << 3 | 2).
                  case 10: {
                    String s = input.readStringRequireUtf8();

                    pic1_ = s;
                    break;
                  }
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    shortIntro_ = s;
                    break;
                  }
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    h5Download_ = s;
                    break;
                  }
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    version_ = s;
                    break;
                  }
                  default: {
                    // Unknown tags are skipped, so input from a newer schema still parses and its
                    // extra fields are dropped.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                // Wrapped unchecked so it can leave dynamicMethod; the library unwraps it for
                // callers of parseFrom.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
          }
          // Reached by fall-through after the stream loop. The default is returned, while the
          // parsed values live in this instance.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Lazy, lock-guarded creation of the single GameInfo parser, which readMessage in the
            // response relies on.
            if (PARSER == null) {    synchronized (GameInfo.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<GameInfo>(
                      DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      /**
       * Returned by the response's getGameInfo when gameInfo_ is null, so it must stay immutable
       * and empty.
       */
      public static final GameInfo DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new GameInfo();
        DEFAULT_INSTANCE.makeImmutable();
      }

      private String description_type_url;

      public static GameInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<GameInfo> PARSER;

      public static Parser<GameInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Read-only view of the nested message holding four int32 values.
     */
    public interface NumOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <code>int32 at = 1;</code>
       */
      int getAt();

      /**
       * <code>int32 mail = 2;</code>
       */
      int getMail();

      /**
       * <code>int32 point = 3;</code>
       */
      int getPoint();

      /**
       * <code>int32 sysMsg = 4;</code>
       */
      int getSysMsg();
    }
    /**
     * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse.Num}
     */
    public  static final class Num extends
        com.google.protobuf.GeneratedMessageLite<
            Num, Num.Builder> implements
        NumOrBuilder, Serializable{
      private Num() {
        description_type_url = "trpc.tkdkb.check_update.CheckForUpdateResponse.Num";
      }
      /**
       * Java's zero default is also the protobuf default, so the constructor assigns nothing to
       * the int fields.
       */
      private int at_;
      /**
       * <code>int32 at = 1;</code>
       * @return The at.
       */
      public  int getAt() {
        return at_;
      }
      /**
       * <code>int32 at = 1;</code>
       * @param value The at to set.
       */
      public void setAt(int value) {

        // Any int is accepted, and storing 0 is the same as clearing the field.
        at_ = value;
      }
      /**
       * <code>int32 at = 1;</code>
       */
      public void clearAt() {

        // Zero is the field's default, so after this writeTo omits field 1.
        at_ = 0;
      }

      private int mail_;
      /**
       * <code>int32 mail = 2;</code>
       * @return The mail.
       */
      public  int getMail() {
        return mail_;
      }
      /**
       * <code>int32 mail = 2;</code>
       * @param value The mail to set.
       */
      public void setMail(int value) {

        mail_ = value;
      }
      /**
       * <code>int32 mail = 2;</code>
       */
      public void clearMail() {

        mail_ = 0;
      }

      private int point_;
      /**
       * <code>int32 point = 3;</code>
       * @return The point.
       */
      public  int getPoint() {
        return point_;
      }
      /**
       * <code>int32 point = 3;</code>
       * @param value The point to set.
       */
      public void setPoint(int value) {

        point_ = value;
      }
      /**
       * <code>int32 point = 3;</code>
       */
      public void clearPoint() {

        point_ = 0;
      }

      private int sysMsg_;
      /**
       * <code>int32 sysMsg = 4;</code>
       * @return The sysMsg.
       */
      public  int getSysMsg() {
        return sysMsg_;
      }
      /**
       * <code>int32 sysMsg = 4;</code>
       * @param value The sysMsg to set.
       */
      public void setSysMsg(int value) {

        sysMsg_ = value;
      }
      /**
       * <code>int32 sysMsg = 4;</code>
       */
      public void clearSysMsg() {

        sysMsg_ = 0;
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Zero values are skipped. Four zeros make an empty message, which is still written as a
        // present sub-message by the response.
        if (at_ != 0) {
          output.writeInt32(1, at_);
        }
        if (mail_ != 0) {
          output.writeInt32(2, mail_);
        }
        if (point_ != 0) {
          output.writeInt32(3, point_);
        }
        if (sysMsg_ != 0) {
          output.writeInt32(4, sysMsg_);
        }
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (at_ != 0) {
          // Tag byte plus varint. For example, at = 5 costs 2 bytes, but at = -1 costs 11, because
          // negative int32 values are sign-extended to ten varint bytes.
          size += CodedOutputStream
            .computeInt32Size(1, at_);
        }
        if (mail_ != 0) {
          size += CodedOutputStream
            .computeInt32Size(2, mail_);
        }
        if (point_ != 0) {
          size += CodedOutputStream
            .computeInt32Size(3, point_);
        }
        if (sysMsg_ != 0) {
          size += CodedOutputStream
            .computeInt32Size(4, sysMsg_);
        }
        // Cached, and also read by the response when it writes field 5's length prefix.
        memoizedSerializedSize = size;
        return size;
      }

      public static Num parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Num parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Num parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Num parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Num parseFrom(InputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Num parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      /**
       * Reads a length prefix before the body; returns null if the stream is already at its end.
       */
      public static Num parseDelimitedFrom(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Num parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Num parseFrom(
          CodedInputStream input)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Num parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts a builder with all four values at zero.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(Num prototype) {
        // Only non-zero values of the prototype are carried over.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse.Num}
       */
      public  static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            Num, Builder> implements
          NumOrBuilder {
        // Construct using com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateResponse.Num.newBuilder()
        private Builder() {
          // Working instance is a fresh zeroed Num from NEW_MUTABLE_INSTANCE.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 at = 1;</code>
         * @return The at.
         */
        public int getAt() {
          return instance.getAt();
        }
        /**
         * <code>int32 at = 1;</code>
         * @param value The at to set.
         * @return This builder for chaining.
         */
        public Builder setAt(int value) {
          // Copy-on-write keeps Nums already returned by build() unchanged.
          copyOnWrite();
          instance.setAt(value);
          return this;
        }
        /**
         * <code>int32 at = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearAt() {
          // Copies before resetting to zero, for the same reason as the setters.
          copyOnWrite();
          instance.clearAt();
          return this;
        }

        /**
         * <code>int32 mail = 2;</code>
         * @return The mail.
         */
        public int getMail() {
          return instance.getMail();
        }
        /**
         * <code>int32 mail = 2;</code>
         * @param value The mail to set.
         * @return This builder for chaining.
         */
        public Builder setMail(int value) {
          copyOnWrite();
          instance.setMail(value);
          return this;
        }
        /**
         * <code>int32 mail = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearMail() {
          copyOnWrite();
          instance.clearMail();
          return this;
        }

        /**
         * <code>int32 point = 3;</code>
         * @return The point.
         */
        public int getPoint() {
          return instance.getPoint();
        }
        /**
         * <code>int32 point = 3;</code>
         * @param value The point to set.
         * @return This builder for chaining.
         */
        public Builder setPoint(int value) {
          copyOnWrite();
          instance.setPoint(value);
          return this;
        }
        /**
         * <code>int32 point = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearPoint() {
          copyOnWrite();
          instance.clearPoint();
          return this;
        }

        /**
         * <code>int32 sysMsg = 4;</code>
         * @return The sysMsg.
         */
        public int getSysMsg() {
          return instance.getSysMsg();
        }
        /**
         * <code>int32 sysMsg = 4;</code>
         * @param value The sysMsg to set.
         * @return This builder for chaining.
         */
        public Builder setSysMsg(int value) {
          copyOnWrite();
          instance.setSysMsg(value);
          return this;
        }
        /**
         * <code>int32 sysMsg = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearSysMsg() {
          copyOnWrite();
          instance.clearSysMsg();
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Num();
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
            Num other = (Num) arg1;
            // Zero means absent. Merging other.at_ = 0 keeps this at_, while any non-zero other
            // value, negative ones included, replaces it.
            at_ = visitor.visitInt(at_ != 0, at_, other.at_ != 0, other.at_);
            mail_ = visitor.visitInt(mail_ != 0, mail_, other.mail_ != 0, other.mail_);
            point_ = visitor.visitInt(point_ != 0, point_, other.point_ != 0, other.point_);
            sysMsg_ = visitor.visitInt(sysMsg_ != 0, sysMsg_, other.sysMsg_ != 0, other.sysMsg_);
            if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {

            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (number << 3), each a
                  // varint.
                  case 8: {

                    // readInt32 keeps the low 32 bits of the varint, and a later duplicate of the
                    // same field overwrites this one.
                    at_ = input.readInt32();
                    break;
                  }
                  case 16: {

                    mail_ = input.readInt32();
                    break;
                  }
                  case 24: {

                    point_ = input.readInt32();
                    break;
                  }
                  case 32: {

                    sysMsg_ = input.readInt32();
                    break;
                  }
                  default: {
                    // Unknown fields are dropped; a false return means an end-group tag was read
                    // and parsing stops.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                // Carries the partly filled Num inside the wrapped exception.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
          }
          // The stream case falls through to here and returns the default; the decoded values stay
          // in this instance.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Creates the Num parser once under a class lock and publishes it through the volatile
            // field.
            if (PARSER == null) {    synchronized (Num.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Num>(
                      DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      /**
       * Returned by getNum when num_ is null; frozen below so sharing it is harmless.
       */
      public static final Num DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new Num();
        DEFAULT_INSTANCE.makeImmutable();
      }

      private String description_type_url;

      public static Num getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Num> PARSER;

      public static Parser<Num> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Field 1 of the response; zero is both unset and the default.
     */
    private int ret_;
    /**
     * <code>int32 ret = 1;</code>
     * @return The ret.
     */
    public  int getRet() {
      return ret_;
    }
    /**
     * <code>int32 ret = 1;</code>
     * @param value The ret to set.
     */
    public void setRet(int value) {

      // Any value is stored as given, and 0 means the field is omitted on the wire.
      ret_ = value;
    }
    /**
     * <code>int32 ret = 1;</code>
     */
    public void clearRet() {

      ret_ = 0;
    }

    /**
     * Field 2, with the same zero-means-unset rule as ret_.
     */
    private int updateFlag_;
    /**
     * <code>int32 updateFlag = 2;</code>
     * @return The updateFlag.
     */
    public  int getUpdateFlag() {
      return updateFlag_;
    }
    /**
     * <code>int32 updateFlag = 2;</code>
     * @param value The updateFlag to set.
     */
    public void setUpdateFlag(int value) {

      updateFlag_ = value;
    }
    /**
     * <code>int32 updateFlag = 2;</code>
     */
    public void clearUpdateFlag() {

      updateFlag_ = 0;
    }

    /**
     * Field 3, serialized as a varint only when non-zero.
     */
    private int feedbackNum_;
    /**
     * <code>int32 feedbackNum = 3;</code>
     * @return The feedbackNum.
     */
    public  int getFeedbackNum() {
      return feedbackNum_;
    }
    /**
     * <code>int32 feedbackNum = 3;</code>
     * @param value The feedbackNum to set.
     */
    public void setFeedbackNum(int value) {

      feedbackNum_ = value;
    }
    /**
     * <code>int32 feedbackNum = 3;</code>
     */
    public void clearFeedbackNum() {

      feedbackNum_ = 0;
    }

    /**
     * Null means absent. Unlike the scalar fields, an empty GameInfo set here still counts as
     * present.
     */
    private GameInfo gameInfo_;
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     */
    public  boolean hasGameInfo() {
      // Presence test based only on the reference, not on whether the GameInfo has any content.
      return gameInfo_ != null;
    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     * @return The gameInfo.
     */
    public  GameInfo getGameInfo() {
      // Returns the shared empty default when absent, so callers can chain getters without null
      // checks, but must use hasGameInfo to tell unset from empty.
      return gameInfo_ == null ? GameInfo.getDefaultInstance() : gameInfo_;
    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     * @param value The gameInfo to set.
     */
    public void setGameInfo(GameInfo value) {
      // Null is refused; clearGameInfo is the way to make the field absent.
      if (value == null) {
    throw new NullPointerException();
  }
  // Stores the given object itself, so the response and the caller share the same GameInfo
  // instance.
  gameInfo_ = value;

    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     */
    public void setGameInfo(
        GameInfo.Builder builderForValue) {
      // Builds the sub-message at the moment of the call; later edits to that builder do not reach
      // this field.
      gameInfo_ = builderForValue.build();

    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
     */
    public void mergeGameInfo(GameInfo value) {
      // Only a real, non-default current value is merged into; an absent or default one is simply
      // replaced by value.
      if (gameInfo_ != null &&
          gameInfo_ != GameInfo.getDefaultInstance()) {
        // Merges into a builder copy, so neither the current value nor the argument is modified.
        // Non-empty strings from value win; empty ones keep the old text.
        gameInfo_ =
          GameInfo.newBuilder(gameInfo_).mergeFrom(value).buildPartial();
      } else {
        gameInfo_ = value;
      }

    }
    /**
     * Back to absent, so hasGameInfo returns false and field 4 is not written.
     */
    public void clearGameInfo() {  gameInfo_ = null;

    }

    /**
     * Same presence-by-null rule for field 5.
     */
    private Num num_;
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     */
    public  boolean hasNum() {
      return num_ != null;
    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     * @return The num.
     */
    public  Num getNum() {
      // Falls back to the shared zeroed Num when absent.
      return num_ == null ? Num.getDefaultInstance() : num_;
    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     * @param value The num to set.
     */
    public void setNum(Num value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Keeps the caller's instance rather than a copy.
  num_ = value;

    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     */
    public void setNum(
        Num.Builder builderForValue) {
      num_ = builderForValue.build();

    }
    /**
     * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
     */
    public void mergeNum(Num value) {
      // Merging into the default would be pointless, so that case is treated like absence and
      // value is stored directly.
      if (num_ != null &&
          num_ != Num.getDefaultInstance()) {
        // Non-zero values from value replace the current ones; zeros leave them unchanged.
        num_ =
          Num.newBuilder(num_).mergeFrom(value).buildPartial();
      } else {
        num_ = value;
      }

    }
    /**
     * Makes num absent again; getNum then returns the zeroed default.
     */
    public void clearNum() {  num_ = null;

    }

    /**
     * Scalars are written when non-zero and sub-messages when non-null, in field-number order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (ret_ != 0) {
        output.writeInt32(1, ret_);
      }
      if (updateFlag_ != 0) {
        output.writeInt32(2, updateFlag_);
      }
      if (feedbackNum_ != 0) {
        output.writeInt32(3, feedbackNum_);
      }
      if (gameInfo_ != null) {
        // writeMessage puts GameInfo's getSerializedSize in front as a length prefix, so that
        // count must match what its writeTo emits.
        output.writeMessage(4, getGameInfo());
      }
      if (num_ != null) {
        output.writeMessage(5, getNum());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (ret_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, ret_);
      }
      if (updateFlag_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, updateFlag_);
      }
      if (feedbackNum_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, feedbackNum_);
      }
      if (gameInfo_ != null) {
        // Tag byte, length varint and body. An empty GameInfo still costs 1 + 1 + 0 = 2 bytes.
        size += CodedOutputStream
          .computeMessageSize(4, getGameInfo());
      }
      if (num_ != null) {
        size += CodedOutputStream
          .computeMessageSize(5, getNum());
      }
      // The cache lets an enclosing message or a second call skip this walk.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse overloads for the top-level response. Sub-messages are decoded through their own
     * parsers inside MERGE_FROM_STREAM.
     */
    public static CheckForUpdateResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CheckForUpdateResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CheckForUpdateResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CheckForUpdateResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CheckForUpdateResponse parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed variant; returns null when the stream holds no further message.
     */
    public static CheckForUpdateResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CheckForUpdateResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CheckForUpdateResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts with zero scalars and both sub-messages absent.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CheckForUpdateResponse prototype) {
      // Merge copies non-zero scalars and present sub-messages from the prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code trpc.tkdkb.check_update.CheckForUpdateResponse}
     */
    public  static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CheckForUpdateResponse, Builder> implements
        CheckForUpdateResponseOrBuilder {
      // Construct using com.tencent.reading.model.pojo.proto.CheckForUpdateProto.CheckForUpdateResponse.newBuilder()
      private Builder() {
        // The working instance is a fresh mutable response with nothing set.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 ret = 1;</code>
       * @return The ret.
       */
      public int getRet() {
        return instance.getRet();
      }
      /**
       * <code>int32 ret = 1;</code>
       * @param value The ret to set.
       * @return This builder for chaining.
       */
      public Builder setRet(int value) {
        // Copies the instance first if build() has already exposed it.
        copyOnWrite();
        instance.setRet(value);
        return this;
      }
      /**
       * <code>int32 ret = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearRet() {
        copyOnWrite();
        instance.clearRet();
        return this;
      }

      /**
       * <code>int32 updateFlag = 2;</code>
       * @return The updateFlag.
       */
      public int getUpdateFlag() {
        return instance.getUpdateFlag();
      }
      /**
       * <code>int32 updateFlag = 2;</code>
       * @param value The updateFlag to set.
       * @return This builder for chaining.
       */
      public Builder setUpdateFlag(int value) {
        copyOnWrite();
        instance.setUpdateFlag(value);
        return this;
      }
      /**
       * <code>int32 updateFlag = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUpdateFlag() {
        copyOnWrite();
        instance.clearUpdateFlag();
        return this;
      }

      /**
       * <code>int32 feedbackNum = 3;</code>
       * @return The feedbackNum.
       */
      public int getFeedbackNum() {
        return instance.getFeedbackNum();
      }
      /**
       * <code>int32 feedbackNum = 3;</code>
       * @param value The feedbackNum to set.
       * @return This builder for chaining.
       */
      public Builder setFeedbackNum(int value) {
        copyOnWrite();
        instance.setFeedbackNum(value);
        return this;
      }
      /**
       * <code>int32 feedbackNum = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearFeedbackNum() {
        copyOnWrite();
        instance.clearFeedbackNum();
        return this;
      }

      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       */
      public boolean hasGameInfo() {
        // Reflects the working instance, including edits not yet built.
        return instance.hasGameInfo();
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       * @return The gameInfo.
       */
      public GameInfo getGameInfo() {
        // Like the message getter, never null; an absent field yields the shared empty GameInfo.
        return instance.getGameInfo();
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       */
      public Builder setGameInfo(GameInfo value) {
        // Copies before storing, so responses built earlier keep their old GameInfo.
        copyOnWrite();
        instance.setGameInfo(value);
        return this;
        }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       */
      public Builder setGameInfo(
          GameInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built immediately, capturing its state at this call.
        instance.setGameInfo(builderForValue);
        return this;
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       */
      public Builder mergeGameInfo(GameInfo value) {
        // Copies the response first; the merge itself also works on a copy of the GameInfo, so no
        // built message is altered.
        copyOnWrite();
        instance.mergeGameInfo(value);
        return this;
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.GameInfo gameInfo = 4;</code>
       */
      public Builder clearGameInfo() {  copyOnWrite();
        instance.clearGameInfo();
        return this;
      }

      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       */
      public boolean hasNum() {
        return instance.hasNum();
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       * @return The num.
       */
      public Num getNum() {
        return instance.getNum();
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       */
      public Builder setNum(Num value) {
        // Same copy-then-store pattern for field 5.
        copyOnWrite();
        instance.setNum(value);
        return this;
        }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       */
      public Builder setNum(
          Num.Builder builderForValue) {
        copyOnWrite();
        instance.setNum(builderForValue);
        return this;
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       */
      public Builder mergeNum(Num value) {
        // Copy of the response, then a merge that builds a new Num rather than editing the
        // existing one.
        copyOnWrite();
        instance.mergeNum(value);
        return this;
      }
      /**
       * <code>.trpc.tkdkb.check_update.CheckForUpdateResponse.Num num = 5;</code>
       */
      public Builder clearNum() {  copyOnWrite();
        instance.clearNum();
        return this;
      }
    }
    /**
     * Dispatcher for the response, adding sub-message handling to the pattern of the other types.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CheckForUpdateResponse();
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
          CheckForUpdateResponse other = (CheckForUpdateResponse) arg1;
          // Int fields merge with zero treated as absent. For example, this ret 3 with other ret 0
          // keeps 3.
          ret_ = visitor.visitInt(ret_ != 0, ret_, other.ret_ != 0, other.ret_);
          updateFlag_ = visitor.visitInt(updateFlag_ != 0, updateFlag_, other.updateFlag_ != 0, other.updateFlag_);
          feedbackNum_ = visitor.visitInt(feedbackNum_ != 0, feedbackNum_, other.feedbackNum_ != 0, other.feedbackNum_);
          // visitMessage handles presence by null: when merging, a non-null other is merged into
          // or replaces this value, and a null other leaves it alone.
          gameInfo_ = visitor.visitMessage(gameInfo_, other.gameInfo_);
          num_ = visitor.visitMessage(num_, other.num_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {

          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Zero marks the end of input; any other tag selects a field or is skipped.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 8, 16 and 24 are fields 1 to 3 as varints (number << 3 | 0).
                case 8: {

                  ret_ = input.readInt32();
                  break;
                }
                case 16: {

                  updateFlag_ = input.readInt32();
                  break;
                }
                case 24: {

                  feedbackNum_ = input.readInt32();
                  break;
                }
                // 34 is field 4 with wire type 2 (4 << 3 | 2), a length-delimited GameInfo.
                case 34: {
                  GameInfo.Builder subBuilder = null;
                  if (gameInfo_ != null) {
                    // If field 4 already appeared, its current value is kept in a builder so the
                    // new occurrence can be merged into it instead of replacing it.
                    subBuilder = gameInfo_.toBuilder();
                  }
                  // Reads the length prefix, then parses exactly that many bytes with GameInfo's
                  // own parser.
                  gameInfo_ = input.readMessage(GameInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // Protobuf merge rule for repeated sub-messages: later non-empty strings
                    // override, earlier ones survive where the later value is empty.
                    subBuilder.mergeFrom(gameInfo_);
                    gameInfo_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // 42 is field 5 with wire type 2 (5 << 3 | 2), the embedded Num.
                case 42: {
                  Num.Builder subBuilder = null;
                  if (num_ != null) {
                    // An earlier occurrence of field 5 is saved so the two can be combined.
                    subBuilder = num_.toBuilder();
                  }
                  num_ = input.readMessage(Num.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // Non-zero values from the later Num win, and zeros keep the earlier ones.
                    subBuilder.mergeFrom(num_);
                    num_ = subBuilder.buildPartial();
                  }

                  break;
                }
                default: {
                  // Unknown fields, including any added later to the schema, are skipped and not
                  // retained.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped so it can escape dynamicMethod, with the partly parsed response attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // I/O failures are converted to the protocol exception type before wrapping.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Fall-through target of the stream case; the parsed response is the instance being
        // filled, not this return value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Single response parser created under the class lock the first time it is requested.
          if (PARSER == null) {    synchronized (CheckForUpdateResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<CheckForUpdateResponse>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Thrown for any method kind the switch does not list.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared response with zero scalars and no sub-messages, used as parse prototype and builder
     * seed.
     */
    public static final CheckForUpdateResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CheckForUpdateResponse();
      // Frozen so code holding the default cannot change what every new builder starts from.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private String description_type_url;

    public static CheckForUpdateResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the lazily created parser is safely visible to every thread after the
     * double-checked assignment.
     */
    private static volatile Parser<CheckForUpdateResponse> PARSER;

    public static Parser<CheckForUpdateResponse> parser() {
      // Routes through GET_PARSER, returning the same parser instance on every call.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
