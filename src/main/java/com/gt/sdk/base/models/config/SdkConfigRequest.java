/*
 * Defines an immutable protobuf message with two optional string fields, tags 1 and 2, built on
 * the Wire runtime and usable as an Android Parcelable. Instances come from the constructors, from
 * the Builder, or from the nested adapter's decode. Decode reads tags in a loop into a Builder and
 * then calls build. The same adapter encodes the two fields followed by any unknown fields it
 * kept, so extra tags survive a decode and re-encode round trip. Equality and hashing both include
 * those unknown fields.
 */
package com.gt.sdk.base.models.config;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import okio.ByteString;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

public final class SdkConfigRequest extends AndroidMessage<SdkConfigRequest, SdkConfigRequest.Builder> {
  public static final ProtoAdapter<SdkConfigRequest> ADAPTER = new ProtoAdapter_SdkConfigRequest();

  /**
   * Parcel round trips go through ADAPTER, the same codec used for protobuf bytes.
   */
  public static final Parcelable.Creator<SdkConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APPID = "";

  public static final String DEFAULT_SDKVERSION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdkVersion;

  public SdkConfigRequest(String appId, String sdkVersion) {
    // The empty ByteString keeps unknownFields() non-null for equals, hashCode and encode.
    this(appId, sdkVersion, ByteString.EMPTY);
  }

  public SdkConfigRequest(String appId, String sdkVersion, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkConfigRequest)) return false;
    SdkConfigRequest o = (SdkConfigRequest) other;
    // Unknown fields take part here, so two messages with the same appId and sdkVersion but
    // different extra tags are unequal. Internal.equals copes with null fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(appId, o.appId)
        && Internal.equals(sdkVersion, o.sdkVersion);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed. A message whose
    // hash really is 0 therefore recomputes it on every call. The fields are final, so a cached
    // value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.sdkVersion = sdkVersion;
    // Copying the unknown fields lets an edited copy still re-encode them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (appId != null) builder.append(", appId=").append(appId);
    if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
    // Each present field is written with a leading comma and space. Replacing the first two
    // characters turns that separator into the class prefix. With both fields null the buffer is
    // empty, and the result is SdkConfigRequest{}.
    return builder.replace(0, 2, "SdkConfigRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkConfigRequest, Builder> {
    public String appId;

    public String sdkVersion;

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder sdkVersion(String sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }

    @Override
    public SdkConfigRequest build() {
      // buildUnknownFields gathers whatever was added through addUnknownField during decode or
      // newBuilder.
      return new SdkConfigRequest(appId, sdkVersion, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkConfigRequest extends ProtoAdapter<SdkConfigRequest> {
    public ProtoAdapter_SdkConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkConfigRequest.class);
    }

    @Override
    public int encodedSize(SdkConfigRequest value) {
      // This must match encode byte for byte: a null string adds no size here and writes nothing
      // there.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfigRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Fields may arrive in any order, and
      // a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // re-encoding reproduces it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage takes the token from beginMessage to close this message's bounds.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SdkConfigRequest redact(SdkConfigRequest value) {
      // Neither field is marked redacted, so redacting only drops unknown fields and keeps appId
      // and sdkVersion as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
