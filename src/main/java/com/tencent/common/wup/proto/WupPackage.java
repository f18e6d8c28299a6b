/*
 * Holds the protobuf schema for two messages, WUPPbReqPack and WUPPbRspPack, each with a nested
 * ContextEntry of Key and Value, and builds it once when the class loads. The static initializer
 * parses the embedded serialized descriptor and captures the resulting file descriptor through an
 * assigner callback. It then looks up each message and its nested type by index and pairs each
 * with a FieldAccessorTable used by GeneratedMessageV3 reflection. These steps must run in that
 * order, because getDescriptor() returns null until the callback has fired.
 */
package com.tencent.common.wup.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class WupPackage {
  /**
   * Only static state and methods; the private constructor prevents instances.
   */
  private WupPackage() {}
  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so the cast only selects the Lite overload
   * below.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * Empty body, so calling either overload adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_WUPPbReqPack_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_WUPPbReqPack_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_WUPPbReqPack_ContextEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_WUPPbReqPack_ContextEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_WUPPbRspPack_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_WUPPbRspPack_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_WUPPbRspPack_ContextEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_WUPPbRspPack_ContextEntry_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Non-final because it is written from inside the assigner callback; it stays null until that
   * callback runs.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor held in two string chunks; the library joins them before parsing, so
    // the split point carries no meaning.
    String[] descriptorData = {
      "\n\020WupPackage.proto\"\271\001\n\014WUPPbReqPack\022\022\n\niR" +
      "equestId\030\001 \001(\r\022\024\n\014sServantName\030\002 \001(\t\022\021\n" +
      "\tsFuncName\030\003 \001(\t\022\017\n\007sBuffer\030\004 \001(\f\022+\n\007co" +
      "ntext\030\005 \003(\0132\032.WUPPbReqPack.ContextEntry\032" +
      ".\n\014ContextEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002",
      " \001(\t:\0028\001\"\350\001\n\014WUPPbRspPack\022\022\n\niRequestId" +
      "\030\001 \001(\r\022\024\n\014sServantName\030\002 \001(\t\022\021\n\tsFuncN" +
      "ame\030\003 \001(\t\022\017\n\007sBuffer\030\004 \001(\f\022\013\n\003ret\030\005 \001(\005" +
      "\022+\n\007context\030\006 \003(\0132\032.WUPPbRspPack.Context" +
      "Entry\022\017\n\007fun_ret\030\007 \001(\005\022\017\n\007err_msg\030\010 \001(\t" +
      "\032.\n\014ContextEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030" +
      "\002 \001(\t:\0028\001B \n\034com.tencent.common.wup.prot" +
      "oP\001b\006proto3"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the builder there are no extensions to register for this file.
            return null;
          }
        };
    // The empty array means this schema depends on no other descriptor files.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
    internal_static_WUPPbReqPack_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are field names in camel case; GeneratedMessageV3 resolves getters and setters from
    // them by reflection, so their order must match the descriptor's field order.
    internal_static_WUPPbReqPack_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_WUPPbReqPack_descriptor,
        new String[] { "IRequestId", "SServantName", "SFuncName", "SBuffer", "Context", });
    // Takes the first nested type, which the table below exposes through Key and Value accessors.
    internal_static_WUPPbReqPack_ContextEntry_descriptor =
      internal_static_WUPPbReqPack_descriptor.getNestedTypes().get(0);
    internal_static_WUPPbReqPack_ContextEntry_fieldAccessorTable =new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_WUPPbReqPack_ContextEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_WUPPbRspPack_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Same pattern for message 1, whose table adds Ret, FunRet and ErrMsg to the request's names,
    // eight in all.
    internal_static_WUPPbRspPack_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_WUPPbRspPack_descriptor,
        new String[] { "IRequestId", "SServantName", "SFuncName", "SBuffer", "Ret", "Context", "FunRet", "ErrMsg", });
    internal_static_WUPPbRspPack_ContextEntry_descriptor =
      internal_static_WUPPbRspPack_descriptor.getNestedTypes().get(0);
    internal_static_WUPPbRspPack_ContextEntry_fieldAccessorTable =new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_WUPPbRspPack_ContextEntry_descriptor,
        new String[] { "Key", "Value", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
