/*
 * Pairs one event name with a list of URLs as an immutable Wire message, with a Builder and a
 * private adapter. urls is a repeated field: encode writes one tag-2 record per URL, and decode
 * appends each record it meets to the builder's list. equals, hashCode and toString dereference
 * urls without a null check, so they rely on the constructor always receiving a list.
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
import java.util.List;

import okio.ByteString;

/**
 * The tracking URLs of one ad event.
 */
public final class Tracking extends AndroidMessage<Tracking, Tracking.Builder> {
  /**
   * ADAPTER must be initialised before CREATOR, which is built from it.
   */
  public static final ProtoAdapter<Tracking> ADAPTER = new ProtoAdapter_Tracking();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Tracking> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Only event has a constant default. The Builder starts urls as an empty list instead.
   */
  public static final String DEFAULT_EVENT = "";

  /**
   * show, click, skip, close, win, loss, video_play_start, ...
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String event;

  /**
   * URLs with macros such as __TS__ or __DOWN_X__.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Tracking(String event, List<String> urls) {
    this(event, urls, ByteString.EMPTY);
  }

  public Tracking(String event, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event = event;
    // Equality, hashing and encoding all use this stored list.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tracking)) return false;
    Tracking o = (Tracking) other;
    // List equality depends on order, so ["a","b"] and ["b","a"] are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(event, o.event)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (event != null ? event.hashCode() : 0);
      // The list's hash also depends on element order.
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (event != null) builder.append(", event=").append(event);
    // An empty list and a null event are both left out, so a default message prints
    // "Tracking{event=}".
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "Tracking{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tracking, Builder> {
    public String event;

    public List<String> urls;

    public Builder() {
      event = DEFAULT_EVENT;
      // The list starts empty and mutable, so decode can append to it directly.
      urls = Internal.newMutableList();
    }

    public Builder event(String event) {
      this.event = event;
      return this;
    }

    public Builder urls(List<String> urls) {
      // Elements are checked here, when the list is handed in, not at build time.
      Internal.checkElementsNotNull(urls);
      // The caller's list is kept by reference, so changing it before build changes what build
      // receives.
      this.urls = urls;
      return this;
    }

    @Override
    public Tracking build() {
      return new Tracking(event, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tracking extends ProtoAdapter<Tracking> {
    public ProtoAdapter_Tracking() {
      super(FieldEncoding.LENGTH_DELIMITED, Tracking.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Tracking value) {
      // Each URL is sized as its own tagged record, and an empty list adds 0. For example
      // ["ab","c"] gives (1+1+2)+(1+1+1), which is 7 bytes.
      return (value.event != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.event) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tracking value) throws IOException {
      if (value.event != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event);
      // One tag-2 record is written per URL, in list order.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tracking decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record appends one URL. Wire order becomes list order, and duplicates are
          // kept.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public Tracking redact(Tracking value) {
      // Event and URLs are kept as they are. Only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
