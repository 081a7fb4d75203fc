/*
 * Holds the whole answer to one ad request as an immutable protobuf message: a string id plus a
 * list of Bid messages. Builder collects the values and build() passes them to the full
 * constructor. ProtoAdapter_BidResponse turns bytes into a Builder and back. Each Bid in the list
 * is read, written, sized and redacted by Bid.ADAPTER, so any change there carries through this
 * message.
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
 * The answer to a BidRequest.
 */
public final class BidResponse extends AndroidMessage<BidResponse, BidResponse.Builder> {
  /**
   * Must stay above CREATOR, because static fields are initialised in textual order.
   */
  public static final ProtoAdapter<BidResponse> ADAPTER = new ProtoAdapter_BidResponse();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<BidResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ID = "";

  /**
   * The BidRequest id.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * Empty when nothing fills the placement.
   */
  @WireField(
      tag = 2,
      adapter = "com.gt.sdk.base.models.rtb.Bid#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Bid> bid;

  public BidResponse(String id, List<Bid> bid) {
    this(id, bid, ByteString.EMPTY);
  }

  /**
   * The list goes through Internal.immutableCopyOf, and unknown bytes reach the base class so
   * encode can write them back.
   */
  public BidResponse(String id, List<Bid> bid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.bid = Internal.immutableCopyOf("bid", bid);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.bid = Internal.copyOf("bid", bid);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BidResponse)) return false;
    BidResponse o = (BidResponse) other;
    // Compares the unknown bytes, the id and the whole Bid list in order, so the same bids in
    // another order do not make equal responses.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && bid.equals(o.bid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 means not yet computed, and the result is cached in the inherited hashCode field. With
    // unknown-bytes hash u, id hash a and list hash b, the result is (u*37+a)*37+b.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + bid.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (!bid.isEmpty()) builder.append(", bid=").append(bid);
    // An id of "r1" with no bids gives BidResponse{id=r1}, because the empty list is skipped.
    return builder.replace(0, 2, "BidResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BidResponse, Builder> {
    public String id;

    public List<Bid> bid;

    /**
     * The id starts as an empty string, not null, so a response decoded without tag 1 still has a
     * non-null id.
     */
    public Builder() {
      id = DEFAULT_ID;
      bid = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * Keeps the caller's list object, so bids added to it before build() are included.
     */
    public Builder bid(List<Bid> bid) {
      Internal.checkElementsNotNull(bid);
      this.bid = bid;
      return this;
    }

    @Override
    public BidResponse build() {
      return new BidResponse(id, bid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BidResponse extends ProtoAdapter<BidResponse> {
    public ProtoAdapter_BidResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
    }

    /**
     * Null fields are left out, as encode leaves them out.
     */
    @Override
    public int encodedSize(BidResponse value) {
      // Must match encode byte for byte. Each Bid is sized by Bid.ADAPTER as one tag-2 entry.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + Bid.ADAPTER.asRepeated().encodedSizeWithTag(2, value.bid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BidResponse value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      Bid.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.bid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BidResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 entry decodes one complete Bid, including its nested messages, and appends
          // it in wire order.
          case 2: builder.bid.add(Bid.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept as raw values so that re-encoding does not lose them.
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
    public BidResponse redact(BidResponse value) {
      Builder builder = value.newBuilder();
      // Redacts every Bid through Bid.ADAPTER. The id is not redacted here.
      Internal.redactElements(builder.bid, Bid.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
