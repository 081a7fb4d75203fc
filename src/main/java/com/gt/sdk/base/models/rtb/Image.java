/*
 * Holds one image creative as an immutable protobuf message: a URL plus width and height read as
 * UINT32 into Integer. Builder collects the values and build() passes them to the full
 * constructor. ProtoAdapter_Image reads and writes the three fields with tags 1 to 3, plus any
 * unknown bytes. Bid keeps a list of these and hands each one to ADAPTER for sizing, encoding,
 * decoding and redaction.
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
 * An image creative.
 */
public final class Image extends AndroidMessage<Image, Image.Builder> {
  /**
   * Bid refers to this adapter by name in its annotation and uses it directly in its own adapter,
   * so its tag layout is shared with Bid's encoding.
   */
  public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter_Image();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Image> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The Builder starts from these values, so an Image decoded without tags has an empty URL and a
   * size of 0 by 0.
   */
  public static final String DEFAULT_URL = "";
  public static final Integer DEFAULT_W = 0;
  public static final Integer DEFAULT_H = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * Read as UINT32 into a signed Integer, so a wire value above Integer.MAX_VALUE would come out
   * negative. The same applies to h.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer w;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer h;

  public Image(String url, Integer w, Integer h) {
    this(url, w, h, ByteString.EMPTY);
  }

  /**
   * Values are stored as given. A null here means the field is left out of encode and encodedSize.
   */
  public Image(String url, Integer w, Integer h, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.w = w;
    this.h = h;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.w = w;
    builder.h = h;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    // Equal only when the unknown bytes match too, so two images with the same URL and size can
    // still differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(w, o.w)
        && Internal.equals(h, o.h);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-bytes hash u and hashes a, b and c for url, w and h, the result is
      // ((u*37+a)*37+b)*37+c. It is cached in the inherited hashCode field unless it works out to
      // 0.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (w != null ? w.hashCode() : 0);
      result = result * 37 + (h != null ? h.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (w != null) builder.append(", w=").append(w);
    if (h != null) builder.append(", h=").append(h);
    // For example, url "x" with w 320 and a null h gives Image{url=x, w=320}.
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Image, Builder> {
    public String url;

    public Integer w;

    public Integer h;

    /**
     * Seeds every field with a non-null default, so build() without setters gives an Image whose
     * three fields are all written on encode.
     */
    public Builder() {
      url = DEFAULT_URL;
      w = DEFAULT_W;
      h = DEFAULT_H;
    }

    public Builder url(String url) {
      this.url = url;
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

    @Override
    public Image build() {
      return new Image(url, w, h, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
    public ProtoAdapter_Image() {
      super(FieldEncoding.LENGTH_DELIMITED, Image.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Image value) {
      // Each term uses the same null test as encode, so the sum equals the bytes that encode
      // writes.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.w != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.w) : 0)
          + (value.h != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.h) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Image value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.w != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.w);
      if (value.h != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.h);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last w in the input wins.
          case 2: builder.w(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.h(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are kept as raw values with their encoding so that encode can
            // write them back.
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
    public Image redact(Image value) {
      // No field is marked redacted, so url, w and h are kept. The result differs from the input
      // only in having no unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
