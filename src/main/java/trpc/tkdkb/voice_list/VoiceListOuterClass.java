/*
 * Defines three protocol-buffer lite message types for a voice list exchange: a request made of 89
 * optional scalar fields, a response holding a return code, a time value and a repeated list of
 * items, and the item type itself. Each message keeps its values in plain private fields that
 * start as empty strings, zero or an empty list. writeTo emits only non-default values in
 * ascending field order, and getSerializedSize walks the same branches to predict the byte count.
 * The static parseFrom overloads hand off to GeneratedMessageLite, which calls back into each
 * class's dynamicMethod to create an instance, run the MERGE_FROM_STREAM tag switch and then
 * freeze the result. Builders start from the shared frozen DEFAULT_INSTANCE and copy it before
 * their first change, and a response decodes each of its items through ListItem.parser().
 */
package trpc.tkdkb.voice_list;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Holds no state of its own; it only nests the three message classes, their OrBuilder interfaces
 * and their builders, so callers reach everything as VoiceListOuterClass.VoiceListRequest and so
 * on.
 */
public final class VoiceListOuterClass {
   /**
    * Declares no accessors, so code typed against this interface sees only the
    * MessageLiteOrBuilder methods; the field getters exist only on VoiceListResponse itself.
    */
   public interface VoiceListResponseOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * Response message with field 1 ret (int32), field 2 newsList (repeated ListItem) and field 3
   * curTime (int64); a zero scalar or an empty list is not written and reads back as the default,
   * so "absent" and "zero" cannot be told apart.
   */
  public  static final class VoiceListResponse extends
      GeneratedMessageLite<
          VoiceListResponse, VoiceListResponse.Builder> implements
      Serializable, VoiceListResponseOrBuilder {
    /**
     * Private so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case of
     * dynamicMethod, or parsing through those.
     */
    private VoiceListResponse() {
      // emptyProtobufList hands back a shared list that cannot be modified, which is why each
      // in-place list edit below goes through ensureNewsListIsMutable first.
      newsList_ = emptyProtobufList();
    }
    /**
     * Only the merge branch of VISIT updates it, by OR-ing in the other message's bits; no field
     * accessor here reads or sets it.
     */
    private int bitField0_;
    private String description_type_url = "trpc.tkdkb.voice_list.VoiceListResponse";

    /**
     * Field 1, int32, wire tag 8 (1 << 3 | 0, varint); 0 is the default and is left out when
     * writing.
     */
    private int ret_;
    public int getRet() {
      return ret_;
    }
    /**
     * Plain assignment with no range check; any int is accepted, and a negative value is
     * sign-extended on the wire, so it takes ten bytes instead of one to five.
     */
    public void setRet(int value) {
      
      ret_ = value;
    }
    /**
     * Resets to 0, which writeTo and getSerializedSize then treat as absent.
     */
    public void clearRet() {
      
      ret_ = 0;
    }

    /**
     * Field 2, repeated ListItem, wire tag 18 (2 << 3 | 2, length-delimited); it may be the shared
     * empty list or a list frozen by MAKE_IMMUTABLE, so its contents are only changed after a
     * copy-if-needed.
     */
    private Internal.ProtobufList<ListItem> newsList_;
    /**
     * Returns the internal list object itself, not a snapshot: once the list has been made
     * modifiable, later adds through this message also appear in a reference obtained earlier.
     */
    public List<ListItem> getNewsListList() {
      return newsList_;
    }
    /**
     * Same list object as getNewsListList, typed through the wildcard so each ListItem can be read
     * as a ListItemOrBuilder.
     */
    public List<? extends ListItemOrBuilder>
        getNewsListOrBuilderList() {
      return newsList_;
    }
    public int getNewsListCount() {
      return newsList_.size();
    }
    /**
     * The index must lie in 0 to getNewsListCount() - 1; List.get throws IndexOutOfBoundsException
     * for anything else.
     */
    public ListItem getNewsList(int index) {
      return newsList_.get(index);
    }
    /**
     * Returns the same element as getNewsList(index), only typed as the read interface.
     */
    public ListItemOrBuilder getNewsListOrBuilder(
        int index) {
      return newsList_.get(index);
    }
    /**
     * Copies the list into a new modifiable one only when the current one cannot be changed, so a
     * run of edits pays for one copy; skipping it would make edits on the shared empty list or a
     * frozen list fail.
     */
    private void ensureNewsListIsMutable() {
      if (!newsList_.isModifiable()) {
        newsList_ = GeneratedMessageLite.mutableCopy(newsList_);
       }
    }
    /**
     * Replaces the item at index; null is rejected before the copy, so a null argument leaves the
     * list object as it was.
     */
    public void setNewsList(
        int index, ListItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNewsListIsMutable();
      newsList_.set(index, value);
    }
    /**
     * Builds the builder's current state into an item at call time and stores that item, so later
     * changes to the builder do not reach this list.
     */
    public void setNewsList(
        int index, ListItem.Builder builderForValue) {
      ensureNewsListIsMutable();
      newsList_.set(index, builderForValue.build());
    }
    /**
     * Appends at the end; the null check runs before ensureNewsListIsMutable, so a rejected call
     * triggers no copy.
     */
    public void addNewsList(ListItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNewsListIsMutable();
      newsList_.add(value);
    }
    /**
     * Inserts at index and moves the items from index onward up by one; index may equal the count,
     * which appends.
     */
    public void addNewsList(
        int index, ListItem value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureNewsListIsMutable();
      newsList_.add(index, value);
    }
    /**
     * Builds the item and appends it, so the list holds a finished ListItem rather than the
     * builder.
     */
    public void addNewsList(
        ListItem.Builder builderForValue) {
      ensureNewsListIsMutable();
      newsList_.add(builderForValue.build());
    }
    /**
     * Builds the item and inserts it at index, shifting later items up by one.
     */
    public void addNewsList(
        int index, ListItem.Builder builderForValue) {
      ensureNewsListIsMutable();
      newsList_.add(index, builderForValue.build());
    }
    /**
     * Makes the list modifiable once, then appends each value in iteration order through
     * AbstractMessageLite.addAll.
     */
    public void addAllNewsList(
        Iterable<? extends ListItem> values) {
      ensureNewsListIsMutable();
      AbstractMessageLite.addAll(
          values, newsList_);
    }
    /**
     * Swaps in the shared empty list instead of clearing in place, so a list reference taken
     * earlier keeps its items, and the next add copies again.
     */
    public void clearNewsList() {
      newsList_ = emptyProtobufList();
    }
    /**
     * Removes the item at index and moves later items down by one; an out-of-range index throws
     * from the list after the copy has been made.
     */
    public void removeNewsList(int index) {
      ensureNewsListIsMutable();
      newsList_.remove(index);
    }

    /**
     * Field 3, int64, wire tag 24 (3 << 3 | 0); 0L is left out when writing.
     */
    private long curTime_;
    public long getCurTime() {
      return curTime_;
    }
    /**
     * Any long is accepted; a negative value is written as a ten-byte varint.
     */
    public void setCurTime(long value) {
      
      curTime_ = value;
    }
    public void clearCurTime() {
      
      curTime_ = 0L;
    }

    /**
     * Writes fields in ascending number: ret only when non-zero, one record per list item, and
     * curTime only when non-zero; an empty list writes nothing, so an all-default response
     * serializes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (ret_ != 0) {
        output.writeInt32(1, ret_);
      }
      // Each item goes out under tag 18 with a length prefix taken from that item's own
      // getSerializedSize, so the item's size and its written bytes must agree.
      for (int i = 0; i < newsList_.size(); i++) {
        output.writeMessage(2, newsList_.get(i));
      }
      if (curTime_ != 0L) {
        output.writeInt64(3, curTime_);
      }
    }

    /**
     * Mirrors writeTo branch for branch; if the two fell out of step, the length prefix written
     * for this message as a nested value would not match the bytes that follow it.
     */
    @Override
    public int getSerializedSize() {
      // computed once, then cached
      int size = memoizedSerializedSize;
      // -1 is the not-yet-computed marker; any other stored value is returned without walking the
      // fields again.
      if (size != -1) return size;

      size = 0;
      // Example: ret 1 adds computeInt32Size(1, 1) = 1 tag byte + 1 value byte = 2; with no items
      // and curTime 0 the total stays 2.
      if (ret_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, ret_);
      }
      // Each item adds 1 tag byte, the varint length of its size and the size itself; an item
      // whose size is 4 adds 1 + 1 + 4 = 6.
      for (int i = 0; i < newsList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, newsList_.get(i));
      }
      // Example: curTime 1000 adds 1 tag byte + 2 varint bytes (1000 needs 10 bits, 7 per byte) =
      // 3.
      if (curTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, curTime_);
      }
      // Saved so later calls, including the one writeTo makes when this response is itself nested,
      // reuse the figure.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to GeneratedMessageLite, which creates an instance through NEW_MUTABLE_INSTANCE,
     * fills it through MERGE_FROM_STREAM and throws InvalidProtocolBufferException for malformed
     * bytes.
     */
    public static VoiceListResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * Same as above with an extension registry; the registry is passed on to the parsing of each
     * nested ListItem, and none of these classes declares extensions of its own.
     */
    public static VoiceListResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as exactly one response; trailing bytes belonging to another message
     * would be read as more fields.
     */
    public static VoiceListResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * Array form with a registry; malformed input throws InvalidProtocolBufferException.
     */
    public static VoiceListResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
     * share a stream.
     */
    public static VoiceListResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Stream form with a registry, read to the end of the stream.
     */
    public static VoiceListResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so messages written
     * back to back can be read one at a time; the library returns null when the stream is already
     * at its end.
     */
    public static VoiceListResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Delimited form with a registry, for streams of length-prefixed responses.
     */
    public static VoiceListResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position until its end or current limit.
     */
    public static VoiceListResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Coded-stream form with a registry.
     */
    public static VoiceListResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default; the builder copies it before its first change, so the
     * default is not the object that gets modified.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh builder through VISIT with the merge visitor, which takes
     * the prototype's non-zero scalars and appends its list items.
     */
    public static Builder newBuilder(VoiceListResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Adds no setters of its own; a response is changed through the message's public mutators or
     * through the inherited mergeFrom.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          VoiceListResponse, Builder> implements
        VoiceListResponseOrBuilder {
      // Construct using VoiceListResponse.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE; the base builder swaps in a mutable copy the first time
        // copyOnWrite runs.
        super(DEFAULT_INSTANCE);
      }

    }
    /**
     * Single entry point through which the library asks for a new instance, freezing, merging,
     * stream parsing, the default instance or the parser; a method value with no case here throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh, empty, mutable response, used as the target of parsing and of a builder's
          // copy.
          return new VoiceListResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so a built or shared message cannot be edited through it; ret_ and
          // curTime_ are primitives and need no freezing.
          newsList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Backs toBuilder and newBuilder.
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the message to visit against; the boolean flags passed
          // below tell the visitor whether each side holds a non-default value.
          Visitor visitor = (Visitor) arg0;
          VoiceListResponse other = (VoiceListResponse) arg1;
          // With the merge visitor a scalar takes the other value only when it is non-zero:
          // merging ret 0 into ret 5 keeps 5, merging ret 7 gives 7.
          ret_ = visitor.visitInt(ret_ != 0, ret_, other.ret_ != 0, other.ret_);
          // When merging, the other message's items are appended after this message's items rather
          // than replacing them.
          newsList_= visitor.visitList(newsList_, other.newsList_);
          curTime_ = visitor.visitLong(curTime_ != 0L, curTime_, other.curTime_ != 0L, other.curTime_);
          // The bit field is combined only while merging, not for the other visitor kinds.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Reads tags until 0 (end of input) or an end-group tag; scalars seen again are
          // overwritten, so the last value on the wire wins, and each list record is appended.
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag packs the field number and wire type as number << 3 | type: 8 is field 1
              // varint, 18 is field 2 length-delimited, 24 is field 3 varint.
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which is the normal way out of the
                // loop.
                case 0:
                  done = true;
                  break;
                // Java picks a case by value, not by position, so this branch only runs for tags
                // no case below names; such fields are skipped and not kept, and skipField returns
                // false on an end-group tag, which also ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  break;
                }
                case 8: {

                  // Example: a stream carrying tag 8 twice, first with 3 then with 9, leaves ret_
                  // at 9.
                  ret_ = input.readInt32();
                  break;
                }
                case 18: {
                  // The list may still be the shared empty one or frozen, so it is copied before
                  // the first append of this parse.
                  if (!newsList_.isModifiable()) {
                    newsList_ =
                        GeneratedMessageLite.mutableCopy(newsList_);
                  }
                  // Each tag-18 record adds one item, read from its length-prefixed bytes by
                  // ListItem's parser with the same registry.
                  newsList_.add(
                      input.readMessage(ListItem.parser(), extensionRegistry));
                  break;
                }
                case 24: {

                  curTime_ = input.readInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so the error is wrapped in a
              // RuntimeException that carries this partly filled message; the library's parse path
              // unwraps it back to InvalidProtocolBufferException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is turned into an InvalidProtocolBufferException with the
              // same message and the partial response, then wrapped the same way.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The stream case has no return of its own, so once its loop ends control falls into this
        // case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile field lets the unlocked read see a fully built
          // parser, and the lock stops two threads from each creating one.
          if (PARSER == null) {
            synchronized (VoiceListResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(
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
     * Shared empty response that parsing and builders start from; it is built once in the static
     * block below.
     */
    public static final VoiceListResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VoiceListResponse();
      // Freezing the empty list here means any message copied from the default has to copy the
      // list before adding to it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static VoiceListResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created on first demand in the GET_PARSER case and reused afterwards.
     */
    private static volatile Parser<VoiceListResponse> PARSER;

    /**
     * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so the first call
     * also creates the shared parser.
     */
    public static Parser<VoiceListResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Declares no accessors; all getters of the request live on VoiceListRequest.
   */
  public interface VoiceListRequestOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * Request message with 89 scalar fields numbered 1 to 89: 70 UTF-8 strings, 15 int32 values and
   * 4 int64 values; each is written only when it differs from its empty or zero default.
   */
  public  static final class VoiceListRequest extends
      GeneratedMessageLite<
          VoiceListRequest, VoiceListRequest.Builder> implements
      Serializable, VoiceListRequestOrBuilder {
    /**
     * Sets each of the 70 string fields to the empty string so the getters do not return null and
     * the isEmpty checks in writeTo, getSerializedSize and VISIT cannot fail; the int and long
     * fields rely on Java's zero default.
     */
    private VoiceListRequest() {
      devid_ = "";
      lastId_ = "";
      lon_ = "";
      cityList_ = "";
      locStreetNo_ = "";
      locStreet_ = "";
      userCity_ = "";
      locCatalog_ = "";
      refreshFrom_ = "";
      locName_ = "";
      kankaninfo_ = "";
      locAddr_ = "";
      locAccuracy_ = "";
      lat_ = "";
      ssid_ = "";
      omgid_ = "";
      refreshType_ = "";
      qqnetwork_ = "";
      commonsid_ = "";
      kingCardType_ = "";
      datasrc_ = "";
      serverip_ = "";
      commonGray_ = "";
      currentTab_ = "";
      manualRefresh_ = "";
      proxyAddr_ = "";
      omgbizid_ = "";
      imsi_ = "";
      commonIsFirstLaunch_ = "";
      activefrom_ = "";
      qimei_ = "";
      sessionid_ = "";
      chlid_ = "";
      imsiHistory_ = "";
      qnSig_ = "";
      qnRid_ = "";
      hwFp_ = "";
      mid_ = "";
      mac_ = "";
      screenHeight_ = "";
      apptype_ = "";
      originImei_ = "";
      hw_ = "";
      appversion_ = "";
      appver_ = "";
      uid_ = "";
      screenWidth_ = "";
      sceneid_ = "";
      androidId_ = "";
      qbQua_ = "";
      audio_ = "";
      volume_ = "";
      luin_ = "";
      lskey_ = "";
      appid_ = "";
      openid_ = "";
      accessToken_ = "";
      openAccessToken_ = "";
      openOpenid_ = "";
      openAppid_ = "";
      unionid_ = "";
      mobileState_ = "";
      isNewInstall_ = "";
      locBusiId_ = "";
      locBusiName_ = "";
      locBusiDis_ = "";
      locBusiCgy_ = "";
      idfa_ = "";
      idfv_ = "";
      deviceModel_ = "";
    }
    private String description_type_url = "trpc.tkdkb.voice_list.VoiceListRequest";

    /**
     * Field 1, string, wire tag 10 (1 << 3 | 2, length-delimited).
     */
    private String devid_;
    public String getDevid() {
      return devid_;
    }
    /**
     * Encodes the current string to UTF-8 on every call; nothing is cached, so each call allocates
     * a new ByteString.
     */
    public ByteString
        getDevidBytes() {
      return ByteString.copyFromUtf8(devid_);
    }
    /**
     * Rejects null up front; the empty string is allowed and makes the field count as unset, so
     * writeTo skips it.
     */
    public void setDevid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      devid_ = value;
    }
    /**
     * Reads the default instance's value, which its constructor set to the empty string, so this
     * has the same effect as setting "".
     */
    public void clearDevid() {
      
      devid_ = getDefaultInstance().getDevid();
    }
    /**
     * Checks that the bytes are well-formed UTF-8 before decoding them, so an invalid sequence is
     * refused instead of being stored with replacement characters.
     */
    public void setDevidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      devid_ = value.toStringUtf8();
    }

    /**
     * Field 2, int32, wire tag 16 (2 << 3 | 0); a value of 300 costs 1 tag byte + 2 varint bytes.
     */
    private int adcode_;
    public int getAdcode() {
      return adcode_;
    }
    public void setAdcode(int value) {
      
      adcode_ = value;
    }
    public void clearAdcode() {
      
      adcode_ = 0;
    }

    /**
     * Field 3, int64, wire tag 24; negative values take ten bytes as a varint.
     */
    private long lastRefreshTime_;
    public long getLastRefreshTime() {
      return lastRefreshTime_;
    }
    public void setLastRefreshTime(long value) {
      
      lastRefreshTime_ = value;
    }
    public void clearLastRefreshTime() {
      
      lastRefreshTime_ = 0L;
    }

    /**
     * Field 4, string, wire tag 34; the same null and UTF-8 rules as devid apply to all of its
     * setters.
     */
    private String lastId_;
    public String getLastId() {
      return lastId_;
    }
    public ByteString
        getLastIdBytes() {
      return ByteString.copyFromUtf8(lastId_);
    }
    public void setLastId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lastId_ = value;
    }
    public void clearLastId() {
      
      lastId_ = getDefaultInstance().getLastId();
    }
    public void setLastIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      lastId_ = value.toStringUtf8();
    }

    /**
     * Field 5, string, wire tag 42; a four-character value such as "12.5" costs 1 tag + 1 length +
     * 4 bytes = 6.
     */
    private String lon_;
    public String getLon() {
      return lon_;
    }
    public ByteString
        getLonBytes() {
      return ByteString.copyFromUtf8(lon_);
    }
    public void setLon(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lon_ = value;
    }
    public void clearLon() {
      
      lon_ = getDefaultInstance().getLon();
    }
    public void setLonBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      lon_ = value.toStringUtf8();
    }

    /**
     * Field 6, string, wire tag 50; the whole value is one string on the wire, whatever it holds.
     */
    private String cityList_;
    public String getCityList() {
      return cityList_;
    }
    public ByteString
        getCityListBytes() {
      return ByteString.copyFromUtf8(cityList_);
    }
    public void setCityList(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      cityList_ = value;
    }
    public void clearCityList() {
      
      cityList_ = getDefaultInstance().getCityList();
    }
    public void setCityListBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      cityList_ = value.toStringUtf8();
    }

    /**
     * Field 7, string, wire tag 58.
     */
    private String locStreetNo_;
    public String getLocStreetNo() {
      return locStreetNo_;
    }
    public ByteString
        getLocStreetNoBytes() {
      return ByteString.copyFromUtf8(locStreetNo_);
    }
    public void setLocStreetNo(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locStreetNo_ = value;
    }
    public void clearLocStreetNo() {
      
      locStreetNo_ = getDefaultInstance().getLocStreetNo();
    }
    public void setLocStreetNoBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locStreetNo_ = value.toStringUtf8();
    }

    /**
     * Field 8, string, wire tag 66.
     */
    private String locStreet_;
    public String getLocStreet() {
      return locStreet_;
    }
    public ByteString
        getLocStreetBytes() {
      return ByteString.copyFromUtf8(locStreet_);
    }
    public void setLocStreet(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locStreet_ = value;
    }
    public void clearLocStreet() {
      
      locStreet_ = getDefaultInstance().getLocStreet();
    }
    public void setLocStreetBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locStreet_ = value.toStringUtf8();
    }

    /**
     * Field 9, int32, wire tag 72; 0 is treated as unset.
     */
    private int provinceId_;
    public int getProvinceId() {
      return provinceId_;
    }
    public void setProvinceId(int value) {
      
      provinceId_ = value;
    }
    public void clearProvinceId() {
      
      provinceId_ = 0;
    }

    /**
     * Field 10, int64, wire tag 80; distinct from lastRefreshTime_, which is field 3.
     */
    private long lastTime_;
    public long getLastTime() {
      return lastTime_;
    }
    public void setLastTime(long value) {
      
      lastTime_ = value;
    }
    public void clearLastTime() {
      
      lastTime_ = 0L;
    }

    /**
     * Field 11, string, wire tag 90.
     */
    private String userCity_;
    public String getUserCity() {
      return userCity_;
    }
    public ByteString
        getUserCityBytes() {
      return ByteString.copyFromUtf8(userCity_);
    }
    public void setUserCity(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      userCity_ = value;
    }
    public void clearUserCity() {
      
      userCity_ = getDefaultInstance().getUserCity();
    }
    public void setUserCityBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      userCity_ = value.toStringUtf8();
    }

    /**
     * Field 12, string, wire tag 98.
     */
    private String locCatalog_;
    public String getLocCatalog() {
      return locCatalog_;
    }
    public ByteString
        getLocCatalogBytes() {
      return ByteString.copyFromUtf8(locCatalog_);
    }
    public void setLocCatalog(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locCatalog_ = value;
    }
    public void clearLocCatalog() {
      
      locCatalog_ = getDefaultInstance().getLocCatalog();
    }
    public void setLocCatalogBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locCatalog_ = value.toStringUtf8();
    }

    /**
     * Field 13, string, wire tag 106.
     */
    private String refreshFrom_;
    public String getRefreshFrom() {
      return refreshFrom_;
    }
    public ByteString
        getRefreshFromBytes() {
      return ByteString.copyFromUtf8(refreshFrom_);
    }
    public void setRefreshFrom(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      refreshFrom_ = value;
    }
    public void clearRefreshFrom() {
      
      refreshFrom_ = getDefaultInstance().getRefreshFrom();
    }
    public void setRefreshFromBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      refreshFrom_ = value.toStringUtf8();
    }

    /**
     * Field 14, string, wire tag 114.
     */
    private String locName_;
    public String getLocName() {
      return locName_;
    }
    public ByteString
        getLocNameBytes() {
      return ByteString.copyFromUtf8(locName_);
    }
    public void setLocName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locName_ = value;
    }
    public void clearLocName() {
      
      locName_ = getDefaultInstance().getLocName();
    }
    public void setLocNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locName_ = value.toStringUtf8();
    }

    /**
     * Field 15, int32, wire tag 120, the last field whose tag fits in one varint byte.
     */
    private int cachedCount_;
    public int getCachedCount() {
      return cachedCount_;
    }
    public void setCachedCount(int value) {
      
      cachedCount_ = value;
    }
    public void clearCachedCount() {
      
      cachedCount_ = 0;
    }

    /**
     * Field 16, string, wire tag 130; from here on tags exceed 127, so a tag is written as two
     * varint bytes (130 becomes 0x82 0x01) and each such field costs one byte more.
     */
    private String kankaninfo_;
    public String getKankaninfo() {
      return kankaninfo_;
    }
    public ByteString
        getKankaninfoBytes() {
      return ByteString.copyFromUtf8(kankaninfo_);
    }
    public void setKankaninfo(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      kankaninfo_ = value;
    }
    public void clearKankaninfo() {
      
      kankaninfo_ = getDefaultInstance().getKankaninfo();
    }
    public void setKankaninfoBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      kankaninfo_ = value.toStringUtf8();
    }

    /**
     * Field 17, string, wire tag 138.
     */
    private String locAddr_;
    public String getLocAddr() {
      return locAddr_;
    }
    public ByteString
        getLocAddrBytes() {
      return ByteString.copyFromUtf8(locAddr_);
    }
    public void setLocAddr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locAddr_ = value;
    }
    public void clearLocAddr() {
      
      locAddr_ = getDefaultInstance().getLocAddr();
    }
    public void setLocAddrBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locAddr_ = value.toStringUtf8();
    }

    /**
     * Field 18, int32, wire tag 144; any int is stored, not just 0 and 1.
     */
    private int isUpdatingLocation_;
    public int getIsUpdatingLocation() {
      return isUpdatingLocation_;
    }
    public void setIsUpdatingLocation(int value) {
      
      isUpdatingLocation_ = value;
    }
    public void clearIsUpdatingLocation() {
      
      isUpdatingLocation_ = 0;
    }

    /**
     * Field 19, string, wire tag 154; it is kept as text, not as a number.
     */
    private String locAccuracy_;
    public String getLocAccuracy() {
      return locAccuracy_;
    }
    public ByteString
        getLocAccuracyBytes() {
      return ByteString.copyFromUtf8(locAccuracy_);
    }
    public void setLocAccuracy(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locAccuracy_ = value;
    }
    public void clearLocAccuracy() {
      
      locAccuracy_ = getDefaultInstance().getLocAccuracy();
    }
    public void setLocAccuracyBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locAccuracy_ = value.toStringUtf8();
    }

    /**
     * Field 20, string, wire tag 162.
     */
    private String lat_;
    public String getLat() {
      return lat_;
    }
    public ByteString
        getLatBytes() {
      return ByteString.copyFromUtf8(lat_);
    }
    public void setLat(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lat_ = value;
    }
    public void clearLat() {
      
      lat_ = getDefaultInstance().getLat();
    }
    public void setLatBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      lat_ = value.toStringUtf8();
    }

    /**
     * Field 21, int32, wire tag 168; 0 is indistinguishable from unset on the wire.
     */
    private int page_;
    public int getPage() {
      return page_;
    }
    public void setPage(int value) {
      
      page_ = value;
    }
    public void clearPage() {
      
      page_ = 0;
    }

    /**
     * Field 22, int32, wire tag 176.
     */
    private int cityId_;
    public int getCityId() {
      return cityId_;
    }
    public void setCityId(int value) {
      
      cityId_ = value;
    }
    public void clearCityId() {
      
      cityId_ = 0;
    }

    /**
     * Field 23, string, wire tag 186.
     */
    private String ssid_;
    public String getSsid() {
      return ssid_;
    }
    public ByteString
        getSsidBytes() {
      return ByteString.copyFromUtf8(ssid_);
    }
    public void setSsid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ssid_ = value;
    }
    public void clearSsid() {
      
      ssid_ = getDefaultInstance().getSsid();
    }
    public void setSsidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ssid_ = value.toStringUtf8();
    }

    /**
     * Field 24, string, wire tag 194.
     */
    private String omgid_;
    public String getOmgid() {
      return omgid_;
    }
    public ByteString
        getOmgidBytes() {
      return ByteString.copyFromUtf8(omgid_);
    }
    public void setOmgid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      omgid_ = value;
    }
    public void clearOmgid() {
      
      omgid_ = getDefaultInstance().getOmgid();
    }
    public void setOmgidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      omgid_ = value.toStringUtf8();
    }

    /**
     * Field 25, int32, wire tag 200.
     */
    private int forward_;
    public int getForward() {
      return forward_;
    }
    public void setForward(int value) {
      
      forward_ = value;
    }
    public void clearForward() {
      
      forward_ = 0;
    }

    /**
     * Field 26, int32, wire tag 208.
     */
    private int bucket_;
    public int getBucket() {
      return bucket_;
    }
    public void setBucket(int value) {
      
      bucket_ = value;
    }
    public void clearBucket() {
      
      bucket_ = 0;
    }

    /**
     * Field 27, string, wire tag 218.
     */
    private String refreshType_;
    public String getRefreshType() {
      return refreshType_;
    }
    public ByteString
        getRefreshTypeBytes() {
      return ByteString.copyFromUtf8(refreshType_);
    }
    public void setRefreshType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      refreshType_ = value;
    }
    public void clearRefreshType() {
      
      refreshType_ = getDefaultInstance().getRefreshType();
    }
    public void setRefreshTypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      refreshType_ = value.toStringUtf8();
    }

    /**
     * Field 28, string, wire tag 226.
     */
    private String qqnetwork_;
    public String getQqnetwork() {
      return qqnetwork_;
    }
    public ByteString
        getQqnetworkBytes() {
      return ByteString.copyFromUtf8(qqnetwork_);
    }
    public void setQqnetwork(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qqnetwork_ = value;
    }
    public void clearQqnetwork() {
      
      qqnetwork_ = getDefaultInstance().getQqnetwork();
    }
    public void setQqnetworkBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      qqnetwork_ = value.toStringUtf8();
    }

    /**
     * Field 29, string, wire tag 234.
     */
    private String commonsid_;
    public String getCommonsid() {
      return commonsid_;
    }
    public ByteString
        getCommonsidBytes() {
      return ByteString.copyFromUtf8(commonsid_);
    }
    public void setCommonsid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      commonsid_ = value;
    }
    public void clearCommonsid() {
      
      commonsid_ = getDefaultInstance().getCommonsid();
    }
    public void setCommonsidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      commonsid_ = value.toStringUtf8();
    }

    /**
     * Field 30, string, wire tag 242.
     */
    private String kingCardType_;
    public String getKingCardType() {
      return kingCardType_;
    }
    public ByteString
        getKingCardTypeBytes() {
      return ByteString.copyFromUtf8(kingCardType_);
    }
    public void setKingCardType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      kingCardType_ = value;
    }
    public void clearKingCardType() {
      
      kingCardType_ = getDefaultInstance().getKingCardType();
    }
    public void setKingCardTypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      kingCardType_ = value.toStringUtf8();
    }

    /**
     * Field 31, string, wire tag 250.
     */
    private String datasrc_;
    public String getDatasrc() {
      return datasrc_;
    }
    public ByteString
        getDatasrcBytes() {
      return ByteString.copyFromUtf8(datasrc_);
    }
    public void setDatasrc(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      datasrc_ = value;
    }
    public void clearDatasrc() {
      
      datasrc_ = getDefaultInstance().getDatasrc();
    }
    public void setDatasrcBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      datasrc_ = value.toStringUtf8();
    }

    /**
     * Field 32, string, wire tag 258.
     */
    private String serverip_;
    public String getServerip() {
      return serverip_;
    }
    public ByteString
        getServeripBytes() {
      return ByteString.copyFromUtf8(serverip_);
    }
    public void setServerip(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      serverip_ = value;
    }
    public void clearServerip() {
      
      serverip_ = getDefaultInstance().getServerip();
    }
    public void setServeripBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      serverip_ = value.toStringUtf8();
    }

    /**
     * Field 33, string, wire tag 266.
     */
    private String commonGray_;
    public String getCommonGray() {
      return commonGray_;
    }
    public ByteString
        getCommonGrayBytes() {
      return ByteString.copyFromUtf8(commonGray_);
    }
    public void setCommonGray(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      commonGray_ = value;
    }
    public void clearCommonGray() {
      
      commonGray_ = getDefaultInstance().getCommonGray();
    }
    public void setCommonGrayBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      commonGray_ = value.toStringUtf8();
    }

    /**
     * Field 34, string, wire tag 274.
     */
    private String currentTab_;
    public String getCurrentTab() {
      return currentTab_;
    }
    public ByteString
        getCurrentTabBytes() {
      return ByteString.copyFromUtf8(currentTab_);
    }
    public void setCurrentTab(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      currentTab_ = value;
    }
    public void clearCurrentTab() {
      
      currentTab_ = getDefaultInstance().getCurrentTab();
    }
    public void setCurrentTabBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      currentTab_ = value.toStringUtf8();
    }

    /**
     * Field 35, string, wire tag 282; held as a string, so the empty string, not false, is its
     * default.
     */
    private String manualRefresh_;
    public String getManualRefresh() {
      return manualRefresh_;
    }
    public ByteString
        getManualRefreshBytes() {
      return ByteString.copyFromUtf8(manualRefresh_);
    }
    public void setManualRefresh(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      manualRefresh_ = value;
    }
    public void clearManualRefresh() {
      
      manualRefresh_ = getDefaultInstance().getManualRefresh();
    }
    public void setManualRefreshBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      manualRefresh_ = value.toStringUtf8();
    }

    /**
     * Field 36, string, wire tag 290.
     */
    private String proxyAddr_;
    public String getProxyAddr() {
      return proxyAddr_;
    }
    public ByteString
        getProxyAddrBytes() {
      return ByteString.copyFromUtf8(proxyAddr_);
    }
    public void setProxyAddr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      proxyAddr_ = value;
    }
    public void clearProxyAddr() {
      
      proxyAddr_ = getDefaultInstance().getProxyAddr();
    }
    public void setProxyAddrBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      proxyAddr_ = value.toStringUtf8();
    }

    /**
     * Field 37, int32, wire tag 296.
     */
    private int isWap_;
    public int getIsWap() {
      return isWap_;
    }
    public void setIsWap(int value) {
      
      isWap_ = value;
    }
    public void clearIsWap() {
      
      isWap_ = 0;
    }

    /**
     * Field 38, int32, wire tag 304.
     */
    private int lastCheckCardType_;
    public int getLastCheckCardType() {
      return lastCheckCardType_;
    }
    public void setLastCheckCardType(int value) {
      
      lastCheckCardType_ = value;
    }
    public void clearLastCheckCardType() {
      
      lastCheckCardType_ = 0;
    }

    /**
     * Field 39, string, wire tag 314.
     */
    private String omgbizid_;
    public String getOmgbizid() {
      return omgbizid_;
    }
    public ByteString
        getOmgbizidBytes() {
      return ByteString.copyFromUtf8(omgbizid_);
    }
    public void setOmgbizid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      omgbizid_ = value;
    }
    public void clearOmgbizid() {
      
      omgbizid_ = getDefaultInstance().getOmgbizid();
    }
    public void setOmgbizidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      omgbizid_ = value.toStringUtf8();
    }

    /**
     * Field 40, string, wire tag 322.
     */
    private String imsi_;
    public String getImsi() {
      return imsi_;
    }
    public ByteString
        getImsiBytes() {
      return ByteString.copyFromUtf8(imsi_);
    }
    public void setImsi(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      imsi_ = value;
    }
    public void clearImsi() {
      
      imsi_ = getDefaultInstance().getImsi();
    }
    public void setImsiBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      imsi_ = value.toStringUtf8();
    }

    /**
     * Field 41, string, wire tag 330; held as text, so the empty string is its unset value.
     */
    private String commonIsFirstLaunch_;
    public String getCommonIsFirstLaunch() {
      return commonIsFirstLaunch_;
    }
    public ByteString
        getCommonIsFirstLaunchBytes() {
      return ByteString.copyFromUtf8(commonIsFirstLaunch_);
    }
    public void setCommonIsFirstLaunch(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      commonIsFirstLaunch_ = value;
    }
    public void clearCommonIsFirstLaunch() {
      
      commonIsFirstLaunch_ = getDefaultInstance().getCommonIsFirstLaunch();
    }
    public void setCommonIsFirstLaunchBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      commonIsFirstLaunch_ = value.toStringUtf8();
    }

    /**
     * Field 42, int32, wire tag 336; separate from page_ (field 21).
     */
    private int newPage_;
    public int getNewPage() {
      return newPage_;
    }
    public void setNewPage(int value) {
      
      newPage_ = value;
    }
    public void clearNewPage() {
      
      newPage_ = 0;
    }

    /**
     * Field 43, string, wire tag 346.
     */
    private String activefrom_;
    public String getActivefrom() {
      return activefrom_;
    }
    public ByteString
        getActivefromBytes() {
      return ByteString.copyFromUtf8(activefrom_);
    }
    public void setActivefrom(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      activefrom_ = value;
    }
    public void clearActivefrom() {
      
      activefrom_ = getDefaultInstance().getActivefrom();
    }
    public void setActivefromBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      activefrom_ = value.toStringUtf8();
    }

    /**
     * Field 44, int64, wire tag 352.
     */
    private long unixtimesign_;
    public long getUnixtimesign() {
      return unixtimesign_;
    }
    public void setUnixtimesign(long value) {
      
      unixtimesign_ = value;
    }
    public void clearUnixtimesign() {
      
      unixtimesign_ = 0L;
    }

    /**
     * Field 45, string, wire tag 362.
     */
    private String qimei_;
    public String getQimei() {
      return qimei_;
    }
    public ByteString
        getQimeiBytes() {
      return ByteString.copyFromUtf8(qimei_);
    }
    public void setQimei(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qimei_ = value;
    }
    public void clearQimei() {
      
      qimei_ = getDefaultInstance().getQimei();
    }
    public void setQimeiBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      qimei_ = value.toStringUtf8();
    }

    /**
     * Field 46, int32, wire tag 368.
     */
    private int direction_;
    public int getDirection() {
      return direction_;
    }
    public void setDirection(int value) {
      
      direction_ = value;
    }
    public void clearDirection() {
      
      direction_ = 0;
    }

    /**
     * Field 47, string, wire tag 378.
     */
    private String sessionid_;
    public String getSessionid() {
      return sessionid_;
    }
    public ByteString
        getSessionidBytes() {
      return ByteString.copyFromUtf8(sessionid_);
    }
    public void setSessionid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      sessionid_ = value;
    }
    public void clearSessionid() {
      
      sessionid_ = getDefaultInstance().getSessionid();
    }
    public void setSessionidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      sessionid_ = value.toStringUtf8();
    }

    /**
     * Field 48, int32, wire tag 384; separate from adcode_ (field 2).
     */
    private int oldadcode_;
    public int getOldadcode() {
      return oldadcode_;
    }
    public void setOldadcode(int value) {
      
      oldadcode_ = value;
    }
    public void clearOldadcode() {
      
      oldadcode_ = 0;
    }

    /**
     * Field 49, string, wire tag 394.
     */
    private String chlid_;
    public String getChlid() {
      return chlid_;
    }
    public ByteString
        getChlidBytes() {
      return ByteString.copyFromUtf8(chlid_);
    }
    public void setChlid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      chlid_ = value;
    }
    public void clearChlid() {
      
      chlid_ = getDefaultInstance().getChlid();
    }
    public void setChlidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      chlid_ = value.toStringUtf8();
    }

    /**
     * Field 50, string, wire tag 402.
     */
    private String imsiHistory_;
    public String getImsiHistory() {
      return imsiHistory_;
    }
    public ByteString
        getImsiHistoryBytes() {
      return ByteString.copyFromUtf8(imsiHistory_);
    }
    public void setImsiHistory(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      imsiHistory_ = value;
    }
    public void clearImsiHistory() {
      
      imsiHistory_ = getDefaultInstance().getImsiHistory();
    }
    public void setImsiHistoryBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      imsiHistory_ = value.toStringUtf8();
    }

    /**
     * Field 51, string, wire tag 410.
     */
    private String qnSig_;
    public String getQnSig() {
      return qnSig_;
    }
    public ByteString
        getQnSigBytes() {
      return ByteString.copyFromUtf8(qnSig_);
    }
    public void setQnSig(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qnSig_ = value;
    }
    public void clearQnSig() {
      
      qnSig_ = getDefaultInstance().getQnSig();
    }
    public void setQnSigBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      qnSig_ = value.toStringUtf8();
    }

    /**
     * Field 52, string, wire tag 418.
     */
    private String qnRid_;
    public String getQnRid() {
      return qnRid_;
    }
    public ByteString
        getQnRidBytes() {
      return ByteString.copyFromUtf8(qnRid_);
    }
    public void setQnRid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qnRid_ = value;
    }
    public void clearQnRid() {
      
      qnRid_ = getDefaultInstance().getQnRid();
    }
    public void setQnRidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      qnRid_ = value.toStringUtf8();
    }

    /**
     * Field 53, string, wire tag 426.
     */
    private String hwFp_;
    public String getHwFp() {
      return hwFp_;
    }
    public ByteString
        getHwFpBytes() {
      return ByteString.copyFromUtf8(hwFp_);
    }
    public void setHwFp(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      hwFp_ = value;
    }
    public void clearHwFp() {
      
      hwFp_ = getDefaultInstance().getHwFp();
    }
    public void setHwFpBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      hwFp_ = value.toStringUtf8();
    }

    /**
     * Field 54, string, wire tag 434.
     */
    private String mid_;
    public String getMid() {
      return mid_;
    }
    public ByteString
        getMidBytes() {
      return ByteString.copyFromUtf8(mid_);
    }
    public void setMid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      mid_ = value;
    }
    public void clearMid() {
      
      mid_ = getDefaultInstance().getMid();
    }
    public void setMidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      mid_ = value.toStringUtf8();
    }

    /**
     * Field 55, string, wire tag 442.
     */
    private String mac_;
    public String getMac() {
      return mac_;
    }
    public ByteString
        getMacBytes() {
      return ByteString.copyFromUtf8(mac_);
    }
    public void setMac(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      mac_ = value;
    }
    public void clearMac() {
      
      mac_ = getDefaultInstance().getMac();
    }
    public void setMacBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      mac_ = value.toStringUtf8();
    }

    /**
     * Field 56, int64, wire tag 448.
     */
    private long store_;
    public long getStore() {
      return store_;
    }
    public void setStore(long value) {
      
      store_ = value;
    }
    public void clearStore() {
      
      store_ = 0L;
    }

    /**
     * Field 57, string, wire tag 458; stored as text, not as a number.
     */
    private String screenHeight_;
    public String getScreenHeight() {
      return screenHeight_;
    }
    public ByteString
        getScreenHeightBytes() {
      return ByteString.copyFromUtf8(screenHeight_);
    }
    public void setScreenHeight(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      screenHeight_ = value;
    }
    public void clearScreenHeight() {
      
      screenHeight_ = getDefaultInstance().getScreenHeight();
    }
    public void setScreenHeightBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      screenHeight_ = value.toStringUtf8();
    }

    /**
     * Field 58, string, wire tag 466.
     */
    private String apptype_;
    public String getApptype() {
      return apptype_;
    }
    public ByteString
        getApptypeBytes() {
      return ByteString.copyFromUtf8(apptype_);
    }
    public void setApptype(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      apptype_ = value;
    }
    public void clearApptype() {
      
      apptype_ = getDefaultInstance().getApptype();
    }
    public void setApptypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      apptype_ = value.toStringUtf8();
    }

    /**
     * Field 59, string, wire tag 474.
     */
    private String originImei_;
    public String getOriginImei() {
      return originImei_;
    }
    public ByteString
        getOriginImeiBytes() {
      return ByteString.copyFromUtf8(originImei_);
    }
    public void setOriginImei(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      originImei_ = value;
    }
    public void clearOriginImei() {
      
      originImei_ = getDefaultInstance().getOriginImei();
    }
    public void setOriginImeiBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      originImei_ = value.toStringUtf8();
    }

    /**
     * Field 60, string, wire tag 482; separate from hwFp_ (field 53).
     */
    private String hw_;
    public String getHw() {
      return hw_;
    }
    public ByteString
        getHwBytes() {
      return ByteString.copyFromUtf8(hw_);
    }
    public void setHw(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      hw_ = value;
    }
    public void clearHw() {
      
      hw_ = getDefaultInstance().getHw();
    }
    public void setHwBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      hw_ = value.toStringUtf8();
    }

    /**
     * Field 61, string, wire tag 490; separate from appver_ (field 62), and each is set and
     * written on its own.
     */
    private String appversion_;
    public String getAppversion() {
      return appversion_;
    }
    public ByteString
        getAppversionBytes() {
      return ByteString.copyFromUtf8(appversion_);
    }
    public void setAppversion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appversion_ = value;
    }
    public void clearAppversion() {
      
      appversion_ = getDefaultInstance().getAppversion();
    }
    public void setAppversionBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      appversion_ = value.toStringUtf8();
    }

    /**
     * Field 62, string, wire tag 498.
     */
    private String appver_;
    public String getAppver() {
      return appver_;
    }
    public ByteString
        getAppverBytes() {
      return ByteString.copyFromUtf8(appver_);
    }
    public void setAppver(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appver_ = value;
    }
    public void clearAppver() {
      
      appver_ = getDefaultInstance().getAppver();
    }
    public void setAppverBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      appver_ = value.toStringUtf8();
    }

    /**
     * Field 63, string, wire tag 506.
     */
    private String uid_;
    public String getUid() {
      return uid_;
    }
    public ByteString
        getUidBytes() {
      return ByteString.copyFromUtf8(uid_);
    }
    public void setUid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      uid_ = value;
    }
    public void clearUid() {
      
      uid_ = getDefaultInstance().getUid();
    }
    public void setUidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      uid_ = value.toStringUtf8();
    }

    /**
     * Field 64, string, wire tag 514; stored as text like screenHeight_.
     */
    private String screenWidth_;
    public String getScreenWidth() {
      return screenWidth_;
    }
    public ByteString
        getScreenWidthBytes() {
      return ByteString.copyFromUtf8(screenWidth_);
    }
    public void setScreenWidth(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      screenWidth_ = value;
    }
    public void clearScreenWidth() {
      
      screenWidth_ = getDefaultInstance().getScreenWidth();
    }
    public void setScreenWidthBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      screenWidth_ = value.toStringUtf8();
    }

    /**
     * Field 65, string, wire tag 522.
     */
    private String sceneid_;
    public String getSceneid() {
      return sceneid_;
    }
    public ByteString
        getSceneidBytes() {
      return ByteString.copyFromUtf8(sceneid_);
    }
    public void setSceneid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      sceneid_ = value;
    }
    public void clearSceneid() {
      
      sceneid_ = getDefaultInstance().getSceneid();
    }
    public void setSceneidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      sceneid_ = value.toStringUtf8();
    }

    /**
     * Field 66, string, wire tag 530.
     */
    private String androidId_;
    public String getAndroidId() {
      return androidId_;
    }
    public ByteString
        getAndroidIdBytes() {
      return ByteString.copyFromUtf8(androidId_);
    }
    public void setAndroidId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      androidId_ = value;
    }
    public void clearAndroidId() {
      
      androidId_ = getDefaultInstance().getAndroidId();
    }
    public void setAndroidIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      androidId_ = value.toStringUtf8();
    }

    /**
     * Field 67, string, wire tag 538.
     */
    private String qbQua_;
    public String getQbQua() {
      return qbQua_;
    }
    public ByteString
        getQbQuaBytes() {
      return ByteString.copyFromUtf8(qbQua_);
    }
    public void setQbQua(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      qbQua_ = value;
    }
    public void clearQbQua() {
      
      qbQua_ = getDefaultInstance().getQbQua();
    }
    public void setQbQuaBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      qbQua_ = value.toStringUtf8();
    }

    /**
     * Field 68, string, wire tag 546.
     */
    private String audio_;
    public String getAudio() {
      return audio_;
    }
    public ByteString
        getAudioBytes() {
      return ByteString.copyFromUtf8(audio_);
    }
    public void setAudio(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      audio_ = value;
    }
    public void clearAudio() {
      
      audio_ = getDefaultInstance().getAudio();
    }
    public void setAudioBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      audio_ = value.toStringUtf8();
    }

    /**
     * Field 69, string, wire tag 554.
     */
    private String volume_;
    public String getVolume() {
      return volume_;
    }
    public ByteString
        getVolumeBytes() {
      return ByteString.copyFromUtf8(volume_);
    }
    public void setVolume(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      volume_ = value;
    }
    public void clearVolume() {
      
      volume_ = getDefaultInstance().getVolume();
    }
    public void setVolumeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      volume_ = value.toStringUtf8();
    }

    /**
     * Field 70, string, wire tag 562.
     */
    private String luin_;
    public String getLuin() {
      return luin_;
    }
    public ByteString
        getLuinBytes() {
      return ByteString.copyFromUtf8(luin_);
    }
    public void setLuin(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      luin_ = value;
    }
    public void clearLuin() {
      
      luin_ = getDefaultInstance().getLuin();
    }
    public void setLuinBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      luin_ = value.toStringUtf8();
    }

    /**
     * Field 71, string, wire tag 570.
     */
    private String lskey_;
    public String getLskey() {
      return lskey_;
    }
    public ByteString
        getLskeyBytes() {
      return ByteString.copyFromUtf8(lskey_);
    }
    public void setLskey(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      lskey_ = value;
    }
    public void clearLskey() {
      
      lskey_ = getDefaultInstance().getLskey();
    }
    public void setLskeyBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      lskey_ = value.toStringUtf8();
    }

    /**
     * Field 72, string, wire tag 578; separate from openAppid_ (field 77).
     */
    private String appid_;
    public String getAppid() {
      return appid_;
    }
    public ByteString
        getAppidBytes() {
      return ByteString.copyFromUtf8(appid_);
    }
    public void setAppid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appid_ = value;
    }
    public void clearAppid() {
      
      appid_ = getDefaultInstance().getAppid();
    }
    public void setAppidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      appid_ = value.toStringUtf8();
    }

    /**
     * Field 73, string, wire tag 586; separate from openOpenid_ (field 76).
     */
    private String openid_;
    public String getOpenid() {
      return openid_;
    }
    public ByteString
        getOpenidBytes() {
      return ByteString.copyFromUtf8(openid_);
    }
    public void setOpenid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      openid_ = value;
    }
    public void clearOpenid() {
      
      openid_ = getDefaultInstance().getOpenid();
    }
    public void setOpenidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      openid_ = value.toStringUtf8();
    }

    /**
     * Field 74, string, wire tag 594; separate from openAccessToken_ (field 75).
     */
    private String accessToken_;
    public String getAccessToken() {
      return accessToken_;
    }
    public ByteString
        getAccessTokenBytes() {
      return ByteString.copyFromUtf8(accessToken_);
    }
    public void setAccessToken(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      accessToken_ = value;
    }
    public void clearAccessToken() {
      
      accessToken_ = getDefaultInstance().getAccessToken();
    }
    public void setAccessTokenBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      accessToken_ = value.toStringUtf8();
    }

    /**
     * Field 75, string, wire tag 602.
     */
    private String openAccessToken_;
    public String getOpenAccessToken() {
      return openAccessToken_;
    }
    public ByteString
        getOpenAccessTokenBytes() {
      return ByteString.copyFromUtf8(openAccessToken_);
    }
    public void setOpenAccessToken(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      openAccessToken_ = value;
    }
    public void clearOpenAccessToken() {
      
      openAccessToken_ = getDefaultInstance().getOpenAccessToken();
    }
    public void setOpenAccessTokenBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      openAccessToken_ = value.toStringUtf8();
    }

    /**
     * Field 76, string, wire tag 610.
     */
    private String openOpenid_;
    public String getOpenOpenid() {
      return openOpenid_;
    }
    public ByteString
        getOpenOpenidBytes() {
      return ByteString.copyFromUtf8(openOpenid_);
    }
    public void setOpenOpenid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      openOpenid_ = value;
    }
    public void clearOpenOpenid() {
      
      openOpenid_ = getDefaultInstance().getOpenOpenid();
    }
    public void setOpenOpenidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      openOpenid_ = value.toStringUtf8();
    }

    /**
     * Field 77, string, wire tag 618.
     */
    private String openAppid_;
    public String getOpenAppid() {
      return openAppid_;
    }
    public ByteString
        getOpenAppidBytes() {
      return ByteString.copyFromUtf8(openAppid_);
    }
    public void setOpenAppid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      openAppid_ = value;
    }
    public void clearOpenAppid() {
      
      openAppid_ = getDefaultInstance().getOpenAppid();
    }
    public void setOpenAppidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      openAppid_ = value.toStringUtf8();
    }

    /**
     * Field 78, int32, wire tag 624.
     */
    private int logintype_;
    public int getLogintype() {
      return logintype_;
    }
    public void setLogintype(int value) {
      
      logintype_ = value;
    }
    public void clearLogintype() {
      
      logintype_ = 0;
    }

    /**
     * Field 79, string, wire tag 634.
     */
    private String unionid_;
    public String getUnionid() {
      return unionid_;
    }
    public ByteString
        getUnionidBytes() {
      return ByteString.copyFromUtf8(unionid_);
    }
    public void setUnionid(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      unionid_ = value;
    }
    public void clearUnionid() {
      
      unionid_ = getDefaultInstance().getUnionid();
    }
    public void setUnionidBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      unionid_ = value.toStringUtf8();
    }

    /**
     * Field 80, string, wire tag 642.
     */
    private String mobileState_;
    public String getMobileState() {
      return mobileState_;
    }
    public ByteString
        getMobileStateBytes() {
      return ByteString.copyFromUtf8(mobileState_);
    }
    public void setMobileState(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      mobileState_ = value;
    }
    public void clearMobileState() {
      
      mobileState_ = getDefaultInstance().getMobileState();
    }
    public void setMobileStateBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      mobileState_ = value.toStringUtf8();
    }

    /**
     * Field 81, string, wire tag 650; held as text, so the empty string is its unset value.
     */
    private String isNewInstall_;
    public String getIsNewInstall() {
      return isNewInstall_;
    }
    public ByteString
        getIsNewInstallBytes() {
      return ByteString.copyFromUtf8(isNewInstall_);
    }
    public void setIsNewInstall(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      isNewInstall_ = value;
    }
    public void clearIsNewInstall() {
      
      isNewInstall_ = getDefaultInstance().getIsNewInstall();
    }
    public void setIsNewInstallBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      isNewInstall_ = value.toStringUtf8();
    }

    /**
     * Field 82, string, wire tag 658.
     */
    private String locBusiId_;
    public String getLocBusiId() {
      return locBusiId_;
    }
    public ByteString
        getLocBusiIdBytes() {
      return ByteString.copyFromUtf8(locBusiId_);
    }
    public void setLocBusiId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locBusiId_ = value;
    }
    public void clearLocBusiId() {
      
      locBusiId_ = getDefaultInstance().getLocBusiId();
    }
    public void setLocBusiIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locBusiId_ = value.toStringUtf8();
    }

    /**
     * Field 83, string, wire tag 666.
     */
    private String locBusiName_;
    public String getLocBusiName() {
      return locBusiName_;
    }
    public ByteString
        getLocBusiNameBytes() {
      return ByteString.copyFromUtf8(locBusiName_);
    }
    public void setLocBusiName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locBusiName_ = value;
    }
    public void clearLocBusiName() {
      
      locBusiName_ = getDefaultInstance().getLocBusiName();
    }
    public void setLocBusiNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locBusiName_ = value.toStringUtf8();
    }

    /**
     * Field 84, string, wire tag 674.
     */
    private String locBusiDis_;
    public String getLocBusiDis() {
      return locBusiDis_;
    }
    public ByteString
        getLocBusiDisBytes() {
      return ByteString.copyFromUtf8(locBusiDis_);
    }
    public void setLocBusiDis(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locBusiDis_ = value;
    }
    public void clearLocBusiDis() {
      
      locBusiDis_ = getDefaultInstance().getLocBusiDis();
    }
    public void setLocBusiDisBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locBusiDis_ = value.toStringUtf8();
    }

    /**
     * Field 85, string, wire tag 682.
     */
    private String locBusiCgy_;
    public String getLocBusiCgy() {
      return locBusiCgy_;
    }
    public ByteString
        getLocBusiCgyBytes() {
      return ByteString.copyFromUtf8(locBusiCgy_);
    }
    public void setLocBusiCgy(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      locBusiCgy_ = value;
    }
    public void clearLocBusiCgy() {
      
      locBusiCgy_ = getDefaultInstance().getLocBusiCgy();
    }
    public void setLocBusiCgyBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      locBusiCgy_ = value.toStringUtf8();
    }

    /**
     * Field 86, string, wire tag 690.
     */
    private String idfa_;
    public String getIdfa() {
      return idfa_;
    }
    public ByteString
        getIdfaBytes() {
      return ByteString.copyFromUtf8(idfa_);
    }
    public void setIdfa(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      idfa_ = value;
    }
    public void clearIdfa() {
      
      idfa_ = getDefaultInstance().getIdfa();
    }
    public void setIdfaBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      idfa_ = value.toStringUtf8();
    }

    /**
     * Field 87, string, wire tag 698.
     */
    private String idfv_;
    public String getIdfv() {
      return idfv_;
    }
    public ByteString
        getIdfvBytes() {
      return ByteString.copyFromUtf8(idfv_);
    }
    public void setIdfv(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      idfv_ = value;
    }
    public void clearIdfv() {
      
      idfv_ = getDefaultInstance().getIdfv();
    }
    public void setIdfvBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      idfv_ = value.toStringUtf8();
    }

    /**
     * Field 88, string, wire tag 706.
     */
    private String deviceModel_;
    public String getDeviceModel() {
      return deviceModel_;
    }
    public ByteString
        getDeviceModelBytes() {
      return ByteString.copyFromUtf8(deviceModel_);
    }
    public void setDeviceModel(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceModel_ = value;
    }
    public void clearDeviceModel() {
      
      deviceModel_ = getDefaultInstance().getDeviceModel();
    }
    public void setDeviceModelBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      deviceModel_ = value.toStringUtf8();
    }

    /**
     * Field 89, int32, wire tag 712 (89 << 3 | 0), the highest field number in the request.
     */
    private int isRdm_;
    public int getIsRdm() {
      return isRdm_;
    }
    public void setIsRdm(int value) {
      
      isRdm_ = value;
    }
    public void clearIsRdm() {
      
      isRdm_ = 0;
    }

    /**
     * Writes the 89 fields in ascending number, each only when non-empty or non-zero, so the byte
     * order is canonical and an all-default request writes nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Strings are tested on the raw field but written through the getter; both read the same
      // value here.
      if (!devid_.isEmpty()) {
        output.writeString(1, getDevid());
      }
      if (adcode_ != 0) {
        output.writeInt32(2, adcode_);
      }
      // int64 fields use writeInt64, a plain varint, so a negative value always takes ten bytes.
      if (lastRefreshTime_ != 0L) {
        output.writeInt64(3, lastRefreshTime_);
      }
      if (!lastId_.isEmpty()) {
        output.writeString(4, getLastId());
      }
      if (!lon_.isEmpty()) {
        output.writeString(5, getLon());
      }
      if (!cityList_.isEmpty()) {
        output.writeString(6, getCityList());
      }
      if (!locStreetNo_.isEmpty()) {
        output.writeString(7, getLocStreetNo());
      }
      if (!locStreet_.isEmpty()) {
        output.writeString(8, getLocStreet());
      }
      if (provinceId_ != 0) {
        output.writeInt32(9, provinceId_);
      }
      if (lastTime_ != 0L) {
        output.writeInt64(10, lastTime_);
      }
      if (!userCity_.isEmpty()) {
        output.writeString(11, getUserCity());
      }
      if (!locCatalog_.isEmpty()) {
        output.writeString(12, getLocCatalog());
      }
      if (!refreshFrom_.isEmpty()) {
        output.writeString(13, getRefreshFrom());
      }
      if (!locName_.isEmpty()) {
        output.writeString(14, getLocName());
      }
      if (cachedCount_ != 0) {
        output.writeInt32(15, cachedCount_);
      }
      if (!kankaninfo_.isEmpty()) {
        // From field 16 on each tag is two bytes, which getSerializedSize must count the same way
        // through computeStringSize.
        output.writeString(16, getKankaninfo());
      }
      if (!locAddr_.isEmpty()) {
        output.writeString(17, getLocAddr());
      }
      if (isUpdatingLocation_ != 0) {
        output.writeInt32(18, isUpdatingLocation_);
      }
      if (!locAccuracy_.isEmpty()) {
        output.writeString(19, getLocAccuracy());
      }
      if (!lat_.isEmpty()) {
        output.writeString(20, getLat());
      }
      if (page_ != 0) {
        output.writeInt32(21, page_);
      }
      if (cityId_ != 0) {
        output.writeInt32(22, cityId_);
      }
      if (!ssid_.isEmpty()) {
        output.writeString(23, getSsid());
      }
      if (!omgid_.isEmpty()) {
        output.writeString(24, getOmgid());
      }
      if (forward_ != 0) {
        output.writeInt32(25, forward_);
      }
      if (bucket_ != 0) {
        output.writeInt32(26, bucket_);
      }
      if (!refreshType_.isEmpty()) {
        output.writeString(27, getRefreshType());
      }
      if (!qqnetwork_.isEmpty()) {
        output.writeString(28, getQqnetwork());
      }
      if (!commonsid_.isEmpty()) {
        output.writeString(29, getCommonsid());
      }
      if (!kingCardType_.isEmpty()) {
        output.writeString(30, getKingCardType());
      }
      if (!datasrc_.isEmpty()) {
        output.writeString(31, getDatasrc());
      }
      if (!serverip_.isEmpty()) {
        output.writeString(32, getServerip());
      }
      if (!commonGray_.isEmpty()) {
        output.writeString(33, getCommonGray());
      }
      if (!currentTab_.isEmpty()) {
        output.writeString(34, getCurrentTab());
      }
      if (!manualRefresh_.isEmpty()) {
        output.writeString(35, getManualRefresh());
      }
      if (!proxyAddr_.isEmpty()) {
        output.writeString(36, getProxyAddr());
      }
      if (isWap_ != 0) {
        output.writeInt32(37, isWap_);
      }
      if (lastCheckCardType_ != 0) {
        output.writeInt32(38, lastCheckCardType_);
      }
      if (!omgbizid_.isEmpty()) {
        output.writeString(39, getOmgbizid());
      }
      if (!imsi_.isEmpty()) {
        output.writeString(40, getImsi());
      }
      if (!commonIsFirstLaunch_.isEmpty()) {
        output.writeString(41, getCommonIsFirstLaunch());
      }
      if (newPage_ != 0) {
        output.writeInt32(42, newPage_);
      }
      if (!activefrom_.isEmpty()) {
        output.writeString(43, getActivefrom());
      }
      // Example: unixtimesign 1 writes tag 352 as two bytes (0xE0 0x02) plus one value byte, three
      // bytes in all.
      if (unixtimesign_ != 0L) {
        output.writeInt64(44, unixtimesign_);
      }
      if (!qimei_.isEmpty()) {
        output.writeString(45, getQimei());
      }
      if (direction_ != 0) {
        output.writeInt32(46, direction_);
      }
      if (!sessionid_.isEmpty()) {
        output.writeString(47, getSessionid());
      }
      if (oldadcode_ != 0) {
        output.writeInt32(48, oldadcode_);
      }
      if (!chlid_.isEmpty()) {
        output.writeString(49, getChlid());
      }
      if (!imsiHistory_.isEmpty()) {
        output.writeString(50, getImsiHistory());
      }
      if (!qnSig_.isEmpty()) {
        output.writeString(51, getQnSig());
      }
      if (!qnRid_.isEmpty()) {
        output.writeString(52, getQnRid());
      }
      if (!hwFp_.isEmpty()) {
        output.writeString(53, getHwFp());
      }
      if (!mid_.isEmpty()) {
        output.writeString(54, getMid());
      }
      if (!mac_.isEmpty()) {
        output.writeString(55, getMac());
      }
      if (store_ != 0L) {
        output.writeInt64(56, store_);
      }
      if (!screenHeight_.isEmpty()) {
        output.writeString(57, getScreenHeight());
      }
      if (!apptype_.isEmpty()) {
        output.writeString(58, getApptype());
      }
      if (!originImei_.isEmpty()) {
        output.writeString(59, getOriginImei());
      }
      if (!hw_.isEmpty()) {
        output.writeString(60, getHw());
      }
      if (!appversion_.isEmpty()) {
        output.writeString(61, getAppversion());
      }
      if (!appver_.isEmpty()) {
        output.writeString(62, getAppver());
      }
      if (!uid_.isEmpty()) {
        output.writeString(63, getUid());
      }
      if (!screenWidth_.isEmpty()) {
        output.writeString(64, getScreenWidth());
      }
      if (!sceneid_.isEmpty()) {
        output.writeString(65, getSceneid());
      }
      if (!androidId_.isEmpty()) {
        output.writeString(66, getAndroidId());
      }
      if (!qbQua_.isEmpty()) {
        output.writeString(67, getQbQua());
      }
      if (!audio_.isEmpty()) {
        output.writeString(68, getAudio());
      }
      if (!volume_.isEmpty()) {
        output.writeString(69, getVolume());
      }
      if (!luin_.isEmpty()) {
        output.writeString(70, getLuin());
      }
      if (!lskey_.isEmpty()) {
        output.writeString(71, getLskey());
      }
      if (!appid_.isEmpty()) {
        output.writeString(72, getAppid());
      }
      if (!openid_.isEmpty()) {
        output.writeString(73, getOpenid());
      }
      if (!accessToken_.isEmpty()) {
        output.writeString(74, getAccessToken());
      }
      if (!openAccessToken_.isEmpty()) {
        output.writeString(75, getOpenAccessToken());
      }
      if (!openOpenid_.isEmpty()) {
        output.writeString(76, getOpenOpenid());
      }
      if (!openAppid_.isEmpty()) {
        output.writeString(77, getOpenAppid());
      }
      if (logintype_ != 0) {
        output.writeInt32(78, logintype_);
      }
      if (!unionid_.isEmpty()) {
        output.writeString(79, getUnionid());
      }
      if (!mobileState_.isEmpty()) {
        output.writeString(80, getMobileState());
      }
      if (!isNewInstall_.isEmpty()) {
        output.writeString(81, getIsNewInstall());
      }
      if (!locBusiId_.isEmpty()) {
        output.writeString(82, getLocBusiId());
      }
      if (!locBusiName_.isEmpty()) {
        output.writeString(83, getLocBusiName());
      }
      if (!locBusiDis_.isEmpty()) {
        output.writeString(84, getLocBusiDis());
      }
      if (!locBusiCgy_.isEmpty()) {
        output.writeString(85, getLocBusiCgy());
      }
      if (!idfa_.isEmpty()) {
        output.writeString(86, getIdfa());
      }
      if (!idfv_.isEmpty()) {
        output.writeString(87, getIdfv());
      }
      if (!deviceModel_.isEmpty()) {
        output.writeString(88, getDeviceModel());
      }
      // The last field written; a field added later has to be appended in number order here and
      // mirrored in getSerializedSize and MERGE_FROM_STREAM.
      if (isRdm_ != 0) {
        output.writeInt32(89, isRdm_);
      }
    }

    /**
     * Walks the same 89 conditions as writeTo; a condition that differed between the two would
     * make a nested length prefix wrong.
     */
    @Override
    public int getSerializedSize() {
      // computed once, then cached
      int size = memoizedSerializedSize;
      // -1 marks a size not computed yet; any other value is returned as stored.
      if (size != -1) return size;

      size = 0;
      // Example: devid "abc" adds 1 tag + 1 length + 3 bytes = 5, and adcode 300 adds 1 tag + 2
      // value bytes = 3, so those two alone total 8.
      if (!devid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getDevid());
      }
      if (adcode_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, adcode_);
      }
      if (lastRefreshTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, lastRefreshTime_);
      }
      if (!lastId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getLastId());
      }
      if (!lon_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getLon());
      }
      if (!cityList_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(6, getCityList());
      }
      if (!locStreetNo_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(7, getLocStreetNo());
      }
      if (!locStreet_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getLocStreet());
      }
      if (provinceId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(9, provinceId_);
      }
      if (lastTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(10, lastTime_);
      }
      if (!userCity_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(11, getUserCity());
      }
      if (!locCatalog_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(12, getLocCatalog());
      }
      if (!refreshFrom_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(13, getRefreshFrom());
      }
      if (!locName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(14, getLocName());
      }
      if (cachedCount_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(15, cachedCount_);
      }
      // Field 16's tag needs two bytes, so "ab" here adds 2 + 1 + 2 = 5, one more than the same
      // string in fields 1 to 15.
      if (!kankaninfo_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(16, getKankaninfo());
      }
      if (!locAddr_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(17, getLocAddr());
      }
      if (isUpdatingLocation_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(18, isUpdatingLocation_);
      }
      if (!locAccuracy_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(19, getLocAccuracy());
      }
      if (!lat_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(20, getLat());
      }
      if (page_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(21, page_);
      }
      if (cityId_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(22, cityId_);
      }
      if (!ssid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(23, getSsid());
      }
      if (!omgid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(24, getOmgid());
      }
      if (forward_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(25, forward_);
      }
      if (bucket_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(26, bucket_);
      }
      if (!refreshType_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(27, getRefreshType());
      }
      if (!qqnetwork_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(28, getQqnetwork());
      }
      if (!commonsid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(29, getCommonsid());
      }
      if (!kingCardType_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(30, getKingCardType());
      }
      if (!datasrc_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(31, getDatasrc());
      }
      if (!serverip_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(32, getServerip());
      }
      if (!commonGray_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(33, getCommonGray());
      }
      if (!currentTab_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(34, getCurrentTab());
      }
      if (!manualRefresh_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(35, getManualRefresh());
      }
      if (!proxyAddr_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(36, getProxyAddr());
      }
      if (isWap_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(37, isWap_);
      }
      if (lastCheckCardType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(38, lastCheckCardType_);
      }
      if (!omgbizid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(39, getOmgbizid());
      }
      if (!imsi_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(40, getImsi());
      }
      if (!commonIsFirstLaunch_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(41, getCommonIsFirstLaunch());
      }
      if (newPage_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(42, newPage_);
      }
      if (!activefrom_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(43, getActivefrom());
      }
      if (unixtimesign_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(44, unixtimesign_);
      }
      if (!qimei_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(45, getQimei());
      }
      if (direction_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(46, direction_);
      }
      if (!sessionid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(47, getSessionid());
      }
      if (oldadcode_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(48, oldadcode_);
      }
      if (!chlid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(49, getChlid());
      }
      if (!imsiHistory_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(50, getImsiHistory());
      }
      if (!qnSig_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(51, getQnSig());
      }
      if (!qnRid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(52, getQnRid());
      }
      if (!hwFp_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(53, getHwFp());
      }
      if (!mid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(54, getMid());
      }
      if (!mac_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(55, getMac());
      }
      if (store_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(56, store_);
      }
      if (!screenHeight_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(57, getScreenHeight());
      }
      if (!apptype_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(58, getApptype());
      }
      if (!originImei_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(59, getOriginImei());
      }
      if (!hw_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(60, getHw());
      }
      if (!appversion_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(61, getAppversion());
      }
      if (!appver_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(62, getAppver());
      }
      if (!uid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(63, getUid());
      }
      if (!screenWidth_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(64, getScreenWidth());
      }
      if (!sceneid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(65, getSceneid());
      }
      if (!androidId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(66, getAndroidId());
      }
      if (!qbQua_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(67, getQbQua());
      }
      if (!audio_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(68, getAudio());
      }
      if (!volume_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(69, getVolume());
      }
      if (!luin_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(70, getLuin());
      }
      if (!lskey_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(71, getLskey());
      }
      if (!appid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(72, getAppid());
      }
      if (!openid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(73, getOpenid());
      }
      if (!accessToken_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(74, getAccessToken());
      }
      if (!openAccessToken_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(75, getOpenAccessToken());
      }
      if (!openOpenid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(76, getOpenOpenid());
      }
      if (!openAppid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(77, getOpenAppid());
      }
      if (logintype_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(78, logintype_);
      }
      if (!unionid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(79, getUnionid());
      }
      if (!mobileState_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(80, getMobileState());
      }
      if (!isNewInstall_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(81, getIsNewInstall());
      }
      if (!locBusiId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(82, getLocBusiId());
      }
      if (!locBusiName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(83, getLocBusiName());
      }
      if (!locBusiDis_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(84, getLocBusiDis());
      }
      if (!locBusiCgy_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(85, getLocBusiCgy());
      }
      if (!idfa_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(86, getIdfa());
      }
      if (!idfv_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(87, getIdfv());
      }
      if (!deviceModel_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(88, getDeviceModel());
      }
      if (isRdm_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(89, isRdm_);
      }
      // Saved in the library's memo field so the next call returns at once.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a whole request from bytes via GeneratedMessageLite; malformed or non-UTF-8 string
     * data throws InvalidProtocolBufferException.
     */
    public static VoiceListRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * With a registry; the request has no nested messages, so the registry is passed along but not
     * consulted by any case here.
     */
    public static VoiceListRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as one request.
     */
    public static VoiceListRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * Array form with a registry.
     */
    public static VoiceListRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one request.
     */
    public static VoiceListRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Stream form with a registry.
     */
    public static VoiceListRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one varint-length-prefixed request; the library returns null when the stream is
     * already at its end.
     */
    public static VoiceListRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Delimited form with a registry.
     */
    public static VoiceListRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's position until its end or limit.
     */
    public static VoiceListRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Coded-stream form with a registry.
     */
    public static VoiceListRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default, which the builder copies before its first change.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype's non-empty and non-zero fields into a fresh builder through the merge
     * visitor.
     */
    public static Builder newBuilder(VoiceListRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Covers 50 of the 89 fields with chained setters; each one runs copyOnWrite first so the
     * builder's instance is its own before the message setter changes it, and returns this for
     * chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          VoiceListRequest, Builder> implements
        VoiceListRequestOrBuilder {
      // Construct using VoiceListRequest.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first copyOnWrite.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Sets field 1; null throws NullPointerException from the message setter after the copy is
       * made.
       */
      public Builder setDevid2(String value) {
        copyOnWrite();
        instance.setDevid(value);
        return this;
      }

      /**
       * Sets field 2; 0 leaves the field unset on the wire.
       */
      public Builder setAdcode2(int value) {
        copyOnWrite();
        instance.setAdcode(value);
        return this;
      }

      /**
       * Sets field 10 (lastTime), not field 3 (lastRefreshTime).
       */
      public Builder setLastTime2(long value) {
        copyOnWrite();
        instance.setLastTime(value);
        return this;
      }

      /**
       * Sets field 60, hw_, not hwFp_.
       */
      public Builder setHw2(String value) {
        copyOnWrite();
        instance.setHw(value);
        return this;
      }

      /**
       * Sets field 80; null is rejected by the message setter.
       */
      public Builder setMobileState2(String value) {
        copyOnWrite();
        instance.setMobileState(value);
        return this;
      }

      /**
       * Sets field 81, a string, so "" means unset.
       */
      public Builder setIsNewInstall2(String value) {
        copyOnWrite();
        instance.setIsNewInstall(value);
        return this;
      }

      /**
       * Sets field 82.
       */
      public Builder setLocBusiId2(String value) {
        copyOnWrite();
        instance.setLocBusiId(value);
        return this;
      }

      /**
       * Sets field 83.
       */
      public Builder setLocBusiName2(String value) {
        copyOnWrite();
        instance.setLocBusiName(value);
        return this;
      }

      /**
       * Sets field 84.
       */
      public Builder setLocBusiDis2(String value) {
        copyOnWrite();
        instance.setLocBusiDis(value);
        return this;
      }

      /**
       * Sets field 85.
       */
      public Builder setLocBusiCgy2(String value) {
        copyOnWrite();
        instance.setLocBusiCgy(value);
        return this;
      }

      /**
       * Sets field 18; any int is stored.
       */
      public Builder setIsUpdatingLocation2(int value) {
        copyOnWrite();
        instance.setIsUpdatingLocation(value);
        return this;
      }

      /**
       * Sets field 56, an int64.
       */
      public Builder setStore2(long value) {
        copyOnWrite();
        instance.setStore(value);
        return this;
      }

      /**
       * Sets field 5; the value is kept as text.
       */
      public Builder setLon2(String value) {
        copyOnWrite();
        instance.setLon(value);
        return this;
      }

      /**
       * Sets field 62, appver_, not appversion_.
       */
      public Builder setAppver2(String value) {
        copyOnWrite();
        instance.setAppver(value);
        return this;
      }

      /**
       * Sets field 21, page_, not newPage_.
       */
      public Builder setPage2(int value) {
        copyOnWrite();
        instance.setPage(value);
        return this;
      }

      /**
       * Sets field 7.
       */
      public Builder setLocStreetNo2(String value) {
        copyOnWrite();
        instance.setLocStreetNo(value);
        return this;
      }

      /**
       * Sets field 61, appversion_.
       */
      public Builder setAppversion2(String value) {
        copyOnWrite();
        instance.setAppversion(value);
        return this;
      }

      /**
       * Sets field 78.
       */
      public Builder setLogintype2(int value) {
        copyOnWrite();
        instance.setLogintype(value);
        return this;
      }

      /**
       * Sets field 8.
       */
      public Builder setLocStreet2(String value) {
        copyOnWrite();
        instance.setLocStreet(value);
        return this;
      }

      /**
       * Sets field 64; the value is kept as text.
       */
      public Builder setScreenWidth2(String value) {
        copyOnWrite();
        instance.setScreenWidth(value);
        return this;
      }

      /**
       * Sets field 89, the last field of the request.
       */
      public Builder setIsRdm3(int value) {
        copyOnWrite();
        instance.setIsRdm(value);
        return this;
      }

      /**
       * Sets field 12.
       */
      public Builder setLocCatalog2(String value) {
        copyOnWrite();
        instance.setLocCatalog(value);
        return this;
      }

      /**
       * Sets field 63.
       */
      public Builder setUid3(String value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }

      /**
       * Sets field 19.
       */
      public Builder setLocAccuracy2(String value) {
        copyOnWrite();
        instance.setLocAccuracy(value);
        return this;
      }

      /**
       * Sets field 66.
       */
      public Builder setAndroidId3(String value) {
        copyOnWrite();
        instance.setAndroidId(value);
        return this;
      }

      /**
       * Sets field 20; the value is kept as text.
       */
      public Builder setLat2(String value) {
        copyOnWrite();
        instance.setLat(value);
        return this;
      }

      /**
       * Sets field 68.
       */
      public Builder setAudio2(String value) {
        copyOnWrite();
        instance.setAudio(value);
        return this;
      }

      /**
       * Sets field 23.
       */
      public Builder setSsid2(String value) {
        copyOnWrite();
        instance.setSsid(value);
        return this;
      }

      /**
       * Sets field 67.
       */
      public Builder setQbQua2(String value) {
        copyOnWrite();
        instance.setQbQua(value);
        return this;
      }

      /**
       * Sets field 24, omgid_, not omgbizid_.
       */
      public Builder setOmgid3(String value) {
        copyOnWrite();
        instance.setOmgid(value);
        return this;
      }

      /**
       * Sets field 70.
       */
      public Builder setLuin2(String value) {
        copyOnWrite();
        instance.setLuin(value);
        return this;
      }

      /**
       * Sets field 28.
       */
      public Builder setQqnetwork3(String value) {
        copyOnWrite();
        instance.setQqnetwork(value);
        return this;
      }

      /**
       * Sets field 69.
       */
      public Builder setVolume2(String value) {
        copyOnWrite();
        instance.setVolume(value);
        return this;
      }

      /**
       * Sets field 33.
       */
      public Builder setCommonGray2(String value) {
        copyOnWrite();
        instance.setCommonGray(value);
        return this;
      }

      /**
       * Sets field 72, appid_, not openAppid_.
       */
      public Builder setAppid2(String value) {
        copyOnWrite();
        instance.setAppid(value);
        return this;
      }

      /**
       * Sets field 34.
       */
      public Builder setCurrentTab2(String value) {
        copyOnWrite();
        instance.setCurrentTab(value);
        return this;
      }

      /**
       * Sets field 71.
       */
      public Builder setLskey2(String value) {
        copyOnWrite();
        instance.setLskey(value);
        return this;
      }

      /**
       * Sets field 40, imsi_, not imsiHistory_.
       */
      public Builder setImsi3(String value) {
        copyOnWrite();
        instance.setImsi(value);
        return this;
      }

      /**
       * Sets field 73, openid_, not openOpenid_.
       */
      public Builder setOpenid2(String value) {
        copyOnWrite();
        instance.setOpenid(value);
        return this;
      }

      /**
       * Sets field 43.
       */
      public Builder setActivefrom3(String value) {
        copyOnWrite();
        instance.setActivefrom(value);
        return this;
      }

      /**
       * Sets field 75.
       */
      public Builder setOpenAccessToken2(String value) {
        copyOnWrite();
        instance.setOpenAccessToken(value);
        return this;
      }

      /**
       * Sets field 47.
       */
      public Builder setSessionid2(String value) {
        copyOnWrite();
        instance.setSessionid(value);
        return this;
      }

      /**
       * Sets field 65.
       */
      public Builder setSceneid2(String value) {
        copyOnWrite();
        instance.setSceneid(value);
        return this;
      }

      /**
       * Sets field 50.
       */
      public Builder setImsiHistory2(String value) {
        copyOnWrite();
        instance.setImsiHistory(value);
        return this;
      }

      /**
       * Sets field 57.
       */
      public Builder setScreenHeight2(String value) {
        copyOnWrite();
        instance.setScreenHeight(value);
        return this;
      }

      /**
       * Sets field 58.
       */
      public Builder setApptype2(String value) {
        copyOnWrite();
        instance.setApptype(value);
        return this;
      }

      /**
       * Sets field 59.
       */
      public Builder setOriginImei2(String value) {
        copyOnWrite();
        instance.setOriginImei(value);
        return this;
      }

      /**
       * Sets field 76.
       */
      public Builder setOpenOpenid2(String value) {
        copyOnWrite();
        instance.setOpenOpenid(value);
        return this;
      }

      /**
       * Sets field 74, accessToken_, not openAccessToken_.
       */
      public Builder setAccessToken2(String value) {
        copyOnWrite();
        instance.setAccessToken(value);
        return this;
      }

      /**
       * Sets field 79; the last chained setter of this builder.
       */
      public Builder setUnionid2(String value) {
        copyOnWrite();
        instance.setUnionid(value);
        return this;
      }

    }
    /**
     * Same dispatch as the response's; the differences are that nothing needs freezing, no bit
     * field is merged and every stream case reads a scalar.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh request whose strings are already "" from the constructor.
          return new VoiceListRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Every field is a String or a primitive, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          // Backs toBuilder and newBuilder.
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor, arg1 the request visited against; each call passes whether each
          // side holds a non-default value.
          Visitor visitor = (Visitor) arg0;
          VoiceListRequest other = (VoiceListRequest) arg1;
          // Merge example: this devid "a" with other devid "" keeps "a", because the other side
          // reports no value; other devid "b" replaces it with "b".
          devid_ = visitor.visitString(!devid_.isEmpty(), devid_, !other.devid_.isEmpty(), other.devid_);
          // Merge example: adcode 5 with other adcode 0 stays 5, since zero counts as unset.
          adcode_ = visitor.visitInt(adcode_ != 0, adcode_, other.adcode_ != 0, other.adcode_);
          lastRefreshTime_ = visitor.visitLong(lastRefreshTime_ != 0L, lastRefreshTime_, other.lastRefreshTime_ != 0L, other.lastRefreshTime_);
          lastId_ = visitor.visitString(!lastId_.isEmpty(), lastId_, !other.lastId_.isEmpty(), other.lastId_);
          lon_ = visitor.visitString(!lon_.isEmpty(), lon_, !other.lon_.isEmpty(), other.lon_);
          cityList_ = visitor.visitString(!cityList_.isEmpty(), cityList_, !other.cityList_.isEmpty(), other.cityList_);
          locStreetNo_ = visitor.visitString(!locStreetNo_.isEmpty(), locStreetNo_, !other.locStreetNo_.isEmpty(), other.locStreetNo_);
          locStreet_ = visitor.visitString(!locStreet_.isEmpty(), locStreet_, !other.locStreet_.isEmpty(), other.locStreet_);
          provinceId_ = visitor.visitInt(provinceId_ != 0, provinceId_, other.provinceId_ != 0, other.provinceId_);
          lastTime_ = visitor.visitLong(lastTime_ != 0L, lastTime_, other.lastTime_ != 0L, other.lastTime_);
          userCity_ = visitor.visitString(!userCity_.isEmpty(), userCity_, !other.userCity_.isEmpty(), other.userCity_);
          locCatalog_ = visitor.visitString(!locCatalog_.isEmpty(), locCatalog_, !other.locCatalog_.isEmpty(), other.locCatalog_);
          refreshFrom_ = visitor.visitString(!refreshFrom_.isEmpty(), refreshFrom_, !other.refreshFrom_.isEmpty(), other.refreshFrom_);
          locName_ = visitor.visitString(!locName_.isEmpty(), locName_, !other.locName_.isEmpty(), other.locName_);
          cachedCount_ = visitor.visitInt(cachedCount_ != 0, cachedCount_, other.cachedCount_ != 0, other.cachedCount_);
          kankaninfo_ = visitor.visitString(!kankaninfo_.isEmpty(), kankaninfo_, !other.kankaninfo_.isEmpty(), other.kankaninfo_);
          locAddr_ = visitor.visitString(!locAddr_.isEmpty(), locAddr_, !other.locAddr_.isEmpty(), other.locAddr_);
          isUpdatingLocation_ = visitor.visitInt(isUpdatingLocation_ != 0, isUpdatingLocation_, other.isUpdatingLocation_ != 0, other.isUpdatingLocation_);
          locAccuracy_ = visitor.visitString(!locAccuracy_.isEmpty(), locAccuracy_, !other.locAccuracy_.isEmpty(), other.locAccuracy_);
          lat_ = visitor.visitString(!lat_.isEmpty(), lat_, !other.lat_.isEmpty(), other.lat_);
          page_ = visitor.visitInt(page_ != 0, page_, other.page_ != 0, other.page_);
          cityId_ = visitor.visitInt(cityId_ != 0, cityId_, other.cityId_ != 0, other.cityId_);
          ssid_ = visitor.visitString(!ssid_.isEmpty(), ssid_, !other.ssid_.isEmpty(), other.ssid_);
          omgid_ = visitor.visitString(!omgid_.isEmpty(), omgid_, !other.omgid_.isEmpty(), other.omgid_);
          forward_ = visitor.visitInt(forward_ != 0, forward_, other.forward_ != 0, other.forward_);
          bucket_ = visitor.visitInt(bucket_ != 0, bucket_, other.bucket_ != 0, other.bucket_);
          refreshType_ = visitor.visitString(!refreshType_.isEmpty(), refreshType_, !other.refreshType_.isEmpty(), other.refreshType_);
          qqnetwork_ = visitor.visitString(!qqnetwork_.isEmpty(), qqnetwork_, !other.qqnetwork_.isEmpty(), other.qqnetwork_);
          commonsid_ = visitor.visitString(!commonsid_.isEmpty(), commonsid_, !other.commonsid_.isEmpty(), other.commonsid_);
          kingCardType_ = visitor.visitString(!kingCardType_.isEmpty(), kingCardType_, !other.kingCardType_.isEmpty(), other.kingCardType_);
          datasrc_ = visitor.visitString(!datasrc_.isEmpty(), datasrc_, !other.datasrc_.isEmpty(), other.datasrc_);
          serverip_ = visitor.visitString(!serverip_.isEmpty(), serverip_, !other.serverip_.isEmpty(), other.serverip_);
          commonGray_ = visitor.visitString(!commonGray_.isEmpty(), commonGray_, !other.commonGray_.isEmpty(), other.commonGray_);
          currentTab_ = visitor.visitString(!currentTab_.isEmpty(), currentTab_, !other.currentTab_.isEmpty(), other.currentTab_);
          manualRefresh_ = visitor.visitString(!manualRefresh_.isEmpty(), manualRefresh_, !other.manualRefresh_.isEmpty(), other.manualRefresh_);
          proxyAddr_ = visitor.visitString(!proxyAddr_.isEmpty(), proxyAddr_, !other.proxyAddr_.isEmpty(), other.proxyAddr_);
          isWap_ = visitor.visitInt(isWap_ != 0, isWap_, other.isWap_ != 0, other.isWap_);
          lastCheckCardType_ = visitor.visitInt(lastCheckCardType_ != 0, lastCheckCardType_, other.lastCheckCardType_ != 0, other.lastCheckCardType_);
          omgbizid_ = visitor.visitString(!omgbizid_.isEmpty(), omgbizid_, !other.omgbizid_.isEmpty(), other.omgbizid_);
          imsi_ = visitor.visitString(!imsi_.isEmpty(), imsi_, !other.imsi_.isEmpty(), other.imsi_);
          commonIsFirstLaunch_ = visitor.visitString(!commonIsFirstLaunch_.isEmpty(), commonIsFirstLaunch_, !other.commonIsFirstLaunch_.isEmpty(), other.commonIsFirstLaunch_);
          newPage_ = visitor.visitInt(newPage_ != 0, newPage_, other.newPage_ != 0, other.newPage_);
          activefrom_ = visitor.visitString(!activefrom_.isEmpty(), activefrom_, !other.activefrom_.isEmpty(), other.activefrom_);
          unixtimesign_ = visitor.visitLong(unixtimesign_ != 0L, unixtimesign_, other.unixtimesign_ != 0L, other.unixtimesign_);
          qimei_ = visitor.visitString(!qimei_.isEmpty(), qimei_, !other.qimei_.isEmpty(), other.qimei_);
          direction_ = visitor.visitInt(direction_ != 0, direction_, other.direction_ != 0, other.direction_);
          sessionid_ = visitor.visitString(!sessionid_.isEmpty(), sessionid_, !other.sessionid_.isEmpty(), other.sessionid_);
          oldadcode_ = visitor.visitInt(oldadcode_ != 0, oldadcode_, other.oldadcode_ != 0, other.oldadcode_);
          chlid_ = visitor.visitString(!chlid_.isEmpty(), chlid_, !other.chlid_.isEmpty(), other.chlid_);
          imsiHistory_ = visitor.visitString(!imsiHistory_.isEmpty(), imsiHistory_, !other.imsiHistory_.isEmpty(), other.imsiHistory_);
          qnSig_ = visitor.visitString(!qnSig_.isEmpty(), qnSig_, !other.qnSig_.isEmpty(), other.qnSig_);
          qnRid_ = visitor.visitString(!qnRid_.isEmpty(), qnRid_, !other.qnRid_.isEmpty(), other.qnRid_);
          hwFp_ = visitor.visitString(!hwFp_.isEmpty(), hwFp_, !other.hwFp_.isEmpty(), other.hwFp_);
          mid_ = visitor.visitString(!mid_.isEmpty(), mid_, !other.mid_.isEmpty(), other.mid_);
          mac_ = visitor.visitString(!mac_.isEmpty(), mac_, !other.mac_.isEmpty(), other.mac_);
          store_ = visitor.visitLong(store_ != 0L, store_, other.store_ != 0L, other.store_);
          screenHeight_ = visitor.visitString(!screenHeight_.isEmpty(), screenHeight_, !other.screenHeight_.isEmpty(), other.screenHeight_);
          apptype_ = visitor.visitString(!apptype_.isEmpty(), apptype_, !other.apptype_.isEmpty(), other.apptype_);
          originImei_ = visitor.visitString(!originImei_.isEmpty(), originImei_, !other.originImei_.isEmpty(), other.originImei_);
          hw_ = visitor.visitString(!hw_.isEmpty(), hw_, !other.hw_.isEmpty(), other.hw_);
          appversion_ = visitor.visitString(!appversion_.isEmpty(), appversion_, !other.appversion_.isEmpty(), other.appversion_);
          appver_ = visitor.visitString(!appver_.isEmpty(), appver_, !other.appver_.isEmpty(), other.appver_);
          uid_ = visitor.visitString(!uid_.isEmpty(), uid_, !other.uid_.isEmpty(), other.uid_);
          screenWidth_ = visitor.visitString(!screenWidth_.isEmpty(), screenWidth_, !other.screenWidth_.isEmpty(), other.screenWidth_);
          sceneid_ = visitor.visitString(!sceneid_.isEmpty(), sceneid_, !other.sceneid_.isEmpty(), other.sceneid_);
          androidId_ = visitor.visitString(!androidId_.isEmpty(), androidId_, !other.androidId_.isEmpty(), other.androidId_);
          qbQua_ = visitor.visitString(!qbQua_.isEmpty(), qbQua_, !other.qbQua_.isEmpty(), other.qbQua_);
          audio_ = visitor.visitString(!audio_.isEmpty(), audio_, !other.audio_.isEmpty(), other.audio_);
          volume_ = visitor.visitString(!volume_.isEmpty(), volume_, !other.volume_.isEmpty(), other.volume_);
          luin_ = visitor.visitString(!luin_.isEmpty(), luin_, !other.luin_.isEmpty(), other.luin_);
          lskey_ = visitor.visitString(!lskey_.isEmpty(), lskey_, !other.lskey_.isEmpty(), other.lskey_);
          appid_ = visitor.visitString(!appid_.isEmpty(), appid_, !other.appid_.isEmpty(), other.appid_);
          openid_ = visitor.visitString(!openid_.isEmpty(), openid_, !other.openid_.isEmpty(), other.openid_);
          accessToken_ = visitor.visitString(!accessToken_.isEmpty(), accessToken_, !other.accessToken_.isEmpty(), other.accessToken_);
          openAccessToken_ = visitor.visitString(!openAccessToken_.isEmpty(), openAccessToken_, !other.openAccessToken_.isEmpty(), other.openAccessToken_);
          openOpenid_ = visitor.visitString(!openOpenid_.isEmpty(), openOpenid_, !other.openOpenid_.isEmpty(), other.openOpenid_);
          openAppid_ = visitor.visitString(!openAppid_.isEmpty(), openAppid_, !other.openAppid_.isEmpty(), other.openAppid_);
          logintype_ = visitor.visitInt(logintype_ != 0, logintype_, other.logintype_ != 0, other.logintype_);
          unionid_ = visitor.visitString(!unionid_.isEmpty(), unionid_, !other.unionid_.isEmpty(), other.unionid_);
          mobileState_ = visitor.visitString(!mobileState_.isEmpty(), mobileState_, !other.mobileState_.isEmpty(), other.mobileState_);
          isNewInstall_ = visitor.visitString(!isNewInstall_.isEmpty(), isNewInstall_, !other.isNewInstall_.isEmpty(), other.isNewInstall_);
          locBusiId_ = visitor.visitString(!locBusiId_.isEmpty(), locBusiId_, !other.locBusiId_.isEmpty(), other.locBusiId_);
          locBusiName_ = visitor.visitString(!locBusiName_.isEmpty(), locBusiName_, !other.locBusiName_.isEmpty(), other.locBusiName_);
          locBusiDis_ = visitor.visitString(!locBusiDis_.isEmpty(), locBusiDis_, !other.locBusiDis_.isEmpty(), other.locBusiDis_);
          locBusiCgy_ = visitor.visitString(!locBusiCgy_.isEmpty(), locBusiCgy_, !other.locBusiCgy_.isEmpty(), other.locBusiCgy_);
          idfa_ = visitor.visitString(!idfa_.isEmpty(), idfa_, !other.idfa_.isEmpty(), other.idfa_);
          idfv_ = visitor.visitString(!idfv_.isEmpty(), idfv_, !other.idfv_.isEmpty(), other.idfv_);
          deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_, !other.deviceModel_.isEmpty(), other.deviceModel_);
          // Each of the 89 fields appears here exactly once; a field left out of this list would
          // not be carried over by newBuilder(prototype) or mergeFrom.
          isRdm_ = visitor.visitInt(isRdm_ != 0, isRdm_, other.isRdm_ != 0, other.isRdm_);
          return this;
        }
        // Reads tags until 0 or an end-group tag; a field seen twice keeps its last value, and
        // unknown tags are skipped.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tags are number << 3 | type: strings use type 2 (field 1 gives 10) and int32 or
              // int64 use type 0 (field 2 gives 16).
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Java matches cases by value, so this only runs for tags with no case of their
                // own; skipField returns false on an end-group tag, which ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  break;
                }
                case 10: {
                  // readStringRequireUtf8 throws InvalidProtocolBufferException for bytes that are
                  // not valid UTF-8, so a bad string stops the whole parse rather than being
                  // stored.
                  String s = input.readStringRequireUtf8();

                  devid_ = s;
                  break;
                }
                case 16: {

                  // Example: tag 16 followed by the varint bytes 0xAC 0x02 sets adcode_ to 300.
                  adcode_ = input.readInt32();
                  break;
                }
                case 24: {

                  // A negative value arrives as a ten-byte varint and is read back unchanged.
                  lastRefreshTime_ = input.readInt64();
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  lastId_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  lon_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  cityList_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  locStreetNo_ = s;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  locStreet_ = s;
                  break;
                }
                case 72: {

                  provinceId_ = input.readInt32();
                  break;
                }
                case 80: {

                  lastTime_ = input.readInt64();
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  userCity_ = s;
                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();

                  locCatalog_ = s;
                  break;
                }
                case 106: {
                  String s = input.readStringRequireUtf8();

                  refreshFrom_ = s;
                  break;
                }
                case 114: {
                  String s = input.readStringRequireUtf8();

                  locName_ = s;
                  break;
                }
                case 120: {

                  cachedCount_ = input.readInt32();
                  break;
                }
                // 130 is field 16 (16 << 3 | 2); readTag has already combined the two tag bytes
                // into this int.
                case 130: {
                  String s = input.readStringRequireUtf8();

                  kankaninfo_ = s;
                  break;
                }
                case 138: {
                  String s = input.readStringRequireUtf8();

                  locAddr_ = s;
                  break;
                }
                case 144: {

                  isUpdatingLocation_ = input.readInt32();
                  break;
                }
                case 154: {
                  String s = input.readStringRequireUtf8();

                  locAccuracy_ = s;
                  break;
                }
                case 162: {
                  String s = input.readStringRequireUtf8();

                  lat_ = s;
                  break;
                }
                case 168: {

                  page_ = input.readInt32();
                  break;
                }
                case 176: {

                  cityId_ = input.readInt32();
                  break;
                }
                case 186: {
                  String s = input.readStringRequireUtf8();

                  ssid_ = s;
                  break;
                }
                case 194: {
                  String s = input.readStringRequireUtf8();

                  omgid_ = s;
                  break;
                }
                case 200: {

                  forward_ = input.readInt32();
                  break;
                }
                case 208: {

                  bucket_ = input.readInt32();
                  break;
                }
                case 218: {
                  String s = input.readStringRequireUtf8();

                  refreshType_ = s;
                  break;
                }
                case 226: {
                  String s = input.readStringRequireUtf8();

                  qqnetwork_ = s;
                  break;
                }
                case 234: {
                  String s = input.readStringRequireUtf8();

                  commonsid_ = s;
                  break;
                }
                case 242: {
                  String s = input.readStringRequireUtf8();

                  kingCardType_ = s;
                  break;
                }
                case 250: {
                  String s = input.readStringRequireUtf8();

                  datasrc_ = s;
                  break;
                }
                case 258: {
                  String s = input.readStringRequireUtf8();

                  serverip_ = s;
                  break;
                }
                case 266: {
                  String s = input.readStringRequireUtf8();

                  commonGray_ = s;
                  break;
                }
                case 274: {
                  String s = input.readStringRequireUtf8();

                  currentTab_ = s;
                  break;
                }
                case 282: {
                  String s = input.readStringRequireUtf8();

                  manualRefresh_ = s;
                  break;
                }
                case 290: {
                  String s = input.readStringRequireUtf8();

                  proxyAddr_ = s;
                  break;
                }
                case 296: {

                  isWap_ = input.readInt32();
                  break;
                }
                case 304: {

                  lastCheckCardType_ = input.readInt32();
                  break;
                }
                case 314: {
                  String s = input.readStringRequireUtf8();

                  omgbizid_ = s;
                  break;
                }
                case 322: {
                  String s = input.readStringRequireUtf8();

                  imsi_ = s;
                  break;
                }
                case 330: {
                  String s = input.readStringRequireUtf8();

                  commonIsFirstLaunch_ = s;
                  break;
                }
                case 336: {

                  newPage_ = input.readInt32();
                  break;
                }
                case 346: {
                  String s = input.readStringRequireUtf8();

                  activefrom_ = s;
                  break;
                }
                case 352: {

                  unixtimesign_ = input.readInt64();
                  break;
                }
                case 362: {
                  String s = input.readStringRequireUtf8();

                  qimei_ = s;
                  break;
                }
                case 368: {

                  direction_ = input.readInt32();
                  break;
                }
                case 378: {
                  String s = input.readStringRequireUtf8();

                  sessionid_ = s;
                  break;
                }
                case 384: {

                  oldadcode_ = input.readInt32();
                  break;
                }
                case 394: {
                  String s = input.readStringRequireUtf8();

                  chlid_ = s;
                  break;
                }
                case 402: {
                  String s = input.readStringRequireUtf8();

                  imsiHistory_ = s;
                  break;
                }
                case 410: {
                  String s = input.readStringRequireUtf8();

                  qnSig_ = s;
                  break;
                }
                case 418: {
                  String s = input.readStringRequireUtf8();

                  qnRid_ = s;
                  break;
                }
                case 426: {
                  String s = input.readStringRequireUtf8();

                  hwFp_ = s;
                  break;
                }
                case 434: {
                  String s = input.readStringRequireUtf8();

                  mid_ = s;
                  break;
                }
                case 442: {
                  String s = input.readStringRequireUtf8();

                  mac_ = s;
                  break;
                }
                case 448: {

                  store_ = input.readInt64();
                  break;
                }
                case 458: {
                  String s = input.readStringRequireUtf8();

                  screenHeight_ = s;
                  break;
                }
                case 466: {
                  String s = input.readStringRequireUtf8();

                  apptype_ = s;
                  break;
                }
                case 474: {
                  String s = input.readStringRequireUtf8();

                  originImei_ = s;
                  break;
                }
                case 482: {
                  String s = input.readStringRequireUtf8();

                  hw_ = s;
                  break;
                }
                case 490: {
                  String s = input.readStringRequireUtf8();

                  appversion_ = s;
                  break;
                }
                case 498: {
                  String s = input.readStringRequireUtf8();

                  appver_ = s;
                  break;
                }
                case 506: {
                  String s = input.readStringRequireUtf8();

                  uid_ = s;
                  break;
                }
                case 514: {
                  String s = input.readStringRequireUtf8();

                  screenWidth_ = s;
                  break;
                }
                case 522: {
                  String s = input.readStringRequireUtf8();

                  sceneid_ = s;
                  break;
                }
                case 530: {
                  String s = input.readStringRequireUtf8();

                  androidId_ = s;
                  break;
                }
                case 538: {
                  String s = input.readStringRequireUtf8();

                  qbQua_ = s;
                  break;
                }
                case 546: {
                  String s = input.readStringRequireUtf8();

                  audio_ = s;
                  break;
                }
                case 554: {
                  String s = input.readStringRequireUtf8();

                  volume_ = s;
                  break;
                }
                case 562: {
                  String s = input.readStringRequireUtf8();

                  luin_ = s;
                  break;
                }
                case 570: {
                  String s = input.readStringRequireUtf8();

                  lskey_ = s;
                  break;
                }
                case 578: {
                  String s = input.readStringRequireUtf8();

                  appid_ = s;
                  break;
                }
                case 586: {
                  String s = input.readStringRequireUtf8();

                  openid_ = s;
                  break;
                }
                case 594: {
                  String s = input.readStringRequireUtf8();

                  accessToken_ = s;
                  break;
                }
                case 602: {
                  String s = input.readStringRequireUtf8();

                  openAccessToken_ = s;
                  break;
                }
                case 610: {
                  String s = input.readStringRequireUtf8();

                  openOpenid_ = s;
                  break;
                }
                case 618: {
                  String s = input.readStringRequireUtf8();

                  openAppid_ = s;
                  break;
                }
                case 624: {

                  logintype_ = input.readInt32();
                  break;
                }
                case 634: {
                  String s = input.readStringRequireUtf8();

                  unionid_ = s;
                  break;
                }
                case 642: {
                  String s = input.readStringRequireUtf8();

                  mobileState_ = s;
                  break;
                }
                case 650: {
                  String s = input.readStringRequireUtf8();

                  isNewInstall_ = s;
                  break;
                }
                case 658: {
                  String s = input.readStringRequireUtf8();

                  locBusiId_ = s;
                  break;
                }
                case 666: {
                  String s = input.readStringRequireUtf8();

                  locBusiName_ = s;
                  break;
                }
                case 674: {
                  String s = input.readStringRequireUtf8();

                  locBusiDis_ = s;
                  break;
                }
                case 682: {
                  String s = input.readStringRequireUtf8();

                  locBusiCgy_ = s;
                  break;
                }
                case 690: {
                  String s = input.readStringRequireUtf8();

                  idfa_ = s;
                  break;
                }
                case 698: {
                  String s = input.readStringRequireUtf8();

                  idfv_ = s;
                  break;
                }
                case 706: {
                  String s = input.readStringRequireUtf8();

                  deviceModel_ = s;
                  break;
                }
                // 712 is field 89 as a varint (89 << 3 | 0), the highest tag this switch names.
                case 712: {

                  isRdm_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse error, with this partly filled request attached, in an unchecked
              // exception that the library's parse path unwraps again.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures become an InvalidProtocolBufferException carrying the same
              // message and the partial request, wrapped the same way.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached both directly and by falling out of the stream case once its loop ends; either
        // way it returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile field, so only one parser is created even under
          // concurrent first calls.
          if (PARSER == null) {
            synchronized (VoiceListRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(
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
     * Shared empty request; parsing, builders and the string clear methods all read from it.
     */
    public static final VoiceListRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new VoiceListRequest();
      // Runs the MAKE_IMMUTABLE case, which does nothing for this class since no field is a list.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The clear methods of the string fields read their empty default back from this instance.
     */
    public static VoiceListRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created on first demand in GET_PARSER.
     */
    private static volatile Parser<VoiceListRequest> PARSER;

    /**
     * The first call goes through GET_PARSER and creates the shared parser.
     */
    public static Parser<VoiceListRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Declares no accessors; ListItem's getters are on the class itself.
   */
  public interface ListItemOrBuilder extends
      MessageLiteOrBuilder {
  }
  /**
   * Item message with ten strings, one repeated string and one int32, numbered 1 to 11; fields are
   * declared out of number order, but writeTo emits them by number.
   */
  public  static final class ListItem extends
      GeneratedMessageLite<
          ListItem, ListItem.Builder> implements
      Serializable, ListItemOrBuilder {
    /**
     * Private so items come only from the default instance, dynamicMethod or parsing.
     */
    private ListItem() {
      id_ = "";
      articletype_ = "";
      algVersion_ = "";
      seqNo_ = "";
      title_ = "";
      // The shared unmodifiable empty list, so the first edit to the thumbnail list has to copy
      // it.
      thumbnailsQqnews_ = emptyProtobufList();
      newscontent_ = "";
      url_ = "";
      jsUrl_ = "";
      reasonInfo_ = "";
    }
    /**
     * Only the merge branch of VISIT updates it, by OR-ing in the other item's bits.
     */
    private int bitField0_;
    private String description_type_url = "trpc.tkdkb.voice_list.ListItem";

    /**
     * Field 1, string, wire tag 10.
     */
    private String id_;
    public String getId() {
      return id_;
    }
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    public void setId(
        String value) {
      if (value == null) {
    // Null is rejected; the empty string is allowed and leaves the field unset on the wire.
    throw new NullPointerException();
  }
  
      id_ = value;
    }
    public void clearId() {
      
      id_ = getDefaultInstance().getId();
    }
    /**
     * Checks that the bytes are valid UTF-8 before decoding, so a malformed sequence is refused
     * rather than stored.
     */
    public void setIdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    /**
     * Field 2, string, wire tag 18; the same tag number means a repeated item in a response, but
     * tags are only matched within their own message.
     */
    private String articletype_;
    public String getArticletype() {
      return articletype_;
    }
    public ByteString
        getArticletypeBytes() {
      return ByteString.copyFromUtf8(articletype_);
    }
    public void setArticletype(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      articletype_ = value;
    }
    public void clearArticletype() {
      
      articletype_ = getDefaultInstance().getArticletype();
    }
    public void setArticletypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      articletype_ = value.toStringUtf8();
    }

    /**
     * Field 9, int32, wire tag 72, declared here out of order; 0 is left out when writing.
     */
    private int renderType_;
    public int getRenderType() {
      return renderType_;
    }
    public void setRenderType(int value) {
      
      renderType_ = value;
    }
    public void clearRenderType() {
      
      renderType_ = 0;
    }

    /**
     * Field 3, string, wire tag 26.
     */
    private String algVersion_;
    public String getAlgVersion() {
      return algVersion_;
    }
    public ByteString
        getAlgVersionBytes() {
      return ByteString.copyFromUtf8(algVersion_);
    }
    public void setAlgVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      algVersion_ = value;
    }
    public void clearAlgVersion() {
      
      algVersion_ = getDefaultInstance().getAlgVersion();
    }
    public void setAlgVersionBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      algVersion_ = value.toStringUtf8();
    }

    /**
     * Field 4, string, wire tag 34; held as text, so numeric ordering does not apply to it.
     */
    private String seqNo_;
    public String getSeqNo() {
      return seqNo_;
    }
    public ByteString
        getSeqNoBytes() {
      return ByteString.copyFromUtf8(seqNo_);
    }
    public void setSeqNo(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      seqNo_ = value;
    }
    public void clearSeqNo() {
      
      seqNo_ = getDefaultInstance().getSeqNo();
    }
    public void setSeqNoBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      seqNo_ = value.toStringUtf8();
    }

    /**
     * Field 5, string, wire tag 42.
     */
    private String title_;
    public String getTitle() {
      return title_;
    }
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    public void setTitle(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      title_ = value;
    }
    public void clearTitle() {
      
      title_ = getDefaultInstance().getTitle();
    }
    public void setTitleBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    /**
     * Field 6, repeated string, wire tag 50; each element is written as its own record, and the
     * list may be the shared empty list or frozen, so it is copied before in-place edits.
     */
    private Internal.ProtobufList<String> thumbnailsQqnews_;
    /**
     * Returns the internal list object, not a copy; later adds through this item are visible in it
     * once it is modifiable.
     */
    public List<String>
        getThumbnailsQqnewsList() {
      return thumbnailsQqnews_;
    }
    public int getThumbnailsQqnewsCount() {
      return thumbnailsQqnews_.size();
    }
    /**
     * The index must lie in 0 to count - 1 or List.get throws.
     */
    public String getThumbnailsQqnews(int index) {
      return thumbnailsQqnews_.get(index);
    }
    /**
     * Encodes the element to UTF-8 on each call; nothing is cached.
     */
    public ByteString
        getThumbnailsQqnewsBytes(int index) {
      return ByteString.copyFromUtf8(thumbnailsQqnews_.get(index));
    }
    /**
     * Copies only when the list cannot be changed, so a series of edits pays for one copy.
     */
    private void ensureThumbnailsQqnewsIsMutable() {
      if (!thumbnailsQqnews_.isModifiable()) {
        thumbnailsQqnews_ =
            GeneratedMessageLite.mutableCopy(thumbnailsQqnews_);
       }
    }
    /**
     * Replaces the element at index; null is rejected before any copy.
     */
    public void setThumbnailsQqnews(
        int index, String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureThumbnailsQqnewsIsMutable();
      thumbnailsQqnews_.set(index, value);
    }
    /**
     * Appends one element; null is rejected before any copy.
     */
    public void addThumbnailsQqnews(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureThumbnailsQqnewsIsMutable();
      thumbnailsQqnews_.add(value);
    }
    /**
     * Makes the list modifiable once, then appends each value in iteration order.
     */
    public void addAllThumbnailsQqnews(
        Iterable<String> values) {
      ensureThumbnailsQqnewsIsMutable();
      AbstractMessageLite.addAll(
          values, thumbnailsQqnews_);
    }
    /**
     * Swaps in the shared empty list instead of clearing in place, so a reference taken earlier
     * keeps its elements.
     */
    public void clearThumbnailsQqnews() {
      thumbnailsQqnews_ = emptyProtobufList();
    }
    /**
     * The UTF-8 check runs before the list is copied, so invalid bytes leave the list unchanged.
     */
    public void addThumbnailsQqnewsBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ensureThumbnailsQqnewsIsMutable();
      thumbnailsQqnews_.add(value.toStringUtf8());
    }

    /**
     * Field 7, string, wire tag 58.
     */
    private String newscontent_;
    public String getNewscontent() {
      return newscontent_;
    }
    public ByteString
        getNewscontentBytes() {
      return ByteString.copyFromUtf8(newscontent_);
    }
    public void setNewscontent(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      newscontent_ = value;
    }
    public void clearNewscontent() {
      
      newscontent_ = getDefaultInstance().getNewscontent();
    }
    public void setNewscontentBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      newscontent_ = value.toStringUtf8();
    }

    /**
     * Field 8, string, wire tag 66.
     */
    private String url_;
    public String getUrl() {
      return url_;
    }
    public ByteString
        getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    public void setUrl(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      url_ = value;
    }
    public void clearUrl() {
      
      url_ = getDefaultInstance().getUrl();
    }
    public void setUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    /**
     * Field 10, string, wire tag 82; separate from url_ (field 8).
     */
    private String jsUrl_;
    public String getJsUrl() {
      return jsUrl_;
    }
    public ByteString
        getJsUrlBytes() {
      return ByteString.copyFromUtf8(jsUrl_);
    }
    public void setJsUrl(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      jsUrl_ = value;
    }
    public void clearJsUrl() {
      
      jsUrl_ = getDefaultInstance().getJsUrl();
    }
    public void setJsUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      jsUrl_ = value.toStringUtf8();
    }

    /**
     * Field 11, string, wire tag 90, the highest field number in the item.
     */
    private String reasonInfo_;
    public String getReasonInfo() {
      return reasonInfo_;
    }
    public ByteString
        getReasonInfoBytes() {
      return ByteString.copyFromUtf8(reasonInfo_);
    }
    public void setReasonInfo(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      reasonInfo_ = value;
    }
    public void clearReasonInfo() {
      
      reasonInfo_ = getDefaultInstance().getReasonInfo();
    }
    public void setReasonInfoBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      reasonInfo_ = value.toStringUtf8();
    }

    /**
     * Emits fields 1 to 11 in number order, skipping empty strings and a zero renderType; an item
     * with every field at its default writes zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!id_.isEmpty()) {
        output.writeString(1, getId());
      }
      if (!articletype_.isEmpty()) {
        output.writeString(2, getArticletype());
      }
      if (!algVersion_.isEmpty()) {
        output.writeString(3, getAlgVersion());
      }
      if (!seqNo_.isEmpty()) {
        output.writeString(4, getSeqNo());
      }
      if (!title_.isEmpty()) {
        output.writeString(5, getTitle());
      }
      // One record per element with tag 50, so an empty element still costs 2 bytes (tag + zero
      // length) while an empty list costs none.
      for (int i = 0; i < thumbnailsQqnews_.size(); i++) {
        output.writeString(6, thumbnailsQqnews_.get(i));
      }
      if (!newscontent_.isEmpty()) {
        output.writeString(7, getNewscontent());
      }
      if (!url_.isEmpty()) {
        output.writeString(8, getUrl());
      }
      // Field 9 is written between url and jsUrl because output follows field numbers, not
      // declaration order.
      if (renderType_ != 0) {
        output.writeInt32(9, renderType_);
      }
      if (!jsUrl_.isEmpty()) {
        output.writeString(10, getJsUrl());
      }
      if (!reasonInfo_.isEmpty()) {
        output.writeString(11, getReasonInfo());
      }
    }

    /**
     * Must count exactly what writeTo writes, because a response writes this size as the length
     * prefix of each item.
     */
    @Override
    public int getSerializedSize() {
      // computed once, then cached
      int size = memoizedSerializedSize;
      // -1 marks a size not computed yet.
      if (size != -1) return size;

      size = 0;
      // Example: id "a1" adds 1 tag + 1 length + 2 bytes = 4.
      if (!id_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (!articletype_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getArticletype());
      }
      if (!algVersion_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getAlgVersion());
      }
      if (!seqNo_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getSeqNo());
      }
      if (!title_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(5, getTitle());
      }
      {
        // Example: elements "ab" and "xyz" give (1 + 2) + (1 + 3) = 7 bytes of data, plus 2 tag
        // bytes below, 9 in all.
        int dataSize = 0;
        for (int i = 0; i < thumbnailsQqnews_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(thumbnailsQqnews_.get(i));
        }
        // The per-element factor of 1 holds because tag 50 fits in one varint byte.
        size += dataSize;
        // one tag byte per element
        size += 1 * getThumbnailsQqnewsList().size();
      }
      if (!newscontent_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(7, getNewscontent());
      }
      if (!url_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getUrl());
      }
      if (renderType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(9, renderType_);
      }
      if (!jsUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(10, getJsUrl());
      }
      if (!reasonInfo_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(11, getReasonInfo());
      }
      // Saved so later calls, including the parent response's size and write passes, reuse it.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses one item from bytes via GeneratedMessageLite; a response's parser decodes its nested
     * items through ListItem.parser() instead.
     */
    public static ListItem parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * With a registry; an item has no nested messages, so no case here consults it.
     */
    public static ListItem parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as one item.
     */
    public static ListItem parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * Array form with a registry.
     */
    public static ListItem parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one item.
     */
    public static ListItem parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Stream form with a registry.
     */
    public static ListItem parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads one varint-length-prefixed item; the library returns null when the stream is already
     * at its end.
     */
    public static ListItem parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Delimited form with a registry.
     */
    public static ListItem parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's position until its end or limit.
     */
    public static ListItem parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    /**
     * Coded-stream form with a registry.
     */
    public static ListItem parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default, copied before the first change.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype's non-empty fields and its thumbnail elements into a fresh builder.
     */
    public static Builder newBuilder(ListItem prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Chained setters for fields 1 to 7 only; each runs copyOnWrite before changing its own
     * instance and returns this.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ListItem, Builder> implements
        ListItemOrBuilder {
      // Construct using ListItem.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first copyOnWrite.
        super(DEFAULT_INSTANCE);
      }

      /**
       * Sets field 1; null throws from the message setter.
       */
      public Builder setId2(String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      /**
       * Sets field 2.
       */
      public Builder setArticletype2(String value) {
        copyOnWrite();
        instance.setArticletype(value);
        return this;
      }

      /**
       * Sets field 3.
       */
      public Builder setAlgVersion2(String value) {
        copyOnWrite();
        instance.setAlgVersion(value);
        return this;
      }

      /**
       * Sets field 4.
       */
      public Builder setSeqNo3(String value) {
        copyOnWrite();
        instance.setSeqNo(value);
        return this;
      }

      /**
       * Sets field 5.
       */
      public Builder setTitle2(String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }

      /**
       * Appends one thumbnail element rather than replacing the list, so calling it twice gives
       * two elements.
       */
      public Builder addThumbnailsQqnews2(
          String value) {
        copyOnWrite();
        instance.addThumbnailsQqnews(value);
        return this;
      }

      /**
       * Sets field 7.
       */
      public Builder setNewscontent2(String value) {
        copyOnWrite();
        instance.setNewscontent(value);
        return this;
      }

    }
    /**
     * Same dispatch as the other messages; here MAKE_IMMUTABLE freezes the thumbnail list, and
     * stream parsing appends each tag-50 string to it.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh item with empty strings and the shared empty list.
          return new ListItem();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the thumbnail list; the string fields are already immutable.
          thumbnailsQqnews_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // Backs toBuilder and newBuilder.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ListItem other = (ListItem) arg1;
          // Merge example: id "x" with other id "" stays "x"; other id "y" replaces it.
          id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
          articletype_ = visitor.visitString(!articletype_.isEmpty(), articletype_, !other.articletype_.isEmpty(), other.articletype_);
          algVersion_ = visitor.visitString(!algVersion_.isEmpty(), algVersion_, !other.algVersion_.isEmpty(), other.algVersion_);
          seqNo_ = visitor.visitString(!seqNo_.isEmpty(), seqNo_, !other.seqNo_.isEmpty(), other.seqNo_);
          title_ = visitor.visitString(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
          // When merging, the other item's thumbnails are appended after this item's.
          thumbnailsQqnews_= visitor.visitList(thumbnailsQqnews_, other.thumbnailsQqnews_);
          newscontent_ = visitor.visitString(!newscontent_.isEmpty(), newscontent_, !other.newscontent_.isEmpty(), other.newscontent_);
          url_ = visitor.visitString(!url_.isEmpty(), url_, !other.url_.isEmpty(), other.url_);
          // With merge, renderType 0 on the other side counts as unset and does not overwrite.
          renderType_ = visitor.visitInt(renderType_ != 0, renderType_, other.renderType_ != 0, other.renderType_);
          jsUrl_ = visitor.visitString(!jsUrl_.isEmpty(), jsUrl_, !other.jsUrl_.isEmpty(), other.jsUrl_);
          reasonInfo_ = visitor.visitString(!reasonInfo_.isEmpty(), reasonInfo_, !other.reasonInfo_.isEmpty(), other.reasonInfo_);
          // The bit field is combined only while merging.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tags until 0 or an end-group tag; scalars keep the last value seen, and thumbnails
        // collect one element per tag-50 record.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Strings use wire type 2, so field 1 is 10 and field 11 is 90; renderType uses type
              // 0, so field 9 is 72.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Java matches cases by value, so this runs only for tags with no case of their
                // own; unknown fields are skipped and not kept.
                default: {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  break;
                }
                case 10: {
                  // readStringRequireUtf8 fails the whole parse on bytes that are not valid UTF-8.
                  String s = input.readStringRequireUtf8();

                  id_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  articletype_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  algVersion_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  seqNo_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  title_ = s;
                  break;
                }
                case 50: {
                  // The string is read before the copy so a bad record fails without allocating a
                  // new list.
                  String s = input.readStringRequireUtf8();
                  // The list may still be shared or frozen, so it is copied before the first
                  // append of this parse.
                  if (!thumbnailsQqnews_.isModifiable()) {
                    thumbnailsQqnews_ =
                        GeneratedMessageLite.mutableCopy(thumbnailsQqnews_);
                  }
                  thumbnailsQqnews_.add(s);
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  newscontent_ = s;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  url_ = s;
                  break;
                }
                case 72: {

                  renderType_ = input.readInt32();
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  jsUrl_ = s;
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  reasonInfo_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the parse error, with this partly filled item attached, in an unchecked
              // exception that the library's parse path unwraps.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures become an InvalidProtocolBufferException with the same message
              // and the partial item.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Also reached by falling out of the stream case after its loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile field, so concurrent first calls create only
          // one parser.
          if (PARSER == null) {
            synchronized (ListItem.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(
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
     * Shared empty item; parsing, builders and the string clear methods all read from it.
     */
    public static final ListItem DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ListItem();
      // Freezes the empty thumbnail list, so items copied from the default must copy it before
      // adding.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The string clear methods read their empty default back from this instance.
     */
    public static ListItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Created on first demand in GET_PARSER.
     */
    private static volatile Parser<ListItem> PARSER;

    /**
     * Also used by the response's MERGE_FROM_STREAM to decode each tag-18 record into a ListItem.
     */
    public static Parser<ListItem> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
