/*
 * Top-level protobuf message that bundles an App, a Device, an id string, a list of Imp messages,
 * a User and a token string on tags 1 to 6. Each nested message is encoded, decoded and redacted
 * by its own ADAPTER, so ProtoAdapter_BidRequest only handles tags and their order. Tag 4 is
 * repeated, and each occurrence adds one Imp. Instances come from Builder, which leaves the three
 * single nested messages null unless they are set. Unknown tags are kept and written back out on
 * encode.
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

public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.Builder> {
  /**
   * Declared before CREATOR so that the static initialiser does not pass a null adapter to
   * newCreator.
   */
  public static final ProtoAdapter<BidRequest> ADAPTER = new ProtoAdapter_BidRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Only id and token have defaults. app, device and user have none and stay null in a fresh
   * Builder.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.gt.sdk.base.models.rtb.App#ADAPTER"
  )
  public final App app;

  @WireField(
      tag = 2,
      adapter = "com.gt.sdk.base.models.rtb.Device#ADAPTER"
  )
  public final Device device;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Each Imp is written as its own tag-4 record, and decoding preserves their order.
   */
  @WireField(
      tag = 4,
      adapter = "com.gt.sdk.base.models.rtb.Imp#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Imp> imp;

  @WireField(
      tag = 5,
      adapter = "com.gt.sdk.base.models.rtb.User#ADAPTER"
  )
  public final User user;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token) {
    this(app, device, id, imp, user, token, ByteString.EMPTY);
  }

  /**
   * imp is stored as an immutable copy. The nested messages are stored by reference.
   */
  public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app = app;
    this.device = device;
    this.id = id;
    this.imp = Internal.immutableCopyOf("imp", imp);
    this.user = user;
    this.token = token;
  }

  /**
   * The Builder shares the nested message instances but gets its own mutable copy of imp.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app = app;
    builder.device = device;
    builder.id = id;
    builder.imp = Internal.copyOf("imp", imp);
    builder.user = user;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BidRequest)) return false;
    BidRequest o = (BidRequest) other;
    // Unknown-field bytes count toward equality. Nested messages are compared null-safely through
    // their own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app, o.app)
        && Internal.equals(device, o.device)
        && Internal.equals(id, o.id)
        && imp.equals(o.imp)
        && Internal.equals(user, o.user)
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. Nested messages
    // contribute their own hashCode, and null contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app != null ? app.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + imp.hashCode();
      result = result * 37 + (user != null ? user.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Nested messages print through their own toString; for example, an App with only bundle set
    // shows as app=App{bundle=x}. The first ", " is then replaced by "BidRequest{".
    StringBuilder builder = new StringBuilder();
    if (app != null) builder.append(", app=").append(app);
    if (device != null) builder.append(", device=").append(device);
    if (id != null) builder.append(", id=").append(id);
    if (!imp.isEmpty()) builder.append(", imp=").append(imp);
    if (user != null) builder.append(", user=").append(user);
    if (token != null) builder.append(", token=").append(token);
    return builder.replace(0, 2, "BidRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BidRequest, Builder> {
    public App app;

    public Device device;

    public String id;

    public List<Imp> imp;

    public User user;

    public String token;

    /**
     * Only id and token start at "". imp starts as an empty mutable list so decode can add to it
     * directly.
     */
    public Builder() {
      id = DEFAULT_ID;
      token = DEFAULT_TOKEN;
      imp = Internal.newMutableList();
    }

    public Builder app(App app) {
      this.app = app;
      return this;
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * Null elements are rejected here, but the list itself is copied only when build() runs.
     */
    public Builder imp(List<Imp> imp) {
      Internal.checkElementsNotNull(imp);
      this.imp = imp;
      return this;
    }

    public Builder user(User user) {
      this.user = user;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public BidRequest build() {
      return new BidRequest(app, device, id, imp, user, token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BidRequest extends ProtoAdapter<BidRequest> {
    public ProtoAdapter_BidRequest() {
      // Length-delimited, matching how the other messages here are written.
      super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
    }

    @Override
    public int encodedSize(BidRequest value) {
      // Each nested adapter counts its own tag and length prefix, and null nested messages
      // contribute nothing. The total must match what encode writes.
      return App.ADAPTER.encodedSizeWithTag(1, value.app)
          + Device.ADAPTER.encodedSizeWithTag(2, value.device)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
          + Imp.ADAPTER.asRepeated().encodedSizeWithTag(4, value.imp)
          + User.ADAPTER.encodedSizeWithTag(5, value.user)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BidRequest value) throws IOException {
      // Fields are written in tag order, followed by the raw unknown-field bytes.
      App.ADAPTER.encodeWithTag(writer, 1, value.app);
      Device.ADAPTER.encodeWithTag(writer, 2, value.device);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
      Imp.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.imp);
      User.ADAPTER.encodeWithTag(writer, 5, value.user);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BidRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local token is the reader's scope handle from beginMessage. It is unrelated to the
      // token field set from tag 6.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app(App.ADAPTER.decode(reader)); break;
          case 2: builder.device(Device.ADAPTER.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-4 record is decoded as a whole Imp and appended, so n records give n imps in
          // wire order.
          case 4: builder.imp.add(Imp.ADAPTER.decode(reader)); break;
          case 5: builder.user(User.ADAPTER.decode(reader)); break;
          case 6: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read according to its wire encoding and kept so that build() can
            // attach it to the message.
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
    public BidRequest redact(BidRequest value) {
      // Redaction works on a Builder copy, so the message passed in and its imp list stay
      // untouched. Each nested message that is present is replaced by its redacted form, and
      // redactElements rewrites every Imp in the copied list.
      Builder builder = value.newBuilder();
      if (builder.app != null) builder.app = App.ADAPTER.redact(builder.app);
      if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
      Internal.redactElements(builder.imp, Imp.ADAPTER);
      if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
