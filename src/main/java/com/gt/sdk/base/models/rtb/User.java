/*
 * Carries a user id and a personalised-ads flag as an immutable Wire message, with a Builder and a
 * private adapter. It follows the same encode, decode and unknown-field handling as the other rtb
 * messages.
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
 * The user side of a BidRequest.
 */
public final class User extends AndroidMessage<User, User.Builder> {
  /**
   * Declared before CREATOR so that newCreator receives a non-null adapter.
   */
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<User> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ID = "";
  /**
   * Because the Builder default is false and not null, a User built without setting the flag still
   * encodes field 2 explicitly, which takes 2 bytes.
   */
  public static final Boolean DEFAULT_PERSONALIZED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The host's personalised-ads choice (PrivacyManager).
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean personalized;

  public User(String id, Boolean personalized) {
    this(id, personalized, ByteString.EMPTY);
  }

  /**
   * The fields are stored as given and may be null. Only the adapter skips null values.
   */
  public User(String id, Boolean personalized, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.personalized = personalized;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.personalized = personalized;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    // Internal.equals treats null and false as different, so a User with personalized null is not
    // equal to one with false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(personalized, o.personalized);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      // A Boolean hashes to 1231 for true and 1237 for false, and null contributes 0 here.
      result = result * 37 + (personalized != null ? personalized.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (personalized != null) builder.append(", personalized=").append(personalized);
    // For example id "u1" and personalized true print as "User{id=u1, personalized=true}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<User, Builder> {
    public String id;

    public Boolean personalized;

    public Builder() {
      id = DEFAULT_ID;
      // These defaults are also what decode falls back to for fields that are missing from the
      // bytes.
      personalized = DEFAULT_PERSONALIZED;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder personalized(Boolean personalized) {
      this.personalized = personalized;
      return this;
    }

    @Override
    public User build() {
      return new User(id, personalized, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_User extends ProtoAdapter<User> {
    public ProtoAdapter_User() {
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(User value) {
      // For example id "u1" with a flag set gives (1+1+2) + (1+1), which is 6 bytes, plus any
      // unknown bytes.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.personalized != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.personalized) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      // A null flag is not written. Because decode starts from the Builder defaults, such a
      // message reads back with personalized false, not null.
      if (value.personalized != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.personalized);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      // Decoding starts from the defaults, so absent tags come back as "" and false.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 2 appears more than once, the last value wins.
          case 2: builder.personalized(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are kept as raw values so that encode can write them back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public User redact(User value) {
      // Id and flag are kept. Only unknown fields are stripped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
