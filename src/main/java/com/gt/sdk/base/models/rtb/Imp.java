/*
 * Holds one ad slot's id, placement tag, ad type and width and height as an immutable Wire
 * protobuf message. The nested Builder builds it, and a private adapter writes and reads its five
 * fields by tag number. decode fills a Builder field by field and then calls build, so every
 * instance, decoded or built by hand, passes through the six-argument constructor. Tags this class
 * does not know are kept as raw unknownFields bytes and written back by encode, so they survive a
 * read and re-write. CREATOR lets an Imp cross an Android Parcel by going through ADAPTER.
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
 * One ad slot of a BidRequest.
 */
public final class Imp extends AndroidMessage<Imp, Imp.Builder> {
  /**
   * ADAPTER must stay above CREATOR: static fields initialise top-down, so moving CREATOR first
   * would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<Imp> ADAPTER = new ProtoAdapter_Imp();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Imp> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults are applied only by the Builder constructor. An Imp made directly with the
   * constructors can hold nulls, and encode then leaves those fields out.
   */
  public static final String DEFAULT_ID = "";
  public static final String DEFAULT_TAGID = "";
  public static final Integer DEFAULT_AD_TYPE = 0;
  public static final Integer DEFAULT_W = 0;
  public static final Integer DEFAULT_H = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Placement id.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tagid;

  /**
   * 1 splash, 2 interstitial, 4 native.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ad_type;

  /**
   * uint32 on the wire is held in a signed Integer, so a wire value of 3000000000 reads back as
   * -1294967296.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer w;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer h;

  public Imp(String id, String tagid, Integer ad_type, Integer w, Integer h) {
    this(id, tagid, ad_type, w, h, ByteString.EMPTY);
  }

  /**
   * unknownFields goes to the superclass, which owns it. The five-argument form passes
   * ByteString.EMPTY.
   */
  public Imp(String id, String tagid, Integer ad_type, Integer w, Integer h, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.tagid = tagid;
    this.ad_type = ad_type;
    this.w = w;
    this.h = h;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.tagid = tagid;
    builder.ad_type = ad_type;
    builder.w = w;
    builder.h = h;
    // Unknown fields are carried into the builder, so a copy made with newBuilder().build() still
    // encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Imp)) return false;
    Imp o = (Imp) other;
    // Unknown bytes take part in equality, so two Imps with the same five fields but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(tagid, o.tagid)
        && Internal.equals(ad_type, o.ad_type)
        && Internal.equals(w, o.w)
        && Internal.equals(h, o.h);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (tagid != null ? tagid.hashCode() : 0);
      result = result * 37 + (ad_type != null ? ad_type.hashCode() : 0);
      result = result * 37 + (w != null ? w.hashCode() : 0);
      result = result * 37 + (h != null ? h.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (tagid != null) builder.append(", tagid=").append(tagid);
    if (ad_type != null) builder.append(", ad_type=").append(ad_type);
    if (w != null) builder.append(", w=").append(w);
    if (h != null) builder.append(", h=").append(h);
    // Every appended part starts with ", ", and replace swaps the first one for "Imp{". For
    // example id "a" and w 3 give "Imp{id=a, w=3}". With every field null the buffer is empty and
    // the result is "Imp{}".
    return builder.replace(0, 2, "Imp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Imp, Builder> {
    public String id;

    public String tagid;

    public Integer ad_type;

    public Integer w;

    public Integer h;

    /**
     * Because of these defaults, a new Builder().build() has no null fields and encodes all five.
     * That is 10 bytes: 2 for each empty string and 2 for each zero varint.
     */
    public Builder() {
      id = DEFAULT_ID;
      tagid = DEFAULT_TAGID;
      ad_type = DEFAULT_AD_TYPE;
      w = DEFAULT_W;
      h = DEFAULT_H;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder tagid(String tagid) {
      this.tagid = tagid;
      return this;
    }

    public Builder ad_type(Integer ad_type) {
      this.ad_type = ad_type;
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
    public Imp build() {
      return new Imp(id, tagid, ad_type, w, h, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Imp extends ProtoAdapter<Imp> {
    public ProtoAdapter_Imp() {
      super(FieldEncoding.LENGTH_DELIMITED, Imp.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Imp value) {
      // The size has to equal the bytes encode writes, because it becomes the length prefix when
      // this message is nested. For example tagid "abc" counts 1 tag byte, 1 length byte and 3
      // data bytes, which is 5.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.tagid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.tagid) : 0)
          + (value.ad_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.ad_type) : 0)
          + (value.w != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.w) : 0)
          + (value.h != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.h) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Imp value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.tagid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tagid);
      if (value.ad_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.ad_type);
      if (value.w != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.w);
      if (value.h != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.h);
      // Unknown bytes are written last, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Imp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's length-delimited span, and the token
      // must be handed back unchanged.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats on the wire, the later value overwrites the earlier one.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tagid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ad_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.w(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.h(ProtoAdapter.UINT32.decode(reader)); break;
          // For an unrecognised tag, its wire type is peeked and the raw value is read and stored,
          // so re-encoding writes it back.
          default: {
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
    public Imp redact(Imp value) {
      // Only the unknown fields are dropped. The five known fields are returned as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
