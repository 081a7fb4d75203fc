/*
 * Holds a latitude and longitude pair as an immutable protobuf message. Builder collects the two
 * values and build() passes them to the full constructor. ProtoAdapter_Geo reads and writes them
 * as DOUBLE fields with tags 1 and 2, together with any unknown bytes. equals, hashCode and
 * toString all follow the same two fields plus the unknown bytes.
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
 * Device location.
 */
public final class Geo extends AndroidMessage<Geo, Geo.Builder> {
  public static final ProtoAdapter<Geo> ADAPTER = new ProtoAdapter_Geo();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Geo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Both coordinates default to 0, so a Geo built or decoded without either tag reports the point
   * 0, 0 rather than null.
   */
  public static final Double DEFAULT_LAT = 0d;
  public static final Double DEFAULT_LON = 0d;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lat;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lon;

  public Geo(Double lat, Double lon) {
    this(lat, lon, ByteString.EMPTY);
  }

  /**
   * The coordinates are stored as given, so null remains possible when this constructor is called
   * directly and means the field is left out of the encoding.
   */
  public Geo(Double lat, Double lon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lat = lat;
    builder.lon = lon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Geo)) return false;
    Geo o = (Geo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. With unknown-bytes hash u, lat hash a and lon hash b, the result is (u*37+a)*37+b.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lat != null) builder.append(", lat=").append(lat);
    if (lon != null) builder.append(", lon=").append(lon);
    // For example, lat 1.5 with a null lon gives ", lat=1.5", which becomes Geo{lat=1.5}. With
    // both values null the result is Geo{}.
    return builder.replace(0, 2, "Geo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Geo, Builder> {
    public Double lat;

    public Double lon;

    /**
     * Starts both values at 0, not null, so both are written on encode unless a setter is given
     * null.
     */
    public Builder() {
      lat = DEFAULT_LAT;
      lon = DEFAULT_LON;
    }

    public Builder lat(Double lat) {
      this.lat = lat;
      return this;
    }

    public Builder lon(Double lon) {
      this.lon = lon;
      return this;
    }

    @Override
    public Geo build() {
      return new Geo(lat, lon, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Geo extends ProtoAdapter<Geo> {
    public ProtoAdapter_Geo() {
      super(FieldEncoding.LENGTH_DELIMITED, Geo.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Geo value) {
      // Uses the same null tests as encode so the size matches the bytes actually written.
      return (value.lat != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.lat) : 0)
          + (value.lon != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.lon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Geo value) throws IOException {
      if (value.lat != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.lat);
      if (value.lon != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.lon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Geo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the last value read is kept.
          case 1: builder.lat(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 2: builder.lon(ProtoAdapter.DOUBLE.decode(reader)); break;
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
    public Geo redact(Geo value) {
      // Neither coordinate is marked redacted, so lat and lon are kept. Only the unknown bytes are
      // cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
