/*
 * Immutable protobuf message, built on the Wire runtime, that holds four strings, three string
 * lists and one more string on tags 1 to 8. Callers fill the nested Builder, whose build() copies
 * the lists into immutable ones. ProtoAdapter_App writes the fields in tag order and reads them
 * back through a fresh Builder. Unrecognised tags are kept as unknown-field bytes and written out
 * again on encode. The shared ADAPTER also backs CREATOR, so parcelling goes through the same byte
 * encoding.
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
import java.util.List;

public final class App extends AndroidMessage<App, App.Builder> {
  /**
   * Declared before CREATOR so that the static initialiser does not pass a null adapter to
   * newCreator. The constructors (via super) and messages that embed App, such as BidRequest, use
   * this same instance.
   */
  public static final ProtoAdapter<App> ADAPTER = new ProtoAdapter_App();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These empty-string defaults are where a fresh Builder starts. A message decoded without tags
   * 1–4 or 8 therefore carries "" rather than null; only the public constructors can produce null
   * strings.
   */
  public static final String DEFAULT_BUNDLE = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_VER = "";

  public static final String DEFAULT_STORE_VER = "";

  /**
   * Bundle ID of iOS application or Package Name in Android.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bundle;

  /**
   * Tag 2 string. It is null only when the caller passes null to a constructor; through Builder it
   * defaults to "".
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The name of the app.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * The application version.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ver;

  /**
   * A list of IAB defined categorical taxonomies that describe the application.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> cat;

  /**
   * A list of IAB content categories that describe the current page or view of this app.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pagecat;

  /**
   * List of keywords or keyword phrases that describe the application or content.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> keywords;

  /**
   * Tag 8 string, written last because encode emits tags in ascending order.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String store_ver;

  /**
   * Convenience form for a message with no unknown fields; it delegates with an empty ByteString.
   */
  public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver) {
    this(bundle, id, name, ver, cat, pagecat, keywords, store_ver, ByteString.EMPTY);
  }

  /**
   * The lists are stored as immutable copies, so later edits to a Builder's list cannot change
   * this message. The strings are kept exactly as given, null included.
   */
  public App(String bundle, String id, String name, String ver, List<String> cat, List<String> pagecat, List<String> keywords, String store_ver, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bundle = bundle;
    this.id = id;
    this.name = name;
    this.ver = ver;
    this.cat = Internal.immutableCopyOf("cat", cat);
    this.pagecat = Internal.immutableCopyOf("pagecat", pagecat);
    this.keywords = Internal.immutableCopyOf("keywords", keywords);
    this.store_ver = store_ver;
  }

  /**
   * Returns a Builder preloaded with this message's values and unknown-field bytes. The lists are
   * handed over as mutable copies, so adding to them leaves this instance unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bundle = bundle;
    builder.id = id;
    builder.name = name;
    builder.ver = ver;
    builder.cat = Internal.copyOf("cat", cat);
    builder.pagecat = Internal.copyOf("pagecat", pagecat);
    builder.keywords = Internal.copyOf("keywords", keywords);
    builder.store_ver = store_ver;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof App)) return false;
    App o = (App) other;
    // Unknown-field bytes take part in equality, so two messages with the same known fields but
    // different unrecognised tags are unequal. Strings are compared null-safely; the lists need no
    // null check because the constructor always replaces them with copies.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bundle, o.bundle)
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(ver, o.ver)
        && cat.equals(o.cat)
        && pagecat.equals(o.pagecat)
        && keywords.equals(o.keywords)
        && Internal.equals(store_ver, o.store_ver);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message serves as a cache, with 0 meaning not yet
    // computed. Each step multiplies by 37 and adds the next field's hash, and a null string adds
    // 0. A result that happens to be 0 is recomputed on each call, which gives the same answer
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bundle != null ? bundle.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (ver != null ? ver.hashCode() : 0);
      result = result * 37 + cat.hashCode();
      result = result * 37 + pagecat.hashCode();
      result = result * 37 + keywords.hashCode();
      result = result * 37 + (store_ver != null ? store_ver.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps that
    // first separator for "App{". For example, bundle="x" and ver="1" give ", bundle=x, ver=1",
    // which becomes "App{bundle=x, ver=1}". Null strings and empty lists are skipped, but ""
    // strings are printed as "bundle=". With nothing present, the empty buffer becomes "App{}".
    StringBuilder builder = new StringBuilder();
    if (bundle != null) builder.append(", bundle=").append(bundle);
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (ver != null) builder.append(", ver=").append(ver);
    if (!cat.isEmpty()) builder.append(", cat=").append(cat);
    if (!pagecat.isEmpty()) builder.append(", pagecat=").append(pagecat);
    if (!keywords.isEmpty()) builder.append(", keywords=").append(keywords);
    if (store_ver != null) builder.append(", store_ver=").append(store_ver);
    return builder.replace(0, 2, "App{").append('}').toString();
  }

  /**
   * Mutable counterpart that callers or decode fill in. Its fields are public so that decode can
   * append straight to the lists.
   */
  public static final class Builder extends Message.Builder<App, Builder> {
    public String bundle;

    public String id;

    public String name;

    public String ver;

    public List<String> cat;

    public List<String> pagecat;

    public List<String> keywords;

    public String store_ver;

    /**
     * Strings start at "" and lists at empty mutable lists, so decode can call add() on them
     * without a null check.
     */
    public Builder() {
      bundle = DEFAULT_BUNDLE;
      id = DEFAULT_ID;
      name = DEFAULT_NAME;
      ver = DEFAULT_VER;
      store_ver = DEFAULT_STORE_VER;
      cat = Internal.newMutableList();
      pagecat = Internal.newMutableList();
      keywords = Internal.newMutableList();
    }

    public Builder bundle(String bundle) {
      this.bundle = bundle;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder ver(String ver) {
      this.ver = ver;
      return this;
    }

    /**
     * Rejects a list that contains null elements. The list is held by reference until build()
     * copies it, so changes made to it before build() still show up in the message.
     */
    public Builder cat(List<String> cat) {
      Internal.checkElementsNotNull(cat);
      this.cat = cat;
      return this;
    }

    public Builder pagecat(List<String> pagecat) {
      Internal.checkElementsNotNull(pagecat);
      this.pagecat = pagecat;
      return this;
    }

    public Builder keywords(List<String> keywords) {
      Internal.checkElementsNotNull(keywords);
      this.keywords = keywords;
      return this;
    }

    public Builder store_ver(String store_ver) {
      this.store_ver = store_ver;
      return this;
    }

    @Override
    public App build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields
      // into one ByteString for the message.
      return new App(bundle, id, name, ver, cat, pagecat, keywords, store_ver, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_App extends ProtoAdapter<App> {
    public ProtoAdapter_App() {
      // LENGTH_DELIMITED because an App embedded in another message is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, App.class);
    }

    @Override
    public int encodedSize(App value) {
      // This size must agree byte for byte with what encode writes, because it serves as the
      // length prefix when App is nested. The unknown-field bytes are counted at their raw size
      // because encode copies them verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.bundle)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ver)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.cat)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.pagecat)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.keywords)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.store_ver)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, App value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bundle);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ver);
      // Each list element is written as its own tag-5 record; an empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.cat);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.pagecat);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.keywords);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.store_ver);
      // Unrecognised fields collected by decode are appended unchanged after the known ones, so
      // they survive a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public App decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs to close this message's scope. nextTag
      // returns -1 when that scope ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a singular tag appears more than once, the last value wins because each setter
          // overwrites the previous one.
          case 1: builder.bundle(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.ver(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append, so three tag-5 records yield a three-element cat list in wire
          // order.
          case 5: builder.cat.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.pagecat.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.keywords.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.store_ver(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unknown tag, its wire encoding decides how the raw value is read. The value
            // is kept on the builder so that build() attaches it as unknown-field bytes.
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
    public App redact(App value) {
      // Redaction here only drops the unknown fields; all eight known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
