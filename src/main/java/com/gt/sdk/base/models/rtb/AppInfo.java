/*
 * Wire protobuf message describing an advertised app with six optional string fields: name,
 * package, version, developer, privacy page URL and permission page URL. ProtoAdapter_AppInfo
 * reads and writes the bytes. Builder holds values while decoding or editing, and newBuilder turns
 * an instance back into a Builder. Bytes under tags it does not know are carried in unknownFields
 * and written back on encode. BaseAdUnit reads app_name, privacy_url and permission_url from it.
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
 * The advertised app of a download ad.
 */
public final class AppInfo extends AndroidMessage<AppInfo, AppInfo.Builder> {
  public static final ProtoAdapter<AppInfo> ADAPTER = new ProtoAdapter_AppInfo();

  /**
   * A constant serial id keeps Java-serialized forms readable across builds that leave it
   * unchanged.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Parcels carry the encoded bytes, which CREATOR decodes again with ADAPTER.
   */
  public static final Parcelable.Creator<AppInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Builder starts every field at these constants, so after decode a field missing from the bytes
   * holds its default, never null.
   */
  public static final String DEFAULT_APP_NAME = "";
  public static final String DEFAULT_PACKAGE_NAME = "";
  public static final String DEFAULT_APP_VERSION = "";
  public static final String DEFAULT_DEVELOPER = "";
  public static final String DEFAULT_PRIVACY_URL = "";
  public static final String DEFAULT_PERMISSION_URL = "";

  /**
   * Tag numbers 1 to 6 are the wire identity of the fields; renumbering one breaks reading bytes
   * written with the old number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String package_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String developer;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String privacy_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String permission_url;

  public AppInfo(String app_name, String package_name, String app_version, String developer, String privacy_url, String permission_url) {
    // Short form for messages made in code, with no unknown fields.
    this(app_name, package_name, app_version, developer, privacy_url, permission_url, ByteString.EMPTY);
  }

  public AppInfo(String app_name, String package_name, String app_version, String developer, String privacy_url, String permission_url, ByteString unknownFields) {
    // Fields may be null here; encode and encodedSize then leave them out.
    super(ADAPTER, unknownFields);
    this.app_name = app_name;
    this.package_name = package_name;
    this.app_version = app_version;
    this.developer = developer;
    this.privacy_url = privacy_url;
    this.permission_url = permission_url;
  }

  @Override
  public Builder newBuilder() {
    // Copies all six fields plus the unknown bytes, so editing the Builder never touches this
    // immutable instance.
    Builder builder = new Builder();
    builder.app_name = app_name;
    builder.package_name = package_name;
    builder.app_version = app_version;
    builder.developer = developer;
    builder.privacy_url = privacy_url;
    builder.permission_url = permission_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppInfo)) return false;
    AppInfo o = (AppInfo) other;
    // Equal only when all six fields and the unknown bytes match, with null equal only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_name, o.app_name)
        && Internal.equals(package_name, o.package_name)
        && Internal.equals(app_version, o.app_version)
        && Internal.equals(developer, o.developer)
        && Internal.equals(privacy_url, o.privacy_url)
        && Internal.equals(permission_url, o.permission_url);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field after the first call. For example, with only app_name
    // set, result is the unknownFields hash times 37 plus the name's hash, then multiplied by 37
    // five more times with 0 added.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      result = result * 37 + (developer != null ? developer.hashCode() : 0);
      result = result * 37 + (privacy_url != null ? privacy_url.hashCode() : 0);
      result = result * 37 + (permission_url != null ? permission_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (package_name != null) builder.append(", package_name=").append(package_name);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    if (developer != null) builder.append(", developer=").append(developer);
    if (privacy_url != null) builder.append(", privacy_url=").append(privacy_url);
    if (permission_url != null) builder.append(", permission_url=").append(permission_url);
    // The first two characters are the comma and space from the first present field, replaced by
    // the prefix; with no field set the result is AppInfo{}.
    return builder.replace(0, 2, "AppInfo{").append('}').toString();
  }

  /**
   * Fields are public and mutable; newBuilder and build go through them directly.
   */
  public static final class Builder extends Message.Builder<AppInfo, Builder> {
    public String app_name;

    public String package_name;

    public String app_version;

    public String developer;

    public String privacy_url;

    public String permission_url;

    public Builder() {
      app_name = DEFAULT_APP_NAME;
      package_name = DEFAULT_PACKAGE_NAME;
      app_version = DEFAULT_APP_VERSION;
      developer = DEFAULT_DEVELOPER;
      privacy_url = DEFAULT_PRIVACY_URL;
      permission_url = DEFAULT_PERMISSION_URL;
    }

    public Builder app_name(String app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder developer(String developer) {
      this.developer = developer;
      return this;
    }

    public Builder privacy_url(String privacy_url) {
      this.privacy_url = privacy_url;
      return this;
    }

    public Builder permission_url(String permission_url) {
      this.permission_url = permission_url;
      return this;
    }

    @Override
    public AppInfo build() {
      // Builds an immutable AppInfo from the current values plus the collected unknown fields.
      return new AppInfo(app_name, package_name, app_version, developer, privacy_url, permission_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AppInfo extends ProtoAdapter<AppInfo> {
    public ProtoAdapter_AppInfo() {
      // Length-delimited, as every embedded message is on the wire.
      super(FieldEncoding.LENGTH_DELIMITED, AppInfo.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(AppInfo value) {
      // Sum of each present field's tagged size plus the raw unknown bytes; it has to match what
      // encode writes, byte for byte.
      return (value.app_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_name) : 0)
          + (value.package_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_name) : 0)
          + (value.app_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_version) : 0)
          + (value.developer != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.developer) : 0)
          + (value.privacy_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.privacy_url) : 0)
          + (value.permission_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.permission_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AppInfo value) throws IOException {
      // Writes present fields in tag order, then appends the unknown bytes as they were read.
      if (value.app_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_name);
      if (value.package_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name);
      if (value.app_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_version);
      if (value.developer != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.developer);
      if (value.privacy_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.privacy_url);
      if (value.permission_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.permission_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AppInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; repeated tags overwrite, so the
      // last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.package_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.privacy_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.permission_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by their wire encoding alone and stored, so
            // re-encoding keeps them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AppInfo redact(AppInfo value) {
      // No field carries a redaction mark and nothing nests, so redacting only drops unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
