/*
 * Wire protobuf message for the SDK configuration: the ad server URL, splash settings,
 * interstitial and native load timeouts, and the log URL. ProtoAdapter_SdkConfigResponse converts
 * between bytes and instances. Builder collects fields while decoding or editing, and newBuilder
 * copies an instance back into a Builder. Fields this class does not know are kept as
 * unknownFields through decode, encode, equals and hashCode, and only redact drops them. CREATOR
 * lets the message pass through an Android Parcel by way of ADAPTER.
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
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The answer to SdkConfigRequest.
 */
public final class SdkConfigResponse extends AndroidMessage<SdkConfigResponse, SdkConfigResponse.Builder> {
  public static final ProtoAdapter<SdkConfigResponse> ADAPTER = new ProtoAdapter_SdkConfigResponse();

  /**
   * A fixed id keeps Java serialization of the message compatible as long as the value is
   * unchanged.
   */
  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<SdkConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_AD_URL = "";
  /**
   * Builder starts the two timeouts at these defaults, so a decoded message without tag 3 or 4
   * holds 0 rather than null.
   */
  public static final Integer DEFAULT_INTERSTITIAL_LOAD_TIMEOUT = 0;
  public static final Integer DEFAULT_NATIVE_LOAD_TIMEOUT = 0;
  public static final String DEFAULT_LOG_URL = "";

  /**
   * Where bid requests go.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ad_url;

  /**
   * Splash settings; ad_load_timeout in ms.
   */
  @WireField(
      tag = 2,
      adapter = "com.gt.sdk.base.models.config.SplashConfig#ADAPTER"
  )
  public final SplashConfig splash;

  /**
   * ms
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer interstitial_load_timeout;

  /**
   * ms
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer native_load_timeout;

  /**
   * Where event points go.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String log_url;

  public SdkConfigResponse(String ad_url, SplashConfig splash, Integer interstitial_load_timeout, Integer native_load_timeout, String log_url) {
    // Convenience constructor for messages built in code, with no unknown fields.
    this(ad_url, splash, interstitial_load_timeout, native_load_timeout, log_url, ByteString.EMPTY);
  }

  public SdkConfigResponse(String ad_url, SplashConfig splash, Integer interstitial_load_timeout, Integer native_load_timeout, String log_url, ByteString unknownFields) {
    // super keeps ADAPTER and the unknown bytes, which encode writes back after the known fields.
    super(ADAPTER, unknownFields);
    this.ad_url = ad_url;
    this.splash = splash;
    this.interstitial_load_timeout = interstitial_load_timeout;
    this.native_load_timeout = native_load_timeout;
    this.log_url = log_url;
  }

  /**
   * Copies every field and the unknown bytes, so newBuilder().build() equals the original.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ad_url = ad_url;
    builder.splash = splash;
    builder.interstitial_load_timeout = interstitial_load_timeout;
    builder.native_load_timeout = native_load_timeout;
    builder.log_url = log_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkConfigResponse)) return false;
    SdkConfigResponse o = (SdkConfigResponse) other;
    // Unknown fields take part, so two messages with equal known fields but different unknown
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ad_url, o.ad_url)
        && Internal.equals(splash, o.splash)
        && Internal.equals(interstitial_load_timeout, o.interstitial_load_timeout)
        && Internal.equals(native_load_timeout, o.native_load_timeout)
        && Internal.equals(log_url, o.log_url);
  }

  @Override
  public int hashCode() {
    // hashCode is the inherited cache, where 0 means not yet computed, so a hash that really is 0
    // is recomputed on each call. Each step is result*37 plus the field's hash, with null adding
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ad_url != null ? ad_url.hashCode() : 0);
      result = result * 37 + (splash != null ? splash.hashCode() : 0);
      result = result * 37 + (interstitial_load_timeout != null ? interstitial_load_timeout.hashCode() : 0);
      result = result * 37 + (native_load_timeout != null ? native_load_timeout.hashCode() : 0);
      result = result * 37 + (log_url != null ? log_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ad_url != null) builder.append(", ad_url=").append(ad_url);
    if (splash != null) builder.append(", splash=").append(splash);
    if (interstitial_load_timeout != null) builder.append(", interstitial_load_timeout=").append(interstitial_load_timeout);
    if (native_load_timeout != null) builder.append(", native_load_timeout=").append(native_load_timeout);
    if (log_url != null) builder.append(", log_url=").append(log_url);
    // Each present field adds a leading comma and space, and replace swaps the first two
    // characters for the class prefix. For example, only ad_url=a gives
    // SdkConfigResponse{ad_url=a}, and with every field null the empty builder gives
    // SdkConfigResponse{}.
    return builder.replace(0, 2, "SdkConfigResponse{").append('}').toString();
  }

  /**
   * Mutable staging for one message; its public fields may be set directly, as newBuilder and
   * redact do, or through the chained setters.
   */
  public static final class Builder extends Message.Builder<SdkConfigResponse, Builder> {
    public String ad_url;

    public SplashConfig splash;

    public Integer interstitial_load_timeout;

    public Integer native_load_timeout;

    public String log_url;

    /**
     * splash has no default and stays null until set.
     */
    public Builder() {
      ad_url = DEFAULT_AD_URL;
      interstitial_load_timeout = DEFAULT_INTERSTITIAL_LOAD_TIMEOUT;
      native_load_timeout = DEFAULT_NATIVE_LOAD_TIMEOUT;
      log_url = DEFAULT_LOG_URL;
    }

    public Builder ad_url(String ad_url) {
      this.ad_url = ad_url;
      return this;
    }

    public Builder splash(SplashConfig splash) {
      this.splash = splash;
      return this;
    }

    public Builder interstitial_load_timeout(Integer interstitial_load_timeout) {
      this.interstitial_load_timeout = interstitial_load_timeout;
      return this;
    }

    public Builder native_load_timeout(Integer native_load_timeout) {
      this.native_load_timeout = native_load_timeout;
      return this;
    }

    public Builder log_url(String log_url) {
      this.log_url = log_url;
      return this;
    }

    @Override
    public SdkConfigResponse build() {
      // Unknown fields gathered by addUnknownField or addUnknownFields go into the built message.
      return new SdkConfigResponse(ad_url, splash, interstitial_load_timeout, native_load_timeout, log_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkConfigResponse extends ProtoAdapter<SdkConfigResponse> {
    public ProtoAdapter_SdkConfigResponse() {
      // LENGTH_DELIMITED because a nested message is written as a byte run with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, SdkConfigResponse.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(SdkConfigResponse value) {
      // Must stay in step with encode: each term here matches one write there, or the length
      // prefix of an enclosing message would be wrong.
      return (value.ad_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ad_url) : 0)
          + (value.splash != null ? SplashConfig.ADAPTER.encodedSizeWithTag(2, value.splash) : 0)
          + (value.interstitial_load_timeout != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.interstitial_load_timeout) : 0)
          + (value.native_load_timeout != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.native_load_timeout) : 0)
          + (value.log_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.log_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfigResponse value) throws IOException {
      // Tags go out in ascending order, null fields are skipped, and the unknown bytes follow
      // last, unchanged.
      if (value.ad_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ad_url);
      if (value.splash != null) SplashConfig.ADAPTER.encodeWithTag(writer, 2, value.splash);
      if (value.interstitial_load_timeout != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.interstitial_load_timeout);
      if (value.native_load_timeout != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.native_load_timeout);
      if (value.log_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.log_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message; a tag seen twice keeps its later value, since
      // each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ad_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.splash(SplashConfig.ADAPTER.decode(reader)); break;
          // UINT32 decodes to a Java int, so a timeout above 2147483647 ms would read back
          // negative.
          case 3: builder.interstitial_load_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.native_load_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.log_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read by their wire encoding and kept, so fields this class lacks
            // survive a decode and re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the scope opened by beginMessage; the token pairs the two.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SdkConfigResponse redact(SdkConfigResponse value) {
      // No field here is marked redacted, so known values stay; only the nested splash is redacted
      // by its own adapter, and unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.splash != null) builder.splash = SplashConfig.ADAPTER.redact(builder.splash);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
