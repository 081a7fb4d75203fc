/*
 * Describes a video creative as an immutable Wire message: its URL, cover image URL, width, height
 * and duration. The Builder sets these one at a time, and a private adapter reads and writes them
 * under tags 1 to 5. decode always starts from a fresh Builder, so tags missing from the bytes
 * take the Builder defaults rather than null. Tags this class does not know are kept as
 * unknownFields and written back after the known fields on encode.
 */
package com.gt.sdk.base.models.rtb;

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
 * A video creative.
 */
public final class Video extends AndroidMessage<Video, Video.Builder> {
  /**
   * ADAPTER has to be assigned before CREATOR, which is built from it during static
   * initialisation.
   */
  public static final ProtoAdapter<Video> ADAPTER = new ProtoAdapter_Video();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Video> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These values are applied only by the Builder constructor. After decoding, missing strings read
   * as "" and missing numbers as 0.
   */
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_COVER_URL = "";
  public static final Integer DEFAULT_W = 0;
  public static final Integer DEFAULT_H = 0;
  public static final Integer DEFAULT_DURATION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_url;

  /**
   * w, h and duration are uint32 on the wire but signed Integer in Java, so wire values above
   * 2147483647 read back as negative numbers.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer w;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer h;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer duration;

  public Video(String url, String cover_url, Integer w, Integer h, Integer duration) {
    this(url, cover_url, w, h, duration, ByteString.EMPTY);
  }

  /**
   * Every field may be null. Only encode and encodedSize skip nulls, while equals and hashCode
   * treat them as a distinct value.
   */
  public Video(String url, String cover_url, Integer w, Integer h, Integer duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.cover_url = cover_url;
    this.w = w;
    this.h = h;
    this.duration = duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.cover_url = cover_url;
    builder.w = w;
    builder.h = h;
    builder.duration = duration;
    // Unknown fields go into the copy, so a round trip through the builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Video)) return false;
    Video o = (Video) other;
    // Unknown bytes are compared as well, so equal known fields alone are not enough for equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(cover_url, o.cover_url)
        && Internal.equals(w, o.w)
        && Internal.equals(h, o.h)
        && Internal.equals(duration, o.duration);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not computed yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (w != null ? w.hashCode() : 0);
      result = result * 37 + (h != null ? h.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (cover_url != null) builder.append(", cover_url=").append(cover_url);
    if (w != null) builder.append(", w=").append(w);
    if (h != null) builder.append(", h=").append(h);
    if (duration != null) builder.append(", duration=").append(duration);
    // Each part begins with ", ", and the first two characters are replaced by "Video{". For
    // example w 640 and h 360 give "Video{w=640, h=360}".
    return builder.replace(0, 2, "Video{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Video, Builder> {
    public String url;

    public String cover_url;

    public Integer w;

    public Integer h;

    public Integer duration;

    public Builder() {
      // With these defaults, a Video built without setters has no null fields, so all five tags
      // are encoded.
      url = DEFAULT_URL;
      cover_url = DEFAULT_COVER_URL;
      w = DEFAULT_W;
      h = DEFAULT_H;
      duration = DEFAULT_DURATION;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder cover_url(String cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public Builder w(Integer w) {
      this.w = w;
      return this;
    }

    public Builder h(Integer h) {
      this.h = h;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public Video build() {
      // buildUnknownFields gathers whatever addUnknownField collected during decode or copied in
      // by newBuilder.
      return new Video(url, cover_url, w, h, duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Video extends ProtoAdapter<Video> {
    public ProtoAdapter_Video() {
      super(FieldEncoding.LENGTH_DELIMITED, Video.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Video value) {
      // This must match encode byte for byte, because it feeds the length prefix when the message
      // is nested. For example w 1080 takes 1 tag byte plus a 2-byte varint, which is 3 bytes.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.cover_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover_url) : 0)
          + (value.w != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.w) : 0)
          + (value.h != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.h) : 0)
          + (value.duration != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.duration) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Video value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.cover_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_url);
      if (value.w != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.w);
      if (value.h != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.h);
      if (value.duration != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.duration);
      // Unknown bytes are appended after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Video decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader leaves this
      // message's span.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag repeated on the wire overwrites the earlier value.
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.cover_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.w(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.h(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.duration(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Video redact(Video value) {
      // Returns a copy with unknown fields cleared and all five known fields kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
