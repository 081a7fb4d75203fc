/*
 * Defines an immutable protocol-buffer message holding fourteen optional ad display settings:
 * thirteen unsigned 32-bit integers and one boolean. It is built on Wire's AndroidMessage, so it
 * can be encoded to protobuf bytes and also passed through an Android Parcel. Instances come from
 * the Builder, which starts every field at its DEFAULT_ constant, or from the nested adapter,
 * whose decode fills a Builder tag by tag and keeps unrecognized tags as unknown fields. The
 * shared ADAPTER writes the known fields back in tag order, followed by those unknown bytes, so a
 * decode-then-encode round trip keeps data this class does not model. equals, hashCode, newBuilder
 * and toString all walk the same fourteen fields plus the unknown fields.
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
import okio.ByteString;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

public final class AdSetting extends AndroidMessage<AdSetting, AdSetting.Builder> {
  /**
   * The single codec for this message. It must be declared before CREATOR, because static fields
   * initialize in declaration order and newCreator receives whatever ADAPTER holds at that moment.
   */
  public static final ProtoAdapter<AdSetting> ADAPTER = new ProtoAdapter_AdSetting();

  /**
   * Parcel support reuses the protobuf encoding. Writing an AdSetting to a Parcel stores its
   * ADAPTER-encoded bytes, and the creator decodes those bytes to rebuild the message, so anything
   * lost in encoding is also lost across a Parcel.
   */
  public static final Parcelable.Creator<AdSetting> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied by Builder(), and so to every field missing from decoded input. The
   * values are 5 for adSkipTime, 10 for skipTotalTime, 50 for impressionPercent, 1 for
   * impressionTime, false for isOpenInApp and 0 for the other nine fields.
   */
  public static final Integer DEFAULT_ADSKIPTIME = 5;

  public static final Integer DEFAULT_ADBTNSTYLE = 0;

  public static final Integer DEFAULT_SHAKEADTYPE = 0;

  public static final Integer DEFAULT_AUTOPLAYMUTED = 0;

  public static final Integer DEFAULT_SKIPTOTALTIME = 10;

  public static final Integer DEFAULT_ENABLEFULLSCREENCLICK = 0;

  public static final Integer DEFAULT_CLOSE_STYLE = 0;

  public static final Integer DEFAULT_CLOSE_POSITION = 0;

  public static final Integer DEFAULT_MISTAKE_CLICK_RATE = 0;

  public static final Integer DEFAULT_SENSITIVITY = 0;

  public static final Integer DEFAULT_NATIVEISAUTOCLOSE = 0;

  public static final Boolean DEFAULT_ISOPENINAPP = false;

  public static final Integer DEFAULT_IMPRESSIONPERCENT = 50;

  public static final Integer DEFAULT_IMPRESSIONTIME = 1;

  /**
   * Each field is a nullable box. Null means the field is left out when encoding, while a decoded
   * message holds a default rather than null for any tag it lacks. The tag numbers here must match
   * the cases in encodedSize, encode and decode.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer adSkipTime;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer adBtnStyle;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer shakeAdType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer autoPlayMuted;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer skipTotalTime;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer enableFullScreenClick;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer close_style;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer close_position;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mistake_click_rate;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer sensitivity;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer nativeIsAutoClose;

  /**
   * This is the only boolean field, so it uses BOOL rather than UINT32. Tag 12 must stay paired
   * with the BOOL adapter in all three adapter methods.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isOpenInApp;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer impressionPercent;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer impressionTime;

  /**
   * Convenience constructor for values that carry no unknown fields. Arguments are stored as
   * given, so nulls are kept and are not replaced by the DEFAULT_ constants.
   */
  public AdSetting(Integer adSkipTime, Integer adBtnStyle, Integer shakeAdType,
      Integer autoPlayMuted, Integer skipTotalTime, Integer enableFullScreenClick,
      Integer close_style, Integer close_position, Integer mistake_click_rate,
      Integer sensitivity, Integer nativeIsAutoClose, Boolean isOpenInApp,
      Integer impressionPercent, Integer impressionTime) {
    this(adSkipTime, adBtnStyle, shakeAdType, autoPlayMuted, skipTotalTime, enableFullScreenClick,
        close_style, close_position, mistake_click_rate, sensitivity, nativeIsAutoClose, isOpenInApp,
        impressionPercent, impressionTime, ByteString.EMPTY);
  }

  /**
   * Full constructor. The Message superclass keeps ADAPTER and the unknown-field bytes, which
   * encode later appends after the known fields.
   */
  public AdSetting(Integer adSkipTime, Integer adBtnStyle, Integer shakeAdType,
      Integer autoPlayMuted, Integer skipTotalTime, Integer enableFullScreenClick,
      Integer close_style, Integer close_position, Integer mistake_click_rate,
      Integer sensitivity, Integer nativeIsAutoClose, Boolean isOpenInApp,
      Integer impressionPercent, Integer impressionTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.adSkipTime = adSkipTime;
    this.adBtnStyle = adBtnStyle;
    this.shakeAdType = shakeAdType;
    this.autoPlayMuted = autoPlayMuted;
    this.skipTotalTime = skipTotalTime;
    this.enableFullScreenClick = enableFullScreenClick;
    this.close_style = close_style;
    this.close_position = close_position;
    this.mistake_click_rate = mistake_click_rate;
    this.sensitivity = sensitivity;
    this.nativeIsAutoClose = nativeIsAutoClose;
    this.isOpenInApp = isOpenInApp;
    this.impressionPercent = impressionPercent;
    this.impressionTime = impressionTime;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdSetting)) return false;
    AdSetting o = (AdSetting) other;
    // Unknown fields are compared first, so two messages with the same settings but different
    // unrecognized bytes are not equal. Internal.equals treats two nulls as equal and a null
    // against a value as unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adSkipTime, o.adSkipTime)
        && Internal.equals(adBtnStyle, o.adBtnStyle)
        && Internal.equals(shakeAdType, o.shakeAdType)
        && Internal.equals(autoPlayMuted, o.autoPlayMuted)
        && Internal.equals(skipTotalTime, o.skipTotalTime)
        && Internal.equals(enableFullScreenClick, o.enableFullScreenClick)
        && Internal.equals(close_style, o.close_style)
        && Internal.equals(close_position, o.close_position)
        && Internal.equals(mistake_click_rate, o.mistake_click_rate)
        && Internal.equals(sensitivity, o.sensitivity)
        && Internal.equals(nativeIsAutoClose, o.nativeIsAutoClose)
        && Internal.equals(isOpenInApp, o.isOpenInApp)
        && Internal.equals(impressionPercent, o.impressionPercent)
        && Internal.equals(impressionTime, o.impressionTime);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache in which 0 means not yet computed. A hash that happens to
    // come out as exactly 0 is recomputed on each call, which yields the same value because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the next field's hash, counting
      // null as 0. The order of fields therefore matters: swapping two values generally changes
      // the result.
      result = result * 37 + (adSkipTime != null ? adSkipTime.hashCode() : 0);
      result = result * 37 + (adBtnStyle != null ? adBtnStyle.hashCode() : 0);
      result = result * 37 + (shakeAdType != null ? shakeAdType.hashCode() : 0);
      result = result * 37 + (autoPlayMuted != null ? autoPlayMuted.hashCode() : 0);
      result = result * 37 + (skipTotalTime != null ? skipTotalTime.hashCode() : 0);
      result = result * 37 + (enableFullScreenClick != null ? enableFullScreenClick.hashCode() : 0);
      result = result * 37 + (close_style != null ? close_style.hashCode() : 0);
      result = result * 37 + (close_position != null ? close_position.hashCode() : 0);
      result = result * 37 + (mistake_click_rate != null ? mistake_click_rate.hashCode() : 0);
      result = result * 37 + (sensitivity != null ? sensitivity.hashCode() : 0);
      result = result * 37 + (nativeIsAutoClose != null ? nativeIsAutoClose.hashCode() : 0);
      result = result * 37 + (isOpenInApp != null ? isOpenInApp.hashCode() : 0);
      result = result * 37 + (impressionPercent != null ? impressionPercent.hashCode() : 0);
      result = result * 37 + (impressionTime != null ? impressionTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so value.newBuilder().build() equals value. Later
    // changes to the builder never touch this immutable instance.
    Builder builder = new Builder();
    builder.adSkipTime = adSkipTime;
    builder.adBtnStyle = adBtnStyle;
    builder.shakeAdType = shakeAdType;
    builder.autoPlayMuted = autoPlayMuted;
    builder.skipTotalTime = skipTotalTime;
    builder.enableFullScreenClick = enableFullScreenClick;
    builder.close_style = close_style;
    builder.close_position = close_position;
    builder.mistake_click_rate = mistake_click_rate;
    builder.sensitivity = sensitivity;
    builder.nativeIsAutoClose = nativeIsAutoClose;
    builder.isOpenInApp = isOpenInApp;
    builder.impressionPercent = impressionPercent;
    builder.impressionTime = impressionTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (adSkipTime != null) builder.append(", adSkipTime=").append(adSkipTime);
    if (adBtnStyle != null) builder.append(", adBtnStyle=").append(adBtnStyle);
    if (shakeAdType != null) builder.append(", shakeAdType=").append(shakeAdType);
    if (autoPlayMuted != null) builder.append(", autoPlayMuted=").append(autoPlayMuted);
    if (skipTotalTime != null) builder.append(", skipTotalTime=").append(skipTotalTime);
    if (enableFullScreenClick != null)
      builder.append(", enableFullScreenClick=").append(enableFullScreenClick);
    if (close_style != null) builder.append(", close_style=").append(close_style);
    if (close_position != null) builder.append(", close_position=").append(close_position);
    if (mistake_click_rate != null)
      builder.append(", mistake_click_rate=").append(mistake_click_rate);
    if (sensitivity != null) builder.append(", sensitivity=").append(sensitivity);
    if (nativeIsAutoClose != null)
      builder.append(", nativeIsAutoClose=").append(nativeIsAutoClose);
    if (isOpenInApp != null) builder.append(", isOpenInApp=").append(isOpenInApp);
    if (impressionPercent != null)
      builder.append(", impressionPercent=").append(impressionPercent);
    if (impressionTime != null) builder.append(", impressionTime=").append(impressionTime);
    // Each present field was appended with a leading comma and space. Replacing the first two
    // characters turns that lead into the type name. For example, with only adSkipTime set to 5,
    // the buffer ", adSkipTime=5" becomes "AdSetting{adSkipTime=5}". When every field is null the
    // buffer is empty, replace only inserts the prefix, and the result is "AdSetting{}".
    return builder.replace(0, 2, "AdSetting{").append('}').toString();
  }

  /**
   * Mutable staging area for one AdSetting. Its fields are public and can be set directly, and
   * each setter returns the builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<AdSetting, Builder> {
    public Integer adSkipTime;

    public Integer adBtnStyle;

    public Integer shakeAdType;

    public Integer autoPlayMuted;

    public Integer skipTotalTime;

    public Integer enableFullScreenClick;

    public Integer close_style;

    public Integer close_position;

    public Integer mistake_click_rate;

    public Integer sensitivity;

    public Integer nativeIsAutoClose;

    public Boolean isOpenInApp;

    public Integer impressionPercent;

    public Integer impressionTime;

    /**
     * Because every field starts from its default, a decoded message never has nulls for absent
     * tags. To build an AdSetting that omits a field on the wire, that field must be set to null
     * explicitly.
     */
    public Builder() {
      this.adSkipTime = DEFAULT_ADSKIPTIME;
      this.adBtnStyle = DEFAULT_ADBTNSTYLE;
      this.shakeAdType = DEFAULT_SHAKEADTYPE;
      this.autoPlayMuted = DEFAULT_AUTOPLAYMUTED;
      this.skipTotalTime = DEFAULT_SKIPTOTALTIME;
      this.enableFullScreenClick = DEFAULT_ENABLEFULLSCREENCLICK;
      this.close_style = DEFAULT_CLOSE_STYLE;
      this.close_position = DEFAULT_CLOSE_POSITION;
      this.mistake_click_rate = DEFAULT_MISTAKE_CLICK_RATE;
      this.sensitivity = DEFAULT_SENSITIVITY;
      this.nativeIsAutoClose = DEFAULT_NATIVEISAUTOCLOSE;
      this.isOpenInApp = DEFAULT_ISOPENINAPP;
      this.impressionPercent = DEFAULT_IMPRESSIONPERCENT;
      this.impressionTime = DEFAULT_IMPRESSIONTIME;
    }

    /**
     * Setters accept null, which build passes through unchanged. The last call wins, and the same
     * holds during decode when a tag appears more than once.
     */
    public Builder adSkipTime(Integer adSkipTime) {
      this.adSkipTime = adSkipTime;
      return this;
    }

    public Builder adBtnStyle(Integer adBtnStyle) {
      this.adBtnStyle = adBtnStyle;
      return this;
    }

    public Builder shakeAdType(Integer shakeAdType) {
      this.shakeAdType = shakeAdType;
      return this;
    }

    public Builder autoPlayMuted(Integer autoPlayMuted) {
      this.autoPlayMuted = autoPlayMuted;
      return this;
    }

    public Builder skipTotalTime(Integer skipTotalTime) {
      this.skipTotalTime = skipTotalTime;
      return this;
    }

    public Builder enableFullScreenClick(Integer enableFullScreenClick) {
      this.enableFullScreenClick = enableFullScreenClick;
      return this;
    }

    public Builder close_style(Integer close_style) {
      this.close_style = close_style;
      return this;
    }

    public Builder close_position(Integer close_position) {
      this.close_position = close_position;
      return this;
    }

    public Builder mistake_click_rate(Integer mistake_click_rate) {
      this.mistake_click_rate = mistake_click_rate;
      return this;
    }

    public Builder sensitivity(Integer sensitivity) {
      this.sensitivity = sensitivity;
      return this;
    }

    public Builder nativeIsAutoClose(Integer nativeIsAutoClose) {
      this.nativeIsAutoClose = nativeIsAutoClose;
      return this;
    }

    public Builder isOpenInApp(Boolean isOpenInApp) {
      this.isOpenInApp = isOpenInApp;
      return this;
    }

    public Builder impressionPercent(Integer impressionPercent) {
      this.impressionPercent = impressionPercent;
      return this;
    }

    public Builder impressionTime(Integer impressionTime) {
      this.impressionTime = impressionTime;
      return this;
    }

    @Override
    public AdSetting build() {
      // Hands over the unknown fields gathered through addUnknownField or addUnknownFields, so
      // they reach the new message and are written out again by encode.
      return new AdSetting(adSkipTime, adBtnStyle, shakeAdType, autoPlayMuted, skipTotalTime, enableFullScreenClick, close_style, close_position, mistake_click_rate, sensitivity, nativeIsAutoClose, isOpenInApp, impressionPercent, impressionTime, super.buildUnknownFields());
    }
  }

  /**
   * Stateless codec shared through ADAPTER; it holds no per-message data, so one instance serves
   * every encode and decode.
   */
  private static final class ProtoAdapter_AdSetting extends ProtoAdapter<AdSetting> {
    public ProtoAdapter_AdSetting() {
      // LENGTH_DELIMITED is the wire type used when this message is embedded as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, AdSetting.class);
    }

    @Override
    public int encodedSize(AdSetting value) {
      // This must agree byte for byte with encode, since Wire relies on it for length prefixes.
      // Each non-null value costs a one-byte key for tags 1 to 14 plus its varint. For example,
      // impressionPercent 50 at tag 13 is key 104 and value 50, two bytes in all, while a value of
      // 300 needs two varint bytes and so three in all. Null fields add nothing.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.adSkipTime)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.adBtnStyle)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.shakeAdType)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.autoPlayMuted)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.skipTotalTime)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.enableFullScreenClick)
          + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.close_style)
          + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.close_position)
          + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.mistake_click_rate)
          + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.sensitivity)
          + ProtoAdapter.UINT32.encodedSizeWithTag(11, value.nativeIsAutoClose)
          + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.isOpenInApp)
          + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.impressionPercent)
          + ProtoAdapter.UINT32.encodedSizeWithTag(14, value.impressionTime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdSetting value) throws IOException {
      // Writes tags in ascending order. encodeWithTag skips null values, but a non-null value is
      // written even when it equals its default, so a freshly built default message still encodes
      // all fourteen fields.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.adSkipTime);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.adBtnStyle);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.shakeAdType);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.autoPlayMuted);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.skipTotalTime);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.enableFullScreenClick);
      ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.close_style);
      ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.close_position);
      ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.mistake_click_rate);
      ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.sensitivity);
      ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.nativeIsAutoClose);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.isOpenInApp);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.impressionPercent);
      ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.impressionTime);
      // Unknown fields are raw bytes that already carry their own tags and wire types, so they can
      // simply be appended after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdSetting decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read of one message, and nextTag returns -1 once
      // its bytes are used up. The token ties the end call to this message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Each known tag is decoded with the same adapter that encode uses for it and overwrites
        // the builder's default. Tags can arrive in any order.
        switch (tag) {
          case 1: builder.adSkipTime(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.adBtnStyle(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.shakeAdType(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.autoPlayMuted(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.skipTotalTime(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.enableFullScreenClick(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.close_style(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.close_position(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.mistake_click_rate(ProtoAdapter.UINT32.decode(reader)); break;
          case 10: builder.sensitivity(ProtoAdapter.UINT32.decode(reader)); break;
          case 11: builder.nativeIsAutoClose(ProtoAdapter.UINT32.decode(reader)); break;
          case 12: builder.isOpenInApp(ProtoAdapter.BOOL.decode(reader)); break;
          case 13: builder.impressionPercent(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.impressionTime(ProtoAdapter.UINT32.decode(reader)); break;
          // A tag this class does not know is decoded with the raw adapter for its wire type and
          // stored, so encode writes it back rather than dropping it.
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
    public AdSetting redact(AdSetting value) {
      // Redaction here only drops the unknown fields. No field is marked as redacted, so all
      // fourteen settings survive unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
