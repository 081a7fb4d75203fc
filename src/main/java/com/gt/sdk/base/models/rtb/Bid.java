/*
 * Holds one ad offer from a bid response as an immutable protobuf message and converts it to and
 * from its wire form through the Wire library. The nested Builder gathers field values, and
 * build() hands them, together with any bytes for tags this class does not know, to the full
 * constructor. ProtoAdapter_Bid.decode fills a Builder tag by tag, while encode and encodedSize
 * walk the same fields in tag order with the same null tests. The nested Image, Video, Tracking,
 * AdSetting and AppInfo messages are read and written by their own ADAPTER objects. A change to a
 * field's tag or type has to be made in its annotation, encodedSize, encode and decode together.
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
 * One ad of a BidResponse.
 */
public final class Bid extends AndroidMessage<Bid, Bid.Builder> {
  /**
   * Single codec for this message, used by the constructor's super call, by CREATOR and by
   * BidResponse for its repeated bid field. Java runs static initialisers in textual order, so
   * this must stay above CREATOR; otherwise newCreator would receive null.
   */
  public static final ProtoAdapter<Bid> ADAPTER = new ProtoAdapter_Bid();

  private static final long serialVersionUID = 0L;

  /**
   * Lets a Bid travel in an Android Parcel. It is built from ADAPTER, so parcelling uses the same
   * protobuf encoding as the network form.
   */
  public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * The Builder takes its starting values from these constants. A field that is never set on a
   * Builder therefore holds an empty string or zero rather than null, and encode still writes it
   * because encode skips only null.
   */
  public static final String DEFAULT_ID = "";
  public static final Integer DEFAULT_PRICE = 0;
  public static final Integer DEFAULT_CREATIVE_TYPE = 0;
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_DESC = "";
  public static final String DEFAULT_ICON_URL = "";
  public static final String DEFAULT_CTA_TEXT = "";
  public static final Integer DEFAULT_INTERACTION_TYPE = 0;
  public static final Integer DEFAULT_PATTERN_TYPE = 0;
  public static final String DEFAULT_AD_SOURCE_LOGO = "";
  public static final String DEFAULT_CLICK_URL = "";
  public static final String DEFAULT_DEEPLINK_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Read as UINT32 into a signed Integer, so a wire value above Integer.MAX_VALUE, such as
   * 3000000000, comes out as a negative number.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer price;

  /**
   * 1 image, 2 video.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer creative_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon_url;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cta_text;

  /**
   * Built Bids get this list from the Builder, which starts it as a new mutable list, so it is not
   * null on that path. equals, hashCode, toString and encode all use it without a null test.
   */
  @WireField(
      tag = 8,
      adapter = "com.gt.sdk.base.models.rtb.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Image> images;

  /**
   * Unlike the scalar fields, the Builder gives this field no default. It stays null when tag 9 is
   * absent and is then left out of the encoding.
   */
  @WireField(
      tag = 9,
      adapter = "com.gt.sdk.base.models.rtb.Video#ADAPTER"
  )
  public final Video video;

  /**
   * Has the same rules as images: the list is filled one element per tag-10 entry during decode,
   * and it is used without a null test.
   */
  @WireField(
      tag = 10,
      adapter = "com.gt.sdk.base.models.rtb.Tracking#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Tracking> trackings;

  /**
   * Has no Builder default, in the same way as video and app_info, so null means that the input
   * had no tag 11.
   */
  @WireField(
      tag = 11,
      adapter = "com.gt.sdk.base.models.rtb.AdSetting#ADAPTER"
  )
  public final AdSetting adSetting;

  /**
   * 1 landing page, 2 deeplink, 3 app download.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer interaction_type;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer pattern_type;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ad_source_logo;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String click_url;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deeplink_url;

  @WireField(
      tag = 17,
      adapter = "com.gt.sdk.base.models.rtb.AppInfo#ADAPTER"
  )
  public final AppInfo app_info;

  /**
   * Used by code that builds a Bid directly and has no unknown bytes to carry.
   */
  public Bid(String id, Integer price, Integer creative_type, String title, String desc, String icon_url, String cta_text, List<Image> images, Video video, List<Tracking> trackings, AdSetting adSetting, Integer interaction_type, Integer pattern_type, String ad_source_logo, String click_url, String deeplink_url, AppInfo app_info) {
    this(id, price, creative_type, title, desc, icon_url, cta_text, images, video, trackings, adSetting, interaction_type, pattern_type, ad_source_logo, click_url, deeplink_url, app_info, ByteString.EMPTY);
  }

  /**
   * Builder.build, and therefore decode and redact, all end here. The two lists go through
   * Internal.immutableCopyOf, while strings, numbers and nested messages are stored as given.
   */
  public Bid(String id, Integer price, Integer creative_type, String title, String desc, String icon_url, String cta_text, List<Image> images, Video video, List<Tracking> trackings, AdSetting adSetting, Integer interaction_type, Integer pattern_type, String ad_source_logo, String click_url, String deeplink_url, AppInfo app_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.price = price;
    this.creative_type = creative_type;
    this.title = title;
    this.desc = desc;
    this.icon_url = icon_url;
    this.cta_text = cta_text;
    this.images = Internal.immutableCopyOf("images", images);
    this.video = video;
    this.trackings = Internal.immutableCopyOf("trackings", trackings);
    this.adSetting = adSetting;
    this.interaction_type = interaction_type;
    this.pattern_type = pattern_type;
    this.ad_source_logo = ad_source_logo;
    this.click_url = click_url;
    this.deeplink_url = deeplink_url;
    this.app_info = app_info;
  }

  /**
   * Loads every field and the unknown bytes into a fresh Builder, so newBuilder().build() gives a
   * Bid equal to this one. redact relies on this to start from the current values.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.price = price;
    builder.creative_type = creative_type;
    builder.title = title;
    builder.desc = desc;
    builder.icon_url = icon_url;
    builder.cta_text = cta_text;
    builder.images = Internal.copyOf("images", images);
    builder.video = video;
    builder.trackings = Internal.copyOf("trackings", trackings);
    builder.adSetting = adSetting;
    builder.interaction_type = interaction_type;
    builder.pattern_type = pattern_type;
    builder.ad_source_logo = ad_source_logo;
    builder.click_url = click_url;
    builder.deeplink_url = deeplink_url;
    builder.app_info = app_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also turns away null, so equals(null) returns false.
    if (other == this) return true;
    if (!(other instanceof Bid)) return false;
    Bid o = (Bid) other;
    // The unknown bytes are compared as well. A Bid decoded from input that carried an extra tag
    // is not equal to one built with the same known fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(price, o.price)
        && Internal.equals(creative_type, o.creative_type)
        && Internal.equals(title, o.title)
        && Internal.equals(desc, o.desc)
        && Internal.equals(icon_url, o.icon_url)
        && Internal.equals(cta_text, o.cta_text)
        && images.equals(o.images)
        && Internal.equals(video, o.video)
        && trackings.equals(o.trackings)
        && Internal.equals(adSetting, o.adSetting)
        && Internal.equals(interaction_type, o.interaction_type)
        && Internal.equals(pattern_type, o.pattern_type)
        && Internal.equals(ad_source_logo, o.ad_source_logo)
        && Internal.equals(click_url, o.click_url)
        && Internal.equals(deeplink_url, o.deeplink_url)
        && Internal.equals(app_info, o.app_info);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means it has not been computed
    // yet. A value that really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the next field's hash, with null
      // counting as 0. If u is the unknown-bytes hash, a is the id hash and b is the price hash,
      // the first steps give u, then u*37+a, then (u*37+a)*37+b.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (creative_type != null ? creative_type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (cta_text != null ? cta_text.hashCode() : 0);
      result = result * 37 + images.hashCode();
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + trackings.hashCode();
      result = result * 37 + (adSetting != null ? adSetting.hashCode() : 0);
      result = result * 37 + (interaction_type != null ? interaction_type.hashCode() : 0);
      result = result * 37 + (pattern_type != null ? pattern_type.hashCode() : 0);
      result = result * 37 + (ad_source_logo != null ? ad_source_logo.hashCode() : 0);
      result = result * 37 + (click_url != null ? click_url.hashCode() : 0);
      result = result * 37 + (deeplink_url != null ? deeplink_url.hashCode() : 0);
      result = result * 37 + (app_info != null ? app_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field adds a leading comma and a space. Null fields and empty lists add
    // nothing.
    if (id != null) builder.append(", id=").append(id);
    if (price != null) builder.append(", price=").append(price);
    if (creative_type != null) builder.append(", creative_type=").append(creative_type);
    if (title != null) builder.append(", title=").append(title);
    if (desc != null) builder.append(", desc=").append(desc);
    if (icon_url != null) builder.append(", icon_url=").append(icon_url);
    if (cta_text != null) builder.append(", cta_text=").append(cta_text);
    if (!images.isEmpty()) builder.append(", images=").append(images);
    if (video != null) builder.append(", video=").append(video);
    if (!trackings.isEmpty()) builder.append(", trackings=").append(trackings);
    if (adSetting != null) builder.append(", adSetting=").append(adSetting);
    if (interaction_type != null) builder.append(", interaction_type=").append(interaction_type);
    if (pattern_type != null) builder.append(", pattern_type=").append(pattern_type);
    if (ad_source_logo != null) builder.append(", ad_source_logo=").append(ad_source_logo);
    if (click_url != null) builder.append(", click_url=").append(click_url);
    if (deeplink_url != null) builder.append(", deeplink_url=").append(deeplink_url);
    if (app_info != null) builder.append(", app_info=").append(app_info);
    // replace(0, 2, ...) swaps the first leading comma and space for the class name. For example,
    // id 7 and price 5 give ", id=7, price=5", which becomes Bid{id=7, price=5}. With no field
    // present, the empty buffer becomes Bid{}.
    return builder.replace(0, 2, "Bid{").append('}').toString();
  }

  /**
   * A mutable holder for one Bid's values. Each setter stores its argument and returns the same
   * Builder so calls can be chained. No field is checked until build() passes them to the
   * constructor.
   */
  public static final class Builder extends Message.Builder<Bid, Builder> {
    public String id;

    public Integer price;

    public Integer creative_type;

    public String title;

    public String desc;

    public String icon_url;

    public String cta_text;

    public List<Image> images;

    public Video video;

    public List<Tracking> trackings;

    public AdSetting adSetting;

    public Integer interaction_type;

    public Integer pattern_type;

    public String ad_source_logo;

    public String click_url;

    public String deeplink_url;

    public AppInfo app_info;

    /**
     * Scalars start at the DEFAULT_ constants and both lists start empty, while video, adSetting
     * and app_info start as null. decode relies on the lists already existing, because it appends
     * to them directly.
     */
    public Builder() {
      id = DEFAULT_ID;
      price = DEFAULT_PRICE;
      creative_type = DEFAULT_CREATIVE_TYPE;
      title = DEFAULT_TITLE;
      desc = DEFAULT_DESC;
      icon_url = DEFAULT_ICON_URL;
      cta_text = DEFAULT_CTA_TEXT;
      images = Internal.newMutableList();
      trackings = Internal.newMutableList();
      interaction_type = DEFAULT_INTERACTION_TYPE;
      pattern_type = DEFAULT_PATTERN_TYPE;
      ad_source_logo = DEFAULT_AD_SOURCE_LOGO;
      click_url = DEFAULT_CLICK_URL;
      deeplink_url = DEFAULT_DEEPLINK_URL;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder price(Integer price) {
      this.price = price;
      return this;
    }

    public Builder creative_type(Integer creative_type) {
      this.creative_type = creative_type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder cta_text(String cta_text) {
      this.cta_text = cta_text;
      return this;
    }

    /**
     * Stores the caller's list itself after Internal.checkElementsNotNull, so changes the caller
     * makes to that list before build() become part of the Bid.
     */
    public Builder images(List<Image> images) {
      Internal.checkElementsNotNull(images);
      this.images = images;
      return this;
    }

    public Builder video(Video video) {
      this.video = video;
      return this;
    }

    /**
     * Follows the same rule as images(): the caller's list object is kept, not a new one.
     */
    public Builder trackings(List<Tracking> trackings) {
      Internal.checkElementsNotNull(trackings);
      this.trackings = trackings;
      return this;
    }

    public Builder adSetting(AdSetting adSetting) {
      this.adSetting = adSetting;
      return this;
    }

    public Builder interaction_type(Integer interaction_type) {
      this.interaction_type = interaction_type;
      return this;
    }

    public Builder pattern_type(Integer pattern_type) {
      this.pattern_type = pattern_type;
      return this;
    }

    public Builder ad_source_logo(String ad_source_logo) {
      this.ad_source_logo = ad_source_logo;
      return this;
    }

    public Builder click_url(String click_url) {
      this.click_url = click_url;
      return this;
    }

    public Builder deeplink_url(String deeplink_url) {
      this.deeplink_url = deeplink_url;
      return this;
    }

    public Builder app_info(AppInfo app_info) {
      this.app_info = app_info;
      return this;
    }

    /**
     * Passes the current fields and the unknown bytes gathered so far by addUnknownField or
     * addUnknownFields.
     */
    @Override
    public Bid build() {
      return new Bid(id, price, creative_type, title, desc, icon_url, cta_text, images, video, trackings, adSetting, interaction_type, pattern_type, ad_source_logo, click_url, deeplink_url, app_info, super.buildUnknownFields());
    }
  }

  /**
   * Reads and writes a Bid as one length-delimited protobuf message. Fields are written in tag
   * order from 1 to 17, followed by the unknown bytes.
   */
  private static final class ProtoAdapter_Bid extends ProtoAdapter<Bid> {
    public ProtoAdapter_Bid() {
      super(FieldEncoding.LENGTH_DELIMITED, Bid.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(Bid value) {
      // Must add up to exactly the bytes that encode writes, so each term uses the same null test
      // as encode. A repeated field adds one tagged entry per element and nothing when the list is
      // empty.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.price != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.price) : 0)
          + (value.creative_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.creative_type) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.title) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.desc) : 0)
          + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.icon_url) : 0)
          + (value.cta_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.cta_text) : 0)
          + Image.ADAPTER.asRepeated().encodedSizeWithTag(8, value.images)
          + (value.video != null ? Video.ADAPTER.encodedSizeWithTag(9, value.video) : 0)
          + Tracking.ADAPTER.asRepeated().encodedSizeWithTag(10, value.trackings)
          + (value.adSetting != null ? AdSetting.ADAPTER.encodedSizeWithTag(11, value.adSetting) : 0)
          + (value.interaction_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.interaction_type) : 0)
          + (value.pattern_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(13, value.pattern_type) : 0)
          + (value.ad_source_logo != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.ad_source_logo) : 0)
          + (value.click_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.click_url) : 0)
          + (value.deeplink_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.deeplink_url) : 0)
          + (value.app_info != null ? AppInfo.ADAPTER.encodedSizeWithTag(17, value.app_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Bid value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      // Zero is not null, so a Builder default of price 0 is still passed to the adapter.
      if (value.price != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.price);
      if (value.creative_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.creative_type);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc);
      if (value.icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.icon_url);
      if (value.cta_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cta_text);
      // A repeated field needs no null test here. The adapter writes one tag-8 entry per Image, in
      // list order.
      Image.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.images);
      if (value.video != null) Video.ADAPTER.encodeWithTag(writer, 9, value.video);
      Tracking.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.trackings);
      if (value.adSetting != null) AdSetting.ADAPTER.encodeWithTag(writer, 11, value.adSetting);
      if (value.interaction_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.interaction_type);
      if (value.pattern_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.pattern_type);
      if (value.ad_source_logo != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.ad_source_logo);
      if (value.click_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.click_url);
      if (value.deeplink_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.deeplink_url);
      if (value.app_info != null) AppInfo.ADAPTER.encodeWithTag(writer, 17, value.app_info);
      // Unknown bytes kept from decode are written back last, so a Bid passed through this code
      // keeps tags it does not recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Bid decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage after the loop. The loop
      // stops when nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears twice keeps its last value, because each setter overwrites
          // the field. For example, price 100 followed by price 200 decodes as 200.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.price(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.creative_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.cta_text(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 entry appends one Image, so the list keeps the wire order. A message with
          // no tag 8 keeps the empty list the Builder started with.
          case 8: builder.images.add(Image.ADAPTER.decode(reader)); break;
          case 9: builder.video(Video.ADAPTER.decode(reader)); break;
          case 10: builder.trackings.add(Tracking.ADAPTER.decode(reader)); break;
          case 11: builder.adSetting(AdSetting.ADAPTER.decode(reader)); break;
          case 12: builder.interaction_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.pattern_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.ad_source_logo(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.click_url(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.deeplink_url(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.app_info(AppInfo.ADAPTER.decode(reader)); break;
          // Tags not listed above are not dropped. Their encoding and raw value are stored in the
          // Builder and come back through unknownFields() when the Bid is encoded.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields whose tags never appeared keep the Builder's starting values: empty strings, zeros,
      // empty lists, or null for the nested messages.
      return builder.build();
    }

    @Override
    public Bid redact(Bid value) {
      // Works on a new Builder, so the input Bid is not changed. No field here is marked redacted,
      // so scalars and URLs pass through, and only nested messages are handed to their own
      // adapters.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.images, Image.ADAPTER);
      if (builder.video != null) builder.video = Video.ADAPTER.redact(builder.video);
      Internal.redactElements(builder.trackings, Tracking.ADAPTER);
      if (builder.adSetting != null) builder.adSetting = AdSetting.ADAPTER.redact(builder.adSetting);
      if (builder.app_info != null) builder.app_info = AppInfo.ADAPTER.redact(builder.app_info);
      // Unknown bytes are removed. A redacted Bid that had any is therefore not equal to the
      // original.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
